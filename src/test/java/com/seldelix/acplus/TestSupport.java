package com.seldelix.acplus;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import standin.ContentServer;
import standin.RaceFeedServer;

/** Starts the stand-in servers and waits on the main looper for what the app does in the background. */
public final class TestSupport {
    private TestSupport() {
    }

    public static void startServers() throws Exception {
        ContentServer.start();
        RaceFeedServer.start();
    }

    /** Runs the main looper until done answers true, for at most ten seconds. */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
