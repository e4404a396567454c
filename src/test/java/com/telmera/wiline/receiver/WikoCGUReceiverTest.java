/*
 * Tests the receiver that turns analytics on or off from an encrypted IASA extra sent with either
 * of two broadcast actions. setUp replaces the app's signature with CERT, and encrypt builds the
 * extra from that signature: its SHA-1 digest is base64-encoded, a newline is appended, the result
 * is base64-encoded again, and those bytes form the DES key. On consent, the receiver enables
 * collection and copies gender, age and birthday from WizardProvider into user properties. Log
 * lines tagged FirebaseStandIn and AnswersStandIn show what reached the analytics calls.
 */
package com.telmera.wiline.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.telmera.wiline.controller.TrackingHelper;

import java.security.MessageDigest;
import java.util.Base64;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WikoCGUReceiverTest {
    /**
     * These are the signature bytes installed in setUp; encrypt hashes the same bytes, so the test
     * and the receiver derive the same key.
     */
    private static final byte[] CERT = {0x30, 0x0d, 0x06, 0x09, 0x2a, (byte) 0x86, 0x48, 0x01};
    private final Application app = RuntimeEnvironment.getApplication();

    /** The setup wizard's preferences provider, as SharedPrefProvider reads it (one row per key). */
    public static class WizardProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // The value goes in the provider_id column, and the assertions below show that this is
            // where the receiver takes it from.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "key", "package_name", "provider_id"});
            String key = uri.getLastPathSegment();
            // Gender gives "1", age gives "34", and any other key gets a birthday as epoch
            // milliseconds.
            String value = "user_gender".equals(key) ? "1" : "user_age".equals(key) ? "34"
                    : String.valueOf(new GregorianCalendar(1990, 4, 17).getTimeInMillis());
            cursor.addRow(new Object[]{1, key, "com.telmera.wikosetupwizard", value});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        // Replaces the signatures PackageManager reports for this app, so the receiver's key
        // derivation sees CERT.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(CERT)};
    }

    @After
    public void tearDown() {
        // Analytics is a setting held by the TrackingHelper singleton; switching it off keeps
        // later tests from logging.
        TrackingHelper.getInstance().setAnalyticsEnabled(false);
    }

    /** The launcher's or the wizard's side: DES under base64(base64(SHA-1(signature)) + "\n"). */
    private static String encrypt(String value) throws Exception {
        Base64.Encoder b64 = Base64.getEncoder();
        // SHA-1 gives 20 bytes, base64 makes 28 characters, the newline makes 29, and base64 of
        // that gives 40. DESKeySpec uses only the first 8 bytes of this.
        String key = b64.encodeToString((b64.encodeToString(MessageDigest.getInstance("SHA-1").digest(CERT)) + "\n").getBytes("UTF-8"));
        // Plain "DES" takes the provider's default mode and padding, so the receiver's decryption
        // has to use the same defaults for the values to match.
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
        return b64.encodeToString(cipher.doFinal(value.getBytes("UTF-8")));
    }

    private void consent(String action, String iasa) {
        // Clearing before sending means only this broadcast's lines count.
        ShadowLog.clear();
        app.sendBroadcast(new Intent(action).putExtra("IASA", iasa));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the Firebase and Answers stand-ins logged since the last clear. */
    private static String standIns() {
        StringBuilder out = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            if (item.tag.matches("(Firebase|Answers)StandIn") && !item.msg.matches("started|getInstance.*"))
                out.append(item.msg).append('\n');
        ShadowLog.clear();
        return out.toString();
    }

    @Test
    public void trueTurnsAnalyticsOnWithTheProfileAndFalseTurnsThemOff() throws Exception {
        // The provider is registered under the wizard's authority before consent, so the profile
        // is there when the receiver reads it.
        Robolectric.buildContentProvider(WizardProvider.class).create("com.telmera.wikosetupwizard.shared.preferences.provider");
        consent("com.telmera.wikosetupwizard.services.ACTION", encrypt("true"));
        // Each property is first set to null and then to its value, and the birthday's epoch
        // milliseconds come out formatted as year-month-day.
        assertEquals("setAnalyticsCollectionEnabled true\n"
                + "setUserProperty user_gender=null\nsetUserProperty user_gender=1\n"
                + "setUserProperty user_age=null\nsetUserProperty user_age=34\n"
                + "setUserProperty user_birthday=null\nsetUserProperty user_birthday=1990-05-17\n", standIns());
        // With analytics on, a single status event reaches both the logEvent and the logCustom
        // calls.
        TrackingHelper.getInstance().logFolioStatus(false);
        assertEquals("logEvent settings_change_status status=false\n"
                + "logCustom settings_change_status {status=false}\n", standIns());

        // The launcher action is handled like the wizard's; after false, the next status event
        // logs nothing.
        consent("com.telmera.launcher.services.ACTION", encrypt("false"));
        assertEquals("setAnalyticsCollectionEnabled false\n", standIns());
        TrackingHelper.getInstance().logFolioStatus(false);
        assertEquals("", standIns());
    }

    @Test
    public void unsetProfileIsSkippedAndGarbledOrMissingValuesChangeNothing() throws Exception {
        // With no provider registered, the profile properties are left out and only collection is
        // enabled.
        consent("com.telmera.launcher.services.ACTION", encrypt("true"));
        assertEquals("setAnalyticsCollectionEnabled true\n", standIns());

        // An extra that does not decrypt and a missing extra both log nothing, and the status
        // event that follows shows analytics is still on.
        consent("com.telmera.launcher.services.ACTION", "bm90IGEgdmFsaWQgY2lwaGVy");
        consent("com.telmera.launcher.services.ACTION", null);
        assertEquals("", standIns());
        TrackingHelper.getInstance().logFolioStatus(true);
        assertEquals("logEvent settings_change_status status=true\n"
                + "logCustom settings_change_status {status=true}\n", standIns());
    }
}
