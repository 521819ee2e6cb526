/*
 * Shows a full-screen visualizer for the song at PlayerConstants.SONG_NUMBER, with that song's
 * album art animated in the centre and up to twelve random album covers moving around it. onCreate
 * wires everything: the GL wave view is linked to a DbmHandler, the two colour toggles are read
 * from preferences, the centre image starts a zoom that hands off to an endless shake, a Timer
 * steps the cover animation cycle every 30 seconds, and the side covers load five seconds later.
 * The arrow buttons and the dialogs choose what DrawingPanel draws through changeVisualizer, while
 * touches toggle the arrows and advance the same animation cycle the Timer drives. A SONG.CHANGE
 * broadcast swaps the centre art, and every resume checks SongService for a player, closing the
 * screen through a dialog when there is none.
 */
package com.Fensabex.Browser.musicplayer.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.ViewSwitcher;

import com.Fensabex.Browser.musicplayer.Object.PlayerConstants;
import com.Fensabex.Browser.musicplayer.Object.Song_Detail;
import com.Fensabex.Browser.musicplayer.Object.UtilFunctions;
import com.Fensabex.Browser.musicplayer.R;
import com.Fensabex.Browser.musicplayer.ServiceBroadcast.SongService;
import com.Fensabex.Browser.musicplayer.Visualizer.DrawingPanel;
import com.Fensabex.Browser.musicplayer.Visualizer.Wave.AudioVisualization;
import com.Fensabex.Browser.musicplayer.Visualizer.Wave.DbmHandler;
import com.Fensabex.Browser.musicplayer.Visualizer.Wave.GLAudioVisualizationView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements OnTouchListener so that touches on both dPanel and the main frame reach onTouch.
 */
public class VisualizerActivity extends AppCompatActivity implements View.OnTouchListener {

    DrawingPanel dPanel;

    /**
     * Kept in a static field, so it refers to the view of the most recently created instance of
     * this activity; updateUi and mainImageListener both use it.
     */
    public static ImageView mainAlbumImage;
    /**
     * Same object as visualizer_view, used through the AudioVisualization type; onResume, onPause
     * and onDestroy forward the lifecycle to it.
     */
    private AudioVisualization audioVisualization;
    GLAudioVisualizationView visualizer_view;

    InterstitialAd interstitialAds;

    FrameLayout main;
    /**
     * changeVisualizer shows child 0 for position 0 and child 1, where dPanel is configured, for
     * every other position.
     */
    ViewSwitcher viewSwitcher;

    ImageView ivRight;
    ImageView ivLeft;
    /**
     * currVisPos is the position the arrows step through, 0 to 13; currVisualizer is the choice
     * reapplied when the settings dialog closes. The arrows keep both equal, while showMenu sets
     * only currVisualizer.
     */
    int currVisualizer = 0;
    int currVisPos = 0;

    SharedPreferences sp;
    SharedPreferences.Editor editor;

    /**
     * 0 or 1 copies of the saved booleans, passed as they are into DrawingPanel.setDrawingPanel.
     */
    int bgcolorToggel, waveColorToggle;
    /**
     * Album id of the art now shown, so updateUi can skip reloading when the next song is from the
     * same album.
     */
    long albumId;
    /**
     * Registered in onResume for the SONG.CHANGE action; each such broadcast runs updateUi on the
     * main thread.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUi();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visualizer);
        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));

        // CHANGE STATUS BAR COLOR
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from Lollipop on, and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the window to paint that colour
            // itself.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        }

        toolbar.setNavigationIcon(R.drawable.back);
        getSupportActionBar().setTitle("Visualizer");

        viewSwitcher = findViewById(R.id.viewSwitcher);

        visualizer_view = findViewById(R.id.visualizer_view);
        audioVisualization = (AudioVisualization) visualizer_view;
        // Feeds the GL wave view from a handler made by DbmHandler.Factory; changeVisualizer shows
        // it at position 0.
        audioVisualization.linkTo(DbmHandler.Factory.newVisualizerHandler(getApplicationContext(), 0));


        // Both toggles default to off when nothing has been saved; showSettingMenu writes them
        // back under the same keys.
        sp = getSharedPreferences("secrets", MODE_PRIVATE);
        editor = sp.edit();
        bgcolorToggel = sp.getBoolean("bgColorToggle", false) ? 1 : 0;
        waveColorToggle = sp.getBoolean("waveColorToggle", false) ? 1 : 0;
        dPanel = findViewById(R.id.dPanel);
        dPanel.setOnTouchListener(this);
        main = findViewById(R.id.main);
        main.setOnTouchListener(this);

        mainAlbumImage = findViewById(R.id.mainAlbumImage);
        // Needs SONGS_LIST to hold an entry at SONG_NUMBER; an empty list or an out-of-range
        // number throws here.
        Song_Detail song = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
        albumId = song.albumId;
        Bitmap bitmap = UtilFunctions.getAlbumart(VisualizerActivity.this, song.albumId);
        setAlbumimageBitmap(mainAlbumImage, bitmap);
        // The listener attached below replaces this zoom with a looping shake when it ends; see
        // mainImageListener.
        animationMain = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.close_to_far);
        mainAlbumImage.startAnimation(animationMain);
        animationMain.setAnimationListener(mainImageListener);
        // Runs ChangeAnimation first after 30 s and then every 30 s, stepping the same cycle a
        // touch does; the Timer uses its own thread, so ChangeAnimation hops to the UI thread.
        timer = new Timer();
        timer.schedule(new ChangeAnimation(), 30000, 30000);

        // Side covers load five seconds after creation; until then imgViews holds only nulls and
        // the animation helpers skip every slot.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setOtherImgViews();
            }
        }, 5000);

        ivLeft = findViewById(R.id.ivLeft);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at position 0, the GL wave view.
                if (currVisPos > 0) {
                    currVisPos--;
                    currVisualizer = currVisPos;
                    changeVisualizer(currVisPos);
                }
            }
        });

        ivRight = findViewById(R.id.ivRight);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepts up to 12 before incrementing, so the highest reachable position is 13,
                // the last case in changeVisualizer.
                if (currVisPos <= 12) {
                    currVisPos++;
                    currVisualizer = currVisPos;
                    changeVisualizer(currVisPos);
                }
            }
        });

         /* LOAD AD */
        Random r = new Random();
        // nextInt(4) returns 0 to 3, so the interstitial is requested on about one launch in four.
        int i1 = r.nextInt(4) ;
        Log.e("call_hystory_main","main activity"+i1);
        if (i1==2) {
            firsttimeloadad();
        }
    }

    /**
     * Ignores a null view and falls back to the default album art when no bitmap is given, so
     * callers can pass the result of getAlbumart directly.
     */
    public static void setAlbumimageBitmap(ImageView img, Bitmap bitmap) {
        if (img != null) {
            if (bitmap != null)
                img.setImageBitmap(bitmap);
            else
                img.setImageResource(R.drawable.default_album_art);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.new_visualzer_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.colorToggle) {
            // colorToggle opens the settings dialog; the home arrow closes the screen.
            showSettingMenu();
        } else if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        IntentFilter intentFilter = new IntentFilter();
        // SONG.CHANGE is only heard while this registration holds; onDestroy unregisters it.
        intentFilter.addAction("SONG.CHANGE");
        registerReceiver(receiver, intentFilter);
        audioVisualization.onResume();
        // init runs on every resume, so coming back to the screen with no player shows the closing
        // dialog again.
        init();
    }

    @Override
    protected void onPause() {
        // Paused before super.onPause, mirroring onResume, where it resumes after super.
        audioVisualization.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the wave view and stops the animation timer when the activity is destroyed;
        // onPause only pauses the view.
        audioVisualization.release();
        timer.cancel();
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Compares album ids, not songs, so moving between tracks of one album keeps the current art,
     * and a new album loads its art with the default as fallback.
     */
    public void updateUi() {
        Song_Detail song = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
        if (albumId != song.albumId) {
            albumId = song.albumId;
            Bitmap bitmap = UtilFunctions.getAlbumart(getApplicationContext(), song.albumId);
            setAlbumimageBitmap(mainAlbumImage, bitmap);
        }
    }
    /**
     * Shows a dialog that closes this screen when no player is running
     */
    private void init() {

        // When SongService.mp is null the dialog cannot be cancelled, so OK, which finishes this
        // activity, is the only way out.
        if (SongService.mp == null) {
            AlertDialog.Builder alertDialogBuilder;
            // From Marshmallow on the builder gets the Alert_Dialog style through a
            // ContextThemeWrapper; older versions use the activity theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Context wrapper = new ContextThemeWrapper(VisualizerActivity.this, R.style.Alert_Dialog);
                alertDialogBuilder = new AlertDialog.Builder(wrapper);
            } else {
                alertDialogBuilder = new AlertDialog.Builder(VisualizerActivity.this);
            }
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setTitle(" Music Player ");
            alertDialogBuilder.setMessage("Play the song and come back to view visualizer");
            try {
                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        VisualizerActivity.this.finish();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * Twelve slots for the side covers, filled by setOtherImgViews; entries stay null until then,
     * which clearAnimation, animate and animate2 check for.
     */
    ImageView[] imgViews = new ImageView[12];
    
    public void setOtherImgViews() {
        in = 0;
        ArrayList<String> album_list = UtilFunctions.getAllAlbumImages(VisualizerActivity.this);

        int min = 0;
        // nextInt(max - min + 1) + min equals nextInt(size - 4), giving indices 0 to size-5. With
        // 10 albums max is 5 and each draw is 0 to 5; draws can repeat. With 5 or fewer every draw
        // is 0.
        int max = Math.max(album_list.size() - 5, 0);
        Random r = new Random();

        try {
            imgViews[0] = (ImageView) findViewById(R.id.img1);
            Bitmap bitmap = UtilFunctions.getAlbumart(VisualizerActivity.this, Long.parseLong(album_list.get(r.nextInt(max - min + 1) + min)));
            setAlbumimageBitmap(imgViews[0], bitmap);

            imgViews[1] = (ImageView) findViewById(R.id.img2);
            bitmap = UtilFunctions.getAlbumart(VisualizerActivity.this, Long.parseLong(album_list.get(r.nextInt(max - min + 1) + min)));
            setAlbumimageBitmap(imgViews[1], bitmap);

            imgViews[2] = (ImageView) findViewById(R.id.img3);
            bitmap = UtilFunctions.getAlbumart(VisualizerActivity.this, Long.parseLong(album_list.get(r.nextInt(max - min + 1) + min)));
            setAlbumimageBitmap(imgViews[2], bitmap);

            imgViews[3] = (ImageView) findViewById(R.id.img4);
            bitmap = UtilFunctions.getAlbumart(VisualizerActivity.this, Long.parseLong(album_list.get(r.nextInt(max - min + 1) + min)));
            setAlbumimageBitmap(imgViews[3], bitmap);

            imgViews[4] = (ImageView) findViewById(R.id.img5);
            bitmap = UtilFunctions.getAlbumart(VisualizerActivity.this, Long.parseLong(album_list.get(r.nextInt(max - min + 1) + min)));
            setAlbumimageBitmap(imgViews[4], bitmap);

            imgViews[5] = (ImageView) findViewById(R.id.img6);
            bitmap = UtilFunctions.getAlbumart(VisualizerActivity.this, Long.parseLong(album_list.get(r.nextInt(max - min + 1) + min)));
            setAlbumimageBitmap(imgViews[5], bitmap);

            imgViews[6] = (ImageView) findViewById(R.id.img7);
            bitmap = UtilFunctions.getAlbumart(VisualizerActivity.this, Long.parseLong(album_list.get(r.nextInt(max - min + 1) + min)));
            setAlbumimageBitmap(imgViews[6], bitmap);

            imgViews[7] = (ImageView) findViewById(R.id.img8);
            bitmap = UtilFunctions.getAlbumart(VisualizerActivity.this, Long.parseLong(album_list.get(r.nextInt(max - min + 1) + min)));
            setAlbumimageBitmap(imgViews[7], bitmap);

            imgViews[8] = (ImageView) findViewById(R.id.img9);
            bitmap = UtilFunctions.getAlbumart(VisualizerActivity.this, Long.parseLong(album_list.get(r.nextInt(max - min + 1) + min)));
            setAlbumimageBitmap(imgViews[8], bitmap);

            imgViews[9] = (ImageView) findViewById(R.id.img110);
            bitmap = UtilFunctions.getAlbumart(VisualizerActivity.this, Long.parseLong(album_list.get(r.nextInt(max - min + 1) + min)));
            setAlbumimageBitmap(imgViews[9], bitmap);

            imgViews[10] = (ImageView) findViewById(R.id.img11);
            bitmap = UtilFunctions.getAlbumart(VisualizerActivity.this, Long.parseLong(album_list.get(r.nextInt(max - min + 1) + min)));
            setAlbumimageBitmap(imgViews[10], bitmap);

            imgViews[11] = (ImageView) findViewById(R.id.img12);
            bitmap = UtilFunctions.getAlbumart(VisualizerActivity.this, Long.parseLong(album_list.get(r.nextInt(max - min + 1) + min)));
            setAlbumimageBitmap(imgViews[11], bitmap);

            // Starts the staggered reveal from slot 0; in was reset at the top of this method.
            animate(in);


        } catch (Exception e) {
            // Any failure, such as an empty album list or an id that Long.parseLong rejects, stops
            // filling at that slot; earlier covers keep their art, but animate is never started.
            e.printStackTrace();
        }
    }

    /**
     * The AnimationSet last built by animate or changeAnimation; the end callbacks in animate
     * restart whatever set this field holds at that moment.
     */
    AnimationSet set;

    /**
     * Index of the next cover the chain in animate reveals; every start callback increments it.
     */
    int in = 0;

    /**
     * Each call waits 2 s, then shows slot index and starts a set combining zoom, drift and
     * rotation on it. The set's start callback calls animate(++in), so slot 0 appears after 2 s,
     * slot 1 after about 4 s, and so on to slot 11; index 12 returns at once and the check in the
     * Runnable drops any later index.
     */
    public void animate(final int index) {
        if (index == 12)
            return;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (index > 11)
                    return;
                // A null slot, left by setOtherImgViews stopping early, ends the chain here
                // because no start callback will fire.
                if (imgViews[index] != null) {
                    imgViews[index].setVisibility(View.VISIBLE);

                    set = new AnimationSet(false);
                    set.cancel();
                    Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.close_to_far);
                    set.addAnimation(animation1);
                    Animation animation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_to_right_infinite);
                    set.addAnimation(animation2);
                    Animation animation3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.clockwise);
                    set.addAnimation(animation3);

                    imgViews[index].startAnimation(set);

                    // Captured so the end callback restarts the same view; the set it restarts is
                    // read from the field when the animation ends.
                    final int finalI = index;
                    set.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            animate(++in);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            imgViews[finalI].startAnimation(set);
                            Log.i("ANIM : ", "RESTARTED");
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            }
        }, 2000);
    }

    /**
     * Stops any running animation on every filled slot and detaches it, so the next set starts
     * with nothing left over on the view.
     */
    public void clearAnimation() {
        for (int cnt = 0; cnt < imgViews.length; cnt++) {
            if (imgViews[cnt] != null) {
                imgViews[cnt].clearAnimation();
                imgViews[cnt].setAnimation(null);
            }
        }
    }

    /**
     * Step of the four-state cycle in changeAnimation, 0 to 3, shared by touches and the Timer.
     */
    int touchCount = 0;
    Timer timer;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN acts, so one touch toggles the arrows and advances the cycle once;
        // returning true consumes the whole gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (ivLeft.getVisibility() == View.VISIBLE) {
                    ivLeft.setVisibility(View.INVISIBLE);
                    ivRight.setVisibility(View.INVISIBLE);
                } else {
                    ivLeft.setVisibility(View.VISIBLE);
                    ivRight.setVisibility(View.VISIBLE);
                }

                changeAnimation();
                break;
        }

        return true;
    }

    /**
     * Cycles touchCount: 0 to 1 plays right_to_left on all covers, 1 to 2 left_to_right_infinite,
     * 2 to 3 close_to_far, and 3 back to 0 restarts the staggered reveal from slot 0. The first
     * three clear current animations and drop the old set's listener first, so its end callback no
     * longer restarts it.
     */
    public void changeAnimation() {
        Log.i("ANIM : ", "TOUCH " + touchCount + " to " + (touchCount + 1));
        if (touchCount == 0) {
            touchCount = 1;

            clearAnimation();

            if (set != null) {
                set.cancel();
                set.setAnimationListener(null);
            }

            set = new AnimationSet(false);
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_to_left);
            set.addAnimation(animation);
            animate2(set);
        } else if (touchCount == 1) {
            touchCount = 2;

            clearAnimation();
            if (set != null) {
                set.cancel();
                set.setAnimationListener(null);
            }

            set = new AnimationSet(false);
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_to_right_infinite);
            set.addAnimation(animation);
            animate2(set);
        } else if (touchCount == 2) {
            touchCount = 3;
            clearAnimation();

            if (set != null) {
                set.cancel();
                set.setAnimationListener(null);
            }

            set = new AnimationSet(false);
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.close_to_far);
            set.addAnimation(animation);
            animate2(set);
        } else if (touchCount == 3) {
            touchCount = 0;

            // in is reset so animate reveals the covers from slot 0 again.
            clearAnimation();
            in = 0;
            animate(in);
        }
    }

    Animation animationMain;
    /**
     * Starts one shared set on every filled slot. setAnimationListener replaces the earlier
     * listener, so only the one made for the last filled slot stays, and its end callback restarts
     * the passed set on that slot. Its start callback advances in, revealing a further slot only
     * while in stays below 12.
     */
    public void animate2(AnimationSet set) {
        for (int cnt = 0; cnt < imgViews.length; cnt++) {
            if (imgViews[cnt] != null) {
                imgViews[cnt].startAnimation(set);
                final int finalCnt = cnt;
                set.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        animate(++in);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        imgViews[finalCnt].startAnimation(set);
                        Log.i("ANIM : ", "RESTARTED");
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
    }

    /**
     * Runs on the Timer's background thread, so it posts changeAnimation to the UI thread, where
     * view animations must be started.
     */
    class ChangeAnimation extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    changeAnimation();
                }
            });
        }
    }

    /**
     * Its first end follows the close_to_far zoom from onCreate; each end loads a fresh shake and
     * reattaches this listener, so the centre image shakes in a loop for the life of the screen.
     */
    Animation.AnimationListener mainImageListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            Log.i("ANIM : ", "STARTED");
        }

        @Override
        public void onAnimationEnd(Animation animation) {

            animationMain = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
            mainAlbumImage.startAnimation(animationMain);
            animationMain.setAnimationListener(mainImageListener);
            Log.i("ANIM : ", "RESTARTED");
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Lists the names in R.array.visus; the tapped position becomes currVisualizer and is applied
     * at once, so the array order must match the cases in changeVisualizer.
     */
    private void showMenu() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog
                .setTitle("Select Option")
                .setItems(R.array.visus, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog,
                                        final int which) {
                        currVisualizer = which;
                        changeVisualizer(which);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog,
                                        final int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Every position other than 0 passes dPanel a drawing number, the two colour toggles and a
     * boolean flag. Positions above 13 show child 1 but leave dPanel as it was.
     */
    private void changeVisualizer(int index) {
        if (index == 0) {
            viewSwitcher.setDisplayedChild(0);
        } else {
            viewSwitcher.setDisplayedChild(1);
        }
        switch (index) {
            case 0:
                break;
            case 1:
                dPanel.setDrawingPanel(VisualizerActivity.this, 4, bgcolorToggel, waveColorToggle, true);
                break;
            case 2:
                dPanel.setDrawingPanel(VisualizerActivity.this, 0, bgcolorToggel, waveColorToggle, true);
                break;
            case 3:
                dPanel.setDrawingPanel(VisualizerActivity.this, 19, bgcolorToggel, waveColorToggle, false);
                break;
            case 4:
                dPanel.setDrawingPanel(VisualizerActivity.this, 9, bgcolorToggel, waveColorToggle, false);
                break;
            case 5:
                dPanel.setDrawingPanel(VisualizerActivity.this, 14, bgcolorToggel, waveColorToggle, true);
                break;
            case 6:
                dPanel.setDrawingPanel(VisualizerActivity.this, 5, bgcolorToggel, waveColorToggle, false);
                break;
            case 7:
                dPanel.setDrawingPanel(VisualizerActivity.this, 11, bgcolorToggel, waveColorToggle, false);
                break;
            case 8:
                dPanel.setDrawingPanel(VisualizerActivity.this, 1, bgcolorToggel, waveColorToggle, true);
                break;
            case 9:
                dPanel.setDrawingPanel(VisualizerActivity.this, 6, bgcolorToggel, waveColorToggle, false);
                break;
            case 10:
                dPanel.setDrawingPanel(VisualizerActivity.this, 7, bgcolorToggel, waveColorToggle, false);
                break;
            case 11:
                dPanel.setDrawingPanel(VisualizerActivity.this, 8, bgcolorToggel, waveColorToggle, false);
                break;
            case 12:
                dPanel.setDrawingPanel(VisualizerActivity.this, 3, bgcolorToggel, waveColorToggle, true);
                break;
            case 13:
                dPanel.setDrawingPanel(VisualizerActivity.this, 2, bgcolorToggel, waveColorToggle, true);
                break;

            default:
                break;
        }

    }

    /**
     * Each switch writes its toggle to the field and commits it to preferences at once. The dialog
     * cannot be cancelled, and dismissing it reapplies currVisualizer so dPanel picks up the new
     * colours; at position 0 only the view switch happens.
     */
    private void showSettingMenu() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater inflator=getLayoutInflater();
        View dView=inflator.inflate(R.layout.visualizer_setting,null);

        alertDialog.setView(dView)
                .setTitle("Visualizer Setting").setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                changeVisualizer(currVisualizer);
            }
        });

        Switch swBg=(Switch) dView.findViewById(R.id.swBgColor);
        swBg.setChecked(bgcolorToggel == 1);
        swBg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                bgcolorToggel = isChecked ? 1 : 0;
                editor.putBoolean("bgColorToggle", isChecked);
                editor.commit();
            }
        });

        Switch swWave=(Switch) dView.findViewById(R.id.swWaveColor);
        swWave.setChecked(waveColorToggle == 1);
        swWave.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                waveColorToggle = isChecked ? 1 : 0;
                editor.putBoolean("waveColorToggle", isChecked);
                editor.commit();
            }
        });

        alertDialog.show();
    }


         /**
          * Builds an interstitial from the intersial_id string and shows it as soon as it loads; a
          * failed load only passes to the parent listener, so nothing is shown.
          */
         public void firsttimeloadad()
         {
             interstitialAds = new InterstitialAd(getApplicationContext());

          interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
          interstitialAds.loadAd(new AdRequest.Builder().build());

          interstitialAds.setAdListener(new ToastAdListener(getApplicationContext()) {
            @Override
              public void onAdLoaded() {
                super.onAdLoaded();

               if (interstitialAds.isLoaded()) {

                    interstitialAds.show();

               }
           }


          @Override
          public void onAdFailedToLoad(int i) {
              super.onAdFailedToLoad(i);
          }
    });
         }

}
