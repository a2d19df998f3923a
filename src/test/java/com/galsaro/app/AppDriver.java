package com.galsaro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Drives the app as a user and Android would: start screen, its buttons, and the looper. */
final class AppDriver {

    private AppDriver() {
    }

    static GalsaRoActivity startApp() {
        return Robolectric.buildActivity(GalsaRoActivity.class).setup().get();
    }

    /** Clicks a start-screen button and starts the screen that it asked Android for. */
    static <T extends Activity> T open(GalsaRoActivity main, int buttonId, Class<T> screen) {
        main.findViewById(buttonId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper, as timers and worker threads post to it, until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 10 s");
    }
}
