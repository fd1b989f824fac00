/*
 * Checks the alarms that Reminder.mReminder schedules, reading them back from Robolectric's alarm
 * manager shadow keyed by each PendingIntent's "MyName" extra. clockAt sets the local time by
 * swapping the default time zone, so a test must call it before the code under test reads
 * Calendar.getInstance(). restore then puts back the zone that was captured when the test instance
 * was built. The tests check three things: which named daily alarm comes first at a given hour,
 * along with the 15-minute check alarm for AttendanceAlarmReceiver; that firing each alarm posts
 * the notice and schedules the next one; and that opening the app a second time schedules nothing.
 */
package com.valvatix.supportuser01.bigsunworld.attendance.Reminder;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.valvatix.supportuser01.bigsunworld.AppTestBase;
import com.valvatix.supportuser01.bigsunworld.MainActivity;
import com.valvatix.supportuser01.bigsunworld.NavigationClass;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;
import com.valvatix.supportuser01.bigsunworld.notification.AttendanceAlarmReceiver;
import com.valvatix.supportuser01.sales.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reminder alarms. The code reads the hour from Calendar.getInstance(), so a test sets
 * the hour by making the default time zone one in which it is that hour now.
 */
public class ReminderTest extends AppTestBase {
    /**
     * Captured at construction, before any clockAt runs, so it holds the real zone and not a test
     * one.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Context app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    @After
    public void restore() {
        // Without this, the fixed-offset zone would carry over into later tests in the same JVM.
        TimeZone.setDefault(zone);
    }

    @Test
    public void theHourGivesTheFirstAlarm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // hour, minute -> "MyName", days on, hour, minute
        int[][] cases = {{9, 0, 1, 0, 11, 0}, {11, 20, 2, 0, 14, 30}, {12, 40, 2, 0, 14, 30}, {14, 45, 3, 0, 20, 0},
                {20, 0, 3, 0, 20, 0}, {20, 30, 1, 1, 11, 0}, {22, 10, 1, 1, 11, 0}};
        // Example: {20, 30, 1, 1, 11, 0} means that at 20:30 the 20:00 reminder has passed, so the
        // first alarm is "1" tomorrow at 11:00. {20, 0, ...} still expects "3" at 20:00 today,
        // although clockAt leaves the clock some seconds past 20:00.
        for (int[] c : cases) {
            clockAt(c[0], c[1]);
            // Every case reuses the same app and activity, so the stored attendance_notification
            // value is set back to "0" before each call to mReminder.
            new Setting(activity).setAttendance_notification("0");
            new Reminder(activity).mReminder();
            // alarms() empties the manager as it reads, so each case only sees what its own
            // mReminder call scheduled.
            Map<String, ScheduledAlarm> alarms = alarms();
            // One named reminder plus the unnamed check alarm.
            assertEquals(2, alarms.size());
            assertReminder(alarms.get(String.valueOf(c[2])), c[3], c[4], c[5]);
            // The check alarm's intent has no "MyName" extra, so it sits under the null key.
            ScheduledAlarm check = alarms.get(null);
            assertEquals(AttendanceAlarmReceiver.class.getName(),
                    shadowOf(check.operation).getSavedIntent().getComponent().getClassName());
            assertEquals(AlarmManager.ELAPSED_REALTIME, check.type);
            // Robolectric's clock does not move between scheduling and this read, so a first
            // trigger of "now" compares exactly.
            assertEquals(SystemClock.elapsedRealtime(), check.triggerAtTime);
            // 15 minutes is 900000 ms.
            assertEquals(15 * 60 * 1000, check.interval);
        }
    }

    @Test
    public void eachReminderPostsTheNoticeAndSetsTheNext() {
        clockAt(9, 0);
        new Reminder(Robolectric.buildActivity(Activity.class).setup().get()).mReminder();
        // At 9:00 the first reminder is "1", as in the first case of the test above.
        ScheduledAlarm alarm = alarms().get("1");
        // "1" sets "2" at 14:30, "2" sets "3" at 20:00, "3" sets "1" at 11:00 tomorrow.
        int[][] next = {{2, 0, 14, 30}, {3, 0, 20, 0}, {1, 1, 11, 0}};
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int[] n : next) {
            // Clears earlier notices, so the count of one below covers only the notice from this
            // firing.
            notifications.cancelAll();
            // alarms() took the alarm off the manager, so it is scheduled again before it is
            // fired.
            alarmManager.set(alarm.type, alarm.triggerAtTime, alarm.operation);
            shadowOf(alarmManager).fireAlarm(shadowOf(alarmManager).peekNextScheduledAlarm());
            // Lets the receiver run and schedule the next reminder.
            idle();
            alarm = alarms().get(String.valueOf(n[0]));
            assertReminder(alarm, n[1], n[2], n[3]);
            List<Notification> posted = shadowOf(notifications).getAllNotifications();
            assertEquals(1, posted.size());
            Bundle extras = posted.get(0).extras;
            assertEquals("Attendance Reminder Sales: Please mark your attendance",
                    extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + extras.getCharSequence(Notification.EXTRA_TEXT));
            assertEquals(MainActivity.class.getName(),
                    shadowOf(posted.get(0).actions[0].actionIntent).getSavedIntent().getComponent().getClassName());
            // Read from the static field after each firing.
            assertEquals("Attendance", NavigationClass.activityName);
        }
    }

    @Test
    public void openingTheAppAgainSchedulesNothing() throws Exception {
        MainActivity main = login("promoter", "promo123");
        // Reading the alarms also removes them, so the count after reopening covers only what the
        // reopening scheduled.
        assertEquals(2, alarms().size());
        pickFromDrawer(main, R.id.nav_attendance);
        Robolectric.buildActivity(MainActivity.class, next(main)).setup();
        assertEquals(0, alarms().size());
    }

    /** A daily wake-up alarm at hour:minute, some days from today. */
    private static void assertReminder(ScheduledAlarm alarm, int days, int hour, int minute) {
        // Example: days 1, hour 11, minute 0 at 22:10 gives tomorrow at 11:00:00.000 in the test
        // zone.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, days);
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // Integer division drops the milliseconds, so the comparison is to the whole second.
        assertEquals(at.getTimeInMillis() / 1000, alarm.triggerAtTime / 1000);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
    }

    /** Takes the scheduled alarms off the alarm manager, by their "MyName" (null for none). */
    private Map<String, ScheduledAlarm> alarms() {
        Map<String, ScheduledAlarm> alarms = new HashMap<>();
        // getNextScheduledAlarm removes each alarm it returns, so the loop ends with the manager
        // empty.
        for (ScheduledAlarm a; (a = shadowOf(alarmManager).getNextScheduledAlarm()) != null; ) {
            // If two alarms share a name, or both have none, only the last one read is kept.
            alarms.put(shadowOf(a.operation).getSavedIntent().getStringExtra("MyName"), a);
        }
        return alarms;
    }

    /** Makes the local time now hour:minute (and some seconds), in a zone of whole minutes. */
    private static void clockAt(int hour, int minute) {
        long day = 24 * 3600000L;
        // Wanted time of day plus 30 s, minus now, taken modulo one day. Example: at 03:00:10 UTC
        // with 9:00 wanted, 9:00:30 minus 3:00:10 gives an offset of 6:00:20.
        long offset = Math.floorMod((hour * 60 + minute) * 60000L + 30000 - System.currentTimeMillis(), day);
        // Rounding to the minute gives 6:00, so the local time is 09:00:10. The added 30 s keeps
        // the result from landing before hour:minute.
        offset = Math.round(offset / 60000.0) * 60000;
        // An offset over half a day becomes negative (20 h becomes -4 h), keeping it within ±12 h.
        // SimpleTimeZone with only an offset has no daylight-saving shift.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "Test"));
    }
}
