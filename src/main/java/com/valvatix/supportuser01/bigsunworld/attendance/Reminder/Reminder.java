/*
 * Starts the attendance reminder cycle once. mReminder returns early if the stored
 * attendance_notification flag is already 1. Otherwise it picks the next of AlarmReceiver's three
 * slots from the current time, schedules it as a daily RTC_WAKEUP alarm, stores the flag and
 * starts a separate 15-minute repeating broadcast to AttendanceAlarmReceiver. From then on
 * AlarmReceiver moves the chain from slot to slot.
 */
package com.valvatix.supportuser01.bigsunworld.attendance.Reminder;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;
import com.valvatix.supportuser01.bigsunworld.notification.AttendanceAlarmReceiver;

import java.util.Calendar;

public class Reminder {

    private Activity activity;
    /**
     * Created from the activity in the constructor. It holds the flag that blocks a second round
     * of scheduling.
     */
    private Setting setting;

    public Reminder(Activity activity) {
        this.activity = activity;
        setting=new Setting(activity);
    }


    public void mReminder() {

        Log.d("NOTITIT",setting.getAttendance_notification());

        // Once the flag is set to 1 below, later calls do nothing while the stored value stays 1.
        if(setting.getAttendance_notification().equals("1"))
        {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY runs from 0 to 23 here, while startAt takes a 12-hour hour plus AM_PM.
        int hr = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        Log.d("hr", String.valueOf(hr));



        // Before 11 gives code 1 at 11:00 AM. From 11:00 to 14:29 gives code 2 at 2:30 PM. From
        // 14:30 to 20:00 gives code 3 at 8:00 PM. From 20:01 on gives code 1 at 11:00 AM tomorrow.
        if (hr < 11)
            startAt(getPendingIntent(AlarmReceiver.MORNING_INTERVAL), 11, 0, Calendar.AM, 0);
        else if (hr >= 11 && (hr < 14 || hr == 14 && min < 30))
            startAt(getPendingIntent(AlarmReceiver.AFTERNOON_INTERVAL), 2, 30, Calendar.PM, 0);
        else if (hr >= 14 && hr <= 20 && getCondition(hr,min))
            startAt(getPendingIntent(AlarmReceiver.EVENING_INTERVAL), 8, 0, Calendar.PM, 0);
        else
            startAt(getPendingIntent(AlarmReceiver.MORNING_INTERVAL), 11, 0, Calendar.AM, 1);

        // The flag is stored only after an alarm has been set, so the early return guards every
        // later call.
        setting.setAttendance_notification("1");

        Log.d("case","414141");

        AttendacneNotification();


    }


    /**
     * Cancels the same slot code it then schedules, so a pending alarm for that slot is replaced,
     * not doubled.
     */
    private PendingIntent getPendingIntent(int requestCode) {
        clearAllAlarm(requestCode);
        Intent alarmIntent = new Intent(activity, AlarmReceiver.class);
        alarmIntent.putExtra("MyName",String.valueOf(requestCode));
        return PendingIntent.getBroadcast(activity, requestCode, alarmIntent, PendingIntent.FLAG_ONE_SHOT);
    }

    private void AttendacneNotification() {
        clearAllAlarm(12345);
        Intent intent = new Intent(activity, AttendanceAlarmReceiver.class);
        // FLAG_CANCEL_CURRENT cancels any matching PendingIntent before creating the new one, so
        // earlier holders of it stop working.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 12345, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) activity.getSystemService(Activity.ALARM_SERVICE);
        // Fires every 15 minutes from now. ELAPSED_REALTIME does not wake the device, so a due
        // alarm waits until the device is awake.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), AlarmManager.INTERVAL_FIFTEEN_MINUTES, pendingIntent);
    }




    private void clearAllAlarm(int requestCode) {
        Intent intent = new Intent(activity, AlarmReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(activity, requestCode, intent, 0);
        sender.cancel();
    }


    /**
     * Same time rule as AlarmReceiver.startAt, so 8, 0, Calendar.PM means 20:00. No notification
     * is posted here.
     */
    private void startAt(PendingIntent pendingIntent, int hr, int min, int amPm, int addDay) {
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Activity.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        Log.d("calendar", String.valueOf(calendar.getTime()));
        if (addDay == 1)
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.HOUR, hr);
        calendar.set(Calendar.AM_PM, amPm);
        Log.d("calendar", String.valueOf(calendar.getTime()));


        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

    }

    private boolean getCondition(int hr, int min) {

        // hr 19 with min 45 gives true, and hr 20 with min 0 gives true through min<=0. hr 20 with
        // min 15 gives false.
        return (hr<20) || (min<=0);
    }
}
