/*
 * Application subclass that exposes itself through a static field and saves bass settings in a
 * private preferences file. The preferences and the editor are each built on first access and then
 * reused; init nulls both so they are rebuilt on the next access. Setters write through the shared
 * editor and commit synchronously.
 */
package com.Fensabex.Browser.musicplayer.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDexApplication;

public class GlobalClass extends MultiDexApplication {
    public static int globalvar = 0;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    public static Context mContext;

    public void onCreate() {
        // Assigned before super.onCreate, so getmContext already returns the application during
        // startup.
        mContext = this;
        super.onCreate();
    }

    public void init() {
        sp = null;
        editor = null;
    }

    public static Context getmContext() {
        return mContext;
    }

    public SharedPreferences getSharedPref() {
        sp = sp == null ? getSharedPreferences("secrets", Context.MODE_PRIVATE) : sp;
        return sp;
    }

    public SharedPreferences.Editor getEditor() {
        this.editor = this.editor == null ? getSharedPref().edit() : this.editor;
        return this.editor;
    }

    public void setIsBassEnable(Boolean isBassEnable) {
        getEditor().putBoolean("isBassEnable", isBassEnable);
        getEditor().commit();

    }

    public boolean getIsBassEnable() {
        return getSharedPref().getBoolean("isBassEnable", false);
    }


    public void setBass(int id) {
        getEditor().putInt("Bass", id);
        getEditor().commit();

    }

    public int getBass() {

        // Returns 0 when no bass level has been saved.
        return getSharedPref().getInt("Bass", 0);
    }
}
