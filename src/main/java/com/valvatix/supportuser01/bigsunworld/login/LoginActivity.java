/*
 * Login screen: onClick checks the two fields on the main thread, AsyncCallLogin sends them to
 * WebServiceForLogin on a background thread, and its result comes back to the main thread. There,
 * a true result sets the static screen name, opens MainActivity and closes this screen, while
 * false shows a toast.
 */
package com.valvatix.supportuser01.bigsunworld.login;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.valvatix.supportuser01.bigsunworld.MainActivity;
import com.valvatix.supportuser01.bigsunworld.NavigationClass;
import com.valvatix.supportuser01.bigsunworld.Utils.Util;
import com.valvatix.supportuser01.sales.R;

/**
 * Login screen. An empty user name or password is refused here; otherwise the service checks
 * them (WebServiceForLogin stores the profile) and a good login opens the dashboard.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    EditText mETUserName, mETPassword;
    Button mBtnLogin;
    ProgressBar mLoginProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mETUserName = (EditText) findViewById(R.id.login_username);
        mETPassword = (EditText) findViewById(R.id.login_password);
        mLoginProgress = (ProgressBar) findViewById(R.id.login_progress);
        mBtnLogin = (Button) findViewById(R.id.login_button);
        mBtnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The texts are not trimmed, so a user name of "  " passes the empty check and is sent as
        // is.
        String sUserName = mETUserName.getText().toString();
        String sPassword = mETPassword.getText().toString();
        // The user name is checked first; with both fields empty only the user name field shows an
        // error.
        if (sUserName.isEmpty()) {
            Util.setErrorToEditText(mETUserName, this, "Please enter user name");
        } else if (sPassword.isEmpty()) {
            Util.setErrorToEditText(mETPassword, this, "Please enter password");
        } else {
            // An AsyncTask can run only once, so each click builds a new one.
            new AsyncCallLogin().execute(sUserName, sPassword);
        }
    }

    private class AsyncCallLogin extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground starts.
            mLoginProgress.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // The network call runs here, off the main thread; invokeLoginWS catches its own
            // exceptions and returns false, so a failed call ends like a refused login.
            return WebServiceForLogin.invokeLoginWS(params[0], params[1], LoginActivity.this);
        }

        @Override
        protected void onPostExecute(Boolean loggedIn) {
            mLoginProgress.setVisibility(View.GONE);
            // Unboxing is safe because doInBackground autoboxes a primitive boolean and never
            // returns null.
            if (loggedIn) {
                // The static screen name is set before MainActivity is started.
                NavigationClass.activityName = "Dashboard";
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                // Finishing removes the login screen from the back stack, so Back from the
                // dashboard does not return to it.
                finish();
            } else {
                // The same message covers a wrong password and an unreachable service, since both
                // arrive as false.
                Toast.makeText(LoginActivity.this, "Invalid user name or password", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
