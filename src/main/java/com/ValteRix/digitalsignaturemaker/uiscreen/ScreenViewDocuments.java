/*
 * Activity that lists every file and folder under a fixed folder in public DCIM storage and shows
 * their paths in a two-column grid through ViewDocumentAdapter. onCreate fills the shared paths
 * list with the recursive loadFiles and only then builds the adapter over it; reloadFiles repeats
 * this after clearing the list. The activity also sets up an adaptive banner once its container is
 * posted, and preloads an interstitial into a field that showAdThenFinish reads. The back button
 * and the system back key both leave through showAdThenFinish, so the screen closes either once
 * the interstitial ends or at once when none is loaded.
 */
package com.ValteRix.digitalsignaturemaker.uiscreen;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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

import com.ValteRix.digitalsignaturemaker.adapter.ViewDocumentAdapter;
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

public class ScreenViewDocuments extends AppCompatActivity {
    /**
     * Filled by loadFiles and handed to each new ViewDocumentAdapter; loadFiles only appends, so
     * the list must be cleared before a second scan, as reloadFiles does.
     */
    public ArrayList<String> paths = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView titleView;
    public ViewDocumentAdapter adapter;
    /**
     * Root of the scan, kept so reloadFiles can list the same folder again.
     */
    public File directory;
    public FrameLayout adContainer;
    public ImageView backButton;
    /**
     * Stays null until the posted Runnable in onCreate runs, which is why every lifecycle method
     * checks it first.
     */
    public AdView bannerAd;
    /**
     * Written by the load callbacks and read by showAdThenFinish; null means no ad is ready,
     * because none has loaded, a load failed, or the last one was already shown.
     */
    public InterstitialAd interstitialAd;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenviewdocuments);

        // The system bar colour setters exist only from API 21, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the window to paint those bars itself.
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
        // The listener does nothing, so the ad requests below go out without waiting for
        // initialization to complete.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adContainer = findViewById(R.id.ad_view_container);
        // Posting defers the banner setup until the container is attached, so bannerAdSize can
        // usually read a real width rather than 0.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                bannerAd = new AdView(ScreenViewDocuments.this);
                bannerAd.setAdUnitId(getString(R.string.banner));
                // Emptying the container first keeps a single AdView in it even if this block runs
                // more than once.
                adContainer.removeAllViews();
                adContainer.addView(bannerAd);
                AdSize adSize = bannerAdSize();
                bannerAd.setAdSize(adSize);
                AdRequest adRequest = new AdRequest.Builder().build();
                bannerAd.loadAd(adRequest);
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        // Preloads the interstitial so it may be ready when the user leaves; this one string
        // resource names the ad unit for every interstitial load in the class.
        InterstitialAd.load(this, getResources().getString(R.string.intrestial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd loadedAd) {
                // The callback hands over an InterstitialAd; it is stored so showAdThenFinish can
                // use it later. Until then the field stays null.
                ScreenViewDocuments.this.interstitialAd = loadedAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                interstitialAd = null;
            }
        });
        recyclerView = findViewById(R.id.documentRecyclerView);
        titleView = findViewById(R.id.title);
        // The folder SignatureImage saves into, DCIM/Signature/Signed Documents. If it does not exist,
        // listFiles returns null and the grid stays empty.
        directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Signature/Signed Documents/");
        // The list has to be filled before the adapter is built two lines below.
        loadFiles(directory);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ViewDocumentAdapter(paths, ScreenViewDocuments.this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * When an ad is loaded, the activity closes only from the listener's
     * onAdDismissedFullScreenContent() callback, and a new ad is requested before finish. With no ad, a new one is requested and the screen closes at
     * once.
     */
    public void showAdThenFinish() {
        if (interstitialAd != null) {
            interstitialAd.show(ScreenViewDocuments.this);
            // The callback is attached right after show; its handlers decide when the activity
            // finishes, and every route out requests a replacement ad first.
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Requests a replacement for the ad just shown, whose field
                    // onAdShowedFullScreenContent has already cleared.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(ScreenViewDocuments.this, ScreenViewDocuments.this.getResources().getString(R.string.intrestial), adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd loadedAd) {
                            ScreenViewDocuments.this.interstitialAd = loadedAd;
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
                    // A failure to show takes the same route as a dismissal, so the screen still
                    // requests a new ad and closes.
                    onAdDismissedFullScreenContent();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Clearing the field marks this ad as used, so it is shown once; the next
                    // showAdThenFinish sees null unless a later load has stored a new one.
                    interstitialAd = null;
                }

            });
        } else {

            // No ad is ready, so one is requested for next time, and the finish below does not
            // wait for its result.
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(ScreenViewDocuments.this, ScreenViewDocuments.this.getResources().getString(R.string.intrestial), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd loadedAd) {
                    ScreenViewDocuments.this.interstitialAd = loadedAd;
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
        // The back key takes the same path as the on-screen back button, so closing can wait for
        // the interstitial.
        showAdThenFinish();
    }

    @Override
    public void onDestroy() {
        // bannerAd is still null if the activity ends before the posted setup ran; the banner is
        // released before super.onDestroy.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner is paused before the activity pauses and resumed only after super.onResume,
        // bracketing the time the screen is visible.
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
        // getWidth returns 0 when the container has not been laid out yet, so the full screen
        // width in pixels is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Pixels are converted to dp and truncated: a 1080 px container at density 2.75 gives
        // 392.7, cast to 392 dp for the anchored adaptive size in the current orientation.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Rescans directory into the cleared list, then installs a fresh layout manager and a new
     * adapter, replacing the one held in adapter.
     */
    public void reloadFiles() {
        paths.clear();
        loadFiles(directory);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ViewDocumentAdapter(paths, ScreenViewDocuments.this);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Depth-first walk that appends the path of every entry, folders included. A subfolder's
     * contents go in before the subfolder's own path, so a folder holding a.pdf and sub/b.pdf can
     * yield sub/b.pdf, sub, a.pdf, depending on the order listFiles returns.
     */
    public void loadFiles(File directory) {
        File[] files = directory.listFiles();
        // listFiles returns null when the path is missing or is not a readable directory; nothing
        // is added in that case.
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
