package com.ValteRix.digitalsignaturemaker.uiscreen;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import b.b.k.h;
import b.v.u;

import com.ValteRix.digitalsignaturemaker.listeners.CameraClickListener;
import com.ValteRix.digitalsignaturemaker.listeners.GalleryClickListener;
import com.ValteRix.digitalsignaturemaker.listeners.InformationClickListener;
import com.ValteRix.digitalsignaturemaker.listeners.SaveClickListener;
import com.ValteRix.digitalsignaturemaker.listeners.ViewDocumentClickListener;
import c.e.b.a.a.f;
import c.e.b.a.a.g;
import c.e.b.a.a.i;
import c.e.b.a.a.m;
import c.e.b.a.a.y.c_2;

import com.ValteRix.digitalsignaturemaker.R;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;

/**
 * Screen that shows a chosen image as a sticker, with camera, gallery, save, view and info actions
 * handled by separate listener classes.
 */
public class ScreenSignatureImage extends h {
    public RelativeLayout cameraLayout,galleryLayout,saveLayout,viewDocumentLayout,imageLayout;
    public ImageView imageView,backButton,informationButton;
    public String imagePath;
    public Bitmap bitmap;
    public Uri imageUri;
    public StickerView stickerView;
    public String appDirPath;
    public File appDirectory;
    public File imageFile;
    public Uri pickedUri;
    public AlertDialog dialog;
    public View contentView;

    public View overlayView;

    //ads related code(interstitial)
    public c.e.b.a.a.a0.a_2 interstitialAd;

    //Banner Ads
    public i adView;
    public FrameLayout adContainer;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try{
            Uri resultUri;
            // 203 is handled as the cropper's result code; any other request is read as a picked
            // content Uri.
            if (requestCode == 203)
            {
                CropImageView.b_2 cropResult = c.e.b.b.g0.h.g(data);
                // -1 is RESULT_OK; any other result from the cropper leaves the image unchanged.
                if (resultCode != -1)
                    return;
                resultUri = cropResult.d;
            }
            else
            {
                // Any exception here, such as a null data intent after a cancelled pick, is
                // swallowed by the empty catch.
                resultUri = data.getData();
                pickedUri=resultUri;
            }
            imageView.setImageURI(resultUri);
        }
        catch (Exception ex)
        {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screensignatureimage);
        if (Build.VERSION.SDK_INT >= 21)
        {
            Window getWindow = getWindow();
            getWindow.setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
            Window window = getWindow();
            // Integer.MIN_VALUE is the flag that must be set for the status bar colour to apply.
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        backButton=(ImageView)findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //initialize ads
        u.B(ScreenSignatureImage.this, new c_2() {
            @Override
            public void a(c.e.b.a.a.y.b_2 status) {
            }
        });
        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new i(ScreenSignatureImage.this);
                adView.setAdUnitId(getString(R.string.banner));
                adContainer.removeAllViews();
                adContainer.addView(adView);
                DisplayMetrics displayMetrics=c.c.a.a.a_2.v(getWindowManager().getDefaultDisplay());
                float widthPixels=displayMetrics.density;
                float adWidthpix=adContainer.getWidth();
                // Falls back to the display width when the container is not yet laid out.
                if (adWidthpix==0)
                {
                    adWidthpix=displayMetrics.widthPixels;
                }
                // Converted to dp for the adaptive banner size.
                int adWidth=(int)(adWidthpix/widthPixels);
                g adSize=g.a(ScreenSignatureImage.this,adWidth);
                adView.setAdSize(adSize);
                f.a_2 adRequestBuilder=new f.a_2();
                f adRequest = new f(adRequestBuilder);
                adView.b(adRequest);
            }
        });

        //interstitial Ads
        f.a_2 adBuilder = new f.a_2();
        f adReq = new f(adBuilder);
        // The interstitial is loaded at start-up; it stays null when loading fails, so users of it
        // must check.
        c.e.b.a.a.a0.a_2.a(ScreenSignatureImage.this,getResources().getString(R.string.intrestial),adReq,new c.e.b.a.a.a0.b_2() {
            @Override
            public void a(m error) {
                interstitialAd=null;
            }

            @Override
            public void b(Object o) {
                c.e.b.a.a.a0.a_2 interstitial= (c.e.b.a.a.a0.a_2) o;
                interstitialAd=interstitial;
            }
        });

        cameraLayout=(RelativeLayout) findViewById(R.id.camerlayout);
        galleryLayout=(RelativeLayout) findViewById(R.id.galleryLayout);
        saveLayout=(RelativeLayout) findViewById(R.id.saveLayout);
        viewDocumentLayout=(RelativeLayout) findViewById(R.id.viewDocumentLayout);
        informationButton=(ImageView)findViewById(R.id.informationButton);

        imageView=(ImageView) findViewById(R.id.imageView);
        imageLayout=(RelativeLayout)findViewById(R.id.imageLayout);

        stickerView=(StickerView)findViewById(R.id.sticker);

        //app root folder
        appDirPath=getExternalFilesDir(null).getAbsolutePath().toString() + "/My Signature Maker";
        appDirectory=new File(appDirPath);

        imagePath=getIntent().getStringExtra("path");
        // The "path" extra is required; without it, Uri.parse throws on null.
        imageUri= Uri.parse(imagePath);

        cameraLayout.setOnClickListener(new CameraClickListener(this));

        galleryLayout.setOnClickListener(new GalleryClickListener(this));

        saveLayout.setOnClickListener(new SaveClickListener(this));

        viewDocumentLayout.setOnClickListener(new ViewDocumentClickListener(this));

        informationButton.setOnClickListener(new InformationClickListener(this));
        // The Uri's string form is used as a file path, so a content Uri will not load here.
        Drawable drawable = Drawable.createFromPath(String.valueOf(imageUri));
        c.i.a.a.a_2 imageSticker = new c.i.a.a.a_2(drawable, 2);
        stickerView.a(imageSticker);
    }

    //Ads Releated Code(Top Banner Ads)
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
