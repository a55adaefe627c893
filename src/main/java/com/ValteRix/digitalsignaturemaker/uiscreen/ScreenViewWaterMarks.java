/*
 * Activity that shows the watermark files kept under a folder in the app's external files area as
 * a two-column grid through ViewWaterMarkAdapter. onCreate scans that folder recursively into the
 * shared paths list before creating the adapter, and reloadFiles later clears the list and repeats
 * the same steps. An adaptive banner is built once its container has been posted, and an
 * interstitial is preloaded into a field that showAdThenFinish reads. Both the back button and the
 * system back key close the screen through showAdThenFinish, either after the interstitial is
 * dismissed or immediately when none is loaded.
 */
package com.ValteRix.digitalsignaturemaker.uiscreen;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.ValteRix.digitalsignaturemaker.adapter.ViewWaterMarkAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.ValteRix.digitalsignaturemaker.R;

import java.io.File;
import java.util.ArrayList;

public class ScreenViewWaterMarks extends AppCompatActivity {
    /**
     * Holds the banner; its laid-out width sets the banner size in bannerAdSize.
     */
    public FrameLayout adContainer;

    /**
     * Appended to by loadFiles and passed to every ViewWaterMarkAdapter built here; it is cleared
     * only in reloadFiles, which prevents duplicate entries.
     */
    public ArrayList<String> paths = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView titleView;
    public ViewWaterMarkAdapter adapter;
    public File directory;
    public ImageView backButton;
    /**
     * Null while no ad is ready: before the first load finishes, after a failed load, or once the
     * last ad has been shown.
     */
    public InterstitialAd interstitialAd;
    /**
     * Created only inside the posted Runnable, so the lifecycle methods must handle it being null.
     */
    public AdView bannerAd;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenviewwatermarks);
        // Bar colour setters need API 21, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window
        // draw the bar backgrounds so those colours appear.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAdThenFinish();
            }
        });
        // Initialization runs with an empty listener, and the ad loads below do not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adContainer = findViewById(R.id.ad_view_container);
        // The Runnable runs after the container is attached, which gives bannerAdSize a measured
        // width in the usual case.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                bannerAd = new AdView(ScreenViewWaterMarks.this);
                bannerAd.setAdUnitId(getString(R.string.banner));
                // Any earlier view is removed so the container ends up with exactly one AdView.
                adContainer.removeAllViews();
                adContainer.addView(bannerAd);
                AdSize adSize = bannerAdSize();
                bannerAd.setAdSize(adSize);
                AdRequest adRequest = new AdRequest.Builder().build();
                bannerAd.loadAd(adRequest);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        // Early preload, so an ad can already be waiting when the user leaves; every interstitial
        // load here uses the same ad unit resource.
        InterstitialAd.load(this, getResources().getString(R.string.intrestial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd loadedAd) {
                // The loaded ad arrives as an InterstitialAd and is stored in the field.
                // showAdThenFinish reads that field, and it stays null until a load succeeds.
                ScreenViewWaterMarks.this.interstitialAd = loadedAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                interstitialAd = null;
            }
        });
        recyclerView = findViewById(R.id.waterMarkRecyclerView);
        titleView = findViewById(R.id.title);
        // Scans a folder inside the app's own external files area rather than public DCIM storage;
        // reloadFiles rescans this same root.
        directory = new File(getExternalFilesDir(null).getAbsolutePath() + "/My Signature Maker/Water Mark/");
        // Must run before the adapter is created below, which is given the filled list.
        loadFiles(directory);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ViewWaterMarkAdapter(paths, ScreenViewWaterMarks.this);
        recyclerView.setAdapter(adapter);
    }

    public void showAdThenFinish() {
        // With a loaded ad, finish runs only inside the listener's onAdDismissedFullScreenContent()
        // callback, after a fresh ad request. Without one, a request is started and the screen
        // finishes right away.
        if (interstitialAd != null) {
            interstitialAd.show(ScreenViewWaterMarks.this);
            // Set immediately after show; finishing happens only in these handlers, each of which
            // first starts a new load.
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Loads the next ad to replace the one just shown, which
                    // onAdShowedFullScreenContent cleared.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(ScreenViewWaterMarks.this, ScreenViewWaterMarks.this.getResources().getString(R.string.intrestial), adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd loadedAd) {
                            ScreenViewWaterMarks.this.interstitialAd = loadedAd;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error
                            interstitialAd = null;
                        }
                    });
                    finish();

                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // If showing fails, the dismissal handler still runs, so a new ad is requested
                    // and the activity closes anyway.
                    onAdDismissedFullScreenContent();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Null here means the shown ad is never shown again; a later showAdThenFinish
                    // finds an ad only if a new load has succeeded since.
                    interstitialAd = null;
                }

            });
        } else {

            // With nothing to show, a load starts for a future visit, and finish follows at once
            // without waiting for it.
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(ScreenViewWaterMarks.this, ScreenViewWaterMarks.this.getResources().getString(R.string.intrestial), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd loadedAd) {
                    ScreenViewWaterMarks.this.interstitialAd = loadedAd;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Handle the error
                    interstitialAd = null;
                }
            });
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through the same ad-then-close logic as the back button.
        showAdThenFinish();
    }

    @Override
    public void onDestroy() {
        // Guards the case where the activity is destroyed before the posted banner setup ran; the
        // banner is destroyed ahead of super.onDestroy.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pause comes before super.onPause and resume after super.onResume, so the banner is
        // active only while the screen is in front.
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    // Banner size from the container width in dp, falling back to the screen width
    private AdSize bannerAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // A width of 0 means the container is not laid out yet; the screen width in pixels stands
        // in.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Division by density converts to dp, and the cast truncates: 1440 px at density 3.5 is
        // 411.4, giving a 411 dp wide banner.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Lists the folder again after a delete; ViewWaterMarkAdapter calls it.
     */
    public void reloadFiles() {
        // Clearing first matters because loadFiles only appends; the grid then receives a new
        // layout manager and a new adapter over the refreshed list.
        paths.clear();
        loadFiles(directory);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ViewWaterMarkAdapter(paths, ScreenViewWaterMarks.this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Recursive scan that records every entry, folders as well as files, with each subfolder's
     * contents listed ahead of the subfolder itself; the order among siblings follows listFiles.
     */
    public void loadFiles(File directory) {
        File[] files = directory.listFiles();
        // A missing or unreadable folder makes listFiles return null, and the list is then left
        // unchanged.
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    loadFiles(files[i]);
                }
                paths.add(files[i].getPath());
            }
        }
    }
}
