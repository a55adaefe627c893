/*
 * Robolectric tests of the launch path. They time Splash with the paused main looper and control
 * access through the app-ops mode for all-files access and the granted camera permission.
 * splashLeadsTo builds Splash, checks that nothing has started just before the 5 s mark and that,
 * 1 ms later, Splash is finishing and has started an activity, and returns that activity's class
 * name. The second test also takes Permission through the settings round trip and the camera
 * request.
 */
package com.ValteRix.digitalsignaturemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.provider.Settings;

import com.ValteRix.digitalsignaturemaker.screen.Main;
import com.ValteRix.digitalsignaturemaker.screen.Permission;
import com.ValteRix.digitalsignaturemaker.screen.Splash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Start job: Splash waits 5 s, then opens Main with storage and camera access, else Permission. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Before
    public void sharedStorage() {
        // the host's part: a device has shared storage, for which all-files access is asked
        ShadowEnvironment.addExternalDir("emulated");
    }

    private static void allFilesAccess(boolean allowed) {
        Application app = RuntimeEnvironment.getApplication();
        // The uid and package must be the app's own for its access check to see this mode;
        // MODE_ERRORED reads as refused.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    private static String splashLeadsTo() {
        // The idle below runs until 4999 ms after this start; for example, if setup already used
        // 300 ms, it idles 4699 ms more.
        long start = SystemClock.uptimeMillis();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // playing the splash animation on screen already moves the clock, so the wait is measured from the start
        ShadowLooper.idleMainLooper(start + 4999 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // One more millisecond reaches 5000 ms, by which time the delayed start must have run.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withAccessSplashOpensMain() {
        allFilesAccess(true);
        // Camera is granted as well as all-files access before Splash runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(Main.class.getName(), splashLeadsTo());
    }

    @Test
    public void withoutAccessSplashOpensPermissionWhichAsksAndOpensMain() {
        allFilesAccess(false);
        // With all-files access refused and camera not granted, Splash leads to Permission.
        assertEquals(Permission.class.getName(), splashLeadsTo());

        Permission permission = Robolectric.buildActivity(Permission.class).setup().get();
        permission.findViewById(R.id.permission).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(permission).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.intent.getAction());

        // the user allows all-files access in settings and comes back; then the camera is asked for
        allFilesAccess(true);
        // The settings screen answers RESULT_CANCELED, so Permission has to recheck the access
        // itself instead of relying on the result code.
        shadowOf(permission).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Manifest.permission.CAMERA, shadowOf(permission).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric does not answer permission requests by itself, so the callback is called
        // directly with the request code Permission used.
        permission.onRequestPermissionsResult(shadowOf(permission).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(Main.class.getName(), shadowOf(permission).getNextStartedActivity().getComponent().getClassName());
        assertTrue(permission.isFinishing());
    }
}
