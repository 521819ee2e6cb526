package com.Fensabex.Browser.musicplayer.ServiceBroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SongChaneBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Re-broadcast any received event as a song change notification
        Intent i = new Intent("SONG.CHANGE");
        context.sendBroadcast(i);
    }
}
