package com.Fensabex.Browser.musicplayer.ServiceBroadcast;

import android.content.Context;
import android.content.Intent;

import com.Fensabex.Browser.musicplayer.Activity.HeadphoneActivity;

/**
 * The headset receiver of the headphone balance screen: it keeps the state and resets the channels
 * as CheckMusicIntentReceiver does, then shows or hides the screen's channel choices.
 */
public class MusicIntentReceiver extends CheckMusicIntentReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        int state = intent.getIntExtra("state", -1);
        if (HeadphoneActivity.equilizerTunerFragment == null) {
            return;
        }
        if (state == 1) {
            HeadphoneActivity.equilizerTunerFragment.headsetPlugged();
        } else if (state == 0) {
            HeadphoneActivity.equilizerTunerFragment.headsetUnplugged();
        }
    }
}
