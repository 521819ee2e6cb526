/*
 * The start command (mvn test -Pstart, README): starts the app as Android would, from the launcher
 * activity its manifest names, on a device whose media store holds the audio files of -Dmusic.dir
 * (default stubs/sample). It prints what each tab of the start screen lists and saves a picture of
 * the screen as target/start-screen.png.
 */
package standin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.Fensabex.Browser.musicplayer.Adapter.SongsFragmentPagerAdapter;
import com.Fensabex.Browser.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Device.setUp(Device.musicFolder());
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Device.idle();
        System.out.println("Started " + activity.getClass().getName() + " with " + Device.musicFolder());

        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        SongsFragmentPagerAdapter tabs = (SongsFragmentPagerAdapter) pager.getAdapter();
        for (int tab = 0; tab < tabs.getCount(); tab++) {
            pager.setCurrentItem(tab);
            Device.idle();
            ListView list = (ListView) tabs.getFragmentAt(tab).getView().findViewById(R.id.list);
            System.out.println(tabs.getPageTitle(tab) + " (" + list.getAdapter().getCount() + ")");
            for (int row = 0; row < list.getAdapter().getCount(); row++) {
                View view = list.getAdapter().getView(row, null, list);
                System.out.println("  " + text(view, R.id.textViewSongName) + " | " + text(view, R.id.textViewArtist));
            }
        }
        pager.setCurrentItem(0);
        Device.idle();

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
