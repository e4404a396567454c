/*
 * Tests how SharedPrefProvider answers content queries from other packages and how it reads
 * preferences from a partner package's own provider. setUp writes one row straight into the
 * provider's database. install registers a package with a single signing certificate, and queryAs
 * sets the calling package before querying, so each test controls who asks and with which
 * certificate. tearDown clears both singletons so no test sees another test's cached instance.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import app.prefs.partner.PartnerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentProvider;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefProviderTest {

    private static final String AUTHORITY = "com.telmera.wiline.shared.preferences.provider";
    private static final String PARTNER = "com.example.partner";
    /**
     * The key/user_age path matches the row that setUp inserts.
     */
    private static final Uri KEY_URI = Uri.parse("content://" + AUTHORITY + "/preference/key/user_age");

    private final Context context = RuntimeEnvironment.getApplication();
    private SharedPrefProvider provider;

    @Before
    public void setUp() {
        // Registers the provider under AUTHORITY so the resolver used in queryAs reaches this
        // instance.
        provider = Robolectric.setupContentProvider(SharedPrefProvider.class, AUTHORITY);
        // Reads the private dbHelper field to seed the table directly, without going through the
        // provider's query path.
        SQLiteOpenHelper helper = ReflectionHelpers.getField(provider, "dbHelper");
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("key", "user_age");
        row.put("package_name", PARTNER);
        row.put("provider_id", "42");
        db.insert("preferences", null, row);
        db.close();
    }

    @After
    public void tearDown() {
        // Both classes hold static instances, and clearing them makes the next test build fresh
        // ones.
        ReflectionHelpers.setStaticField(SharedPrefProvider.class, "instance", null);
        ReflectionHelpers.setStaticField(PartnerConfig.class, "instance", null);
    }

    private void install(String packageName, String signatureHex) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = new Signature[] {new Signature(signatureHex)};
        // Installing under a package name that is already installed replaces that package, which
        // is how the refusal test swaps the partner's certificate.
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    private Cursor queryAs(String callingPackage, Uri uri) {
        ShadowContentProvider shadow = Shadow.extract(provider);
        // The provider takes its caller from the shadow, so this decides which package its check
        // sees.
        shadow.setCallingPackage(callingPackage);
        return context.getContentResolver().query(uri, null, null, null, null);
    }

    @Test
    public void listedPartnerWithItsCertificateGetsTheRow() {
        // The test expects this signature to be the one accepted for PARTNER.
        install(PARTNER, "0123456789abcdef");
        Cursor cursor = queryAs(PARTNER, KEY_URI);
        assertTrue(cursor.moveToFirst());
        assertEquals("42", cursor.getString(cursor.getColumnIndex("provider_id")));
        cursor.close();
    }

    @Test
    public void otherCallersAndUnknownUrisAreRefused() {
        // An unlisted package is refused even with the accepted signature, and the listed package
        // is refused with a different one.
        install("com.example.other", "0123456789abcdef");
        assertRefused("com.example.other", KEY_URI);
        install(PARTNER, "fedcba9876543210");
        assertRefused(PARTNER, KEY_URI);
        // With the accepted certificate restored, a path the provider does not know fails with
        // IllegalStateException rather than SecurityException.
        install(PARTNER, "0123456789abcdef");
        try {
            queryAs(PARTNER, Uri.parse("content://" + AUTHORITY + "/preference/other"));
            fail("unknown URI answered");
        } catch (IllegalStateException expected) {
        }
    }

    private void assertRefused(String callingPackage, Uri uri) {
        try {
            queryAs(callingPackage, uri);
            fail(callingPackage + " was let through");
        } catch (SecurityException expected) {
        }
    }

    /** Another package's provider, answering rows as SharedPrefProvider's table holds them. */
    public static class PartnerProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "key", "package_name", "provider_id"});
            // The key is the last path segment, and any key other than the two known ones yields
            // an empty cursor, which is how the test reaches the defaults.
            String key = uri.getLastPathSegment();
            if (key.equals("owner")) {
                cursor.addRow(new Object[] {1, key, PARTNER, "Ada"});
            } else if (key.equals("consent")) {
                cursor.addRow(new Object[] {2, key, PARTNER, "true"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void readsAnotherPackagesProviderAsTheDefaultsType() {
        // The authority is the partner's package name plus the provider suffix, which the test
        // expects SharedPrefProvider to query for that package.
        Robolectric.setupContentProvider(PartnerProvider.class, PARTNER + ".shared.preferences.provider");
        SharedPrefProvider prefs = SharedPrefProvider.getInstance(context);
        assertEquals("Ada", prefs.getStringFromPackage("owner", "none", PARTNER));
        assertTrue(prefs.getBooleanFromPackage("consent", false, PARTNER));
        assertEquals("none", prefs.getStringFromPackage("missing", "none", PARTNER));
        assertFalse(prefs.getBooleanFromPackage("missing", false, PARTNER));
        assertTrue(prefs.hasPreference(context, "owner", PARTNER));
        assertFalse(prefs.hasPreference(context, "missing", PARTNER));
        // The stored value is text, but with an int default the default 7 comes back, so the
        // default's type decides how the value is read.
        assertEquals(7, prefs.getValue("owner", 7, PARTNER));
    }
}
