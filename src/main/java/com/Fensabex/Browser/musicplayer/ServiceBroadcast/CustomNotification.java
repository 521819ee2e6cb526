/*
 * Builds and posts the player's notification from PlayerConstants' current song and pause flag,
 * and loads and starts a song on SongService's shared MediaPlayer. SongService.playCurrentSong
 * calls playSong first and GenerateCustomNotification after it, so the notification shows the song
 * just started, with its pause button. Each notification button carries its own broadcast
 * PendingIntent to NotificationBroadcast. Posting again under the same id replaces the earlier
 * notification instead of adding one.
 */
package com.Fensabex.Browser.musicplayer.ServiceBroadcast;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.Fensabex.Browser.musicplayer.Object.PlayerConstants;
import com.Fensabex.Browser.musicplayer.Object.Song_Detail;
import com.Fensabex.Browser.musicplayer.R;

import java.io.IOException;

/**
 * The playing notification (id 1111), whose buttons send the com.tutorialsface.audioplayer.*
 * actions to NotificationBroadcast, and the step that plays a song on SongService's player.
 */
public class CustomNotification {
    public static final int NOTIFICATION_ID = 1111;
    private static final String CHANNEL = "playback";
    Context context;

    public CustomNotification(Context context) {
        this.context = context;
    }

    /**
     * Posts the current song with play or pause, by PlayerConstants.SONG_PAUSED.
     */
    public void GenerateCustomNotification() {
        // Guards against an index past the list, for example SONG_NUMBER 0 in an empty list.
        if (PlayerConstants.SONG_NUMBER >= PlayerConstants.SONGS_LIST.size()) {
            return;
        }
        Song_Detail data = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification);
        views.setTextViewText(R.id.textSongName, data.title + " - " + data.artist);
        views.setViewVisibility(R.id.btnPlay, PlayerConstants.SONG_PAUSED ? View.VISIBLE : View.GONE);
        views.setViewVisibility(R.id.btnPause, PlayerConstants.SONG_PAUSED ? View.GONE : View.VISIBLE);
        // Each button has its own action and request code, so none of the five PendingIntents
        // overwrites another.
        views.setOnClickPendingIntent(R.id.btnPlay, action("com.tutorialsface.audioplayer.play", 1));
        views.setOnClickPendingIntent(R.id.btnPause, action("com.tutorialsface.audioplayer.pause", 2));
        views.setOnClickPendingIntent(R.id.btnNext, action("com.tutorialsface.audioplayer.next", 3));
        views.setOnClickPendingIntent(R.id.btnPrevious, action("com.tutorialsface.audioplayer.previous", 4));
        views.setOnClickPendingIntent(R.id.btnDelete, action("com.tutorialsface.audioplayer.delete", 5));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from Android 8 on; creating one again under the same id keeps
            // the existing channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.default_album_art)
                .setContentTitle(data.title)
                .setContent(views)
                .setOngoing(!PlayerConstants.SONG_PAUSED);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private PendingIntent action(String action, int requestCode) {
        Intent intent = new Intent(context, NotificationBroadcast.class).setAction(action);
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Plays the file on SongService.mp from its start.
     */
    public void playSong(String songPath, Song_Detail data) {
        // Set before loading, so it names this song even if loading fails.
        PlayerConstants.CURRENT_SONG = data;
        try {
            // reset returns the player to idle, so setDataSource is allowed whatever state it was
            // in. prepare is synchronous and blocks the calling thread until the file is ready,
            // and only IOException is caught.
            SongService.mp.reset();
            SongService.mp.setDataSource(songPath);
            SongService.mp.prepare();
            SongService.mp.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
