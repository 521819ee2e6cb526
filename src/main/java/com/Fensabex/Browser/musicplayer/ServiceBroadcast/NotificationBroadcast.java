/*
 * Turns media button presses and the player notification's custom actions into playback changes.
 * Media buttons toggle play and pause from PlayerConstants.SONG_PAUSED or step tracks through
 * Controls; the custom play, pause, next, previous and delete actions drive SongService.mp, the
 * static MusicPlayerActivity and HeadphoneActivity views and the notification directly. After most
 * changes the notification is rebuilt so its buttons match the new state.
 */
package com.Fensabex.Browser.musicplayer.ServiceBroadcast;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.Fensabex.Browser.musicplayer.Activity.HeadphoneActivity;
import com.Fensabex.Browser.musicplayer.Activity.MusicPlayerActivity;
import com.Fensabex.Browser.musicplayer.Object.Controls;
import com.Fensabex.Browser.musicplayer.Object.PlayerConstants;
import com.Fensabex.Browser.musicplayer.Object.Song_Detail;
import com.Fensabex.Browser.musicplayer.R;

public class NotificationBroadcast extends BroadcastReceiver {

	/**
	 * Returns the fully qualified class name of this receiver.
	 */
	public String ComponentName() {
		return this.getClass().getName();
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		CustomNotification customNotification = new CustomNotification(context);
		Log.e("trgdfgggfggdfg","pause");
		if(intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON))
		{
			KeyEvent keyEvent=(KeyEvent)intent.getExtras().get(intent.EXTRA_KEY_EVENT);
			// Only the key-down event acts, so one press, which sends both down and up, toggles
			// once.
			if(keyEvent.getAction()!=KeyEvent.ACTION_DOWN)
				return;
			switch(keyEvent.getKeyCode())
			{
				case KeyEvent.KEYCODE_HEADSETHOOK:
				case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
					// SONG_PAUSED picks the direction: a playing song pauses, a paused one
					// resumes.
					if (!PlayerConstants.SONG_PAUSED) {
						Controls.pauseControl(context);
						try {


							// Any exception from the activity's static update is logged, so the
							// playback change stands even when the button can't be updated.
							MusicPlayerActivity.changeSlidePanelButton();

						}catch (Exception e){
							Log.e("sgdgdfgdfbg",String.valueOf(e));

						}
						Log.e("try","pause");
					} else {
						Controls.playControl(context);
						try {

							MusicPlayerActivity.changeSlidePanelButton();

						}catch (Exception e){
							Log.e("sgdgdfgdfbg",String.valueOf(e));

						}
						Log.e("try","play");
					}
					break;
				// Stop only logs; playback is left as it is.
				case KeyEvent.KEYCODE_MEDIA_STOP:
					Log.e("Stop","stop");
					break;
				case KeyEvent.KEYCODE_MEDIA_NEXT:
					Log.d("TAG", "TAG: KEYCODE_MEDIA_NEXT");
					Controls.nextControl(context);
					// Rebuilt after the track change so the notification shows the new song.
					customNotification.GenerateCustomNotification();

					break;
				case KeyEvent.KEYCODE_MEDIA_PREVIOUS:

					Log.d("TAG", "TAG: KEYCODE_MEDIA_PREVIOUS");
					Controls.previousControl(context);
					customNotification.GenerateCustomNotification();

					break;
			}

		}
		else {

			try {
				// Every custom action is handled inside this try; a NullPointerException or other
				// RuntimeException, such as from a null SongService.mp, ends the action without
				// logging.
				if (intent.getAction().equals(
						"com.tutorialsface.audioplayer.play")) {
					Log.e("try1","play");
					// Records that the user wants playback, which PhonecallReceiver checks before
					// pausing around a call.
					PhonecallReceiver.isPlaySong = true;
					String message = context.getResources().getString(
							R.string.play);
					// message is read from R.string.play, so this test always matches and the play
					// action always starts the player.
					if (message.equalsIgnoreCase(context.getResources()
							.getString(R.string.play))) {

						PlayerConstants.SONG_PAUSED = false;
						Log.e("try1", "false");
						if (SongService.currentVersionSupportLockScreenControls) {
						}
						SongService.mp.start();

					} else if (message.equalsIgnoreCase(context
							.getResources().getString(R.string.pause))) {

						PlayerConstants.SONG_PAUSED = true;
						Log.e("try1", "true");
						if (SongService.currentVersionSupportLockScreenControls) {
						}
						SongService.mp.pause();

					}
					customNotification.GenerateCustomNotification();

					try {

						MusicPlayerActivity.changeSlidePanelButton();

					}catch (Exception e){
						Log.e("sgdgdfgdfbg",String.valueOf(e));

					}
					Log.d("TAG", "TAG Pressed: " + message);

				} else if (intent.getAction().equals("com.tutorialsface.audioplayer.pause")) {
					Log.e("try1","pause");

					PhonecallReceiver.isPlaySong = false;
					String message2 = context.getResources().getString(
							R.string.pause);
					// message2 is R.string.pause, so unless the play and pause strings are equal
					// ignoring case the second branch runs and pauses the player.
					if (message2.equalsIgnoreCase(context.getResources()
							.getString(R.string.play))) {

						PlayerConstants.SONG_PAUSED = false;

						if (SongService.currentVersionSupportLockScreenControls) {
							Log.e("playing","play");
						}
						SongService.mp.start();

					} else if (message2.equalsIgnoreCase(context
							.getResources().getString(R.string.pause))) {

						PhonecallReceiver.isPlaySong = false;

						PlayerConstants.SONG_PAUSED = true;
						try {
							if (SongService.currentVersionSupportLockScreenControls) {
								Log.e("playing","pause");
							}
						}catch (NullPointerException e) {
						}
						SongService.mp.pause();

					}
					customNotification.GenerateCustomNotification();

					try {

						MusicPlayerActivity.changeSlidePanelButton();

					}catch (Exception e){
						Log.e("sgdgdfgdfbg",String.valueOf(e));

					}
					Log.d("TAG", "TAG Pressed: " + message2);

				} else if (intent.getAction().equals(
						"com.tutorialsface.audioplayer.next")) {

					Controls.next_Control(context);

					// Reads the song now at SONG_NUMBER, after the Controls call, and passes its
					// path and details to playSong once the UI and notification have been
					// refreshed.
					Song_Detail data = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
					String songPath = data.path;

					MusicPlayerActivity.updateUI();
					HeadphoneActivity.updateUI(true);

					// Announces the change app-wide through a normal broadcast with action
					// "SONG.CHANGE".
					Intent sc = new Intent("SONG.CHANGE");
					context.sendBroadcast(sc);

					customNotification.GenerateCustomNotification();
					customNotification.playSong(songPath, data);

				} else if (intent.getAction().equals(
						"com.tutorialsface.audioplayer.delete")) {
					try{


						MusicPlayerActivity.linearLayoutPlay.setVisibility(View.GONE);
						MusicPlayerActivity.Play.setVisibility(View.VISIBLE);
						MusicPlayerActivity.Pause.setVisibility(View.GONE);
					}
					catch (Exception e){
						e.printStackTrace();
					}
					Log.e("Stop1","stop");

					// Only Android 4.4 exactly takes this path, which also sets
					// SongService.isclose; every other version stops the service and cancels the
					// notification without setting it.
					if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
						Log.e("stopservice", String.valueOf(SongService.isclose));
						Intent i = new Intent(context,
								SongService.class);
						context.stopService(i);
						String ns = Context.NOTIFICATION_SERVICE;
						NotificationManager nMgr = (NotificationManager) context.getSystemService(ns);
						nMgr.cancel(CustomNotification.NOTIFICATION_ID);
						SongService.isclose = true;
						try{


							MusicPlayerActivity.linearLayoutPlay.setVisibility(View.GONE);
							MusicPlayerActivity.Play.setVisibility(View.VISIBLE);
							MusicPlayerActivity.Pause.setVisibility(View.GONE);
						}
						catch (Exception e){
							Log.e("sgdgdfgdfbg",String.valueOf(e));
						}

					} else {
						Log.e("stopservice21","stopservice");
						Intent i = new Intent(context,
								SongService.class);
						context.stopService(i);
						String ns = Context.NOTIFICATION_SERVICE;
						NotificationManager nMgr = (NotificationManager) context.getSystemService(ns);
						nMgr.cancel(CustomNotification.NOTIFICATION_ID);
						try {

							MusicPlayerActivity.changeSlidePanelButton();

						}catch (Exception e){
							Log.e("sgdgdfgdfbg",String.valueOf(e));

						}
					}

				} else if (intent.getAction().equals(
						"com.tutorialsface.audioplayer.previous")) {

					// Mirror of the next action, stepping back with Controls.previous_Control.
					Controls.previous_Control(context);

					Song_Detail data = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
					String songPath = data.path;

					MusicPlayerActivity.updateUI();
					HeadphoneActivity.updateUI(true);

					Intent sc = new Intent("SONG.CHANGE");
					context.sendBroadcast(sc);

					customNotification.GenerateCustomNotification();
					customNotification.playSong(songPath, data);

				}
			} catch (NullPointerException ex) {
			} catch (RuntimeException ex) {

			}

		}
	}
}
