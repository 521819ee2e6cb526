/*
 * FragmentActivity subclass whose onCreate only calls the framework's onCreate and adds no setup
 * of its own.
 */
package com.Fensabex.Browser.musicplayer.gcm;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.ads.InterstitialAd;

public class BaseActivity extends FragmentActivity {
	
	private InterstitialAd interstitial;

   

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires this call; an Activity that skips super.onCreate fails with
        // SuperNotCalledException.
        super.onCreate(savedInstanceState);
      
    }    

  }
