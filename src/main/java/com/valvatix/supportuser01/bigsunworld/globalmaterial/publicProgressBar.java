/*
 * Shows a modal progress dialog with a message and later dismisses it; call dismissProgressDialog
 * only after showProgressDialog has assigned the dialog.
 */
package com.valvatix.supportuser01.bigsunworld.globalmaterial;

import android.app.ProgressDialog;
import android.content.Context;

public class publicProgressBar {
    public ProgressDialog mProgressDialog;

    public void showProgressDialog(String str, Context context){
        mProgressDialog = ProgressDialog.show(context, "", str);
        mProgressDialog.show();

    }
    public void dismissProgressDialog(){

        mProgressDialog.dismiss();

    }
}
