/*
 * Routes app analytics to Firebase Analytics and to Fabric's Answers, and sends exceptions to
 * Crashlytics, through a lazily created singleton. The app must call initialize with its
 * Application first, because setFabricEnabled and setFirebaseEnabled read that stored reference to
 * start each SDK. Those switches, the debug flag and the FirebaseAnalytics handle are static and
 * shared by all callers. Events go through logCustomEvent, which sends the Bundle to Firebase and
 * copies each parameter as a text attribute to Answers. User properties are checked against
 * Firebase naming limits before they are written.
 */
package app.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.AnswersEvent;
import com.crashlytics.android.answers.C;
import com.crashlytics.android.answers.E;
import com.crashlytics.android.answers.H;
import com.crashlytics.android.answers.L;
import com.crashlytics.android.answers.V;
import com.crashlytics.android.answers.W;
import com.crashlytics.android.answers.t;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.Fabric;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class TrackingUtils {
    private static FirebaseAnalytics firebaseAnalytics;
    private static TrackingUtils instance;
    private static boolean debugLogging = false;
    private static boolean firebaseEnabled = false;
    private static boolean fabricEnabled = false;
    /**
     * Set only by initialize. setFabricEnabled and setFirebaseEnabled dereference it, so
     * initialize must be called before either.
     */
    private WeakReference<Application> appRef;
    private String lastValue = null;
    private Resources resources = null;

    private TrackingUtils() {
    }

    public static TrackingUtils getInstance() {
        if (instance == null)
            instance = new TrackingUtils();
        return instance;
    }

    public void initialize(Application app) {
        // A null app leaves any earlier reference in place and only prints a stack trace.
        if (app != null) {
            appRef = new WeakReference<Application>(app);
            logDebug("Initialize Acme Tracking...");
        } else
            new Exception("Please initialize the library with TrackingUtils.getInstance(Application app);").printStackTrace();
    }

    private void initFabric(Application app) {
        if (app != null) {
            // Registers the Answers and Crashlytics kits with Fabric for this Application.
            Fabric.with(
                    app,
                    new Answers(),
                    new Crashlytics()
            );
        }
    }

    private void initFirebase(Application app) {
        // Obtains the handle once; later calls keep the existing handle.
        if (app != null && firebaseAnalytics == null)
            firebaseAnalytics = FirebaseAnalytics.getInstance(app);
    }

    public void setFabricEnabled(boolean enabled) {
        // Fabric is started only when enabling. Disabling just clears the flag and leaves any kits
        // already registered.
        if (enabled && instance != null)
            instance.initFabric(appRef.get());
        logDebug("set FabricHasEnabled enable= " + enabled);
        fabricEnabled = enabled;
    }

    public void setFirebaseEnabled(boolean enabled) {
        // The Firebase handle is created even when disabling, so that collection can also be
        // switched off in the SDK.
        if (instance != null)
            instance.initFirebase(appRef.get());
        if (firebaseAnalytics != null)
            firebaseAnalytics.setAnalyticsCollectionEnabled(enabled);
        logDebug("set Firebase has enabled: " + enabled);
        firebaseEnabled = enabled;
    }

    public static boolean isLogEnabled() {
        return fabricEnabled || firebaseEnabled;
    }

    public void setDebugMode(boolean debug) {
        debugLogging = debug;
        logDebug("Debug Mode: " + debugLogging);
    }

    public void logException(Exception e) {
        if (e != null) {
            // Crashlytics receives the exception whatever fabricEnabled says. The local stack
            // trace is printed only in debug mode.
            Crashlytics.logException(e);
            if (debugLogging)
                e.printStackTrace();
        }
    }

    public void logCustomEvent(CustomEvent event) {
        // Firebase gets the original Bundle. Answers gets each value converted with
        // String.valueOf, so an int 5 becomes "5" and a null value becomes "null".
        logFirebaseEvent(event.eventName, event.params);
        com.crashlytics.android.answers.CustomEvent answersEvent =
                new com.crashlytics.android.answers.CustomEvent(event.eventName);

        if (event.params != null)
            for (String key : event.params.keySet())
                answersEvent.putCustomAttribute(key, String.valueOf(event.params.get(key)));

        logAnswersEvent(answersEvent);
    }

    public void logEvent(String eventName) {
        // The name is snake-cased by the CustomEvent constructor, and no parameters are sent.
        logCustomEvent(new CustomEvent(eventName, null));
    }

    public boolean setUserAge(int age) {
        if (debugLogging)
            logDebug("user_age" + age);
        // Returns false when Firebase is disabled or the property is rejected.
        return setUserPropertyInt("user_age", age);
    }

    public boolean setUserBirthday(Date birthday) {
        if (debugLogging)
            logDebug("user_birthday" + (birthday != null ? birthday.toString() : "Birthday is NULL"));
        return setUserPropertyDate("user_birthday", birthday);
    }

    public boolean setUserGender(int gender) {
        if (debugLogging)
            logDebug("user_gender = " + (gender == 0 ? "Male (int:" : "Female (int:") + gender + ")");
        return setUserPropertyInt("user_gender", gender);
    }

    private boolean setUserProperty(String key, String value) {
        // Returns true only when Firebase is enabled, the handle exists, both strings are non-null
        // and every check passes. Each failed check throws inside the try and ends as a printed
        // stack trace and a false result.
        try {
            if (
                    firebaseEnabled
                            && key != null
                            && firebaseAnalytics != null
                            && value != null
            ) {
                // The limits apply to the normalized key, so "userAge" is checked and stored as
                // "user_age".
                String normalizedKey = DataSet.toSnakeCase(key);
                if (normalizedKey.length() > 24)
                    throw new Exception("UserProperty names can be up to 24 characters long.");

                if (value.length() > 36)
                    throw new Exception("UserProperty values can be up to 36 characters long.");

                if (
                        normalizedKey.startsWith("firebase_")
                                || normalizedKey.startsWith("google_")
                                || normalizedKey.startsWith("ga_")
                ) {
                    throw new Exception("The \"firebase_\", \"google_\" and " +
                            "\"ga_\" prefixes are reserved and should not be used.");
                }

                String[] reservedNames = new String[]{
                        "first_open_time",
                        "first_visit_time",
                        "last_deep_link_referrer",
                        "user_id",
                        "first_open_after_install",
                };

                // The comparison uses the snake-case key, so "userId" becomes "user_id" and is
                // rejected.
                if (Arrays.asList(reservedNames).contains(normalizedKey))
                    throw new Exception("The \""
                            + normalizedKey + "\" user property names are reserved and cannot be used.");


                firebaseAnalytics.setUserProperty(normalizedKey, null);
                firebaseAnalytics.setUserProperty(normalizedKey, value);

                if (debugLogging)
                    logDebug(normalizedKey + " = " + value);

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean setUserPropertyInt(String key, int value) {
        // The int is stored as its decimal text, so 30 becomes "30".
        if (firebaseEnabled)
            return setUserProperty(key, String.valueOf(value));
        return false;
    }

    private boolean setUserPropertyDate(String key, Date value) {
        // Dates become ten-character year-month-day text in the default locale, well within the
        // 36-character value limit.
        if (firebaseEnabled && value != null)
            return setUserProperty(key, new SimpleDateFormat("yyyy-MM-dd").format(value));
        return false;
    }

    public static void setCurrentScreen(Activity activity, String name) {
        // Static, so it relies on the shared handle and does nothing until Firebase has been
        // enabled.
        if (firebaseEnabled && firebaseAnalytics != null && activity != null && name != null) {
            firebaseAnalytics.setCurrentScreen(activity, name, null);
            if (debugLogging)
                logDebug("current_screen: " + activity.getClass().getSimpleName() + " (" + name + ")");
        }
    }

    private static void logFirebaseEvent(String name, Bundle params) {
        if (firebaseAnalytics != null && firebaseEnabled) {
            if (DataSet.isValidEventName(name)) {
                // An invalid Bundle does not drop the event; the event is still logged by name
                // with null parameters.
                if (DataSet.isValidBundle(params)) {
                    firebaseAnalytics.logEvent(name, params);
                    logDebug(name);
                } else {
                    firebaseAnalytics.logEvent(name, null);
                    logDebug(name);
                }
            } else
                logError("Invalid Firebase bundle event " + name);
        } else
            logError("mFirebaseAnalytics is null " + firebaseAnalytics + " or isLogEnabled() are not accepted " + isLogEnabled());
    }

    private static void logAnswersEvent(AnswersEvent event) {
        try {
            // Any exception raised by the checks or the dispatch is caught and reported as two
            // logcat warnings instead of propagating to the caller.
            if (Answers.getInstance() == null || !fabricEnabled)
                logError("Answers is null " + Answers.getInstance() + " or isLogEnabled() are not accepted " + isLogEnabled());
            else if (event == null)
                logError("Invalid Answers event " + event);
            else
                dispatchAnswersEvent(event);
        } catch (Exception e) {
            Log.w("TrackingUtils", "Fabric/Answers not ready yet");
            Log.w("TrackingUtils", e.getLocalizedMessage());
        }
    }

    private static void dispatchAnswersEvent(AnswersEvent event) {
        try {
            // Each branch matches the event's runtime class and calls the matching Answers method.
            // The checks are independent ifs, so an event matching several types is sent once per
            // match.
            if (event instanceof com.crashlytics.android.answers.CustomEvent)
                Answers.getInstance().logCustom((com.crashlytics.android.answers.CustomEvent) event);
            if (event instanceof E)
                Answers.getInstance().logPredefined((E) event);
            if (event instanceof L)
                Answers.getInstance().logPredefined((L) event);
            if (event instanceof t)
                Answers.getInstance().logPredefined((t) event);
            if (event instanceof V)
                Answers.getInstance().logPredefined((V) event);
            if (event instanceof W)
                Answers.getInstance().logPredefined((W) event);
            if (event instanceof H)
                Answers.getInstance().logPredefined((H) event);
            if (event instanceof C)
                Answers.getInstance().logPredefined((C) event);
        } catch (Exception e) {
            Log.w("TrackingUtils", "Fabric/Answers not ready yet");
            Log.w("TrackingUtils", e.getLocalizedMessage());
        }
    }

    private static void logDebug(String message) {
        // Both helpers are silent unless debug mode is on, so rejected events and properties leave
        // no trace in normal runs.
        if (debugLogging)
            Log.d("TrackingUtils", message);
    }

    private static void logError(String message) {
        if (debugLogging)
            Log.e("TrackingUtils", message);
    }

    abstract public static class DataSet {
        //transform strings to snake case naming
        public static String toSnakeCase(String input) {
            // Returns null for null input. Spaces and hyphens become underscores, and pairs of
            // underscores are collapsed in one pass, so three underscores become two. The text is
            // then split before each uppercase letter, and the pieces are lowercased and joined
            // with one underscore where none is present. For example, "Add To-Cart" becomes
            // "Add_To_Cart", splits into "Add_", "To_" and "Cart", and yields "add_to_cart".
            String last = null;
            if (input != null) {
                String cleaned = input.trim()
                        .replace(" ", "_")
                        .replace("-", "_")
                        .replace("__", "_");

                String[] words = cleaned.split("(?=\\p{Upper})");
                // Text without an uppercase letter after its first character is returned
                // lowercased, so "Add" gives "add" and "" gives "".
                if (words == null || words.length <= 1)
                    return cleaned.toLowerCase();

                for (int i = 0; i < words.length; i++) {
                    String word = words[i];
                    // Empty pieces are skipped. "ABC" splits into three pieces and gives "a_b_c".
                    if (word.length() != 0) {
                        if (last == null) {
                            last = word.toLowerCase();
                        } else {
                            if (!word.startsWith("_") && !last.endsWith("_"))
                                last = last + "_";
                            last = last + word.toLowerCase();
                        }
                    }
                }
            }
            return last;
        }

        public static boolean isValidBundle(Bundle bundle) {
            // A null bundle is invalid, and a null value under any key invalidates the whole
            // bundle. An empty bundle is valid.
            if (bundle == null)
                return false;

            for (String key : bundle.keySet()) {
                Object object = bundle.get(key);
                if (object == null)
                    return false;
                if (object.getClass() == null)
                    return false;
                if (object.getClass().getName() == null)
                    return false;
                if (object.getClass().getName().isEmpty())
                    return false;
            }

            return true;
        }

        public static boolean isValidEventName(String key) {
            // Only null and empty names are rejected.
            return key != null && !key.isEmpty();
        }

    }

    public static class CustomEvent {
        public String eventName;
        public Bundle params;

        public CustomEvent(String name, Bundle params) {
            // The name is normalized at construction, so both back ends receive the snake-case
            // form. A null name stays null and fails isValidEventName.
            this.eventName = DataSet.toSnakeCase(name);
            this.params = params;
        }
    }
}
