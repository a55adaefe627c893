/*
 * Shows the user's saved work in four swipeable tabs and runs a banner ad and an interstitial. The
 * banner is built after layout in a posted task, and an interstitial is preloaded into the
 * interstitialAd field. Both the on-screen back button and the system back key go through goBack,
 * which either shows the interstitial and finishes when it closes, or finishes at once when none
 * is loaded.
 */
package com.ValteRix.digitalsignaturemaker.uiscreen;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.ValteRix.digitalsignaturemaker.adapter.TabAdapter;
import com.ValteRix.digitalsignaturemaker.fragment.DigitalSignature;
import com.ValteRix.digitalsignaturemaker.fragment.FragmentSignature;
import com.ValteRix.digitalsignaturemaker.fragment.SignedDocument;
import com.ValteRix.digitalsignaturemaker.fragment.WaterMarks;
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
import com.google.android.material.tabs.TabLayout;

public class ScreenMyWork extends AppCompatActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;

    public ImageView backButton;

    //ads
    public AdView adView;
    public FrameLayout adViewContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenmywork);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        backButton = findViewById(R.id.back);

        // Sends the toolbar back button through the same path as the system back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        //ads initialization
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adViewContainer = findViewById(R.id.ad_view_container);
        // Posted so the container has usually been laid out and has a real width before the banner
        // size is chosen.
        adViewContainer.post(new Runnable() {
            @Override
            public void run() {
                // Create a new ad view.
                adView = new AdView(ScreenMyWork.this);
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
                // Pixels are divided by density to get the width in density-independent units, for
                // example 720 px at density 2.0 gives 360.
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ScreenMyWork.this, (int) (adWidthPixels / density));

                adView.setAdSize(adSize);

                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        });

        /*
        Request an interstitial ad
         */
        AdRequest adRequest = new AdRequest.Builder().build();
        // Preloads the interstitial that goBack may show; a failed load leaves the field null so
        // goBack closes the screen straight away.
        InterstitialAd.load(this, getResources().getString(R.string.intrestial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd loadedAd) {
                interstitialAd = loadedAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }
        });

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabLayout);

        // With this behaviour only the visible tab's fragment is moved to the resumed state; the
        // others stop at started.
        TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Each fragment is added right before its title, so position n in both lists describes the
        // same tab; adding to one list without the other puts them out of step.
        adapter.fragments.add(new FragmentSignature());
        adapter.titles.add("SIGNATURE");
        adapter.fragments.add(new DigitalSignature());
        adapter.titles.add("DIGITAL SIGNATURE");
        adapter.fragments.add(new WaterMarks());
        adapter.titles.add("WATER MARK");
        adapter.fragments.add(new SignedDocument());
        adapter.titles.add("SIGNED DOCUMENTS");
        viewPager.setAdapter(adapter);
        // Creates one tab per adapter page and keeps tab selection and swiping in sync.
        tabLayout.setupWithViewPager(viewPager);
    }

    public InterstitialAd interstitialAd;

    /**
     * Closes the screen, putting an interstitial in front when one is loaded; with an ad, finish()
     * waits until the ad is dismissed or fails to show.
     */
    public void goBack() {
        if (interstitialAd != null) {
            interstitialAd.show(ScreenMyWork.this);
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // A failed show is handled as a dismissal, so the screen still closes.
                    onAdDismissedFullScreenContent();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // After onAdShowedFullScreenContent() the reference is cleared but finish() is
                    // not called, so the user stays on this screen.
                    interstitialAd = null;
                }
                @Override
                public void onAdDismissedFullScreenContent() {
                    /*
                    Request an interstitial ad
                    */
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // Requests a new interstitial before finishing; its callback writes the field
                    // of this finishing activity.
                    InterstitialAd.load(ScreenMyWork.this, getResources().getString(R.string.intrestial), adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd loadedAd) {
                            interstitialAd = loadedAd;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            interstitialAd = null;
                        }
                    });

                    finish();
                }
            });
        } else {
            /*
            Request an interstitial ad
             */
            AdRequest adRequest = new AdRequest.Builder().build();
            // No ad was loaded, so a new load is requested and the screen closes immediately.
            InterstitialAd.load(this, getResources().getString(R.string.intrestial), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd loadedAd) {
                    interstitialAd = loadedAd;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    interstitialAd = null;
                }
            });
            finish();
        }
    }
    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onDestroy() {
        // adView is null until the posted setup task runs, so each lifecycle hook checks it first.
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
