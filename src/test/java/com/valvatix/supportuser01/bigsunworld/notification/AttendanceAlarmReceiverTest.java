/*
 * Checks the notifications that AttendanceAlarmReceiver posts for attendance decisions kept in the
 * test service's store. The first test runs the whole path: a promoter marks attendance with a
 * photo, the team lead approves it through the web call, and firing the scheduled elapsed-realtime
 * alarms makes the receiver post one notification. The second test seeds decided records directly
 * and calls onReceive by hand, first offline and then online. It checks that each decision is
 * posted once, worded by its interval and by how many days ago it fell.
 */
package com.valvatix.supportuser01.bigsunworld.notification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valvatix.supportuser01.bigsunworld.AppTestBase;
import com.valvatix.supportuser01.bigsunworld.AsynchWa.CallWebservice;
import com.valvatix.supportuser01.bigsunworld.MainActivity;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;
import com.valvatix.supportuser01.sales.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The approval notifications of AttendanceAlarmReceiver. */
public class AttendanceAlarmReceiverTest extends AppTestBase {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void approvedAttendanceIsNotified() throws Exception {
        MainActivity main = login("promoter", "promo123");
        pickFromDrawer(main, R.id.nav_attendance);
        // The attendance screen is built from the intent that next(main) returns, not from the
        // activity that hosts the drawer.
        MainActivity attendance = Robolectric.buildActivity(MainActivity.class, next(main)).setup().get();
        attendance.findViewById(R.id.gsb_photo_button).performClick();
        idle();
        returnPhoto(attendance, Activity.RESULT_OK);
        attendance.findViewById(R.id.gsb_submit_button).performClick();
        idle();
        List<Map<String, String>> marked = service.store.records("attendance");
        // The last stored attendance record is the one just submitted, and its ID goes into the
        // approval call. User id "101" matches the team lead used in the login tests.
        String id = marked.get(marked.size() - 1).get("ID");
        // The leader's decision, sent as the approval screen sends it.
        assertEquals("true", new CallWebservice().getValue(new String[]{"UserID", "CandidateAttendanceID"},
                new String[]{"101", id}, "AttendanceApproval").toString());

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The list is copied so that alarms set or cancelled while one fires do not change the
        // list being walked. Only ELAPSED_REALTIME alarms are fired.
        for (ScheduledAlarm alarm : new ArrayList<>(shadowOf(alarms).getScheduledAlarms())) {
            if (alarm.type == AlarmManager.ELAPSED_REALTIME) {
                shadowOf(alarms).fireAlarm(alarm);
            }
        }
        idle();
        // The approval is the only notification posted.
        assertEquals(Arrays.asList("Today's Morning Attendance Approved"), texts());
        Notification notice = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Sale Attendance Notification", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void decisionsAreToldOnceWithTheirDayWhenConnected() {
        // Sets the promoter's user id and role straight into Setting instead of logging in.
        new Setting(app).setUserId("102");
        new Setting(app).setUser_ROLE("3");
        // In the expected texts below, interval "1" reads as Morning, "2" as Afternoon and "3" as
        // Evening.
        decided(0, "2", "rejected");
        decided(1, "3", "approved");
        decided(5, "1", "approved");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the receiver posts nothing, and the record keeps Notified "0", so
        // it is still due on the next call.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        receive();
        assertEquals(0, texts().size());
        assertEquals("0", service.store.records("attendance").get(3).get("Notified"));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        receive();
        // Today and one day ago are named in words, while older days show their date as
        // dd/MM/yyyy. The record itself stores the date as yyyyMMdd.
        String older = LocalDate.now().minusDays(5).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        List<String> told = Arrays.asList(older + " Morning Attendance Approved",
                "Today's Afternoon Attendance Rejected", "Yesterday's Evening Attendance Approved");
        // The dated text begins with a digit, so natural ordering places it ahead of "Today's" and
        // "Yesterday's".
        assertEquals(told, texts());
        // A third call adds nothing, so each decision is posted only once.
        receive();
        assertEquals(told, texts());
    }

    /** Adds the promoter's attendance of some days ago, decided and not yet told. */
    private void decided(int daysAgo, String interval, String decision) {
        // Each seeded record belongs to user "102", the id set into Setting by the test.
        Map<String, String> record = new HashMap<>();
        record.put("UserID", "102");
        record.put("Interval", interval);
        record.put("Date", LocalDate.now().minusDays(daysAgo).format(DateTimeFormatter.BASIC_ISO_DATE));
        record.put("Decision", decision);
        record.put("Notified", "0");
        service.store.add("attendance", record);
    }

    private void receive() {
        new AttendanceAlarmReceiver().onReceive(app, new Intent(app, AttendanceAlarmReceiver.class));
        idle();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The texts of the posted notifications, sorted. */
    private List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (Notification n : shadowOf(notifications()).getAllNotifications()) {
            texts.add(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
        // A null comparator sorts by natural String order, which makes the list independent of the
        // order in which notifications were posted.
        texts.sort(null);
        return texts;
    }
}
