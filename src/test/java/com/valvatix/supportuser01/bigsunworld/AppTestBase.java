package com.valvatix.supportuser01.bigsunworld;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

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
        // The app keeps its screen name in a static field, which outlives a test.
        NavigationClass.activityName = "Dashboard";
        // The devices: a camera app, the CAMERA and location permissions, a GPS fix.
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(Media.class, "media");
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(12.5);
        location.setLongitude(77.25);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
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

    /** Opens the drawer, picks the item as a person would, and lets the drawer close. */
    protected static void pickFromDrawer(NavigationClass activity, int itemId) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        slide(drawer);
        activity.navigationView.getMenu().performIdentifierAction(itemId, 0);
        slide(drawer);
    }

    /** Plays the drawer's slide frame by frame, as the screen's drawing would. */
    private static void slide(DrawerLayout drawer) {
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    /**
     * Plays the camera for the capture the activity started last: on RESULT_OK a real small JPEG is
     * written to the file the app named. Returns that file.
     */
    protected static File returnPhoto(Activity activity, int resultCode) throws Exception {
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        File file = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        if (resultCode == Activity.RESULT_OK) {
            Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.BLUE);
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        shadowOf(activity).receiveResult(capture, resultCode, null);
        idle();
        return file;
    }

    /** The media store's file scan, which the framework asks for a camera's output file. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle result = new Bundle();
            result.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return result;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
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
