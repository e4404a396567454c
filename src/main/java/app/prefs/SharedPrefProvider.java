/*
 * Serves preference rows from a local SQLite table to other packages through a content provider,
 * and reads values either from this app's own private SharedPreferences or from the same provider
 * running in another package. A cross-package read builds that package's authority, queries
 * preference/key/<key>, takes the first row's provider_id and converts it to the type of the
 * caller's default value. Every incoming provider call first passes checkCallingPackage, which
 * asks PartnerValidator whether the caller may proceed. The object comes either from getInstance
 * or from the system's no-arg constructor followed by onCreate, and both paths run init.
 */
package app.prefs;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

import app.prefs.partner.PartnerValidator;

/**
 * ContentProvider构造的多例SharedPreference容器<n>
 * <p>
 */
public class SharedPrefProvider extends ContentProvider {

	private Context context;
	/**
	 * Lazily created by getInstance; it is a separate object from the one the system creates
	 * through the public constructor.
	 */
	private static SharedPrefProvider instance;
	private PreferencesDbHelper dbHelper;
	private PartnerValidator partnerValidator;

	private SharedPreferences sharedPreferences;

	public static SharedPrefProvider getInstance(Context context) {
		if (instance == null) {
			instance = new SharedPrefProvider(context);
		}
		return instance;
	}

	@Override
	public boolean onCreate() {
		// The system only calls the no-arg constructor, so every field stays null until init runs
		// here.
		init(getContext());
		return true;
	}

	public SharedPrefProvider() {
	}

	private SharedPrefProvider(Context context) {
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// Local getString and getBoolean read this private file, while query reads the SQLite
		// table, so the two stores never see each other's values.
		this.sharedPreferences = this.context.getSharedPreferences(
				"SharedPrefProvider", Context.MODE_PRIVATE);
		this.dbHelper = new PreferencesDbHelper(this.context);

		// Must run before any query, because uriMatcher recognises the key path only after
		// initAuthorities registers it.
		initAuthorities(this.context);

		partnerValidator = new PartnerValidator(this.context);
	}

	private static String authority;

	private void initAuthorities(Context context) {
		if (context != null) {
			// For example, package com.example gives com.example.shared.preferences.provider, the
			// same form findPreference and hasPreference build for other packages.
			authority = context.getPackageName()
					+ ".shared.preferences.provider";
			counterUri = Uri.parse("content://" + authority);
			preferenceKeyUri = Uri
					.parse(String.format("content://%s/preference/key",
							authority));

			// Code 1 is the only registered match; query and getType both switch on it.
			uriMatcher.addURI(authority, "preference/key/*", 1);
		}
	}

	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	private static Uri counterUri = Uri.parse("content://" + authority);

	private static Uri preferenceKeyUri = Uri.parse(String.format(
			"content://%s/preference/key", authority));

	public String getString(String key, String defValue) {
		String value = this.sharedPreferences.getString(key, defValue);

		Log.i(SharedPrefProvider.class.getSimpleName(), key + "=" + value);

		return value;
	}

	public String getStringFromPackage(String key, String defValue,
			String packageName) {
		// Reads for this app's own package bypass the provider and go straight to the local
		// preferences file.
		if (context.getPackageName().equals(packageName)) {
			return getString(key, defValue);
		}

		return (String) getValue(key, defValue, packageName);
	}

	public boolean getBoolean(String key, boolean defValue) {
		boolean value = this.sharedPreferences.getBoolean(key, defValue);

		Log.i(SharedPrefProvider.class.getSimpleName(), key + "=" + value);

		return value;
	}

	public boolean getBooleanFromPackage(String key, boolean defValue,
			String packageName) {
		if (context.getPackageName().equals(packageName)) {
			return getBoolean(key, defValue);
		}

		// The primitive default is boxed to Boolean, so convertValue takes its Boolean branch.
		return (Boolean) getValue(key, defValue, packageName);
	}

	/**
	 * Falls back to defValue when no row is found or conversion fails. For example, provider_id
	 * "abc" with an Integer default throws NumberFormatException, which is caught. A null defValue
	 * also ends in the catch and returns null.
	 */
	public Object getValue(String key, Object defValue, String packageName) {

		try {
			Preference preference = this.findPreference(key, packageName);
			if (preference != null) {

				Log.i(SharedPrefProvider.class.getSimpleName(), key + "("
						+ packageName + ")=" + preference.providerId);

				// The value handed back is the provider_id column; the key only selects the row.
				return convertValue(preference.providerId, defValue.getClass().getSimpleName());
			}
		} catch (Exception e) {
			e.printStackTrace();
			return defValue;
		}

		return defValue;
	}

	/**
	 * 查询Preference
	 */
	private Preference findPreference(String key, String packageName) {
		if(key == null) {
			return null;
		}
		Preference p = null;
		try {
			String authority = packageName + ".shared.preferences.provider";
			Uri uri = Uri.withAppendedPath(Uri.parse(String.format(
					"content://%s/preference/key", authority)), key);

			ContentResolver resolver = this.context.getContentResolver();
			Cursor cursor = resolver.query(uri, null, null, null, null);
			if (cursor != null) {
				// Only the first row is used; no sort order is given, so with duplicate keys the
				// row chosen is not fixed.
				if (cursor.moveToNext()) {
					p = new Preference(cursor);
				}

				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return p;
	}

	/**
	 * 判断指定的key对应的preferences是否有效
	 */
	public boolean hasPreference(Context context, String key, String packageName) {
		if(key == null) {
			return false;
		}

		boolean result = false;
		Cursor cursor;
		try {
			String authority = packageName + ".shared.preferences.provider";
			Uri uri = Uri.withAppendedPath(
					Uri.parse(String.format("content://%s/preference/key", authority)), key);
			ContentResolver resolver = context.getContentResolver();
			cursor = resolver.query(uri, null, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		result = cursor != null && cursor.getCount() > 0;
		if (cursor != null) {
			cursor.close();
		}
		return result;
	}

	/**
	 * Compares the type case-insensitively against simple class names. Any other type, such as
	 * Double, reaches the throw, which getValue turns into defValue. Boolean.valueOf yields true
	 * only for "true" in any case.
	 */
	private Object convertValue(String providerId, String type)
			throws Exception {
		if (String.class.getSimpleName().equalsIgnoreCase(type)) {
			return providerId;
		} else if (Integer.class.getSimpleName().equalsIgnoreCase(type)) {
			return Integer.valueOf(providerId);
		} else if (Long.class.getSimpleName().equalsIgnoreCase(type)) {
			return Long.valueOf(providerId);
		} else if (Float.class.getSimpleName().equalsIgnoreCase(type)) {
			return Float.valueOf(providerId);
		} else if (Boolean.class.getSimpleName().equalsIgnoreCase(type)) {
			return Boolean.valueOf(providerId);
		}
		throw new Exception("Type " + type + " is not compatible!");
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// The check runs before URI matching, so a refused caller gets SecurityException even for
		// an unknown URI.
		checkCallingPackage();

		switch (uriMatcher.match(uri)) {
		case 1: {
			String key = getKeyFromUri(uri);
			// The cursor is returned open; findPreference and hasPreference close it after
			// reading.
			return dbHelper.queryByKey(key);
		}
		default:
			throw new IllegalStateException("Unrecognized URI:" + uri);
		}
	}

	@Override
	public String getType(Uri uri) {
		switch (uriMatcher.match(uri)) {
		case 1:
			return "vnd.android.cursor.item/preference";
		default:
			return null;
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Writes change nothing: after the caller check, insert returns null, and delete and
		// update report zero rows.
		checkCallingPackage();
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		checkCallingPackage();
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		checkCallingPackage();
		return 0;
	}

	/**
	 * 从uri中解析key
	 */
	protected String getKeyFromUri(Uri uri) {
		String key = null;
		if(uri == null) {
			return null;
		}
		String uriStr = uri.toString();

		String[] items = uriStr.split("/");
		if (items.length > 0) {
			key = items[items.length - 1];
		}

		return key;
	}

	private class PreferencesDbHelper extends SQLiteOpenHelper {

		public PreferencesDbHelper(Context context) {
			// The database is at version 1 and onUpgrade is empty, so raising the version would
			// not change the schema.
			super(context, "shared_preferences_provider.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			String sql = "CREATE TABLE " + "preferences"
					+ " (_id INTEGER PRIMARY KEY" + ", key TEXT"
					+ ", package_name TEXT" + ", provider_id TEXT)";
			try {
				db.execSQL(sql);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

		public Cursor queryByKey(String key) {
			SQLiteDatabase db = getReadableDatabase();

			// The key is bound as a selection argument. All columns of every row with that key are
			// returned, whatever their package_name.
			return db.query("preferences", null, "key = ?",
					new String[] { key }, null, null, null);
		}

	}

	private class Preference implements BaseColumns {

		/**
		 * Constructor.
		 */
		public Preference(Cursor cursor) {
			if (cursor != null) {
				// Columns are looked up by name, so the cursor must already sit on a row;
				// findPreference calls moveToNext first.
				this.id = cursor.getLong(cursor.getColumnIndex(_ID));
				this.key = cursor.getString(cursor.getColumnIndex("key"));
				this.packageName = cursor.getString(cursor
						.getColumnIndex("package_name"));
				this.providerId = cursor.getString(cursor
						.getColumnIndex("provider_id"));
			}
		}

		public long id;
		public String key;
		public String packageName;
		public String providerId;

		@Override
		public String toString() {
			return key + "=" + providerId;
		}
	}

	private void checkCallingPackage() {
		// When the validator is disabled, every caller passes.
		if (partnerValidator.isEnabled()) {
			if (!partnerValidator.isAllowed(getCallingPackage())) {
				throw new SecurityException("Calling package : "
						+ getCallingPackage());
			}
		}
	}
}
