/*
 * Posts one approval or rejection notification for each pending attendance entry the server
 * reports when this broadcast arrives. onReceive keeps the context and, if a connection is
 * available, starts Ask. Ask makes the AttendanceNotify SOAP call off the main thread and hands
 * the response to AttandanceOutPut, which parses it into that class's static list. onPostExecute
 * walks the list and stores each entry in the approveReject field before calling setNotification
 * and getTime. Both of those read the field rather than taking the entry as a parameter, so the
 * field has to be set first.
 */
package com.valvatix.supportuser01.bigsunworld.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.valvatix.supportuser01.bigsunworld.Utils.Util;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.WebServiceParameter;
import com.valvatix.supportuser01.bigsunworld.splash.ApplicationUtility;
import com.valvatix.supportuser01.sales.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AttendanceAlarmReceiver extends BroadcastReceiver {
    /**
     * Set on every onReceive and then used by Ask and setNotification for settings, resources and
     * the notification manager.
     */
    Context context;
    /**
     * Holds the entry currently being posted; onPostExecute overwrites it on each pass of its
     * loop.
     */
    ApproveReject approveReject;
    public AttendanceAlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context=context;
        checkYourCondition();
    }
    /**
     * With no connection, no request is sent and no notification is posted.
     */
    private void checkYourCondition() {
        ApplicationUtility applicationUtility=new ApplicationUtility();
        if(applicationUtility.checkConnection(context)){
            new Ask().execute();
        }
    }
    class Ask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            // Stays false if the call or the parsing throws, and onPostExecute then posts nothing.
            boolean chk=false;
            Setting setting=new Setting(context);
            SoapObject request = new SoapObject("BusinessObject", "AttendanceNotify");
            request.addProperty("UserID", setting.getUserId());
            // The ID parameter carries the user role from Setting, not the user id.
            request.addProperty("ID", setting.getUser_ROLE());

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // The dotNet flag makes ksoap2 encode the request the way a .NET web service expects.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE httpTransport = new HttpTransportSE(WebServiceParameter.URL);
            try {
                // The SOAP action has to match the namespace and method name given to the request
                // above.
                httpTransport.call("BusinessObject/AttendanceNotify", envelope);
                SoapObject response = (SoapObject) envelope.getResponse();
                Log.d("response vfgbnfgnfhn",response.toString());
                chk=AttandanceOutPut.getOutPut(response);
            } catch (Exception exception) {
                System.out.println(exception);
            }
            return chk;
        }

        @Override
        protected void onPostExecute(Boolean result) {
          if(result){
              List<ApproveReject> arr=AttandanceOutPut.approveRejects;
              int size=arr.size();
              if(size>0){
                  for(int i=0;i<size;i++) {
                      approveReject = arr.get(i);
                      // The status text must be numeric or parseInt throws; 1 counts as approved
                      // and any other number as rejected. getTime runs after approveReject is
                      // assigned, so it reads this entry's interval.
                      setNotification(Integer.parseInt(approveReject.getStatus()), getTime());
                  }
              }
          }
        }
    }
     private void setNotification(int chk,String time) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_attendance_black_24dp);
        NotificationCompat.Builder
                mBuilder =new NotificationCompat.Builder(context.getApplicationContext())
                .setSmallIcon(R.drawable.notification_icon)
                .setLargeIcon(icon)
                .setColor(context.getResources().getColor(R.color.background_color))
                .setContentTitle("Sale Attendance Notification")
                .setSound(soundUri)
                .setAutoCancel(true);
         // The label starts as Today's. An entry dated yesterday becomes Yesterday's, and any
         // other date is passed through Util.getDateFormatted.
         String day="Today's";
         String today=Util.getCurrentFullDate();
         Calendar yesterday=Calendar.getInstance();
         yesterday.add(Calendar.DAY_OF_MONTH,-1);
         if (today.equals(approveReject.getDate())){
             day="Today's";
         }
         else if(new SimpleDateFormat("yyyyMMdd").format(yesterday.getTime()).equals(approveReject.getDate())){
             day="Yesterday's";
         }
         else {
             day=Util.getDateFormatted(approveReject.getDate());
         }
        // Example: an entry from today with interval 2 and status 1 gives the text Today's
        // Afternoon Attendance Approved.
        if(chk==1) {
            mBuilder.setContentText(day+" "+time+" Attendance Approved");
            // The id is the current epoch time in seconds, taken modulo Integer.MAX_VALUE so the
            // cast to int stays non-negative. The tag (date and interval) keeps entries posted in
            // the same second apart.
            notificationManager.notify(approveReject.getDate()+approveReject.getInterval(),(int) (new Date().getTime() / 1000L % Integer.MAX_VALUE), mBuilder.build());
        }
        else {
            mBuilder.setContentText(day+" "+time+" Attendance Rejected");
            // Uses the same tag and id as the approved branch, so a second post with the same tag
            // in the same second replaces the earlier notification.
            notificationManager.notify(approveReject.getDate()+approveReject.getInterval(),(int) (new Date().getTime() / 1000L % Integer.MAX_VALUE), mBuilder.build());
        }
    }
    /**
     * Maps the current entry's interval code: 1 gives Morning, 2 gives Afternoon, and any other
     * number gives Evening. Text that is not numeric makes parseInt throw.
     */
    public String getTime(){
        int t=Integer.parseInt(approveReject.getInterval());
        if(t==1)
            return  "Morning";
        else if(t==2) {
            return  "Afternoon";
        }
        else {
            return "Evening";
        }
    }
}
