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

import com.signaturemaker.app.adapters.WaterMarksAdapter;
import c.e.b.a.a.f;
import c.e.b.a.a.g;
import c.e.b.a.a.i;
import c.e.b.a.a.l;
import c.e.b.a.a.m;
import c.e.b.a.a.y.c_2;

import com.ValteRix.digitalsignaturemaker.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the saved watermark images under the "Water Mark" folder in a two-column grid, with a
 * banner and an exit ad like the documents screen.
 */
public class ScreenViewWaterMarks extends b.b.k.h {
    public FrameLayout adContainer;

    public ArrayList<String> paths = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView titleView;
    public WaterMarksAdapter adapter;
    public File directory;
    public ImageView backButton;
    public c.e.b.a.a.a0.a_2 interstitialAd;
    public i bannerAd;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenviewwatermarks);
        // The bar-colour calls need API 21, so they are skipped on older devices.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAdThenFinish();
            }
        });
        // The listener body is empty, so nothing on this screen waits for this call to finish.
        b.v.u.B(this, new c_2() {
            @Override
            public void a(c.e.b.a.a.y.b_2 initializationStatus) {
            }
        });

        adContainer = findViewById(R.id.ad_view_container);
        // Posting defers banner creation until after layout, so bannerAdSize can usually read the
        // container's measured width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                bannerAd = new i(ScreenViewWaterMarks.this);
                bannerAd.setAdUnitId(getString(R.string.banner));
                // Removing old children keeps only one banner in the container.
                adContainer.removeAllViews();
                adContainer.addView(bannerAd);
                g adSize = bannerAdSize();
                bannerAd.setAdSize(adSize);
                c.e.b.a.a.f adRequest = new f(new f.a_2());
                bannerAd.b(adRequest);
            }
        });
        f.a_2 adRequest1 = new f.a_2();
        f adRequest = new f(adRequest1);
        c.e.b.a.a.a0.a_2.a(this, getResources().getString(R.string.intrestial), adRequest, new c.e.b.a.a.a0.b_2() {
            @Override
            public void b(Object intertialAd) {
                // The loaded ad arrives as an Object and is stored in the field. showAdThenFinish
                // reads that field, and it stays null until a load succeeds.
                intertialAd = (c.e.b.a.a.a0.a_2) intertialAd;
                ScreenViewWaterMarks.this.interstitialAd = (c.e.b.a.a.a0.a_2) intertialAd;
            }

            @Override
            public void a(m loadAdError) {
                // Handle the error
                interstitialAd = null;
            }
        });
        recyclerView = findViewById(R.id.waterMarkRecyclerView);
        titleView = findViewById(R.id.title);
        // The return value is ignored, so the intent's "path" extra has no effect here.
        getIntent().getStringExtra("path");//Getting the path of the received intent
        // If this folder is absent, listFiles returns null and paths stays empty, which gives an
        // empty grid.
        directory = new File(getExternalFilesDir(null).getAbsolutePath().toString() + "/My Signature Maker/Water Mark/");
        loadFiles(directory);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new WaterMarksAdapter(paths, ScreenViewWaterMarks.this);
        recyclerView.setAdapter(adapter);
    }

    public void showAdThenFinish() {
        // With a loaded ad, finish runs only inside the listener's a() callback, after a fresh ad
        // request. Without one, a request is started and the screen finishes right away.
        if (interstitialAd != null) {
            interstitialAd.c(ScreenViewWaterMarks.this);
            interstitialAd.b(new l() {
                @Override
                public void a() {
                    f.a_2 adRequest1 = new f.a_2();
                    f adRequest = new f(adRequest1);
                    c.e.b.a.a.a0.a_2.a(ScreenViewWaterMarks.this, ScreenViewWaterMarks.this.getResources().getString(R.string.intrestial), adRequest, new c.e.b.a.a.a0.b_2() {
                        @Override
                        public void b(Object intertialAd) {
                            intertialAd = (c.e.b.a.a.a0.a_2) intertialAd;
                            ScreenViewWaterMarks.this.interstitialAd = (c.e.b.a.a.a0.a_2) intertialAd;
                        }

                        @Override
                        public void a(m loadAdError) {
                            // Handle the error
                            interstitialAd = null;
                        }
                    });
                    finish();

                }

                @Override
                public void b(c.e.b.a.a.a_2 adError) {
                }

                @Override
                public void c() {
                    // Clears the field after the ad is shown, so a later exit takes the no-ad
                    // branch unless a new load has completed.
                    interstitialAd = null;
                }

            });
        } else {

            f.a_2 adRequest1 = new f.a_2();
            f adRequest = new f(adRequest1);
            c.e.b.a.a.a0.a_2.a(ScreenViewWaterMarks.this, ScreenViewWaterMarks.this.getResources().getString(R.string.intrestial), adRequest, new c.e.b.a.a.a0.b_2() {
                @Override
                public void b(Object intertialAd) {
                    intertialAd = (c.e.b.a.a.a0.a_2) intertialAd;
                    ScreenViewWaterMarks.this.interstitialAd = (c.e.b.a.a.a0.a_2) intertialAd;
                }

                @Override
                public void a(m loadAdError) {
                    // Handle the error
                    interstitialAd = null;
                }
            });
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back-key presses take the same ad-then-finish path as the back arrow.
        showAdThenFinish();
    }

    @Override
    public void onDestroy() {
        // Null when the screen is destroyed before the posted Runnable has run.
        if (bannerAd != null) {
            bannerAd.a();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (bannerAd != null) {
            bannerAd.c();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.d();
        }
    }

    // Banner size from the container width in dp, falling back to the screen width
    private c.e.b.a.a.g bannerAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = c.c.a.a.a_2.v(display);
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // A zero width means layout has not happened yet. The screen width in pixels stands in, so
        // the size covers the full display.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Pixels are turned into dp and truncated, for example 720 px at density 2.0 gives 360 dp.
        int adWidth = (int) (adWidthPixels / density);
        return c.e.b.a.a.g.a(this, adWidth);
    }


    /**
     * Recurses into subfolders, adding each folder's path after its contents. A null listing
     * leaves nothing added.
     */
    public void loadFiles(File directory) {
        paths.clear();
        File[] files = directory.listFiles();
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
