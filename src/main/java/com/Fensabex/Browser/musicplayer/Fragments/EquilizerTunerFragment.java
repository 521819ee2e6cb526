/*
 * Lets the user send playback to the left channel, the right channel or both while a headset is
 * attached, and shows the current song's album art. The chosen mode is stored as 1, 2 or 3 through
 * EqualizerTunePrefrences and applied to the shared SongService.mp player with setVolume.
 * checkMode reads the mode back to put the border on the matching button. The channel controls are
 * made visible when PlayerConstants.IS_HEADPHONE_PLUGGED is set at view creation, and
 * headsetPlugged and headsetUnplugged toggle them afterwards.
 */
package com.Fensabex.Browser.musicplayer.Fragments;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Fensabex.Browser.musicplayer.Object.PlayerConstants;
import com.Fensabex.Browser.musicplayer.Object.Song_Detail;
import com.Fensabex.Browser.musicplayer.Object.UtilFunctions;
import com.Fensabex.Browser.musicplayer.Prefrences.EqualizerTunePrefrences;
import com.Fensabex.Browser.musicplayer.R;
import com.Fensabex.Browser.musicplayer.ServiceBroadcast.CustomNotification;
import com.Fensabex.Browser.musicplayer.ServiceBroadcast.MusicIntentReceiver;
import com.Fensabex.Browser.musicplayer.ServiceBroadcast.SongService;

public class EquilizerTunerFragment extends Fragment {
    View view;
    ImageView ivMain;
    CustomNotification customNotification;
    private MusicIntentReceiver myReceiver;
    TextView volLeft, volNormal, volRight;
    LinearLayout rlVol;
    TextView rr;
    /**
     * Created in onCreate, which runs before onCreateView, so checkMode and the click handlers can
     * rely on it being set.
     */
    EqualizerTunePrefrences equalizerTunePrefrences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        equalizerTunePrefrences = new EqualizerTunePrefrences(getActivity());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(myReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.equilizer_tuner_layout, container, false);
        ivMain = (ImageView) view.findViewById(R.id.ivMain);
        // A receiver is registered on view creation and unregistered when the fragment is
        // destroyed.
        myReceiver = new MusicIntentReceiver();
        // The filter matches only ACTION_HEADSET_PLUG, the sticky broadcast Android sends when a
        // wired headset is plugged in or pulled out.
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        getActivity().registerReceiver(myReceiver, filter);

        rlVol = (LinearLayout) view.findViewById(R.id.ll_headset);
        rr = (TextView) view.findViewById(R.id.rr);

        // With no headset flag the controls keep their layout visibility and only a toast is
        // shown.
        if (PlayerConstants.IS_HEADPHONE_PLUGGED) {
            rr.setVisibility(View.VISIBLE);
            rlVol.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(getActivity(), "Please attach HeadPhone to see options", Toast.LENGTH_SHORT).show();
        }

        volLeft = (TextView) view.findViewById(R.id.volLeft);
        volNormal = (TextView) view.findViewById(R.id.volNormal);
        volRight = (TextView) view.findViewById(R.id.volRight);
        // Must run after the three TextViews are found, since it sets their backgrounds; it does
        // nothing while no player exists.
        checkMode();
        volLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mode 1 plays the left channel only: setVolume(1, 0) gives the left channel full
                // volume and mutes the right. The tapped button gets the red border and the other
                // two get the plain background.
                equalizerTunePrefrences.setEqualizerTune(1);
                setBackgroundTextViewDrawable(volLeft);
                setBackgroundNull(volNormal);
                setBackgroundNull(volRight);
                // Without a player the choice is still saved, but no volume is changed here.
                if (SongService.mp != null) {
                    SongService.mp.setVolume(1, 0);
                }
            }
        });
        volNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mode 2 restores both channels to full volume.
                equalizerTunePrefrences.setEqualizerTune(2);
                setBackgroundTextViewDrawable(volNormal);
                setBackgroundNull(volLeft);
                setBackgroundNull(volRight);
                if (SongService.mp != null) {
                    SongService.mp.setVolume(1, 1);
                }
            }
        });
        volRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 3 mutes the left channel and keeps the right one at full volume.
                equalizerTunePrefrences.setEqualizerTune(3);
                setBackgroundTextViewDrawable(volRight);
                setBackgroundNull(volNormal);
                setBackgroundNull(volLeft);
                if (SongService.mp != null) {
                    SongService.mp.setVolume(0, 1);
                }
            }
        });
        customNotification = new CustomNotification(getActivity());

        // Runs after customNotification is built and sets the album art of the song currently
        // selected in PlayerConstants.
        updtaeUi();
        return view;
    }

    /**
     * Maps the stored mode to the button that gets the border; for example, a stored 3 marks
     * volRight. Any value other than 1, 2 or 3 falls back to volNormal. Only one button is
     * changed, so the other two keep their layout backgrounds.
     */
    private void checkMode() {
        if (SongService.mp != null) {
            switch (equalizerTunePrefrences.getEqualizerTune()) {
                case 1:
                    setBackgroundTextViewDrawable(volLeft);
                    break;
                case 2:
                    setBackgroundTextViewDrawable(volNormal);
                    break;
                case 3:
                    setBackgroundTextViewDrawable(volRight);
                    break;
                default:
                    setBackgroundTextViewDrawable(volNormal);
                    break;
            }
        }
    }

    public void updtaeUi() {

        try {
            // An empty list or an index out of range throws here; the catch below swallows it and
            // the image keeps its previous background.
            Song_Detail data = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
            Bitmap albumArt = UtilFunctions.getAlbumart(getActivity(), data.albumId);
            BitmapDrawable bd;
            // When a song has no album art, the bundled default_album_art is decoded and shown
            // instead.
            if (albumArt == null) {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                        R.drawable.default_album_art);
                bd = new BitmapDrawable(getResources(), bmp);
            } else {
                bd = new BitmapDrawable(getResources(), albumArt);
            }
            // setBackground exists only from API 16 (Jelly Bean), so older versions use the
            // deprecated setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                ivMain.setBackgroundDrawable(bd);
            } else {
                ivMain.setBackground(bd);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the controls only; the volume and the stored mode are left unchanged.
     */
    public void headsetPlugged() {

        rlVol.setVisibility(View.VISIBLE);
        rr.setVisibility(View.VISIBLE);

        Toast.makeText(getActivity(), "Headset plugged in! Now you can set left or right speaker play in Headset", Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the controls and resets to mode 2 with both channels at full volume, so a one-sided
     * setting chosen for the headset does not carry over. Any exception is caught and printed, for
     * example if this runs before onCreateView has set rlVol.
     */
    public void headsetUnplugged() {
        try {
            rlVol.setVisibility(View.GONE);
            rr.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "Headset unplugged in!", Toast.LENGTH_SHORT).show();
            if (SongService.mp != null)
                SongService.mp.setVolume(1, 1);
            equalizerTunePrefrences.setEqualizerTune(2);
            setBackgroundNull(volLeft);
            setBackgroundNull(volRight);
            setBackgroundTextViewDrawable(volNormal);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Applies the plain_bg drawable, which shows a mode button as not selected.
     */
    public void setBackgroundNull(TextView tv) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.plain_bg));
        } else {
            tv.setBackground(getResources().getDrawable(R.drawable.plain_bg));
        }
    }


    /**
     * Applies the red_border_vol drawable, which marks the selected mode button.
     */
    public void setBackgroundTextViewDrawable(TextView tv) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_border_vol));
        } else {
            tv.setBackground(getResources().getDrawable(R.drawable.red_border_vol));
        }
    }
}
