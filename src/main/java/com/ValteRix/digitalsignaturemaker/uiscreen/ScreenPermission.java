/*
 * Acts as a gate that sends the user to the home screen once both storage-read and camera
 * permissions are granted. Tapping the permission view checks both permissions; if both are held
 * it opens the home screen and finishes, otherwise it asks for them with request code 100.
 * onRequestPermissionsResult handles that code and opens the home screen only when both results
 * are granted. A banner ad is also built in a posted task after layout.
 */
package com.ValteRix.digitalsignaturemaker.uiscreen;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.ValteRix.digitalsignaturemaker.R;

public class ScreenPermission extends AppCompatActivity {

    public RelativeLayout permissionLayout;


    //ads
    public AdView adView;
    public FrameLayout adViewContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenpermission);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        permissionLayout = findViewById(R.id.permission);

        //ads initialization
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adViewContainer = findViewById(R.id.ad_view_container);
        // Posted so the banner size is worked out after the container has normally been laid out.
        adViewContainer.post(new Runnable() {
            @Override
            public void run() {
                // Create a new ad view.
                adView = new AdView(ScreenPermission.this);
                adView.setAdUnitId(getString(R.string.banner));


                // Replace ad container with new ad view.
                adViewContainer.removeAllViews();
                adViewContainer.addView(adView);

                // Calculate the width of the ad view.
                // The width of the parent container is used, or the screen width while the container has none yet.
                DisplayMetrics outMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                float density = outMetrics.density;
                float adWidthPixels = adViewContainer.getWidth();
                if (adWidthPixels == 0f) {
                    adWidthPixels = outMetrics.widthPixels;
                }
                // Turns the pixel width into density-independent units; for example 1440 px at
                // density 3.5 gives 411.4, truncated to 411.
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ScreenPermission.this, (int) (adWidthPixels / density));

                adView.setAdSize(adSize);

                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        });

        permissionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the application context only to read the current grant state of each
                // permission.
                int readStoragePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
                int cameraPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);

                // Both permissions must be granted; if either is missing, both are requested
                // again.
                if (readStoragePermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(ScreenPermission.this, "All Permissions Granted Successfully", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(ScreenPermission.this,ScreenMain.class);
                    startActivity(intent);
                    // finish() takes this screen off the back stack, so back from the home screen
                    // does not return here.
                    finish();
                } else {
                    requestPermissions(ScreenPermission.this);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100:
                // An empty result array, which comes back when the request is interrupted, is
                // skipped, leaving the user on this screen to tap again.
                if (grantResults.length > 0) {
                    // Indexes follow the order of the array passed to requestPermissions: 0 is
                    // storage read and 1 is camera.
                    boolean readStoragePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean cameraPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (readStoragePermission && cameraPermission) {
                        Toast.makeText(ScreenPermission.this, "All Permissions Granted Successfully", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(ScreenPermission.this,ScreenMain.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // On denial the user stays here and can tap again to ask once more.
                        Toast.makeText(ScreenPermission.this, "Permission Denied", Toast.LENGTH_LONG).show();
                    }

                    break;
                }

        }
    }



    /**
     * Static helper that takes the activity as an argument; request code 100 ties it to the case
     * handled in onRequestPermissionsResult.
     */
    public static void requestPermissions(ScreenPermission screenPermission) {
        ActivityCompat.requestPermissions(screenPermission, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 100);
    }

    @Override
    public void onDestroy() {
        // adView exists only after the posted setup task has run, so each lifecycle hook checks
        // for null first.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
