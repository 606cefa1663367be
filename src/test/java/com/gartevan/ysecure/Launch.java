/*
 * Runs a Robolectric smoke test with no assertions. It starts the manifest's launcher activity,
 * advances the main looper by 2000 ms, then starts whatever that activity asked to open, and saves
 * each drawn decor view as a PNG under target. It fails only when a step throws, for example when
 * nothing was started within 2000 ms and getNextStartedActivity gives null.
 */
package com.gartevan.ysecure;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as a device would: the manifest's launcher activity, then, 2000 ms later, the
 * screen it opens. Run with: mvn -B test -Dtest=Launch. Saves target/screen-NAME.png of each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity splash = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Advancing the paused main looper makes runnables that the first screen posted with a
        // delay of up to 2000 ms run now.
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        Activity next = show(shadowOf(splash).getNextStartedActivity());
        System.out.println("Opened " + next.getClass().getSimpleName());
    }

    private static Activity show(Intent intent) throws Exception {
        // Resolves the screen class by name from the intent's component; a class that is not an
        // Activity makes asSubclass throw ClassCastException.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        View view = activity.getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException for a zero width or height, so the decor
        // view must already be laid out by setup() and the idle above.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen-" + screen.getSimpleName() + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing " + screen.getSimpleName() + ": target/screen-" + screen.getSimpleName() + ".png");
        return activity;
    }
}
