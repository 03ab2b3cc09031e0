package bies.ar.monplanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.util.concurrent.CountDownLatch;

import bies.ar.monplanning.util.ApplicationExecutors;

/**
 * Screens started by other screens, built as the system would, and their results handed back; the
 * month grid's loads waited for.
 */
public abstract class ScreenTestBase {

    protected Intent started;

    /** Builds the screen that parent has just started, as the system would. */
    protected <T extends Activity> T child(Activity parent, Class<T> type) {
        started = shadowOf(parent).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    protected void giveBack(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The month loads on the app's background thread, then shows on the main one. */
    public static void attendreLeMois() throws InterruptedException {
        CountDownLatch fait = new CountDownLatch(1);
        new ApplicationExecutors().getBackground().execute(fait::countDown);
        fait.await();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
