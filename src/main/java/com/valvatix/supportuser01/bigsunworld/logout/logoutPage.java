/*
 * Logs the current user out by handing the given context to Setting.
 */
package com.valvatix.supportuser01.bigsunworld.logout;

import android.content.Context;

import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;

public class logoutPage {


    public void logoutPage(Context ctx) {
        Setting setting=new Setting(ctx);
        setting.logOutUser();
    }
}
