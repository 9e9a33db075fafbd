/*
 * Wraps the private MAIN_PREF preferences file with typed getters and setters for the signed-in
 * user record, the last login name, a first-launch flag, a notification count, a stored timestamp,
 * a notification toggle and per-permission booleans. Each setter writes through an editor with
 * apply, and each getter supplies its own default when the key is absent. GetUserdata and
 * ClearUserdata both hinge on the Token key: once ClearUserdata removes it, GetUserdata returns
 * null.
 */
package net.privovio.tender.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Date;

import net.privovio.tender.model.model_share;
import net.privovio.tender.model.model_user;

public class SharedPref {
    private static final String BUYER_PROFILE = "_.BUYER_PROFILE_KEY";
    private static final String INFO_DATA = "_.INFO_DATA_KEY";
    private static final String FCM_PREF_KEY = "_.FCM_PREF_KEY";
    private static final String FIRST_LAUNCH = "_.FIRST_LAUNCH";
    private SharedPreferences sharedPreferences;
    private SharedPreferences prefs;
    private Context context;

    public SharedPref(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences("MAIN_PREF", Context.MODE_PRIVATE);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Writes all five fields in one editor batch, so they are applied together rather than one by
     * one.
     */
    public void SetUserdata(model_user record) {
        SharedPreferences.Editor e = sharedPreferences.edit();
        e.putString("UserName", record.UserName);
        e.putString("Token", record.Token);
        e.putString("Pass", record.Pass);
        e.putBoolean("Remember", record.Remember);
        e.putString("Name", record.Name);
        e.apply();
    }

    /**
     * Removes UserName, Token and Pass but keeps Remember and Name, and also blanks the in-memory
     * model_share.Token so the stored and cached tokens are cleared together.
     */
    public void ClearUserdata() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("UserName");
        editor.remove("Token");
        editor.remove("Pass");
        editor.apply();
        model_share.Token = "";
        editor.commit();
    }

    /**
     * Returns null when no Token key exists; otherwise builds a model_user, filling any missing
     * string with an empty string and Remember with false.
     */
    public model_user GetUserdata() {
        model_user user = null;
        if (sharedPreferences.contains("Token")) {
            user = new model_user();
            user.UserName = sharedPreferences.getString("UserName", "");
            user.Token = sharedPreferences.getString("Token", "");
            user.Pass = sharedPreferences.getString("Pass", "");
            user.Name = sharedPreferences.getString("Name", "");
            user.Remember = sharedPreferences.getBoolean("Remember", false);
        }
        return user;
    }

    /**
     * Returns null, not an empty string, when no last login name was ever saved.
     */
    public String GetLastLoginUserName() {
        if (sharedPreferences.contains("LastLogin")) {
            return sharedPreferences.getString("LastLogin", "");
        }
        return null;
    }

    public void SetLastLoginUserName(String str) {
        sharedPreferences.edit().putString("LastLogin", str).apply();
    }

    public void setFirstLaunch(boolean isFirstLaunch) {
        sharedPreferences.edit().putBoolean(FIRST_LAUNCH, isFirstLaunch).apply();

    }

    /**
     * Defaults to true, so a fresh install reports a first launch until setFirstLaunch(false) is
     * stored.
     */
    public boolean isFirstLaunch() {
        return sharedPreferences.getBoolean(FIRST_LAUNCH, true);
    }

    public void SetNoty(int count) {
        sharedPreferences.edit().putInt("NOTY", count).apply();
    }

    /**
     * Returns 16 when no count has been saved.
     */
    public int GetNoTy() {
        return sharedPreferences.getInt("NOTY", 16);
    }

    public void setDate(Date date) {
        sharedPreferences.edit().putLong("dt", date.getTime()).apply();
    }

    /**
     * With nothing stored, the default of 0 milliseconds yields a Date at the Unix epoch, never
     * null.
     */
    public Date getDate() {
        return new Date(sharedPreferences.getLong("dt", 0));
    }

    public void setShowNotify(boolean val) {
        sharedPreferences.edit().putBoolean("ShowNotify", val).apply();
    }

    /**
     * Defaults to false when never set.
     */
    public boolean getShowNotify() {
        return sharedPreferences.getBoolean("ShowNotify", false);
    }

    /**
     * Uses the permission string itself as the key, so it shares one namespace with every other
     * key in MAIN_PREF.
     */
    public void setNeverAskAgain(String permission, boolean isNeverAsk) {

        sharedPreferences.edit().putBoolean(permission, isNeverAsk).apply();
    }
}
