/*
 * Stand-in for what a device does around the app and Robolectric leaves out: a media store filled
 * from a folder of audio files, and services that run once the app starts them. Robolectric only
 * records startService and stopService; idle() runs the main looper and, in turn, creates, starts
 * and destroys the services so recorded, reporting the running ones through
 * ActivityManager.getRunningServices as a device does. A service's "url" setting, the ad server's
 * address, is pointed at the local ad server stand-in. Robolectric registers the manifest's
 * receivers by their actions alone, so a broadcast carrying data reaches none of them:
 * broadcastToManifest delivers it as a device does.
 */
package standin;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

public class Device {
    private static final Map<String, ServiceController<? extends Service>> running = new LinkedHashMap<>();
    private static int startId;
    private static int devices;
    private static String name;

    /**
     * A device whose media store holds the audio files of the folder (none when null).
     */
    public static MediaStoreStandIn setUp(File musicFolder) throws Exception {
        running.clear();
        name = "device" + ++devices;
        AdServerStandIn.get().serve(name);
        MediaStoreStandIn store = Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        if (musicFolder != null) {
            store.scan(musicFolder);
        }
        return store;
    }

    /**
     * This device's name, which its address on the ad server stand-in carries.
     */
    public static String name() {
        return name;
    }

    /**
     * The folder the start command and the tests scan: -Dmusic.dir, else the sample.
     */
    public static File musicFolder() {
        return new File(System.getProperty("music.dir", "stubs/sample"));
    }

    public static void idle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = shadowOf(app);
        boolean changed = true;
        while (changed) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            for (Intent intent = shadow.getNextStartedService(); intent != null; intent = shadow.getNextStartedService()) {
                String name = intent.getComponent().getClassName();
                ServiceController<? extends Service> service = running.get(name);
                if (service == null) {
                    service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent);
                    pointAdServer(service.get());
                    running.put(name, service);
                    report(app);
                    service.create();
                }
                service.withIntent(intent).startCommand(0, ++startId);
                changed = true;
            }
            for (Intent intent = shadow.getNextStoppedService(); intent != null; intent = shadow.getNextStoppedService()) {
                ServiceController<? extends Service> service = running.remove(intent.getComponent().getClassName());
                if (service != null) {
                    report(app);
                    service.destroy();
                    changed = true;
                }
            }
        }
    }

    /**
     * Delivers the broadcast to each receiver whose manifest filter matches it, data included.
     */
    public static void broadcastToManifest(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            Class<?> type = Class.forName(receiver.activityInfo.name);
            ((BroadcastReceiver) type.getDeclaredConstructor().newInstance()).onReceive(app, intent);
        }
        idle();
    }

    private static void report(Application app) {
        List<ActivityManager.RunningServiceInfo> infos = new ArrayList<>();
        for (String name : running.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, name);
            info.started = true;
            infos.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(infos);
    }

    private static void pointAdServer(Service service) throws Exception {
        try {
            Field url = service.getClass().getDeclaredField("url");
            url.setAccessible(true);
            url.set(service, AdServerStandIn.get().url(name));
        } catch (NoSuchFieldException e) {
            // not a service that polls the ad server
        }
    }
}
