package com.ValteRix.digitalsignaturemaker.uiscreen;

import android.app.Activity;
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

import b.b.k.h;
import b.v.u;

import c.e.b.a.a.f;
import c.e.b.a.a.g;
import c.e.b.a.a.i;
import c.e.b.a.a.y.c_2;

import com.ValteRix.digitalsignaturemaker.R;

/**
 * Entry screen that asks for storage and camera access. It moves on to ScreenMain only when both
 * are granted.
 */
public class ScreenPermission extends h {

    public RelativeLayout permissionLayout;


    //ads
    public i adView;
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
        u.B(this, new c_2() {
            @Override
            public void a(c.e.b.a.a.y.b_2 initializationStatus) {
            }
        });
        adViewContainer = findViewById(R.id.ad_view_container);
        adViewContainer.post(new Runnable() {
            @Override
            public void run() {
                // Create a new ad view.
                adView = new i(ScreenPermission.this);
                adView.setAdUnitId(getString(R.string.banner));


                // Replace ad container with new ad view.
                adViewContainer.removeAllViews();
                adViewContainer.addView(adView);

                // Calculate the width of the ad view.
                // The width of the parent container is used, or the screen width while the container has none yet.
                DisplayMetrics outMetrics = c.c.a.a.a_2.v(getWindowManager().getDefaultDisplay());
                float density = outMetrics.density;
                float adWidthPixels = adViewContainer.getWidth();
                if (adWidthPixels == 0f) {
                    adWidthPixels = outMetrics.widthPixels;
                }
                g adSize = g.a(ScreenPermission.this, (int) (adWidthPixels / density));

                adView.setAdSize(adSize);

                f.a_2 builder = new f.a_2();
                f adRequest = new f(builder);
                adView.b(adRequest);
            }
        });

        permissionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = ScreenPermission.this;
                // Both permissions are checked at the time of the click, so a user who already
                // granted them skips the system prompt.
                int status_readExternalPermission = b.h.e.a_2.a(activity.getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE");
                int status_cameraPermission = b.h.e.a_2.a(activity.getApplicationContext(), "android.permission.CAMERA");

                if (status_readExternalPermission == PackageManager.PERMISSION_GRANTED && status_cameraPermission == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(ScreenPermission.this, "All Permissions Granted Successfully", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(ScreenPermission.this,ScreenMain.class);
                    startActivity(intent);
                    finish();
                } else {
                    requestPermissions(ScreenPermission.this);
                }
            }
        });
    }

    /**
     * Request code 100 matches the one used in requestPermissions. Result index 0 is storage and
     * index 1 is camera, in the order they were requested.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100:
                // An empty result means the request was interrupted. In that case nothing is shown
                // and the user can tap again.
                if (grantResults.length > 0) {
                    boolean status_readExternalPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    // This line assumes both results are present. A result with only one entry
                    // would throw an index error here.
                    boolean status_cameraPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (status_readExternalPermission && status_cameraPermission) {
                        Toast.makeText(ScreenPermission.this, "All Permissions Granted Successfully", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(ScreenPermission.this,ScreenMain.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(ScreenPermission.this, "Permission Denied", Toast.LENGTH_LONG).show();
                    }

                    break;
                }

        }
    }



    /**
     * The order of this array decides the grantResults indexes read in onRequestPermissionsResult.
     * If the order changes, those index reads must change too.
     */
    public static void requestPermissions(ScreenPermission screenPermission) {
        b.h.d.a_2.l(screenPermission, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 100);
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.a();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.c();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.d();
        }
    }
}
