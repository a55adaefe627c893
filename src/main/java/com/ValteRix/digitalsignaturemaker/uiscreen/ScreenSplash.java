/*
 * Plays a Lottie animation for 5000 ms, then checks the read-storage and camera permissions. It
 * opens ScreenMain when both are granted and ScreenPermission otherwise, then finishes. The
 * delayed step runs on a Handler that onDestroy clears.
 */
package com.ValteRix.digitalsignaturemaker.uiscreen;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ValteRix.digitalsignaturemaker.R;
import com.airbnb.lottie.LottieAnimationView;

public class ScreenSplash extends AppCompatActivity {
    public LottieAnimationView splashAnimation;
    /**
     * Kept as a field so onDestroy can remove the pending delayed Runnable; the no-argument
     * constructor binds it to the looper of the thread that creates it, here the main thread.
     */
    private final Handler handler = new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screensplash);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        splashAnimation=findViewById(R.id.splashanim);
        splashAnimation.playAnimation();
        splashAnimation.setSpeed(1);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int readStoragePermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                int cameraPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
                // Both permissions are needed; if either is missing, the permission screen opens.
                boolean permissionsGranted = readStoragePermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED;
                Intent nextIntent;
                if (permissionsGranted){
                    nextIntent=new Intent(ScreenSplash.this,ScreenMain.class);
                }else{
                    nextIntent=new Intent(ScreenSplash.this,ScreenPermission.class);
                }
                startActivity(nextIntent);
                // Finishing removes the splash from the back stack, so Back from the next screen
                // doesn't return to it.
                finish();
            }
        },5000);
    }

    @Override
    public void onDestroy() {
        // A splash left before the 5 s are up opens no next screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
