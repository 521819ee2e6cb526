/*
 * Shows the equalizer screen by loading the shared navigation layout, putting an EqualizerFragment
 * in it and wiring a toolbar switch. Toggling the switch first saves the on/off state through
 * EqualizerPrefrence. It then reaches directly into static members of EqualizerFragment
 * (equalizer, the two knobs, the blocker) and into SongService.mBassBoost to turn effects on or
 * reset them. A runnable posted 200 ms after creation restores the switch and effects from the
 * saved state, once the asynchronously committed fragment transaction has had a chance to run.
 * Turning the switch on also shows an interstitial ad about one time in four.
 */
package com.Fensabex.Browser.musicplayer.Activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import com.Fensabex.Browser.musicplayer.Fragments.EqualizerFragment;
import com.Fensabex.Browser.musicplayer.Object.Constant;
import com.Fensabex.Browser.musicplayer.Prefrences.AnglePrefrences;
import com.Fensabex.Browser.musicplayer.Prefrences.BassAnglePrefrences;
import com.Fensabex.Browser.musicplayer.Prefrences.EqualizerPrefrence;
import com.Fensabex.Browser.musicplayer.Prefrences.VirtualizerPrefrence;
import com.Fensabex.Browser.musicplayer.R;
import com.Fensabex.Browser.musicplayer.ServiceBroadcast.SongService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class EqualizerActivity extends AppCompatActivity {
    /**
     * Used only to post the delayed restore runnable at the end of onCreate.
     */
    Handler handler;
    Toolbar toolbar;
    VirtualizerPrefrence virtualizerPrefrence;
    AnglePrefrences anglePrefrences;
    BassAnglePrefrences bassAnglePrefrences;
    EqualizerPrefrence equalizerPrefrence;
    /**
     * Assigned by firsttimeloadad and read back by its listener to show the ad once it has loaded.
     */
    InterstitialAd interstitialAds;


    /**
     * The same layout serves HeadphoneActivity, which never touches this switch, so it is made
     * visible here.
     */
    SwitchCompat equalizer_switch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_navigation_layout);
        // These preference helpers are built once here and are read later by the switch listener
        // and the delayed restore.
        virtualizerPrefrence = new VirtualizerPrefrence(EqualizerActivity.this);
        anglePrefrences=new AnglePrefrences(EqualizerActivity.this);
        bassAnglePrefrences=new BassAnglePrefrences(EqualizerActivity.this);
        equalizerPrefrence=new EqualizerPrefrence(EqualizerActivity.this);
        handler=new Handler();
        // The status bar colour is set only on API 21 and up, where Window.setStatusBarColor
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
        }

        toolbar=(Toolbar)findViewById(R.id.toolbar);
        equalizer_switch=(SwitchCompat)findViewById(R.id.equalizer_switch);
        equalizer_switch.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        getSupportActionBar().setTitle(getString(R.string.equalizer));

        FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.main_content, EqualizerFragment.newInstance());
        ft.commit();

        equalizer_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    // show an interstitial ad roughly one time in four
                    Random random = new Random();
                    // nextInt(4) returns 0 to 3, so val == 2 picks one switch-on in four for an
                    // ad.
                    int val=random.nextInt(4);
                    Log.e("call_hystory_main","main activity"+val);
                    if(val == 2){
                        firsttimeloadad();
                    }
                    // The new state is saved before any effect call, so it persists even if the
                    // calls below throw.
                    equalizerPrefrence.onEqualizer(isChecked);
                    EqualizerFragment.setBlockerVisibility(View.GONE);
                    // Any exception here, such as a null static field before the fragment is
                    // ready, is printed and skips the remaining steps in this block.
                    try {
                        for (short i = 0; i < 5;i++) {
                            // Sets each of the first five bands to level 5, which needs the
                            // equalizer to have at least five bands.
                            EqualizerFragment.equalizer.setBandLevel(i,(short)5);
                        }



                        int bass = Constant.getBass(EqualizerActivity.this);
                        // A value of -1 from Constant.getBass means no saved strength, and the
                        // bass boost is then left as it is.
                        if (bass != -1) {
                            SongService.mBassBoost.setEnabled(true);
                            SongService.mBassBoost.setStrength((short) bass);
                        }

                        EqualizerFragment.knob_bass.setEnabled(true);
                        // The knob shows the saved bass divided by 10, less one, so 500 becomes 49,
                        // the progress the knob stored it from.
                        EqualizerFragment.knob_bass.setProgress(Constant.getBass(EqualizerActivity.this) / 10 - 1);

                        EqualizerFragment.knob_virtualizer.setEnabled(true);
                        EqualizerFragment. knob_virtualizer.setProgress(virtualizerPrefrence.getVirtualizerProgress());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Switching off disables and zeroes both knobs and shows the blocker over the
                    // fragment's controls, then applies preset 0 and bass strength 52.
                    equalizerPrefrence.onEqualizer(isChecked);
                    EqualizerFragment.knob_bass.setEnabled(false);
                    EqualizerFragment.knob_bass.setProgress(0);


                    EqualizerFragment.knob_virtualizer.setEnabled(false);
                    EqualizerFragment.knob_virtualizer.setProgress(0);
                    EqualizerFragment.setBlockerVisibility(View.VISIBLE);
                    try {
                        EqualizerFragment.equalizer.usePreset((short) 0);
                        SongService.mBassBoost.setStrength((short) 52);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });




        // Restores the saved state 200 ms after creation rather than right away, because the
        // static fragment fields it uses come from the transaction committed above.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (equalizerPrefrence.isEqualizerOn()) {
                    // If the switch was unchecked, setChecked(true) also fires the listener, which
                    // reruns the on branch, including its one-in-four ad chance.
                    equalizer_switch.setChecked(true);
                    EqualizerFragment.setBlockerVisibility(View.GONE);
                    try {
                        for (short i = 0; i < 5;i++) {
                            EqualizerFragment.equalizer.setBandLevel(i,(short)5);
                        }

                        int bass = Constant.getBass(EqualizerActivity.this);
                        if (bass != -1) {
                            SongService.mBassBoost.setEnabled(true);
                            SongService.mBassBoost.setStrength((short) bass);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // A switch that is already unchecked fires no listener here, so the preset and
                    // bass reset are done directly and the knobs are not touched.
                    equalizer_switch.setChecked(false);
                    EqualizerFragment.setBlockerVisibility(View.VISIBLE);
                    try {

                        EqualizerFragment.equalizer.usePreset((short) 0);
                        SongService.mBassBoost.setStrength((short) 52);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

            }
        },200);


    }

    public static void updateUI(boolean isChangeFromService) {


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow reports as android.R.id.home. After going back, the call still
        // falls through to super, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }


        return super.onOptionsItemSelected(item);
    }




    /**
     * Builds a new interstitial each time, requests an ad and shows it from onAdLoaded once
     * isLoaded confirms it. Each override calls through to ToastAdListener first.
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
