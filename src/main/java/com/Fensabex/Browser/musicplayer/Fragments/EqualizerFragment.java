/*
 * Builds the equalizer screen: five band sliders, bass and virtualizer knobs, a music-volume
 * slider and a preset spinner, all driving Android audio effects. onCreateView makes the
 * Equalizer. init then finds the views and makes the Virtualizer, load_spinner_data restores band
 * levels from files and posts a delayed build of the preset list, and click wires the volume, save
 * and spinner listeners. Each later step uses views that init looks up, so init must run first.
 * The Equalizer, Virtualizer, knobs, volume slider, spinner and blocker are static, so each new
 * view replaces and releases what the previous one made. Band levels run from -1500 to 1500 and
 * are shown on the sliders as 0 to 3000, with saved presets listed after ten built-in slots.
 */
package com.Fensabex.Browser.musicplayer.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.Fensabex.Browser.musicplayer.Equalizer.EqualizerModel;
import com.Fensabex.Browser.musicplayer.Equalizer.KnobView;
import com.Fensabex.Browser.musicplayer.Equalizer.Preset;
import com.Fensabex.Browser.musicplayer.Object.Constant;
import com.Fensabex.Browser.musicplayer.Object.PresetModel;
import com.Fensabex.Browser.musicplayer.Object.UtilFunctions;
import com.Fensabex.Browser.musicplayer.Prefrences.AnglePrefrences;
import com.Fensabex.Browser.musicplayer.Prefrences.BassAnglePrefrences;
import com.Fensabex.Browser.musicplayer.Prefrences.EqualizerPrefrence;
import com.Fensabex.Browser.musicplayer.Prefrences.VirtualizerPrefrence;
import com.Fensabex.Browser.musicplayer.R;
import com.Fensabex.Browser.musicplayer.ServiceBroadcast.SongService;

import java.io.File;
import java.util.ArrayList;

public class EqualizerFragment extends Fragment {
    /**
     * Shows or hides the blocker overlay. It is static, so it works only after onCreateView has
     * assigned equalizerBlocker; before that it throws a NullPointerException.
     */
    public static void setBlockerVisibility(int visibility)
    {
        equalizerBlocker.setVisibility(visibility);
    }
    public static FrameLayout equalizerBlocker;
    ImageView iv_bass;
    public static KnobView knob_virtualizer, knob_bass;
    public static SeekBar vol;
    String[] names;
    private EqualizerModel model;
    /**
     * Fixed at five; every band loop in this class assumes exactly five bands, with index 0 to 4
     * matching vsb_1 to vsb_5.
     */
    private SeekBar[] bandSeekBars = new SeekBar[5];
    public static AudioManager audioManager=null;
    public static Equalizer equalizer;
    EqualizerPrefrence equalizerPrefrence;
    View view;
    public static Spinner spinner;
    /**
     * Counts spinner selections since the last adapter was set; loadPresetClicked resets it to 0.
     */
    int cnt = 0;
    public static EqualizerFragment newInstance() {
        EqualizerFragment fragment = new EqualizerFragment();
        return fragment;
    }
    BassAnglePrefrences bassAnglePrefrences;
    AnglePrefrences anglePrefrences;
    ImageButton buttonok;
    /**
     * Drawable ids parallel to names: entry i is the icon for preset name i, so both must keep the
     * same length.
     */
    ArrayList<Integer> presetImages = new ArrayList<Integer>();
    ArrayList<PresetModel> presets=new ArrayList<PresetModel>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    TextView txt_bass_status;

    VirtualizerPrefrence virtualizerPrefrence;
    /**
     * Static so that the next view's init can release the one this view made.
     */
    private static Virtualizer mVirtualizer = null;
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        bassAnglePrefrences = new BassAnglePrefrences(getActivity());
        view = inflater.inflate(R.layout.equalizer, container, false);
        anglePrefrences = new AnglePrefrences(getActivity());
        virtualizerPrefrence = new VirtualizerPrefrence(getActivity());
        equalizerPrefrence=new EqualizerPrefrence(getActivity());
        equalizerBlocker = (FrameLayout) view.findViewById(R.id.equalizerBlocker);
        // Kept aside before the new one is made. If the constructor throws, equalizer still equals
        // previous and nothing is released; if a later setBandLevel throws, the new object is
        // already assigned and previous is released.
        Equalizer previous = equalizer;
        try {
            boolean isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), getActivity());
            if (isServiceRunning) {
                // When the song service is running, the equalizer attaches to its player's
                // session. Otherwise it uses session 0, the output mix, with a different priority
                // argument. Any failure leaves equalizer unset or unchanged, and later callers catch
                // the exceptions.
                equalizer = new Equalizer(0, SongService.mp.getAudioSessionId());
                for (short i = 0; i < 5; i++) {
                    equalizer.setBandLevel(i, (short)5);
                }
                equalizer.setEnabled(true);
            } else {
                equalizer = new Equalizer(1000000, 0);
                for (short i = 0; i < 5; i++) {
                    equalizer.setBandLevel(i, (short)5);
                }
                equalizer.setEnabled(true);
            }
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
        }
        // One equalizer at a time: the last screen's is let go once this one has its own.
        if (previous != null && previous != equalizer) {
            previous.release();
        }

        // Must come before the rest, because load_spinner_data and click use the seek bars,
        // spinner, volume slider and save button that it looks up.
        init();

        // Runs in the background and is not waited for.
        new initPresets().execute();
        load_spinner_data();
        click();
        return view;
    }
    public void init(){
        knob_bass=(KnobView)view.findViewById(R.id.knob_bass);
        knob_virtualizer=(KnobView)view.findViewById(R.id.knob_virtualizer);
        txt_bass_status=(TextView)view.findViewById(R.id.txt_bass_status);
        iv_bass=(ImageView)view.findViewById(R.id.iv_bass);
        // Both knobs follow the equalizer on/off preference; when it is off they are disabled and
        // set to 0 rather than restored.
        if (equalizerPrefrence.isEqualizerOn())
        {
            knob_bass.setEnabled(true);
            txt_bass_status.setText("Bass On");
            iv_bass.setImageResource(R.drawable.bass_on);
            // The listener stores the bass strength (progress+1)*10, so the progress is a tenth of
            // it, less one.
            setBassKnowProgress((Constant.getBass(getActivity())/10) - 1);
            knob_virtualizer.setEnabled(true);
            setVirtualerKnowProgress(virtualizerPrefrence.getVirtualizerProgress());

        }else
        {
            knob_bass.setEnabled(false);
            txt_bass_status.setText("Bass Off");
            iv_bass.setImageResource(R.drawable.bass_off);

            setBassKnowProgress(0);
            knob_virtualizer.setEnabled(false);
            setVirtualerKnowProgress(0);


        }

        // Found here so that audio_manager, called later from click, can set its range.
        vol = (SeekBar) view.findViewById(R.id.vol_1);
        bandSeekBars[0] = (SeekBar) view.findViewById(R.id.vsb_1);
        bandSeekBars[1] = (SeekBar) view.findViewById(R.id.vsb_2);
        bandSeekBars[2] = (SeekBar) view.findViewById(R.id.vsb_3);
        bandSeekBars[3] = (SeekBar) view.findViewById(R.id.vsb_4);
        bandSeekBars[4] = (SeekBar) view.findViewById(R.id.vsb_5);

        spinner=(Spinner)view.findViewById(R.id.spinner);

        buttonok = (ImageButton) view.findViewById(R.id.save);

        boolean isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), getActivity());
        // the last screen's virtualizer gives way to this one's
        if (mVirtualizer != null) {
            mVirtualizer.release();
        }
        if (isServiceRunning) {
            // The virtualizer follows the same rule as the equalizer: the service player's session
            // if it is running, otherwise session 0, the output mix.
            mVirtualizer = new Virtualizer(0, SongService.mp.getAudioSessionId());
            mVirtualizer.setEnabled(true);
        } else {
            mVirtualizer = new Virtualizer(0, 0);
            mVirtualizer.setEnabled(true);
        }



    }


    /**
     * Virtualizer knob listener; it saves the raw knob progress, which init later reads back
     * through setVirtualerKnowProgress.
     */
    KnobView.OnProgressChangeListener virtaulizer_listener =new KnobView.OnProgressChangeListener() {
        @Override
        public void onProgressChanged(boolean isTouched, int progress) {
            // Knob progress is shifted by one before scaling, so progress 0 still gives strength
            // 10 and progress 5 gives 60. The stored value is the knob's own progress.
            int i=progress+1;
            virtualizerPrefrence.setVirtualizerProgress(progress);
            // mVirtualizer is made in init, so the null check only matters before then; the
            // preference is saved either way.
            if (mVirtualizer!=null) {
                mVirtualizer.setStrength((short) (i * 10));
            }
        }

        @Override
        public void onStartTrackingTouch(KnobView knobView, int angle) {

        }

        @Override
        public void onStopTrackingTouch(KnobView knobView, int angle) {

        }
    };
    /**
     * Bass knob listener. The value saved with Constant.setBass is the strength, not the progress:
     * progress 4 gives strength 50 and a saved 50. The value is saved even when setStrength
     * throws.
     */
    KnobView.OnProgressChangeListener bass_listener =new KnobView.OnProgressChangeListener() {
        @Override
        public void onProgressChanged(boolean isTouched, int progress) {
            int i=progress+1;
            Log.e("equalizerprogress",String.valueOf(i));
            // A new BassBoost is created on every knob change and replaces SongService.mBassBoost,
            // which is released, before its strength is set.
            isServiceRunningAndSetBass();
            try {
                SongService.mBassBoost.setStrength((short) (i * 10));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            Constant.setBass(getActivity(), (short) (i*10));

        }

        @Override
        public void onStartTrackingTouch(KnobView knobView, int angle) {

        }

        @Override
        public void onStopTrackingTouch(KnobView knobView, int angle) {

        }
    };

    /**
     * Restores the bass knob in order: progress, then the angle computed from the x and y saved in
     * BassAnglePrefrences, then the listener. Any exception is printed and the remaining steps are
     * skipped.
     */
    public void setBassKnowProgress(int bassKnowProgress)
    {
        try {
            knob_bass.setProgress(bassKnowProgress);
            knob_bass.setAngle((float) knob_bass.getAngle(bassAnglePrefrences.getAnlgeX(), bassAnglePrefrences.getAnlgeY()), false);
            knob_bass.setProgressChangeListener(bass_listener);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Does the same for the virtualizer knob using AnglePrefrences. It also sets the current
     * mVirtualizer strength to progress times ten, so restoring progress 3 sets 30.
     */
    public void setVirtualerKnowProgress(int vrtualerKnowProgress)
    {
        try {
            knob_virtualizer.setProgress(vrtualerKnowProgress);
            knob_virtualizer.setAngle((float) knob_virtualizer.getAngle(anglePrefrences.getAnlgeX(), anglePrefrences.getAnlgeY()), false);
            knob_virtualizer.setProgressChangeListener(virtaulizer_listener);
            if (mVirtualizer!=null) {
                mVirtualizer.setStrength((short) (vrtualerKnowProgress * 10));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Loads presets and the last state into a new EqualizerModel. When the presets file is missing
     * it is written first, so that readPresetFile has a file to read.
     */
    public void load_spinner_data(){
        model = new EqualizerModel();
        File filepath = Environment.getExternalStorageDirectory();
        File dir = new File(filepath.getAbsolutePath() + "/Secrete MusicPlayer/presets.txt");
        if (!dir.exists())
            model.writePresetFile();
                model.readPresetFile();
        File dir1 = new File(filepath.getAbsolutePath() + "/Secrete MusicPlayer/lastState.txt");
        try {
            // With no saved state every band starts at 0, which the sliders show as 1500, the
            // middle of 0 to 3000. A RuntimeException while reading the state is swallowed and the
            // model keeps the levels it had.
            if (!dir1.exists()) {
                for (short i = 0; i < 5; i++) {
                    model.setBandLevel(i, (short) 0);
                    Log.i("Seek level : ", "" + (model.getBandLevel(i)+1500));
                }
            }
            else
                model.readLastStateFile();
        }
        catch (RuntimeException e)
        {

        }

        // The spinner list is built 200 ms later on this thread's looper. The delay is fixed and
        // is not tied to any other task finishing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadPresetClicked();
            }
        }, 200);
        // Each slider maps progress p to level p-1500, so a saved level of -300 gives progress
        // 1200. The listener is attached after setProgress, so restoring a level does not pass
        // through SeekBarListener and is not written to the equalizer here.
        for(int i=0;i<5;i++){
            try {
                bandSeekBars[i].setMax(3000);
                bandSeekBars[i].setProgress(model.getBandLevel((short) i) + 1500);
                bandSeekBars[i].setOnSeekBarChangeListener(new SeekBarListener());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }
    /**
     * Not a Fragment callback, so it runs only when another class calls it. For the two volume
     * keys it copies the current music-stream volume onto the slider, which fires the slider
     * listener with that same value; other keys do nothing. A null audioManager, before
     * audio_manager has run, is caught.
     */
    public void onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            try {
                vol.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }


        }
    }

    /**
     * audio_manager runs first so that the volume slider is set up. The save button opens the
     * naming dialog, and every spinner pick after the first applies a preset in the background.
     */
    public void click() {
        audio_manager();
        buttonok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePresetClicked(v);
            }
        });

        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The first selection after each new adapter is the spinner's own, not a choice.
                if (cnt++ > 0) {
                    new changePreset(i).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * The slider range is 0 to the device's maximum music-stream volume, moving one step per key
     * press. Its listener applies any progress change, from the user or from code, straight to the
     * stream with flag 0, so no system volume UI is shown.
     */
    public void audio_manager() {
        try {
            audioManager = (AudioManager) getActivity().getSystemService(getActivity().AUDIO_SERVICE);
            vol.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            vol.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            vol.setKeyProgressIncrement(1);
            vol.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Builds names with ten slots for built-in presets plus one for each saved preset. With three
     * saved presets there are 13 entries: 0 to 9 from equalizer.getPresetName and 10 to 12 from
     * the model. Each name picks an icon by case-insensitive match, or the custom icon. A null
     * equalizer or model ends in the caught NullPointerException and leaves the old adapter in
     * place.
     */
    public void loadPresetClicked(){
       try {
           names = new String[model.getPresets().size() + 10];
           // one image per entry in names; rebuilt on every reload
           presetImages.clear();
           for (int i = 0; i < names.length; i++) {
               names[i] = equalizer.getPresetName((short) i);
               if (names[i].equalsIgnoreCase("normal")) {
                   presetImages.add(R.drawable.normal);
               } else if (names[i].equalsIgnoreCase("classical")) {
                   presetImages.add(R.drawable.classical);
               } else if (names[i].equalsIgnoreCase("dance")) {
                   presetImages.add(R.drawable.dance);
               } else if (names[i].equalsIgnoreCase("flat")) {
                   presetImages.add(R.drawable.flat);
               } else if (names[i].equalsIgnoreCase("folk")) {
                   presetImages.add(R.drawable.folk);
               } else if (names[i].equalsIgnoreCase("heavy metal")) {
                   presetImages.add(R.drawable.heavymetal);
               } else if (names[i].equalsIgnoreCase("hip hop")) {
                   presetImages.add(R.drawable.hiphop);
               } else if (names[i].equalsIgnoreCase("jazz")) {
                   presetImages.add(R.drawable.jazz);
               } else if (names[i].equalsIgnoreCase("pop")) {
                   presetImages.add(R.drawable.pop);
               } else if (names[i].equalsIgnoreCase("rock")) {
                   presetImages.add(R.drawable.rock);
               }  else {
                   presetImages.add(R.drawable.custom);
               }
           }

           // Saved preset i goes into slot i+10 and overwrites whatever the equalizer loop put
           // there.
           for (short i = 0; i < model.getPresets().size(); i++) {
               Log.e("hjdsadhjsahdjjas", names[i]);
               names[i + 10] = model.getPresets().get(i).getName();
           }
          // Reset just before the new adapter is set, so the next selection is counted from zero.
          cnt = 0;
          spinner.setAdapter(new SpinnerNewAdapter(getActivity() ,names));
       }
       catch (NullPointerException e)
       {
           e.printStackTrace();
       }

    }

    /**
     * Asks for a name in a dialog. On Ok, the current levels are stored as a new preset, the
     * presets file is rewritten and the spinner is rebuilt, so the new name appears at index 10
     * plus its place in the model's list.
     */
    public void savePresetClicked(View view){
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

        alert.setTitle("New Preset");
        alert.setMessage("Please enter a name for your preset.");

// Set an EditText view to get user input
        final EditText input = new EditText(getActivity());
        alert.setView(input);

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String value = input.getText().toString();
                // The saved preset takes the equalizer's current five band levels, or the model's
                // when no equalizer could be made. An empty name is not rejected.
                short[] bands = new short[5];
                for(short i=0;i<bands.length;i++){
                    bands[i]=equalizer != null ? equalizer.getBandLevel(i) : model.getBandLevel(i);
                }
                model.createPreset(value,bands);
                model.writePresetFile();
                loadPresetClicked();
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
            }
        });

        alert.show();
    }
    /**
     * One listener is shared by all five band sliders; it finds the one that moved by comparing
     * against bandSeekBars. Progress 2100 becomes level 600 on that band in both the model and the
     * equalizer. The model is set first, so a failing equalizer call still leaves the model
     * updated, and the loop then stops.
     */
    public class SeekBarListener implements SeekBar.OnSeekBarChangeListener{
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            int theProgress = (i-1500);
            for(int j=0;j<5;j++){
                try {
                    if (seekBar.equals(bandSeekBars[j])) {
                        model.setBandLevel((short) j, (short) theProgress);
                        equalizer.setBandLevel((short) j, (short) theProgress);
                    }
                }catch (Exception e){
                    Log.e("Unsupported","UnsupportedOperationException");
                    break;
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }
    /**
     * Replaces SongService.mBassBoost with a new BassBoost on the service player's session, or on
     * session 0 when the service is not running. The old one is captured first and released only
     * after the new one is assigned. If the constructor throws, nothing is released and the old
     * one stays.
     */
    public void isServiceRunningAndSetBass() {
        BassBoost previous = SongService.mBassBoost;
        boolean isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), getActivity());
        if (isServiceRunning) {
            SongService.mBassBoost = new BassBoost(0, SongService.mp.getAudioSessionId());

        } else {
            SongService.mBassBoost = new BassBoost(0, 0);
        }
        if (previous != null) {
            previous.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("onresumefragment123eq", "onresumefragment");



    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("ondestroyfragment","ondestroyfragment");
        model.writeLastStateFile();
    }

    /**
     * Array adapter whose rows take their text and icon from the fragment's names and presetImages
     * by position. Closed and dropped-down rows use the same customspinner layout, which is
     * inflated anew on each call.
     */
    public class SpinnerAdapter extends  ArrayAdapter<String> {
        Context context;
        public SpinnerAdapter(Context ctx, int txtViewResourceId,
                              String[] objects) {
            super(ctx, txtViewResourceId, objects);
            context = ctx;
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, cnvtView, prnt);
        }
        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getCustomView(pos, cnvtView, prnt);
        }
        public View getCustomView(int position, View convertView,
                                  ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View mySpinner = inflater.inflate(R.layout.customspinner, parent,
                    false);
            TextView main_text = (TextView) mySpinner
                    .findViewById(R.id.text_main_seen);
            main_text.setText(names[position]);



            ImageView left_icon = (ImageView) mySpinner.findViewById(R.id.left_pic);
            left_icon.setImageResource(presetImages.get(position));
            return mySpinner;
        }
    }

    /**
     * Fills presets with ten band sets off the UI thread. The values use the slider scale, where
     * 1500 is level 0: the flat row is all 1500, and the first normal value of 1800 is level 300.
     * Each run appends, so the list grows by ten per run.
     */
    private class initPresets extends AsyncTask{

        @Override
        protected Object doInBackground(Object[] objects) {
            presets.add(new PresetModel(1800,1500,1500,1500,1800)); //normal
            presets.add(new PresetModel(2000,1800,1300,1900,1900)); //classical
            presets.add(new PresetModel(2100,1500,1700,1900,1600)); //dance
            presets.add(new PresetModel(1500,1500,1500,1500,1500)); //flat
            presets.add(new PresetModel(1800,1500,1500,1700,1400)); //folk
            presets.add(new PresetModel(1900,1600,2400,1800,1500)); //Heavymetal
            presets.add(new PresetModel(2000,1800,1500,1600,1800)); //Hip Hop
            presets.add(new PresetModel(1900,1700,1300,1700,2000)); //Jazz
            presets.add(new PresetModel(1400,1700,2000,1600,1300)); //pop
            presets.add(new PresetModel(2000,1800,1400,1800,2000)); //rock
            return null;
        }
    }

    /**
     * Applies the spinner entry at position in the background. Positions 0 to 9 go to
     * equalizer.usePreset; higher ones pick saved preset position-10, so position 12 picks the
     * model's third preset.
     */
    private class changePreset extends AsyncTask {
        int position;

        public changePreset(int i) {
            this.position = i;
        }

        @Override
        protected Object doInBackground(Object[] objects) {

            try{
                if (position<=9) {
                    equalizer.usePreset((short) position);
                    final short[] bandLevels=new short[5];
                    for (short i=0;i<5;i++) {
                        // Levels are read back from the equalizer rather than taken from the
                        // preset, so the model and the sliders get what the equalizer actually
                        // holds.
                        bandLevels[i] = equalizer.getBandLevel(i);
                        model.setBandLevel(i, bandLevels[i]);
                        final short finalI = i;
                        // Slider updates are posted to the UI thread because doInBackground runs
                        // off it. Each posted setProgress that changes the value fires
                        // SeekBarListener, which sets the same level again.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bandSeekBars[finalI].setProgress(bandLevels[finalI] + 1500);
                            }
                        });
                        Log.i("Band changed", equalizer.getBandLevel(i) + " -- " + (bandLevels[i] + 1500));
                    }
                }else
                {
                    Preset p=model.getPreset((short)(position-10));
                    short[] bands=p.getBands();
                    for(short i=0;i<bands.length;i++){
                        equalizer.setBandLevel(i,bands[i]);
                    }
                    final short[] bandLevels=new short[5];
                    for(short i=0;i<5;i++){
                        // As with built-in presets, the levels are read back after setting, and
                        // the sliders are updated on the UI thread.
                        bandLevels[i]=equalizer.getBandLevel(i);
                        model.setBandLevel(i,bandLevels[i]);
                        final short finalI = i;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bandSeekBars[finalI].setProgress(bandLevels[finalI]+1500);
                            }
                        });
                    }
                    }
            }catch(Exception e){
                e.printStackTrace();
            }
            return null;
        }
    }
    /**
     * Adapter the spinner actually uses. It keeps its own reference to the names array and reads
     * icons from the fragment's presetImages at the same position; loadPresetClicked fills both to
     * the same length. BaseAdapter's default drop-down view is getView, so both views use this
     * row.
     */
    public class SpinnerNewAdapter extends BaseAdapter{
        Context context;
        String[] names;
        public SpinnerNewAdapter(Context context, String[] names) {
            this.context = context;
            this.names = names;
        }

        @Override
        public int getCount() {
            return names.length;
        }

        @Override
        public Object getItem(int i) {

            return names[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with no parent and anew on each call; the recycled view passed in is not
            // reused.
            View mySpinner = inflater.inflate(R.layout.customspinner, null);
            TextView main_text = (TextView) mySpinner
                    .findViewById(R.id.text_main_seen);
            main_text.setText(names[position]);



            ImageView left_icon = (ImageView) mySpinner.findViewById(R.id.left_pic);
            left_icon.setImageResource(presetImages.get(position));
            return mySpinner;
        }
    }

}
