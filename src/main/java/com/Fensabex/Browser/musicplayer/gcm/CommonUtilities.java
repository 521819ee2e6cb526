package com.Fensabex.Browser.musicplayer.gcm;

import android.content.Context;
import android.content.Intent;

/**
 * Helper class used to communicate data between activities.
 */
public final class CommonUtilities {

    /**
     * Intent used to display a message in the screen.
     */
    public static final String DISPLAY_MESSAGE_ACTION =
            "com.infinity.wallpaper.DISPLAY_MESSAGE";

    /**
     * Intent's extra that contains the message to be displayed.
     */
    public static final String EXTRA_MESSAGE = "message";

    /**
     * URL of the server's registration endpoint.
     */
    public static final String SERVER_URL = "http://app-server.example/gcm/apps/gcm/data/register.php";
    /**
     * Google API project id registered to use GCM.
     */
    public static final String SENDER_ID = "";

    /**
     * Tag used on log messages.
     */
    public static final String TAG = "AppDev GCM";

    public static void displayMessage(Context context, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
