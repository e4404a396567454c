/*
 * Builds a CallScreenView under each of four Build.MODEL values and pushes one call update into
 * CallStateManager. Every model's layout must show the number as title and "Outgoing call" as
 * subtitle. A single activity, built with the test instance, hosts every view in turn. Teardown
 * restores MODEL and clears the CallStateManager singleton.
 */
package com.telmera.wiline.view.call;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;

import com.telmera.wiline.R;
import com.telmera.wiline.TestSchedulers;
import com.telmera.wiline.controller.CallStateManager;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CallScreenViewTest {

    private final String model = Build.MODEL;
    private final ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();

    @After
    public void tearDown() {
        activity.pause().stop().destroy();
        ReflectionHelpers.setStaticField(Build.class, "MODEL", model);
        ReflectionHelpers.setStaticField(CallStateManager.class, "instance", null);
        RxJavaPlugins.reset();
    }

    @Test
    public void everyModelsLayoutShowsTheCaller() {
        TestSchedulers.onMainLooper();
        for (String device : new String[] {"Default", "C800", "View2Go", "Harry2"}) {
            // MODEL is set before the view is constructed, so each new view sees that model.
            ReflectionHelpers.setStaticField(Build.class, "MODEL", device);
            CallScreenView view = new CallScreenView(activity.get());
            activity.get().setContentView(view);
            // The update comes after the view is attached, and the idle that follows delivers it
            // to the view.
            CallStateManager.getInstance().updateState(1, "0611");
            shadowOf(Looper.getMainLooper()).idle();
            // The model name is the assertion message, so a failure names the model that broke.
            assertEquals(device, "0611", ((TextView) view.findViewById(R.id.screen_title)).getText().toString());
            assertEquals(device, "Outgoing call",
                    ((TextView) view.findViewById(R.id.screen_subtitle)).getText().toString());
            // Replacing the content detaches this view before the next model's view is made.
            activity.get().setContentView(new TextView(activity.get()));
        }
    }
}
