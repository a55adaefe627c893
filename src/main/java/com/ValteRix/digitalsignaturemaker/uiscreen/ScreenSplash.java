package com.ValteRix.digitalsignaturemaker.uiscreen;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ValteRix.digitalsignaturemaker.R;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Shows an animation and then, after 5 seconds, opens either the main screen or the permission
 * screen.
 */
public class ScreenSplash extends AppCompatActivity {
    public LottieAnimationView splashAnimation;
    private final Handler handler = new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screensplash);
        if (Build.VERSION.SDK_INT >= 21)
        {
            Window getWindow = getWindow();
            getWindow.setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
            Window window = getWindow();
            // Integer.MIN_VALUE is the flag that must be set for the bar colours set here to take
            // effect.
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        splashAnimation=(LottieAnimationView) findViewById(R.id.splashanim);
        splashAnimation.playAnimation();
        splashAnimation.setSpeed(1);

        // This intent is created and then thrown away; the next screen's intent is built in the
        // runnable.
        new Intent(this,ScreenMain.class);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int locationPermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                int cameraPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
                // Both the storage read and camera permissions must be granted; if either is
                // missing, the permission screen opens instead of the main one.
                boolean isTrue = locationPermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED;
                Intent mainIntent;
                if (isTrue){
                    mainIntent=new Intent(ScreenSplash.this,ScreenMain.class);
                }else{
                    mainIntent=new Intent(ScreenSplash.this,ScreenPermission.class);
                }
                startActivity(mainIntent);
                // Finishing the splash keeps it out of the back stack.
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
