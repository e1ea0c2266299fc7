/*
 * Persists the app's session and user state in the default SharedPreferences of a statically held
 * Context. This state covers the login cookie, push registration ids, the user profile with its
 * sign-up steps, cached JSON for local data and account settings, a country name and a position.
 * Almost every method is static and opens the same preference file through that Context, so
 * setContext must run before any other call, including getInstance. Every setter writes with
 * commit, which blocks until the value is stored. saveUserInfo and getUser round-trip over the
 * same keys, and clearData wipes every key at once.
 */
package com.eldavex.uni.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.eldavex.uni.model.AccountSettingResponse;
import com.eldavex.uni.model.LocalData;
import com.eldavex.uni.model.User;

public class PreferenceKeeper {
    private SharedPreferences prefs;
    private static PreferenceKeeper keeper;
    private static Context context;
    private static String gcmId;
    private static boolean appUsedReset;
    private static String lastGcmId;
    /**
     * Only getInstance calls this, passing the static context.
     */
    private PreferenceKeeper(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Lazily builds the single instance from the context stored by setContext, so that call has to
     * come first. Later calls return the same object.
     */
    public static PreferenceKeeper getInstance(){
        if(keeper == null){
            keeper = new PreferenceKeeper(context);
        }
        return keeper;
    }
    public static void setContext(Context c){
        context = c;
    }
    public static void saveCookie(String cookie) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit().putString("cookie", cookie).commit();
    }

    public static String getCookie() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("cookie", "");

    }

    /**
     * Blanks the cookie instead of removing the key, so getCookie returns an empty string in both
     * cases.
     */
    public static void clearCookie() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit().putString("cookie", "").commit();
    }

    public static String getGcmId() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("gcmID", "");
    }
    public static void setGcmId(String gcmID) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit().putString("gcmID", gcmID).commit();
    }

    public static String getLastGcmId() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("lstGcmID", "");
    }
    public static void setLastGcmId(String lastGcmId) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit().putString("lstGcmID", lastGcmId).commit();
    }

    public static boolean isUserLoggedIn() {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("userLoggedIn", false);
    }

    /**
     * Returns "0" when no user has been saved, which is the same default getUser uses.
     */
    public static String getToken() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("_token", "0");
    }

    private static int position = -1;

    public static void setCountryName(String country) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString("Country", country).commit();
    }

    public static String getCountryName() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("Country", "");
    }

    /**
     * Writes all profile fields and the logged-in flag in one commit. It then stores the sign-up
     * steps through setSignUpSteps in a second, separate commit.
     */
    public static void saveUserInfo(User user) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("_token", user.get_token());
        editor.putString("last_name", user.getLast_name());
        editor.putString("first_name", user.getFirst_name());
        editor.putString("email", user.getEmail());
        editor.putString("gender", user.getGender());
        editor.putString("last_login", user.getLast_login());
        editor.putString("present_class", user.getPresent_class());
        editor.putString("is_email_confirmed", user.getIs_email_confirmed());
        editor.putString("photo_url", user.getPhoto_url());
        editor.putString("expires", user.getExpires());
        editor.putBoolean("userLoggedIn", true);
        editor.commit();
        setSignUpSteps(user.getSignup_steps());
    }

    /**
     * Splits the comma-joined string written by setSignUpSteps. String.split drops the trailing
     * empty piece, so "a,b," yields [a, b]. A missing key yields a one-element array holding an
     * empty string.
     */
    public static String[] getSignUpSteps() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit();
        String prefsValue = pref.getString("signup_steps", "");
        if (prefsValue != null) {
            return prefsValue.split(",");
        } else {
            return new String[1];
        }
    }

    public static void setSignUpSteps(String[] signup_steps) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("signup_steps", getSignupSteps(signup_steps));
        editor.commit();
    }

    /**
     * Appends a comma after each step, so [a, b] becomes "a,b,". A null array gives null, and
     * putting null into the editor removes the key.
     */
    private static String getSignupSteps(String[] signup_steps) {
        String groups = null;
        if (signup_steps != null) {
            StringBuilder sb = new StringBuilder("");
            for (int i = 0; i < signup_steps.length; i++) {
                sb.append(signup_steps[i]).append(",");
            }
            groups = sb.toString();
        }
        return groups;
    }

    /**
     * Rebuilds a User from the keys saveUserInfo writes. Any key that was never saved comes back
     * as the string "0".
     */
    public static User getUser() {
        User user =new User();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        user.set_token(pref.getString("_token","0"));
        user.setEmail(pref.getString("email","0"));
        user.setExpires(pref.getString("expires","0"));
        user.setFirst_name(pref.getString("first_name","0"));
        user.setGender(pref.getString("gender","0"));
        user.setIs_email_confirmed(pref.getString("is_email_confirmed","0"));
        user.setLast_login(pref.getString("last_login","0"));
        user.setPhoto_url(pref.getString("photo_url","0"));
        user.setPresent_class(pref.getString("present_class","0"));
        user.setLast_name(pref.getString("last_name","0"));
        user.setSignup_steps(getSignUpSteps());
        return user;
    }

    public boolean isProfileActivate() {
        return false;
    }

    public static void saveLocalData(String json) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit().putString("localdata", json).commit();
    }

    /**
     * Parses the stored JSON, takes its results member, serializes it again and maps that to
     * LocalData. Returns null when nothing has been saved.
     */
    public static LocalData getLocalData() {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString("localdata", "");
        if (json != null && !json.equalsIgnoreCase("")) {
            return AppUtil.parseJson(AppUtil.parseJson(json).get("results").toString(), LocalData.class);
        } else {
            return null;
        }
    }

    /**
     * Removes every key in the file, including the cookie, the push ids and the logged-in flag, so
     * isUserLoggedIn then returns false.
     */
    public static void clearData(){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.commit();
    }

    public static void saveAccountSettings(AccountSettingResponse data){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit().putString("ACCOUNT_SETTINGS", AppUtil.getJson(data)).commit();
    }

    /**
     * Falls back to an empty JSON object, so before any save this returns whatever AppUtil
     * produces from {} instead of null.
     */
    public static AccountSettingResponse getAccountSettings(){
        return AppUtil.parseJson(PreferenceManager.getDefaultSharedPreferences(context).
                getString("ACCOUNT_SETTINGS", "{}"), AccountSettingResponse.class);
    }

    /**
     * Stores the int as a decimal string, for example 3 becomes "3". getPosition parses it back.
     */
    public static void setPosition(int position){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("position", position+"");
        editor.commit();
    }
    public static int getPosition(){
        // Defaults to "0", so an unset position reads as 0. The result is also kept in the static
        // field.
        position = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("position","0"));
        return position;
    }


}
