/*
 * Pauses the shared player while a phone call rings or is active and resumes it when the line goes
 * idle. The first broadcast registers one static phone state listener; it pauses only when the
 * user last chose play (isPlaySong, set by the notification actions) and SongService runs, and
 * records with isPlay that it owes a resume. For example, ringing pauses and sets isPlay,
 * answering then does nothing since isPlay is true, and hanging up resumes and clears it.
 */
package com.Fensabex.Browser.musicplayer.ServiceBroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.Fensabex.Browser.musicplayer.Activity.MusicPlayerActivity;
import com.Fensabex.Browser.musicplayer.Object.PlayerConstants;
import com.Fensabex.Browser.musicplayer.Object.UtilFunctions;
import com.Fensabex.Browser.musicplayer.R;

public class PhonecallReceiver extends BroadcastReceiver {

	public PhonecallReceiver() {
	}

	/**
	 * True while playback is paused by this listener for a call; it blocks a second pause and
	 * allows the idle resume.
	 */
	boolean isPlay = false;
	public static boolean isPlaySong = false;
	Context context;
	CustomNotification customNotification;
	boolean isServiceRunning;
	/**
	 * Static, so it outlives receiver instances; it reads isPlay, context and customNotification
	 * of the instance that created it.
	 */
	public static MyPhoneStateListener PhoneListener;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		// The first broadcast registers the one listener. customNotification is set before
		// registration, since the listener's first callback may come at once and uses it.
		customNotification = new CustomNotification(context);
		checkCallState(context);
	}

	public void checkCallState(Context context) {
		TelephonyManager tmgr = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);

		// One listener hears every later call state, so later broadcasts register none.
		if (PhoneListener == null) {
			PhoneListener = new MyPhoneStateListener();
			tmgr.listen(PhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		}

	}

	public class MyPhoneStateListener extends PhoneStateListener {

		private String TAG = "callState";

		public void onCallStateChanged(int state, String incomingNumber) {

			switch (state) {
				case TelephonyManager.CALL_STATE_IDLE:

					isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), context);
					if (isPlay && isPlaySong) {
						// Cleared even when the service is no longer running, so no resume is left
						// pending for a later idle.
						isPlay = false;

						if (isServiceRunning) {

							if (!SongService.mp.isPlaying())
								SongService.mp.start();
							customNotification.GenerateCustomNotification();

							PlayerConstants.SONG_PAUSED = false;
							MusicPlayerActivity.changeButton();

						}

					}


					break;

				case TelephonyManager.CALL_STATE_OFFHOOK:

					isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), context);
					if (isPlaySong && !isPlay && isServiceRunning) {
						String message = context.getResources().getString(
								R.string.pause);
						// message is R.string.pause compared with itself, so this branch always
						// runs.
						if (message.equalsIgnoreCase(context.getResources()
								.getString(R.string.pause))) {
							PlayerConstants.SONG_PAUSED = true;
							SongService.mp.pause();
							isPlay = true;
						}
						customNotification.GenerateCustomNotification();
						MusicPlayerActivity.changeButton();
					}
					break;

				case TelephonyManager.CALL_STATE_RINGING:

					// A ring with a null or empty number is ignored here; an answered call still
					// pauses through OFFHOOK.
					if (incomingNumber != null && !incomingNumber.equals("")) {
						isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), context);
						if (isPlaySong && !isPlay && isServiceRunning) {
							String message = context.getResources().getString(
									R.string.pause);
							if (message.equalsIgnoreCase(context.getResources()
									.getString(R.string.pause))) {
								PlayerConstants.SONG_PAUSED = true;
								Log.e("try","true");
								SongService.mp.pause();
								isPlay = true;
							} else {
								PlayerConstants.SONG_PAUSED = true;
								Log.e("try","true");
								SongService.mp.pause();
								isPlay = true;
							}

							customNotification.GenerateCustomNotification();
							MusicPlayerActivity.changeButton();
						}
					}
					break;

				default:
					break;
			}
		}
	}
}
