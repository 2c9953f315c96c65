/*
 * Runs the app's start as a JUnit test under Robolectric and saves a picture of each screen. main
 * calls the single test through JUnitCore. The test builds LaunchActivity from the launcher
 * intent, runs the looper, and then builds MainActivity from the intent LaunchActivity started.
 * shoot draws each window into a 480 by 800 PNG.
 */
package org.soldalio.newbible;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.soldalio.newbible.activity.LaunchActivity;
import org.soldalio.newbible.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: `mvn -q test-compile exec:java` runs the app under Robolectric as a phone does.
 * Robolectric creates BaseApplication from the manifest; then the launcher activity runs, and
 * the activity it starts. The screens go to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    public static void main(String[] args) {
        // Running the class through JUnitCore lets RobolectricTestRunner set up the Android
        // environment the test needs.
        Result result = new JUnitCore().run(Start.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        // The exit code is 0 when the test passed and 1 when it failed, after each failure's stack
        // trace has been printed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, AppHost.launcherIntent()).setup().get();
        // The launch screen is shot before its posted work runs, so the picture shows its first
        // frame.
        shoot(launch, "launch");
        AppHost.run(1000);

        Intent next = shadowOf(launch).getNextStartedActivity();
        if (next == null) throw new IllegalStateException("LaunchActivity started nothing");
        System.out.println("LaunchActivity started " + next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Three seconds let MainActivity's delayed posts and background loads settle before the
        // picture is taken.
        AppHost.run(3000);
        shoot(main, "main");
    }

    private static void shoot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out at exactly 480 by 800 gives the window a fixed size, and the
        // bitmap below matches it.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getPath());
    }
}
