/*
 * Tracks headphone plug state from ACTION_HEADSET_PLUG broadcasts in PlayerConstants and, on
 * unplug, resets the player volume and stores tune value 2.
 */
package com.Fensabex.Browser.musicplayer.ServiceBroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.Fensabex.Browser.musicplayer.Object.PlayerConstants;
import com.Fensabex.Browser.musicplayer.Prefrences.EqualizerTunePrefrences;

public class CheckMusicIntentReceiver extends BroadcastReceiver {

    EqualizerTunePrefrences equalizerTunePrefrences;

    @Override
    public void onReceive(Context context, Intent intent) {

        equalizerTunePrefrences = new EqualizerTunePrefrences(context);

        if(intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
            // State 0 is unplugged and 1 plugged; a missing extra gives -1 and only logs.
            int state = intent.getIntExtra("state", -1);
            switch (state) {
                case 0:
                    Log.d("", "unPlugged");
                    PlayerConstants.IS_HEADPHONE_PLUGGED = false;
                    if(SongService.mp != null) {
                        // Full volume on both channels; the null check covers the case where the
                        // service has no player yet.
                        SongService.mp.setVolume(1, 1);
                    }
                    // Overwrites whatever tune was saved, so every unplug leaves the stored mode
                    // at 2.
                    equalizerTunePrefrences.setEqualizerTune(2);
                    break;
                case 1:
                    Log.d("", "Plugged");
                    PlayerConstants.IS_HEADPHONE_PLUGGED = true;
                    break;
                default:
                    Log.d("", "I have no idea what the headset state is");
            }
        }
    }

}
