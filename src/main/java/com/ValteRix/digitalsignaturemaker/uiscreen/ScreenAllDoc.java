/*
 * Activity that lists PDF documents. onCreate colours the system bars, starts the Mobile Ads SDK,
 * builds an adaptive banner once the ad container has been laid out, and launches a LoadAllDocTask
 * with this activity. findPdfFiles walks a directory tree depth-first and appends each file whose
 * name ends in ".pdf" to the shared pdfPaths list. The banner's AdView exists only after the
 * posted runnable has run, so the pause, resume and destroy hooks check it for null first.
 */
package com.ValteRix.digitalsignaturemaker.uiscreen;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ValteRix.digitalsignaturemaker.adapter.AllDocAdapter;
import app.signature.maker.callback.AllDocListener;
import app.signature.maker.helper.LoadAllDocTask;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.ValteRix.digitalsignaturemaker.R;

import java.io.File;
import java.util.ArrayList;

public class ScreenAllDoc extends AppCompatActivity implements AllDocListener {

    public AllDocAdapter adapter;
    public ProgressDialog progressDialog;
    public ImageView backButton;

    public AdView adView;
    public FrameLayout adContainer;
    public RecyclerView allDocList;
    /**
     * Starts empty and is only ever appended to by findPdfFiles. Nothing here clears it, so
     * scanning the same tree twice lists each PDF twice.
     */
    public ArrayList<String> pdfPaths =new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenalldoc);

        // The navigation and status bar colour setters need API 21, hence the version check. On
        // older devices the bars keep their default colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));

        }

        OnInitializationCompleteListener eventListener=new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus status) {

            }
        };
        MobileAds.initialize(this, eventListener);

        adContainer = findViewById(R.id.ad_view_container);
        // Posting defers banner setup until after the first layout pass, so adContainer.getWidth()
        // usually reports the measured width instead of 0.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(ScreenAllDoc.this);
                adView.setAdUnitId(getString(R.string.banner));
                adContainer.removeAllViews();
                adContainer.addView(adView);
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float density = outMetrics.density;
                float adWidthPixels = adContainer.getWidth();
                // If the container still has no width, the full screen width in pixels is used
                // instead.
                if (adWidthPixels == 0) {
                    adWidthPixels = outMetrics.widthPixels;
                }
                // Adaptive banner sizes are requested in dp. For example, a 1080 px container at
                // density 2.75 gives 1080 / 2.75 = 392.7, which the cast truncates to 392.
                int adWidth = (int) (adWidthPixels / density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ScreenAllDoc.this, adWidth);

                adView.setAdSize(adSize);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        });


        allDocList =findViewById(R.id.alldoclist);

        // The task's only constructor argument is this activity, which also implements
        // AllDocListener.
        new LoadAllDocTask(ScreenAllDoc.this).execute();

        backButton =findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        // adView is still null when the activity is destroyed before the posted runnable created
        // the banner.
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
    public void findPdfFiles(File directory) {
        // listFiles returns null for a path that is not a readable directory, and the null check
        // turns that into an empty scan. Subdirectories are recursed into as they are met, so
        // paths come out in depth-first order.
        File[] files = directory.listFiles();

        if (files != null) {
            for (int i = 0; i<files.length; i++) {
                if (files[i].isDirectory()) {
                    findPdfFiles(files[i]);
                }
                else {
                    // Matches names ending in ".pdf" in any case, so "report.PDF" is added while
                    // "mypdf" is skipped.
                    if (files[i].getName().toLowerCase().endsWith(".pdf"))
                        pdfPaths.add(files[i].getPath());
                }
            }

        }
    }
}
