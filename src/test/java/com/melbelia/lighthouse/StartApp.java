/*
 * Runs the app from its launcher screen against a local backend seeded from stubs/seed.json,
 * outside any device. start follows the chain of screens each one starts, rebuilding each from its
 * intent, until a screen starts nothing more. It then prints that screen's visible text through
 * printText and draws its window into target/start.png. The backend is stopped in a finally block,
 * so it is stopped even when a screen fails.
 */
package com.melbelia.lighthouse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melbelia.lighthouse.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.time.Duration;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, with Robolectric as its host: starts the backend stand-in on 127.0.0.1,
 * launches SplashActivity, lets its timer run, follows the screens it starts, and shows the one it
 * lands on: its visible text, and a screenshot in target/start.png.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start(AppTestCase.port(), "stubs/seed.json");
        try {
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Advancing the main looper's clock by five seconds lets SplashActivity's delayed step
            // run, so it starts its next screen without waiting in real time.
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            Intent next;
            // Each pass takes the intent the current screen started; the loop ends on the first
            // screen that starts none.
            while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
                // Passing the intent itself gives the new screen its extras; asSubclass throws if
                // the named class is not an Activity.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                // Twenty real 100 ms sleeps with the looper drained after each give background
                // network calls about two seconds to post their results to the main thread.
                for (int i = 0; i < 20; i++) {
                    Thread.sleep(100);
                    ShadowLooper.idleMainLooper();
                }
            }
            System.out.println("Landed on " + screen.getClass().getSimpleName() + ":");
            View root = screen.getWindow().getDecorView();
            printText(root);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, so target/ must exist there.
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/start.png");
        } finally {
            // Stopping here frees the port for the next run even after a failure.
            backend.stop();
        }
    }

    private static void printText(View view) {
        // A hidden view ends the walk for its whole subtree, so text inside it is never printed,
        // even in children that are themselves visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text is skipped; subclasses of TextView, such as buttons and edit fields, are
        // printed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
