/*
 * Tests the ad side of the app against an ad server whose answers each test sets in advance.
 * AdsService is expected to store each listed app once in the database with download flag 0, and
 * to send no request once "downloadcomplete" is saved. A package-added broadcast for a stored app
 * sets its flag, saves "downloadcomplete" and tells the activity in front through a local
 * broadcast. An interstitial request from the headphone screen is expected to fail with a toast.
 */
package com.Fensabex.Browser.musicplayer;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.Fensabex.Browser.musicplayer.Activity.HeadphoneActivity;
import com.Fensabex.Browser.musicplayer.Activity.MusicPlayerActivity;
import com.Fensabex.Browser.musicplayer.FiveStar.Database;
import com.Fensabex.Browser.musicplayer.Object.Utils;
import com.Fensabex.Browser.musicplayer.ServiceBroadcast.AdsService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.AdServerStandIn;
import standin.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdsTest extends AppTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Builds the JSON body the server answers with: status code "1" and one info object per
     * package, numbered from 1. For example apps("a", "b") gives objects with app_id "1" and "2",
     * named "App 1" and "App 2".
     */
    private static String apps(String... packages) {
        StringBuilder info = new StringBuilder();
        for (int i = 0; i < packages.length; i++) {
            // The comma goes before each object but the first, so the array stays valid JSON; with
            // no packages the result holds an empty info array.
            info.append(i == 0 ? "" : ",").append("{\"app_id\":\"").append(i + 1).append("\",\"app_name\":\"App ").append(i + 1)
                    .append("\",\"app_package_name\":\"").append(packages[i]).append("\",\"app_icon\":\"icon.png\"}");
        }
        return "{\"status_code\":\"1\",\"msg\":\"ok\",\"info\":[" + info + "]}";
    }

    /**
     * package name and download flag of each stored app.
     */
    private List<String> stored() {
        Database database = new Database(app).open();
        List<String> rows = new ArrayList<String>();
        // Try-with-resources closes the cursor before the database itself is closed.
        try (Cursor c = database.fetchAll(Database.AdsData)) {
            while (c.moveToNext()) {
                rows.add(c.getString(c.getColumnIndex("packagename")) + "=" + c.getString(c.getColumnIndex("download")));
            }
        }
        database.close();
        // Sorting makes the comparison independent of insert order; it is by string, so
        // "com.example.four" sorts before "com.example.one".
        Collections.sort(rows);
        return rows;
    }

    private List<String> waitForStored(int count) throws Exception {
        // Rechecks every 100 ms for up to 20 s and leaves as soon as count rows exist. On timeout
        // the last read is still returned, so the assertion that follows shows what was actually
        // stored.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            if (stored().size() >= count) {
                break;
            }
        }
        return stored();
    }

    @Test
    public void theServiceStoresEachNewAppOnce() throws Exception {
        AdServerStandIn server = AdServerStandIn.get();
        // The answer must be set before the service starts, since its first poll reads it.
        server.answer(apps("com.example.one", "com.example.two"));
        Intent ads = new Intent(app, AdsService.class);
        app.startService(ads);
        Device.idle();
        assertEquals(List.of("com.example.one=0", "com.example.two=0"), waitForStored(2));

        // it polls again ten seconds on
        server.answer(apps("com.example.one", "com.example.two", "com.example.three"));
        assertEquals(List.of("com.example.one=0", "com.example.three=0", "com.example.two=0"), waitForStored(3));

        // stopped before the download is recorded, it starts itself again and polls anew
        server.answer(apps("com.example.one", "com.example.two", "com.example.three", "com.example.four"));
        // The fourth row can only come from a poll made after this stop, so the wait would end
        // with three rows if the service stayed stopped.
        app.stopService(ads);
        Device.idle();
        assertEquals(List.of("com.example.four=0", "com.example.one=0", "com.example.three=0", "com.example.two=0"), waitForStored(4));
    }

    @Test
    public void onceADownloadIsRecordedTheServiceDoesNotPoll() throws Exception {
        AdServerStandIn server = AdServerStandIn.get();
        // Saved before the service starts, so its first check already sees a recorded download.
        Utils.saveToUserDefaults(app, "downloadcomplete", "1");
        app.startService(new Intent(app, AdsService.class));
        Device.idle();
        // Gives the service time in which a request would have reached the server.
        Thread.sleep(1500);
        assertEquals(0, server.requests(Device.name()));
    }

    @Test
    public void installingAListedAppMarksItAndTellsTheAppInFront() throws Exception {
        Database database = new Database(app).open();
        // Seeds one stored app with flag 0, the shape the service stores it in.
        database.inserAdsData("1", "com.example.one", "App 1", "icon.png", "0", "0", "0");
        database.close();
        final List<Intent> told = new ArrayList<Intent>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent);
            }
        }, new IntentFilter("sendAppInstalled"));
        // Sets the task list so MusicPlayerActivity is the top activity when the install is
        // handled.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MusicPlayerActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));

        // A package that is not in the table changes nothing: the row keeps flag 0 and
        // "downloadcomplete" stays empty.
        install("com.example.other", "Other");
        assertEquals(List.of("com.example.one=0"), stored());
        assertEquals("", Utils.getFromUserDefaults(app, "downloadcomplete"));

        install("com.example.one", "App One");
        assertEquals(List.of("com.example.one=1"), stored());
        assertEquals("1", Utils.getFromUserDefaults(app, "downloadcomplete"));
        assertEquals(1, told.size());
        assertEquals("com.example.one", told.get(0).getStringExtra("message"));
        // The name sent is the installed label "App One", not the stored "App 1".
        assertEquals("App One", told.get(0).getStringExtra("appname"));
    }

    /**
     * Registers the package with the package manager first, so whatever handles the broadcast can
     * look up its label. Then it delivers ACTION_PACKAGE_ADDED with a "package:" URI to the
     * receivers declared in the manifest.
     */
    private void install(String packageName, String label) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        Device.broadcastToManifest(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
    }

    @Test
    public void anInterstitialRequestFailsAndShowsNoAd() throws Exception {
        start();
        HeadphoneActivity screen = open(HeadphoneActivity.class, 1);
        // Drawer item 1 opens the headphone screen, whose ad load is started by hand here.
        screen.firsttimeloadad();
        Device.idle();
        // The failure shows as a toast with the code the test expects, and no "Ad loaded" toast is
        // shown.
        assertTrue(ShadowToast.showedToast("Ad failed to load (3)"));
        assertTrue(!ShadowToast.showedToast("Ad loaded"));
    }
}
