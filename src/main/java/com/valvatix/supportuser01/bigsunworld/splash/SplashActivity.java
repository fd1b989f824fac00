/*
 * Decides on launch whether to open the main screen or the login screen. onCreate checks
 * connectivity and then schedules a TimerTask to run after 500 ms; without a connection, a dialog
 * offers Retry, which restarts this activity. The task reads the saved login flag, and if it is
 * set, AsyncCallWS1 checks the saved credentials on the server and writes the result to the static
 * loginStatus. Success opens MainActivity, while failure clears the saved flag and schedules the
 * task again on the same Timer, so the second pass goes to LoginActivity. With no saved login, the
 * task goes to LoginActivity directly.
 */
package com.valvatix.supportuser01.bigsunworld.splash;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;

import com.valvatix.supportuser01.bigsunworld.MainActivity;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;
import com.valvatix.supportuser01.bigsunworld.login.LoginActivity;
import com.valvatix.supportuser01.bigsunworld.login.WebServiceForLogin;
import com.valvatix.supportuser01.sales.R;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity {

    ProgressBar webservicePG;
    Setting setting;
    /**
     * Static, so it is shared by every instance; doInBackground writes it on the background thread
     * and onPostExecute reads it on the UI thread.
     */
    public static boolean loginStatus;
    /**
     * Kept as a field so that onPostExecute can schedule a second task on the same Timer after a
     * failed login check.
     */
    Timer t;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.splash_activity);
        t = new Timer();
        final boolean checkConnection = new ApplicationUtility().checkConnection(SplashActivity.this);
        webservicePG = (ProgressBar) findViewById(R.id.progressBarSplash);
        setting = new Setting(SplashActivity.this);
        if (checkConnection) {
            t.schedule(new splashActivity(),500);

        } else {
            showAlertDialog(SplashActivity.this, "No Internet Connection", "You don't have internet connection", false);
        }

    }

    /**
     * Runs on the Timer thread. A stored login is verified again against the server using the
     * saved username and password, by a task started on the UI thread.
     */
    class splashActivity extends TimerTask {
        public void run() {
            boolean b = setting.getLogin_STATUS();
            if (b) {
                final String checkusername = setting.getUsername();
                final String checkpassword = setting.getPassWord();
                final AsyncCallWS1 task = new AsyncCallWS1();
                // Started on the UI thread, where onPreExecute shows the progress bar.
                runOnUiThread(new Runnable() {
                    public void run() {
                        task.execute(checkusername, checkpassword);
                    }
                });
            } else {
                Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                startActivity(i);
            }
        }
    }

    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        // Setting Retry button
        alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(SplashActivity.this, SplashActivity.class);
                intent.setFlags(intent.FLAG_ACTIVITY_NO_ANIMATION);
                // CLEAR_TASK combined with NEW_TASK removes the current task's activities, so the
                // restarted splash screen starts alone and runs a fresh connection check.
                intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TASK | intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    public class AsyncCallWS1 extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            // params holds the saved username at index 0 and the password at index 1, as passed in
            // by the timer task.
            loginStatus = WebServiceForLogin.invokeLoginWS(params[0], params[1], SplashActivity.this);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            webservicePG.setVisibility(View.INVISIBLE);
            if (loginStatus) {
                CallMainActivity();
            } else if (loginStatus == false) {
                // Clearing the flag before rescheduling makes the next timer run take the
                // LoginActivity branch, so a rejected login does not loop back to the server.
                setting.setLogin_STATUS(false);
                t.schedule(new splashActivity(),500);

            }
        }

        @Override
        protected void onPreExecute() {
            webservicePG.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Finishes this activity after starting MainActivity, so pressing Back does not return to the
     * splash screen.
     */
    public void CallMainActivity() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        finish();
    }

    // create app folder on external storage
    public void createfile(String name) {
        boolean success = true;
        // Builds the BigSunWorld directory path at the external storage root; mkdir creates only
        // that last level of the path.
        File dirName = new File(Environment.getExternalStorageDirectory() + File.separator + "BigSunWorld");
        if (!dirName.exists()) {
            success = dirName.mkdir();
        }
    }
}
