package com.valvatix.supportuser01.bigsunworld;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;

import com.valvatix.supportuser01.bigsunworld.globalmaterial.CircularTextView;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;

/**
 * Base class Activities: stored settings, the exit confirmation and the circle view setup.
 */
public class BaseActivity extends AppCompatActivity {
    public Setting setting;

    /**
     * Asks before leaving: Yes closes every activity of the app's task, No stays.
     */
    public void alertDialogBox() {
        new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Exit")
                .setMessage("Are you sure you want to exit ?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishAffinity();
            }
        }).setNegativeButton("No", null).show();
    }

    /**
     * The app font and a grey circle; callers may recolour it afterwards.
     */
    public static void convertForntToImage(Context context, CircularTextView circularTextView) {
        circularTextView.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf"));
        circularTextView.setStrokeWidth(1);
        circularTextView.setStrokeColor("#BDBDBD");
        circularTextView.setSolidColor("#BDBDBD");
    }
}
