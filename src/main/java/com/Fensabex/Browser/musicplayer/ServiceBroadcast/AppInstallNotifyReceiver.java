/*
 * Reacts to package install broadcasts by checking whether the new package is one of the apps
 * stored by the ad polling service. On a match it marks that record downloaded, sets the
 * "downloadcomplete" user default that ends the polling, and, when this app's own task is on top,
 * sends a local "sendAppInstalled" broadcast with the package and label.
 */
package com.Fensabex.Browser.musicplayer.ServiceBroadcast;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.Fensabex.Browser.musicplayer.FiveStar.Database;
import com.Fensabex.Browser.musicplayer.Object.Utils;

import java.util.List;

public class AppInstallNotifyReceiver extends BroadcastReceiver {
    Context context;
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;

        if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
            Log.e("package installed", "no");
        } else if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            Uri data = intent.getData();
            // For a data URI such as package:com.example.app this yields com.example.app, the key
            // used for the database lookup.
            final String installedPackageName = data.getEncodedSchemeSpecificPart();
            String appname = null;

            ApplicationInfo app = null;
            try {
                app = context.getPackageManager().getApplicationInfo(installedPackageName, 0);
                context.getPackageManager().getApplicationIcon(app);
                // If the package can't be found the exception is logged and appname stays null for
                // the rest of the method.
                appname = (String) context.getPackageManager().getApplicationLabel(app);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            Database database = new Database(context);
            database.open();
            final Cursor c = database.getUniqueRecord(installedPackageName);
            // Only packages already stored in the database count; any other install leaves
            // everything unchanged.
            if (c.getCount() > 0) {
                database.open();
                database.updateDownload(installedPackageName, "1");
                database.close();
                Utils.saveToUserDefaults(context, "downloadcomplete", "1");
                ActivityManager am = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
                List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(1);

                /** Debug - Current Task Name **/
                Log.d("current task :", "CURRENT Activity ::"
                        + taskInfo.get(0).topActivity.getClassName());

                // The top activity of the most recent task decides whether the in-app broadcast is
                // sent; when another app is in front, only the database and the flag are updated.
                ComponentName componentInfo = taskInfo.get(0).topActivity;

                //checking for latest recently used app
                if (componentInfo.getPackageName().equalsIgnoreCase(context.getPackageName())) {

                    sendAppInstalled(installedPackageName,appname);

                }

            }
            c.close();
            database.close();
        }
    }
    private void sendAppInstalled(String packageName,String appname) {
        Intent intent = new Intent("sendAppInstalled");
        sendAppInstalledBroadcast(intent, packageName,appname);
    }
    /**
     * Uses the context saved in onReceive; local broadcasts reach only receivers registered in
     * this process.
     */
    private void sendAppInstalledBroadcast(Intent intent, String packageName, String appname) {
        intent.putExtra("message", packageName);
        intent.putExtra("appname", appname);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
