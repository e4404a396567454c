/*
 * Runs the app end to end under Robolectric and reports what it shows. The test installs
 * main-looper schedulers, starts MainActivity, idles the looper, then prints and renders the
 * settings window. Next it sends the hall broadcast, takes the service the receiver started and
 * runs it. It then waits one simulated second and prints and renders the overlay. printTexts
 * reports a view's text to standard output, and write saves its pixels to a PNG.
 */
package com.telmera.wiline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmera.wiline.controller.OverlayViewHolder;
import com.telmera.wiline.service.FullScreenService;
import com.telmera.wiline.view.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start runner (README: mvn test -Dtest=StartApp). Runs the app as the system would: the
 * Application from the manifest, MainActivity launched, then the cover-closed broadcast and the
 * service that the receiver asked for. Prints the texts shown and writes target/start/*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Must run before the activity is built, so Rx work started during setup already runs on
        // the main looper.
        TestSchedulers.onMainLooper();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted during setup, so the printed texts are the loaded ones.
        shadowOf(Looper.getMainLooper()).idle();
        View settings = activity.getWindow().getDecorView();
        System.out.println("Settings screen:");
        printTexts(settings);
        write(settings, "settings.png");

        // This run uses state 0 as the value for a closed cover.
        Intent closed = new Intent("android.intent.action.HALL_CHANGED").putExtra("state", 0);
        app.sendBroadcast(closed);
        shadowOf(Looper.getMainLooper()).idle();
        // This is null if the receiver started no service, and the next line then fails.
        Intent service = shadowOf(app).getNextStartedService();
        System.out.println("Cover closed: the receiver started " + service.getComponent().getClassName());
        // Builds the service from the exact intent the receiver sent, then delivers one start with
        // flags 0 and start id 1.
        Robolectric.buildService(FullScreenService.class, service).create().startCommand(0, 1);
        // Advances the looper clock by one second, which with TestSchedulers also runs any Rx
        // delays that fall due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View overlay = OverlayViewHolder.getInstance().getView();
        System.out.println("Overlay:");
        printTexts(overlay);
        write(overlay, "overlay.png");
    }

    private static void printTexts(View view) {
        // A hidden view's whole subtree is skipped, including any visible children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are not printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void write(View view, String name) throws Exception {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        // A view that was never laid out has width 0, so it is measured and laid out at full
        // screen size to keep the bitmap from being zero-sized.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative and resolves against the working directory; the result of mkdirs is
        // not checked.
        File dir = new File("target/start");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + new File(dir, name).getPath());
    }
}
