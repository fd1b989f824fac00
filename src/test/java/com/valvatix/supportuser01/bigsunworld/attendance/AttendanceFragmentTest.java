/*
 * Tests of marking attendance with a photo and location. openAttendance() leaves the capture or
 * permission request pending, so each test answers it. markAttendance() and logout() are public
 * for other test classes. The submitted record, a repeat of an already marked interval, the team
 * lead's tap, a cancelled capture and a denied then granted camera permission are each checked
 * against the service store or the screen. After each test NavigationClass.activityName is reset,
 * because it is static and would otherwise carry the attendance screen into the next test.
 */
package com.valvatix.supportuser01.bigsunworld.attendance;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.valvatix.supportuser01.bigsunworld.AppTestBase;
import com.valvatix.supportuser01.bigsunworld.MainActivity;
import com.valvatix.supportuser01.bigsunworld.NavigationClass;
import com.valvatix.supportuser01.bigsunworld.camerafile.StringtoImage;
import com.valvatix.supportuser01.bigsunworld.login.LoginActivity;
import com.valvatix.supportuser01.sales.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Marking attendance with a photo and the location. */
public class AttendanceFragmentTest extends AppTestBase {

    @After
    public void backToDashboard() {
        // The static name survives between tests, so it is reset for the next MainActivity to open
        // as the dashboard.
        NavigationClass.activityName = "Dashboard";
    }

    /** Logs in, opens Attendance from the drawer and taps Take Photo on the Morning tab. */
    static MainActivity openAttendance(String user, String password) throws Exception {
        MainActivity main = login(user, password);
        pickFromDrawer(main, R.id.nav_attendance);
        MainActivity attendance = Robolectric.buildActivity(MainActivity.class, next(main)).setup().get();
        idle();
        // The tap only starts the capture or permission request; the result is left for the caller
        // to return.
        attendance.findViewById(R.id.gsb_photo_button).performClick();
        idle();
        return attendance;
    }

    /** The promoter marks the Morning attendance through the app; returns the screen. */
    public static MainActivity markAttendance() throws Exception {
        MainActivity attendance = openAttendance("promoter", "promo123");
        returnPhoto(attendance, Activity.RESULT_OK);
        attendance.findViewById(R.id.gsb_submit_button).performClick();
        idle();
        return attendance;
    }

    /** Logs out through the drawer and confirms, so the next user logs in on this device. */
    public static void logout(MainActivity main) {
        pickFromDrawer(main, R.id.nav_logout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Logout must lead to LoginActivity, or the next login in the same test would be on the
        // wrong screen.
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
    }

    private static boolean captureStarted(Activity activity) {
        // Peeking does not consume the request, so returnPhoto() can still answer it; null means
        // nothing was started.
        ShadowActivity.IntentForResult last = shadowOf(activity).peekNextStartedActivityForResult();
        return last != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(last.intent.getAction());
    }

    @Test
    public void promoterMarksMorningAttendance() throws Exception {
        MainActivity attendance = markAttendance();
        assertEquals("Submitted Successfully", ShadowToast.getTextOfLatestToast());
        assertNotNull(((ImageView) attendance.findViewById(R.id.gsb_photo_view)).getDrawable());
        // A successful submit leaves the submit button INVISIBLE.
        assertEquals(View.INVISIBLE, attendance.findViewById(R.id.gsb_submit_button).getVisibility());
        List<Map<String, String>> stored = service.store.records("attendance");
        // The newest record is the one just submitted.
        Map<String, String> a = stored.get(stored.size() - 1);
        assertEquals("102", a.get("UserID"));
        assertEquals("202", a.get("CandidateProfileID"));
        assertEquals("1", a.get("OutletID"));
        // Interval 1 is the Morning tab used by markAttendance().
        assertEquals("1", a.get("Interval"));
        assertEquals("12.5", a.get("Lat"));
        assertEquals("77.25", a.get("Long"));
        assertEquals("pending", a.get("Decision"));
        // The photo went through SetSizeOfimage and comes back whole through StringtoImage.
        Bitmap photo = new StringtoImage().getImage(a.get("ImagePath"));
        // The decoded photo is 64 by 48 pixels, so the size SetSizeOfimage produces survives the
        // round trip.
        assertEquals(64, photo.getWidth());
        assertEquals(48, photo.getHeight());
    }

    @Test
    public void markedIntervalIsRefusedAndTypeOneIsNotChecked() throws Exception {
        MainActivity leader = openAttendance("teamlead", "lead123");
        // For the team lead, Take Photo starts no capture and shows no toast.
        assertFalse(captureStarted(leader));
        assertNull(ShadowToast.getTextOfLatestToast());
        // Logging out lets the promoter log in on the same device.
        logout(leader);

        // The seeded record says user 102 already marked interval 1 today, with the date in
        // yyyyMMdd form.
        Map<String, String> marked = new LinkedHashMap<>();
        marked.put("UserID", "102");
        marked.put("Interval", "1");
        marked.put("Date", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
        service.store.add("attendance", marked);
        MainActivity attendance = openAttendance("promoter", "promo123");
        assertEquals(attendance.getString(R.string.alreadydoneattendance), ShadowToast.getTextOfLatestToast());
        assertFalse(captureStarted(attendance));
        // A refused interval hides submit with GONE and starts no capture.
        assertEquals(View.GONE, attendance.findViewById(R.id.gsb_submit_button).getVisibility());
    }

    @Test
    public void cancelledCaptureDeletesItsFileAndSendsNothing() throws Exception {
        int before = service.store.records("attendance").size();
        MainActivity attendance = openAttendance("promoter", "promo123");
        // The file the capture was asked to write is created here, as a camera would create it.
        Uri output = shadowOf(attendance).peekNextStartedActivityForResult().intent
                .getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(output.getPath());
        file.createNewFile();
        assertTrue(file.exists());
        returnPhoto(attendance, Activity.RESULT_CANCELED);
        // Cancelling deletes that file and shows no photo.
        assertFalse(file.exists());
        assertNull(((ImageView) attendance.findViewById(R.id.gsb_photo_view)).getDrawable());
        assertEquals(before, service.store.records("attendance").size());
    }

    @Test
    public void deniedCameraAsksAndCapturesOnceGranted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        MainActivity attendance = openAttendance("promoter", "promo123");
        // The request code is 150; masking with 0xffff keeps only the low 16 bits, so any higher
        // bits the host adds are ignored.
        assertEquals(150, shadowOf(attendance).getLastRequestedPermission().requestCode & 0xffff);
        answerCamera(attendance, PackageManager.PERMISSION_DENIED);
        // A denied answer starts no capture.
        assertFalse(captureStarted(attendance));

        // Tapping again asks for the permission again; once it is granted, the capture starts and
        // a photo can be returned.
        attendance.findViewById(R.id.gsb_photo_button).performClick();
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        answerCamera(attendance, PackageManager.PERMISSION_GRANTED);
        returnPhoto(attendance, Activity.RESULT_OK);
        assertNotNull(((ImageView) attendance.findViewById(R.id.gsb_photo_view)).getDrawable());
    }

    /** The person's answer in the system's permission dialog, returned as the system returns it. */
    private static void answerCamera(Activity activity, int answer) {
        // The permission request shows up as an activity started for result; the reply carries the
        // names and results extras that the system's permission result uses.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CAMERA})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{answer}));
        idle();
    }
}
