package com.belnobex.tymy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.api2.ApiService;
import app.api2.OssClientHolder;
import app.util.MmkvStore;
import backend.BackendServer;

/**
 * Runs each test against a fresh backend stand-in that the app's server setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start();
        MmkvStore.putString("debug_current_url", server.url());
        // A new process would build the API client anew from the setting.
        ApiService.instance = null;
    }

    @After
    public void stopServer() throws InterruptedException {
        server.stop();
        // Answers still on their way reach this test's screens now, not the next test's start.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** The upload client, too, is built anew in a new process, for the endpoint stored then. */
    @Before
    public void forgetUploadClient() {
        OssClientHolder.instance = null;
    }

    /**
     * Runs the main looper until the condition holds (requests come back from io threads). The app's
     * own timing needs no short limit here, and the machines that run the tests are shared and busy.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 90000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another one, of the given class, and opens it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** A tap (ButterKnife ignores a second tap until the main looper has run once). */
    static void click(Activity activity, int id) {
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(id).performClick());
        ShadowLooper.idleMainLooper();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
