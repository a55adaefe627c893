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

import app.signature.maker.adapter.DocumentAdapter;
import app.signature.maker.callback.AllDocListener;
import app.signature.maker.helper.LoadAllDocTask;

import b.b.k.h;
import b.v.u;

import c.e.b.a.a.f;
import c.e.b.a.a.g;
import c.e.b.a.a.i;
import c.e.b.a.a.y.c_2;

import com.ValteRix.digitalsignaturemaker.R;

import java.io.File;
import java.util.ArrayList;

public class ScreenAllDoc extends h implements AllDocListener {

    public DocumentAdapter adapter;
    public ProgressDialog progressDialog;
    public ImageView backButton;

    public i adView;
    public FrameLayout adContainer;
    public RecyclerView allDocList;
    public ArrayList<String> pdfPaths =new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenalldoc);

        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));

        }

        c_2 eventListener=new c_2() {
            @Override
            public void a(c.e.b.a.a.y.b_2 status) {

            }
        };
        u.B(this, eventListener);

        adContainer = findViewById(R.id.ad_view_container);
        // Runs after the container is attached and measured, so getWidth() can return its laid-out
        // width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new i(ScreenAllDoc.this);
                adView.setAdUnitId(getString(R.string.banner));
                adContainer.removeAllViews();
                adContainer.addView(adView);
                Display display1 = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = c.c.a.a.a_2.v(display1);
                float density = outMetrics.density;
                float adWidthPixels = adContainer.getWidth();
                // Before the first layout pass the container can still report zero width, so the
                // full display width is used instead.
                if (adWidthPixels == 0) {
                    adWidthPixels = outMetrics.widthPixels;
                }
                // Converts pixels to density-independent units for the banner size, e.g. 1080 px
                // at density 2.75 gives 392.
                int adWidth = (int) (adWidthPixels / density);
                g adSize = g.a(ScreenAllDoc.this, adWidth);

                adView.setAdSize(adSize);
                f.a_2 builder2 = new f.a_2();
                f adRequest = new f(builder2);
                adView.b(adRequest);
            }
        });


        allDocList =findViewById(R.id.alldoclist);

        // Documents are loaded on a background task and handed back through the AllDocListener
        // callbacks.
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
        // adView stays null until the posted Runnable runs, so each lifecycle call checks it
        // first.
        if (adView != null) {
            adView.a();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause() and resumed after super.onResume(),
        // bracketing the activity's own state changes.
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
    /**
     * Recursive walk that appends every matching path to pdfPaths without clearing it first, so
     * calling it twice lists each file twice.
     */
    public void findPdfFiles(File directory) {
        File[] files = directory.listFiles();

        // listFiles() returns null when the path is not a readable directory, so an unreadable
        // folder adds nothing.
        if (files != null) {
            for (int i = 0; i<files.length; i++) {
                if (files[i].isDirectory()) {
                    findPdfFiles(files[i]);
                }
                else {
                    // Matches any name ending in "pdf", case-sensitive, with or without a dot, so
                    // "report.PDF" is skipped while "mypdf" is added.
                    if (files[i].getName().endsWith("pdf"))
                        pdfPaths.add(files[i].getPath());
                }
            }

        }
    }
}
