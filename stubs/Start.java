// The start: launches the app with the stand-ins (songs of -Dmusic=FOLDER) and prints its screen
import android.app.Activity;
import android.content.*;
import android.preference.PreferenceManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        MediaStoreStub.folder = new File(System.getProperty("music", "."));
        Robolectric.setupContentProvider(MediaStoreStub.class, "media");
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("ads_url", "http://127.0.0.1:8642/vv.json").commit();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println(ShadowView.innerText(Robolectric.buildActivity(screen, launch).setup().get().getWindow().getDecorView()));
    }
}
