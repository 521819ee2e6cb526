/*
 * Registers one call-state listener with TelephonyManager on the first broadcast. The listener pauses
 * SongService's player when a call rings or is answered, and resumes it when the call ends. The
 * static isPlaySong flag, set elsewhere, gates all pausing. The per-receiver isPlay flag records
 * that this listener did the pausing, so only then does it resume. Every pause or resume also sets
 * PlayerConstants.SONG_PAUSED, rebuilds the custom notification and calls
 * MusicPlayerActivity.changeButton so the UI matches the player.
 */
package com.Fensabex.Browser.musicplayer.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.Fensabex.Browser.musicplayer.Object.PlayerConstants;
import com.Fensabex.Browser.musicplayer.Object.UtilFunctions;
import com.Fensabex.Browser.musicplayer.R;
import com.Fensabex.Browser.musicplayer.ServiceBroadcast.CustomNotification;
import com.Fensabex.Browser.musicplayer.ServiceBroadcast.SongService;

public class PhonecallReceiver extends BroadcastReceiver {
    /**
     * Must be true for any call state to pause or resume playback.
     */
    public static boolean isPlaySong = false;
    Context context;
    /**
     * True only between this listener pausing the player and the call returning to idle.
     */
    boolean isPlay = false;
    CustomNotification customNotification;
    boolean isServiceRunning;
    public static MyPhoneStateListener PhoneListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept because the listener's callbacks arrive after onReceive returns and still need a
        // context.
        this.context = context;
        checkCallState(context);

        // The listener uses this instance to rebuild the notification after each pause or resume.
        customNotification = new CustomNotification(context);

    }

    //method to getPhone call State
    public void checkCallState(Context context) {
        TelephonyManager tmgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // One listener hears every later call state, so later broadcasts register none.
        if (PhoneListener == null) {
            PhoneListener = new MyPhoneStateListener();
            // LISTEN_CALL_STATE limits the callbacks to onCallStateChanged.
            tmgr.listen(PhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    // pauses playback during a call and resumes it once the call ends
    public class MyPhoneStateListener extends PhoneStateListener {

        private String TAG = "callState";

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:

                    isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), context);
                    // For an incoming call, RINGING pauses and sets isPlay, OFFHOOK then skips
                    // because isPlay is set, and IDLE resumes and clears isPlay, so a repeated
                    // IDLE does nothing.
                    if (isPlay && isPlaySong) {
                        isPlay = false;
                        if (isServiceRunning) {
                            // Start is called only if the player is not already running, so a
                            // track the user restarted during the call is left alone.
                            if (!SongService.mp.isPlaying()) {
                                SongService.mp.start();
                            }
                            customNotification.GenerateCustomNotification();
                            PlayerConstants.SONG_PAUSED = false;
                            MusicPlayerActivity.changeButton();

                        }
                    }

                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), context);
                    // Also covers outgoing calls, which reach OFFHOOK without a RINGING state.
                    if (isPlaySong && !isPlay && isServiceRunning) {
                        String label = context.getResources().getString(R.string.pause);
                        if (label.equalsIgnoreCase(context.getResources().getString(R.string.pause))) {
                            PlayerConstants.SONG_PAUSED = true;

                            SongService.mp.pause();
                            isPlay = true;
                        }


                        customNotification.GenerateCustomNotification();

                        MusicPlayerActivity.changeButton();
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:

                    // A null or empty incoming number skips the pause entirely for the ringing
                    // state.
                    if (incomingNumber != null && !incomingNumber.equals("")) {
                        isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), context);
                        if (isPlaySong && !isPlay && isServiceRunning) {
                            String label = context.getResources().getString(R.string.pause);
                            if (label.equalsIgnoreCase(context.getResources().getString(R.string.pause))) {
                                PlayerConstants.SONG_PAUSED = true;
                                Log.e("try", "true");

                                SongService.mp.pause();
                                isPlay = true;
                            } else {
                                PlayerConstants.SONG_PAUSED = true;
                                Log.e("try", "true");

                                SongService.mp.pause();
                                isPlay = true;
                            }


                            customNotification.GenerateCustomNotification();

                            MusicPlayerActivity.changeButton();
                        }
                    }
                    break;
            }
        }
    }
}
