/*
 * Hosts an EquilizerTunerFragment in the shared navigation layout and publishes it through a
 * static field, so other code can ask it to refresh through the static updateUI. onCreate sets up
 * the toolbar with a back arrow and commits the fragment. It then rolls for an interstitial ad,
 * shown on about one creation in four.
 */
package com.Fensabex.Browser.musicplayer.Activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.Fensabex.Browser.musicplayer.Fragments.EquilizerTunerFragment;
import com.Fensabex.Browser.musicplayer.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class HeadphoneActivity extends AppCompatActivity {
    Toolbar toolbar;
    EquilizerTunerFragment fr;
    InterstitialAd interstitialAds;
    /**
     * Holds the most recently created fragment and is null until the first onCreate and after its
     * screen closes, which is why updateUI checks it.
     */
    public static EquilizerTunerFragment equilizerTunerFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_navigation_layout);
        // The status bar colour is applied only from Lollipop on, where setStatusBarColor is
        // available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
        }

        toolbar= (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        getSupportActionBar().setTitle(getString(R.string.equalizer));
        fr=new EquilizerTunerFragment();
        equilizerTunerFragment=fr;
        FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.main_content,fr);
        ft.commit();

        // show an interstitial ad roughly one time in four
        Random random = new Random();
        // nextInt(4) yields 0 to 3, so matching 2 gives a one-in-four chance of loading an ad.
        int val=random.nextInt(4);
        Log.e("call_hystory_main","main activity"+val);
        if(val ==2){
            firsttimeloadad();
        }
    }
    @Override
    protected void onDestroy() {
        // a closed screen's fragment is no longer the one to update
        if (equilizerTunerFragment == fr) {
            equilizerTunerFragment = null;
        }
        super.onDestroy();
    }

    /**
     * Static, so callers need no activity instance. It does nothing before onCreate has run,
     * ignores its argument, and prints any exception from updtaeUi instead of letting it escape.
     */
    public static void updateUI(boolean isChangeFromService) {
        try {

            if(equilizerTunerFragment!=null){
                equilizerTunerFragment.updtaeUi();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The back arrow maps to android.R.id.home, and the call still returns super's result
        // afterward.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates a fresh interstitial and requests an ad; the listener shows it in onAdLoaded only if
     * isLoaded is true.
     */
    public void firsttimeloadad() {
        interstitialAds = new InterstitialAd(getApplicationContext());
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAds.loadAd(adRequest);
        interstitialAds.setAdListener(new ToastAdListener(getApplicationContext()) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });
    }
}
