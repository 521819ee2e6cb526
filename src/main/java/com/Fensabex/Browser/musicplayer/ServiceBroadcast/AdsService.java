/*
 * Background service that polls a web endpoint for a list of apps and stores each new one in the
 * local Database until the "downloadcomplete" user default is set. onCreate starts a timer whose
 * task posts the request with a blocking client on the timer thread; the response handler parses
 * the JSON into AdsData and inserts each package not yet recorded. The install receiver sets
 * "downloadcomplete" to "1", which stops both the polling and the self-restart in onDestroy.
 */
package com.Fensabex.Browser.musicplayer.ServiceBroadcast;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.util.Log;

import com.Fensabex.Browser.musicplayer.FiveStar.Database;
import com.Fensabex.Browser.musicplayer.Object.AdsData;
import com.Fensabex.Browser.musicplayer.Object.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class AdsService extends Service {
    Context mcontext;
    String url = "https://apps.example/adsremover/index.php/adsremover/get_app_data";

    public AdsService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mcontext = this;
        if (time == null) {
            time = new Timer();
            // First run after 500 ms (5 * 100), then every 10 000 ms at a fixed rate, for as long
            // as the timer lives.
            time.scheduleAtFixedRate(new Timertask(), 5 * 100, 10000);
        }

    }

    /**
     * Polling timer, created in onCreate and cancelled in onDestroy.
     */
    Timer time;

    public class Timertask extends TimerTask {

        @Override
        public void run() {
            // An empty value means no listed app has been installed yet; once it is "1" each tick
            // does nothing.
            if (Utils.getFromUserDefaults(AdsService.this, "downloadcomplete").equals("")) {
                // The request and its callbacks run on this timer thread, which then ends the run for
                // the next one to poll again.
                getAppData();
                Log.e("service running", "true");
            }


        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        time.cancel();
        // While the flag is still empty the service starts itself again, so polling goes on after
        // it is stopped.
        if (Utils.getFromUserDefaults(this, "downloadcomplete").equals("")) {
            startService(new Intent(getApplicationContext(), AdsService.class));

        }
    }

    public void getAppData() {
        RequestParams requestParams = new RequestParams();
        requestParams.add("app_id", "1");
        Log.e("request params", "" + requestParams.toString());
        AsyncHttpClient client = new SyncHttpClient();
        client.setTimeout(60000);
        // Sends app_id=1. The response is handled by EditProfileResponseHandler before this returns,
        // with a 60 s timeout.
        client.post(url, requestParams, new EditProfileResponseHandler());
    }

    public class EditProfileResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String responseData = new String(responseBody);
            Log.e("AppData", "" + responseData);
            Database database = new Database(mcontext);

            Gson gson = new Gson();
            adsData = gson.fromJson(new String(responseData), AdsData.class);
            // The package name is the uniqueness key: an entry whose package is already stored is
            // skipped, and a new one is inserted with its three trailing fields set to "0".
            for (int i = 0; i < adsData.adsList.size(); i++) {
                database.open();
                Cursor cursor = database.getUniqueRecord(adsData.adsList.get(i).app_package_name);
                Log.e("cursour count", "" + cursor.getCount());
                if (cursor.getCount() > 0) {
                    database.close();
                } else {
                    database.inserAdsData(adsData.adsList.get(i).app_id, adsData.adsList.get(i).app_package_name, adsData.adsList.get(i).app_name, adsData.adsList.get(i).app_icon, "0", "0", "0");
                }
                cursor.close();
                database.close();
            }


        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }


    }

    /**
     * Overwritten by each successful response.
     */
    AdsData adsData;
}
