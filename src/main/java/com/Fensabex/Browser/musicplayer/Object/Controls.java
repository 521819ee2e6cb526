/*
 * Static helpers that pause or resume the shared player in SongService and move the shared index
 * PlayerConstants.SONG_NUMBER through PlayerConstants.SONGS_LIST. Play and pause change
 * SongService.mp and SONG_PAUSED, then rebuild the notification. The next and previous methods act
 * only while SongService is running and PlayerConstants.isIntent is false. They pick a random
 * other index when SongService.shuffle is set, or step with wraparound otherwise. They then clear
 * SONG_PAUSED and save the index through Utils.savePosition. The underscore variants do the same,
 * except that a sequential move posts nothing to SONG_CHANGE_HANDLER.
 */
package com.Fensabex.Browser.musicplayer.Object;

import android.content.Context;
import android.util.Log;

import com.Fensabex.Browser.musicplayer.R;
import com.Fensabex.Browser.musicplayer.ServiceBroadcast.CustomNotification;
import com.Fensabex.Browser.musicplayer.ServiceBroadcast.SongService;

public class Controls {

    /**
     * Static, and replaced by a new CustomNotification on every play or pause call, so it holds
     * the one built for the most recent call's context.
     */
    static CustomNotification customNotification;
    static String LOG_CLASS = "Controls";


    /**
     * The label checked is fixed to the play string, so the first branch always matches: it clears
     * SONG_PAUSED and starts SongService.mp. When no player exists, nothing changes and no
     * notification is built. The result is always false.
     */
    public static boolean playControl(Context context) {

        customNotification = new CustomNotification(context);
        String TAG = context.getResources().getString(R.string.play);
        if (SongService.mp != null) {

            if (TAG.equalsIgnoreCase(context.getResources().getString(R.string.play))) {
                PlayerConstants.SONG_PAUSED = false;

                if (SongService.currentVersionSupportLockScreenControls) {
                }
                SongService.mp.start();

            } else if (TAG.equalsIgnoreCase(context.getResources().getString(R.string.pause))) {
                PlayerConstants.SONG_PAUSED = true;

                if (SongService.currentVersionSupportLockScreenControls) {

                }
                SongService.mp.pause();

            }

            // Built only after the flag and the player are updated, and only when a player exists.
            customNotification.GenerateCustomNotification();
            Log.d("TAG", "TAG Pressed: " + TAG);
        }
        return false;
    }

    /**
     * Same steps as playControl, but it compares the pause label, so it pauses. Always returns
     * false.
     */
    public static boolean pauseControl(Context context) {

        customNotification = new CustomNotification(context);
        String TAG = context.getResources().getString(R.string.pause);
        if (SongService.mp != null) {

            // Reached only if the play and pause strings are equal ignoring case; otherwise the
            // pause branch below runs.
            if (TAG.equalsIgnoreCase(context.getResources().getString(R.string.play))) {
                PlayerConstants.SONG_PAUSED = false;

                if (SongService.currentVersionSupportLockScreenControls) {
                }
                SongService.mp.start();

            } else if (TAG.equalsIgnoreCase(context.getResources().getString(R.string.pause))) {
                PlayerConstants.SONG_PAUSED = true;

                if (SongService.currentVersionSupportLockScreenControls) {

                }
                SongService.mp.pause();

            }

            customNotification.GenerateCustomNotification();
            Log.d("TAG", "TAG Pressed: " + TAG);
        }
        return false;
    }

    /**
     * Moves to the next track and announces it. With shuffle on, a random other index is chosen;
     * otherwise the index steps forward and wraps, e.g. with 5 songs index 4 becomes 0. Either way
     * an empty message goes to SONG_CHANGE_HANDLER. SONG_PAUSED is then cleared and the index
     * saved, even when the list is empty and no message was sent.
     */
    public static void nextControl(Context context) {

        boolean serviceRunning = UtilFunctions
                .isServiceRunning(SongService.class.getName(),
                        context);
        if (serviceRunning && !PlayerConstants.isIntent) {

            if (PlayerConstants.SONGS_LIST.size() > 0
                    && SongService.shuffle) {
                Log.e("shuffleSong",
                        String.valueOf(SongService.shuffle));
                int rand;
                // Seeding rand with the current index forces at least one draw when the list has
                // more than one song; with exactly one song the loop is skipped and the same index
                // is posted again.
                rand = PlayerConstants.SONG_NUMBER;
                // Pick a different song; with a single song there is no other choice
                while ((rand == PlayerConstants.SONG_NUMBER) && PlayerConstants.SONGS_LIST.size() > 1) {
                    rand = SongService.rand.nextInt(PlayerConstants.SONGS_LIST
                            .size());
                }
                PlayerConstants.SONG_NUMBER = rand;
                // The message carries no data, so the receiver learns the new index only through
                // PlayerConstants.SONG_NUMBER, which is why that field is assigned first.
                PlayerConstants.SONG_CHANGE_HANDLER
                        .sendMessage(PlayerConstants.SONG_CHANGE_HANDLER
                                .obtainMessage());
            } else if (PlayerConstants.SONGS_LIST.size() > 0) {

                if (PlayerConstants.SONG_NUMBER < (PlayerConstants.SONGS_LIST
                        .size() - 1)) {
                    PlayerConstants.SONG_NUMBER = PlayerConstants.SONG_NUMBER + 1;
                    PlayerConstants.SONG_CHANGE_HANDLER
                            .sendMessage(PlayerConstants.SONG_CHANGE_HANDLER
                                    .obtainMessage());
                } else {
                    PlayerConstants.SONG_NUMBER = 0;
                    PlayerConstants.SONG_CHANGE_HANDLER
                            .sendMessage(PlayerConstants.SONG_CHANGE_HANDLER
                                    .obtainMessage());
                }
            }
            // Cleared even when the list is empty and the index did not change.
            PlayerConstants.SONG_PAUSED = false;

            Log.d("TAG", "updateUInext: " + PlayerConstants.SONG_NUMBER);

            // Persisted under the key "position" after every move, including the shuffle case.
            Utils.savePosition(context,"position",PlayerConstants.SONG_NUMBER);
        }
    }
    /**
     * Same selection as nextControl, but the sequential branch only updates SONG_NUMBER and posts
     * nothing, so the caller has to start the new song itself. The shuffle branch still posts to
     * SONG_CHANGE_HANDLER. It also skips the debug log.
     */
    public static void next_Control(Context context) {

        boolean serviceRunning = UtilFunctions
                .isServiceRunning(SongService.class.getName(),
                        context);
        if (serviceRunning && !PlayerConstants.isIntent) {

            if (PlayerConstants.SONGS_LIST.size() > 0
                    && SongService.shuffle) {
                Log.e("shuffleSong",
                        String.valueOf(SongService.shuffle));
                int rand;
                rand = PlayerConstants.SONG_NUMBER;
                // Pick a different song; with a single song there is no other choice
                while ((rand == PlayerConstants.SONG_NUMBER) && PlayerConstants.SONGS_LIST.size() > 1) {
                    rand = SongService.rand.nextInt(PlayerConstants.SONGS_LIST
                            .size());
                }
                PlayerConstants.SONG_NUMBER = rand;
                PlayerConstants.SONG_CHANGE_HANDLER
                        .sendMessage(PlayerConstants.SONG_CHANGE_HANDLER
                                .obtainMessage());
            } else if (PlayerConstants.SONGS_LIST.size() > 0) {

                if (PlayerConstants.SONG_NUMBER < (PlayerConstants.SONGS_LIST
                        .size() - 1)) {
                    PlayerConstants.SONG_NUMBER = PlayerConstants.SONG_NUMBER + 1;

                } else {
                    PlayerConstants.SONG_NUMBER = 0;

                }
            }
            PlayerConstants.SONG_PAUSED = false;


            Utils.savePosition(context,"position",PlayerConstants.SONG_NUMBER);
        }
    }

    /**
     * Mirror of nextControl going backwards: the index drops by one, and index 0 wraps to the last
     * one, e.g. with 5 songs 0 becomes 4. Shuffle picks a random other index as in nextControl,
     * and every branch that changes the index posts to SONG_CHANGE_HANDLER.
     */
    public static void previousControl(Context context) {

        boolean serviceRunning = UtilFunctions
                .isServiceRunning(SongService.class.getName(),
                        context);
        if (serviceRunning && !PlayerConstants.isIntent) {
            if (PlayerConstants.SONGS_LIST.size() > 0
                    && SongService.shuffle) {
                Log.e("shuffleSong",
                        String.valueOf(SongService.shuffle));
                int rand;
                rand = PlayerConstants.SONG_NUMBER;
                // Pick a different song; with a single song there is no other choice
                while ((rand == PlayerConstants.SONG_NUMBER) && PlayerConstants.SONGS_LIST.size() > 1) {
                    rand = SongService.rand.nextInt(PlayerConstants.SONGS_LIST
                            .size());
                }
                PlayerConstants.SONG_NUMBER = rand;
                PlayerConstants.SONG_CHANGE_HANDLER
                        .sendMessage(PlayerConstants.SONG_CHANGE_HANDLER
                                .obtainMessage());
            } else if (PlayerConstants.SONGS_LIST.size() > 0) {
                if (PlayerConstants.SONG_NUMBER > 0) {
                    PlayerConstants.SONG_NUMBER = PlayerConstants.SONG_NUMBER - 1;
                    PlayerConstants.SONG_CHANGE_HANDLER
                            .sendMessage(PlayerConstants.SONG_CHANGE_HANDLER
                                    .obtainMessage());
                } else {
                    PlayerConstants.SONG_NUMBER = PlayerConstants.SONGS_LIST.size() - 1;
                    PlayerConstants.SONG_CHANGE_HANDLER
                            .sendMessage(PlayerConstants.SONG_CHANGE_HANDLER
                                    .obtainMessage());
                }
            }
            PlayerConstants.SONG_PAUSED = false;

            Utils.savePosition(context,"position",PlayerConstants.SONG_NUMBER);

        }
    }
    /**
     * Backward move like previousControl, but the sequential branch posts no message and leaves
     * the song change to the caller; shuffle still posts. SONG_PAUSED is cleared and the index
     * saved as in the other moves.
     */
    public static void previous_Control(Context context) {

        boolean serviceRunning = UtilFunctions
                .isServiceRunning(SongService.class.getName(),
                        context);
        if (serviceRunning && !PlayerConstants.isIntent) {
            if (PlayerConstants.SONGS_LIST.size() > 0
                    && SongService.shuffle) {
                Log.e("shuffleSong",
                        String.valueOf(SongService.shuffle));
                int rand;
                rand = PlayerConstants.SONG_NUMBER;
                // Pick a different song; with a single song there is no other choice
                while ((rand == PlayerConstants.SONG_NUMBER) && PlayerConstants.SONGS_LIST.size() > 1) {
                    rand = SongService.rand.nextInt(PlayerConstants.SONGS_LIST
                            .size());
                }
                PlayerConstants.SONG_NUMBER = rand;
                PlayerConstants.SONG_CHANGE_HANDLER
                        .sendMessage(PlayerConstants.SONG_CHANGE_HANDLER
                                .obtainMessage());
            } else if (PlayerConstants.SONGS_LIST.size() > 0) {
                if (PlayerConstants.SONG_NUMBER > 0) {
                    PlayerConstants.SONG_NUMBER = PlayerConstants.SONG_NUMBER - 1;
                } else {
                    PlayerConstants.SONG_NUMBER = PlayerConstants.SONGS_LIST.size() - 1;

                }
            }
            PlayerConstants.SONG_PAUSED = false;

            Utils.savePosition(context,"position",PlayerConstants.SONG_NUMBER);

        }
    }


    private static void sendMessage(String TAG) {
    }
}
