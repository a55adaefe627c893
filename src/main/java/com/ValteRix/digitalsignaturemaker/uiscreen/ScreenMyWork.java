package com.ValteRix.digitalsignaturemaker.uiscreen;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import b.b.k.h;
import b.v.u;

import app.signature.ui.adapter.ViewPagerAdapter;
import app.signature.ui.fragments.DigitalSignatureFragment;
import app.signature.ui.fragments.SignatureFragment;
import app.signature.ui.fragments.SignedDocumentsFragment;
import app.signature.ui.fragments.WatermarkFragment;
import c.e.b.a.a.a0.a_2;
import c.e.b.a.a.a0.b_2;
import c.e.b.a.a.f;
import c.e.b.a.a.g;
import c.e.b.a.a.i;
import c.e.b.a.a.l;
import c.e.b.a.a.m;
import c.e.b.a.a.y.c_2;

import com.ValteRix.digitalsignaturemaker.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Tabbed list of the user's saved work. Leaving the screen may show an interstitial first.
 */
public class ScreenMyWork extends h {

    public ViewPager viewPager;
    public TabLayout tabLayout;

    public ImageView backButton;

    //ads
    public i adView;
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

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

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
                adView = new i(ScreenMyWork.this);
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
                g adSize = g.a(ScreenMyWork.this, (int) (adWidthPixels / density));

                adView.setAdSize(adSize);

                f.a_2 builder = new f.a_2();
                f adRequest = new f(builder);
                adView.b(adRequest);
            }
        });

        /*
        Request an interstitial ad
         */
        f.a_2 builder = new f.a_2();
        f adRequest = new f(builder);
        a_2.a(this, getResources().getString(R.string.intrestial), adRequest, new b_2() {
            @Override
            public void b(Object o) {
                interstitialAd = (a_2) o;
            }

            @Override
            public void a(m loadAdError) {
                interstitialAd = null;
            }
        });

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabLayout);

        // Fragments and titles are added in matching order. Each title sits at the same index as
        // its fragment, so the two lists must stay the same length.
        ViewPagerAdapter adapter = new ViewPagerAdapter(o(), 1);
        adapter.fragments.add(new SignatureFragment());
        adapter.titles.add("SIGNATURE");
        adapter.fragments.add(new DigitalSignatureFragment());
        adapter.titles.add("DIGITAL SIGNATURE");
        adapter.fragments.add(new WatermarkFragment());
        adapter.titles.add("WATER MARK");
        adapter.fragments.add(new SignedDocumentsFragment());
        adapter.titles.add("SIGNED DOCUMENTS");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    public a_2 interstitialAd;

    /**
     * Leaves the screen. If an ad is loaded, it is shown and finish() waits for the dismiss
     * callback. Otherwise a new load starts and the screen finishes right away.
     */
    public void goBack() {
        if (interstitialAd != null) {
            interstitialAd.c(ScreenMyWork.this);
            interstitialAd.b(new l() {
                @Override
                public void b(c.e.b.a.a.a_2 adError) {
                }

                @Override
                public void c() {
                    // After c() the reference is cleared but finish() is not called, so the user
                    // stays on this screen.
                    interstitialAd = null;
                }
                @Override
                public void a() {
                    /*
                    Request an interstitial ad
                    */
                    f.a_2 builder = new f.a_2();
                    f adRequest = new f(builder);
                    // This load belongs to an activity that is about to finish, so its result only
                    // lands on this instance.
                    a_2.a(ScreenMyWork.this, getResources().getString(R.string.intrestial), adRequest, new b_2() {
                        @Override
                        public void b(Object o) {
                            interstitialAd = (a_2) o;
                        }

                        @Override
                        public void a(m loadAdError) {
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
            f.a_2 builder = new f.a_2();
            f adRequest = new f(builder);
            a_2.a(this, getResources().getString(R.string.intrestial), adRequest, new b_2() {
                @Override
                public void b(Object o) {
                    interstitialAd = (a_2) o;
                }

                @Override
                public void a(m loadAdError) {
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
