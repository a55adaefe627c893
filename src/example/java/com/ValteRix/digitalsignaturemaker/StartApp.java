/*
 * Runs the app under Robolectric from Splash, follows the first activity Splash starts, and saves
 * a screenshot of that screen's window as a PNG. The access property sets the all-files app op and
 * the camera permission before Splash is built, so the two runs can open different screens. The
 * order of steps matters: the external dir and HostStandIns must be in place before Splash's
 * setup, and the looper must be idled after each setup so posted work runs. If Splash starts
 * nothing within the idled time, next is null and the test throws.
 */
package com.ValteRix.digitalsignaturemaker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ValteRix.digitalsignaturemaker.host.HostStandIns;
import com.ValteRix.digitalsignaturemaker.host.ShadowPdfRenderer;
import com.ValteRix.digitalsignaturemaker.screen.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app from Splash in Robolectric, playing the host's part and no more:
 * {@code mvn -q test -Dtest=StartApp -Daccess=granted} (or {@code -Daccess=withheld}).
 * Installs the host's stand-ins (stubs/host), prints which screen opened and saves a PNG of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("emulated");
        HostStandIns.install();
        // A missing property counts as granted, and any other value counts as withheld because the
        // match is exact and case-sensitive: "Granted" is withheld.
        boolean granted = "granted".equals(System.getProperty("access", "granted"));
        // Withheld sets MODE_ERRORED for the current uid and package, so an all-files access check
        // reports it as not allowed.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(),
                granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
        // The camera permission is granted only in the granted run; the withheld run leaves both
        // the app op and the camera denied.
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        }
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Moves the main looper clock ahead 5 seconds, so delayed work that Splash posts runs and
        // can start the next activity.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // asSubclass throws ClassCastException if the started component is not an Activity.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Builds the screen with Splash's own intent, so its extras reach the opened activity.
        Activity opened = Robolectric.buildActivity(screen, next).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        View root = opened.getWindow().getDecorView();
        // createBitmap rejects a zero size, so a 0x0 decor view that has not been laid out gives a
        // 1x1 bitmap.
        Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File(System.getProperty("user.dir"), "target/start-" + screen.getSimpleName() + ".png");
        // Creates target/ if it is missing; mkdirs returns false without throwing when the folder
        // already exists.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Splash opened " + screen.getSimpleName() + "; screenshot: " + png);
    }
}
