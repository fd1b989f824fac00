/*
 * Persists login and profile strings for the user, client, brand, outlet, role and type in one
 * private preferences file. Each getter falls back to a fixed default when its key is absent.
 * String setters go through putDataInShared, which takes a fresh editor and commits synchronously.
 * setLogin_STATUS and logOutUser instead use the editor field, and logOutUser wipes every key so
 * that all getters return their defaults afterwards.
 */
package com.valvatix.supportuser01.bigsunworld.globalmaterial;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressLint("CommitPrefEdits")
public class Setting {

    /**
     * This is the name of the preferences file, and every instance built with any Context reads
     * and writes the same stored values.
     */
    private static final String mypreference = "mypref2";
    private static final String USER_NAME = "usernameKey";
    private static final String PASS_WORD = "passwordKey";
    private static final String Login_STATUS = "StatusKey";

    private static final String USERFULL_NAME = "userfullnameKey";

    private static final String USER_ID = "USER_ID";
    private static final String USER_ID_DEFAULT = "default";

    private static final String ClientID = "ClientID";

    private static final String ClientName = "ClientName";

    private static final String BrandID = "BrandID";

    private static final String BrandName = "BrandName";
    private static final String USER_IMAGE = "user_image";
    private static final String USER_IMAGE_DEFAULT = "default";

    private static final String attendance_notification = "notify";
    private static final String attendance_notification_DEFAULT = "default";
    private static final String OutletId_DEFAULT = "default";
    private static final String OutletName_DEFAULT = "default";

    private static final String User_ROLE = "user_role";
    private static final String user_Role_DEFAULT = "default";
    private static final String OutletID = "OutletID";
    private static final String OutletName = "OutletName";
    private static final String User_Type = "user_type";
    private static final String User_Type_DEFAULT = "default";

    /**
     * The client, brand and username getters all fall back to this value, so a missing client or
     * brand reads back as "username" rather than "default".
     */
    private static final String USERNAME_DEFAULT = "username";
    private static final String USERFULLNAME_DEFAULT = "default";
    private static final String PASSWORD_DEFAULT = "password";
    private static final boolean STATUS_DEFAULT = false;

    private static final String activityiD_De="0";
    
    private static final String activityID_a="0";
    private static final String PrifileID_DEFAULT = "default";
    private static final String PROFILE_ID = "profile_id";


    /**
     * Reads always go through this object, so a value committed by any setter is visible to the
     * next getter.
     */
    private final SharedPreferences settings;
    /**
     * The constructor creates this editor, and putDataInShared replaces it on every call, so
     * setLogin_STATUS and logOutUser use whichever editor was created last.
     */
    private SharedPreferences.Editor editor;


    public Setting(Context act) {

        // MODE_PRIVATE limits the file to this app.
        settings = act.getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);
        editor = settings.edit();
    }
    // Stores a string value under the given key
    @SuppressLint("CommitPrefEdits")
    private void putDataInShared(String strKey,String strData){
        // A new editor for each write means no pending change from an earlier editor is carried
        // into this commit.
        editor = settings.edit();
        editor.putString(strKey, strData);
        // commit writes to disk before returning, so the value is stored by the time the setter
        // returns.
        editor.commit();
    }


    // Getter Setter Start
    public String getClientID() {
        return settings.getString(ClientID,USERNAME_DEFAULT);
    }

    public void setClientID(String ClientId) {
        putDataInShared(ClientID, ClientId);
    }

    public String getClientName() {
        return settings.getString(ClientName,USERNAME_DEFAULT);
    }

    public void setClientName(String clientName) {
        putDataInShared(ClientName, clientName);
    }

    public String getBrandID() {
        return settings.getString(BrandID,USERNAME_DEFAULT);
    }

    public void setBrandID(String brandID) {
        putDataInShared(BrandID, brandID);
    }

    public String getBrandName() {
        return settings.getString(BrandName,USERNAME_DEFAULT);
    }

    public void setBrandName(String brandName) {
        putDataInShared(BrandName, brandName);
    }


    public String getUsername() {
        return settings.getString(USER_NAME,USERNAME_DEFAULT);
    }

    public void setUsername(String username) {
        putDataInShared(USER_NAME, username);
    }

    /**
     * When no password is stored, this returns the fixed string "password", not null or an empty
     * value.
     */
    public String getPassWord() {
        return settings.getString(PASS_WORD,PASSWORD_DEFAULT);
    }

    public void setPassWord(String PassWord) {
       putDataInShared(PASS_WORD,PassWord);
    }
    public boolean getLogin_STATUS() {
        // This returns false until setLogin_STATUS(true) has been committed, and again after
        // logOutUser.
        return settings.getBoolean(Login_STATUS,STATUS_DEFAULT);
    }

    public void setLogin_STATUS(boolean b) {
        // This write uses the shared editor field rather than putDataInShared, so it commits on
        // the last editor created.
        editor.putBoolean(Login_STATUS, b);
        editor.commit();
    }

    public String getAttendance_notification() {
        return settings.getString(attendance_notification,attendance_notification_DEFAULT);
    }

    public void setAttendance_notification(String attendance_notification_s) {
        putDataInShared(attendance_notification, attendance_notification_s);
    }
    public String getUserfullName() {
        return settings.getString(USERFULL_NAME,USERFULLNAME_DEFAULT);
    }

    public void setUserfullName(String  userfullname) {
        putDataInShared(USERFULL_NAME, userfullname);
    }
    public String getUserId() {
        return settings.getString(USER_ID,USER_ID_DEFAULT);
    }

    public void setUserId(String userId) {
        putDataInShared(USER_ID, userId);
    }

    public String getUSER_Image() {
        return settings.getString(USER_IMAGE,USER_IMAGE_DEFAULT);
    }

    public void setUSER_Image(String USER_Image) {
        putDataInShared(USER_IMAGE, USER_Image);
    }

    public String getOutletID() {
        return settings.getString(OutletID,OutletId_DEFAULT);
    }

    public void setOutletID(String  OutletId) {
        putDataInShared(OutletID, OutletId);
    }
    public String getUser_Type() {
        return settings.getString(User_Type,User_Type_DEFAULT);
    }

    public void setUser_Type(String  user_Type) {
        putDataInShared(User_Type, user_Type);
    }

    public String getProfileId() {
        return settings.getString(PROFILE_ID,PrifileID_DEFAULT);
    }

    public void setProfileId(String   profileId) {
        putDataInShared(PROFILE_ID, profileId);
    }

    /**
     * The call clears every key in this preferences file, including the username, password, IDs
     * and login status, and it returns true regardless of the commit's outcome.
     */
    public boolean logOutUser(){
        editor.clear().commit();

        return  true;

    }
    public String getOutletName() {
        return settings.getString(OutletName,OutletName_DEFAULT);
    }

    public void setOutletName(String  outletName) {
        putDataInShared(OutletName, outletName);
    }

    public String getUser_ROLE() {
        return settings.getString(User_ROLE,user_Role_DEFAULT);
    }

    public void setUser_ROLE(String  user_ROLE) {
        putDataInShared(User_ROLE, user_ROLE);
    }

}
