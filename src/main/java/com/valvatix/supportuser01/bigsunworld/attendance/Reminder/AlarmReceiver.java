/*
 * Broadcast receiver that chains three daily attendance reminders. Each alarm carries its request
 * code as the MyName extra. onReceive reads that code, cancels one other slot, schedules the next
 * slot with a one-shot PendingIntent under that slot's code, and posts a reminder notification
 * whose action opens MainActivity. The cycle runs 11:00, 14:30, 20:00 and back to 11:00 the next
 * day, and Reminder schedules the first slot.
 */
package com.valvatix.supportuser01.bigsunworld.attendance.Reminder;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.valvatix.supportuser01.bigsunworld.MainActivity;
import com.valvatix.supportuser01.sales.R;

import java.util.Calendar;
import java.util.Date;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Request codes and MyName values for the three slots. Reminder uses the same constants, so
     * the two classes stay in step.
     */
    static final int MORNING_INTERVAL = 1;
    static final int AFTERNOON_INTERVAL = 2;
    static final int EVENING_INTERVAL = 3;
    /**
     * Assigned at each onReceive and used by every helper, so the helpers only work after that
     * assignment.
     */
    Context context;



    @Override
    public void onReceive(Context context, Intent intent) {
        this.context=context;
        // The MyName extra must be present, because a null string makes the switch below throw
        // NullPointerException.
        Log.d("caseggg",intent.getStringExtra("MyName"));

        // Each alarm schedules the next one of the day and clears the previous one
        switch (intent.getStringExtra("MyName"))
        {
            // The morning alarm fired. This clears the evening slot and sets the afternoon slot
            // for 14:30 today.
            case "1":
                startAt(createIntent(EVENING_INTERVAL,AFTERNOON_INTERVAL),2,30,Calendar.PM,0);
                Log.d("case","1");
                break;
            case  "2":
                // The afternoon alarm fired. This clears the morning slot and sets the evening
                // slot for 20:00 today.
                startAt(createIntent(MORNING_INTERVAL,EVENING_INTERVAL),8,0,Calendar.PM,0);
                Log.d("case","2");

                break;
            case "3":
                // The evening alarm fired. This clears the afternoon slot, and addDay 1 moves the
                // morning slot to 11:00 tomorrow.
                startAt(createIntent(AFTERNOON_INTERVAL,MORNING_INTERVAL),11,0,Calendar.AM,1);
                Log.d("case","3");

                break;



        }

    }





    /**
     * Cancels the slot given by clear, then builds the broadcast for requestCode. The same code
     * goes into MyName so that onReceive can tell which slot fired.
     */
    private PendingIntent createIntent(int clear,int requestCode) {
        clearAllAlarm(clear);

        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        alarmIntent.putExtra("MyName",String.valueOf(requestCode));
        return PendingIntent.getBroadcast(context, requestCode, alarmIntent, PendingIntent.FLAG_ONE_SHOT);
    }


    private void clearAllAlarm(int requestCode) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        // Flag 0 returns the existing PendingIntent for this request code or creates one. Extras
        // are ignored when intents are matched, so this matches the broadcast built by
        // createIntent for the same code, and cancel invalidates it.
        PendingIntent sender = PendingIntent.getBroadcast(context, requestCode, intent, 0);
        sender.cancel();


    }



    private void startAt(PendingIntent pendingIntent,int hr,int min,int amPm,int addDay) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        Log.d("calendar",String.valueOf(calendar.getTime()));
        // The day is added before the time fields are set, so the target lands on the next
        // calendar day.
        if(addDay==1)
            calendar.add(Calendar.DAY_OF_MONTH,1);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE,min);
        // HOUR is the 12-hour field and AM_PM picks the half. For example, hr 2, min 30 and amPm
        // Calendar.PM give 14:30. A time already passed fires at once.
        calendar.set(Calendar.HOUR,hr);
        calendar.set(Calendar.AM_PM,amPm);
        Log.d("calendar",String.valueOf(calendar.getTime()));


        // Repeats daily from the computed time, and RTC_WAKEUP wakes the device when it fires.
        // Every startAt call also posts a notification.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),AlarmManager.INTERVAL_DAY, pendingIntent);
        setNotification();




    }




    private void setNotification() {

        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context.getApplicationContext())
                        .setSmallIcon(R.drawable.ic_attendance_black_24dp)
                        .setContentTitle("Attendance Reminder Sales")
                        .setContentText("Please mark your attendance")
                        .setSound(soundUri);

        Intent intent = new Intent(context, MainActivity.class);
        // The screen name is written to MainActivity's static field when the notification is
        // posted, not when it is tapped.
        MainActivity.activityName="Attendance";
        // Request code 0 with flag 0 gives every reminder the same PendingIntent to MainActivity.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
        mBuilder.addAction(R.drawable.ic_attendance_black_24dp,"Attendance Reminder",contentIntent);


        // The id is seconds since the epoch kept within int range, so posts made in different
        // seconds get new ids and stack instead of replacing each other. For example, 5,000,123 ms
        // gives id 5000.
        notificationManager.notify((int)((new Date().getTime()/1000L)%Integer.MAX_VALUE), mBuilder.build());
    }

}
