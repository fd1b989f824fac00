package com.valvatix.supportuser01.bigsunworld;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import android.widget.EditText;

import com.valvatix.supportuser01.bigsunworld.globalmaterial.WebServiceParameter;
import com.valvatix.supportuser01.bigsunworld.login.LoginActivity;
import com.valvatix.supportuser01.bigsunworld.splash.SplashActivity;
import com.valvatix.supportuser01.sales.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    /** Waits up to five seconds for a condition that a timer or the main thread brings about. */
    protected static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }

    /** Starts the app, logs in through the login screen and returns the dashboard. */
    protected static MainActivity login(String user, String password) throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, next(splash)).setup().get();
        ((EditText) loginActivity.findViewById(R.id.login_username)).setText(user);
        ((EditText) loginActivity.findViewById(R.id.login_password)).setText(password);
        loginActivity.findViewById(R.id.login_button).performClick();
        idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(loginActivity)).setup().get();
        idle();
        return main;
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
