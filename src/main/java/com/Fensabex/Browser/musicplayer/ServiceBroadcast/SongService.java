/*
 * Runs playback. On creation it builds the static MediaPlayer and the handler through which
 * screens ask for a song change, and registers a headset receiver and the media-button receiver. A
 * start command and a handler message both go through playCurrentSong: it starts the song at
 * SONG_NUMBER, marks playback unpaused, refreshes both screens and the notification, and
 * broadcasts the change. When a song ends, it either repeats that song or asks Controls for the
 * next. mp is null before onCreate and after onDestroy.
 */
package com.Fensabex.Browser.musicplayer.ServiceBroadcast;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.Fensabex.Browser.musicplayer.Activity.HeadphoneActivity;
import com.Fensabex.Browser.musicplayer.Activity.MusicPlayerActivity;
import com.Fensabex.Browser.musicplayer.Object.Controls;
import com.Fensabex.Browser.musicplayer.Object.PlayerConstants;
import com.Fensabex.Browser.musicplayer.Object.Song_Detail;
import com.Fensabex.Browser.musicplayer.Object.UtilFunctions;

import java.util.Random;

/**
 * Owns the one player. Each message to SONG_CHANGE_HANDLER, and each start, plays
 * PlayerConstants.SONGS_LIST at SONG_NUMBER. While it runs it takes the media buttons and hears
 * headset plugs.
 */
public class SongService extends Service implements MediaPlayer.OnCompletionListener {
    /**
     * Static so that CustomNotification and the screens can reach the player; it is null outside
     * the service's lifetime.
     */
    public static MediaPlayer mp;
    public static BassBoost mBassBoost;
    public static boolean shuffle = false;
    public static Random rand = new Random();
    public static boolean isclose = false;
    public static boolean currentVersionSupportLockScreenControls = false;

    private CheckMusicIntentReceiver headsetReceiver;
    private ComponentName mediaButtonReceiver;
    private AudioManager audioManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mp = new MediaPlayer();
        mp.setOnCompletionListener(this);
        isclose = false;
        currentVersionSupportLockScreenControls = UtilFunctions.currentVersionSupportLockScreenControls();
        try {
            // Priority 0 on the player's audio session. Where the effect is unavailable, the
            // constructor throws, and mBassBoost stays as it was.
            mBassBoost = new BassBoost(0, mp.getAudioSessionId());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Created on the main thread, so messages from MusicPlayerActivity.playSong run
        // playCurrentSong there.
        PlayerConstants.SONG_CHANGE_HANDLER = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                playCurrentSong();
                return true;
            }
        });
        headsetReceiver = new CheckMusicIntentReceiver();
        registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Registered so that hardware media buttons reach NotificationBroadcast while the service
        // runs; onDestroy unregisters it.
        mediaButtonReceiver = new ComponentName(getPackageName(), new NotificationBroadcast().ComponentName());
        audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        playCurrentSong();
        // The intent is not read, so a sticky restart with a null intent still plays the current
        // song.
        return START_STICKY;
    }

    private void playCurrentSong() {
        // nothing left to play, as when the last song of the list was deleted
        if (PlayerConstants.SONG_NUMBER >= PlayerConstants.SONGS_LIST.size()) {
            return;
        }
        Song_Detail data = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
        CustomNotification notification = new CustomNotification(this);
        // Cleared before the UI updates and the notification, so that all of them show the pause
        // button.
        PlayerConstants.SONG_PAUSED = false;
        notification.playSong(data.path, data);
        MusicPlayerActivity.updateUI();
        HeadphoneActivity.updateUI(true);
        notification.GenerateCustomNotification();
        sendBroadcast(new Intent(this, SongChaneBroadcast.class));
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // With repeat on, SONG_NUMBER is unchanged and the same song starts again from its
        // beginning.
        if (PlayerConstants.SONG_REPEAT) {
            playCurrentSong();
        } else {
            Controls.nextControl(this);
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(headsetReceiver);
        audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
        // mp is set to null after release so that static users do not touch a released player, and
        // the paused flag makes the screens show play.
        mp.release();
        mp = null;
        PlayerConstants.SONG_PAUSED = true;
        super.onDestroy();
    }
}
