package com.valvatix.supportuser01.bigsunworld;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.valvatix.supportuser01.bigsunworld.globalmaterial.WebServiceParameter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.StandInService;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the tests: starts the stand-in service, points the app at it, and runs
 * AsyncTasks on the calling thread so that a test can follow the app step by step.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StandInService service;

    @Before
    public void startService() throws Exception {
        service = StandInService.start();
        WebServiceParameter.URL = service.url();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopService() {
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        service.stop();
    }

    /** Runs what is queued on the main thread, including replies posted by finished calls. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity that the given one started, or fails. */
    protected static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started by " + activity);
        }
        return intent;
    }
}
