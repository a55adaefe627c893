/*
 * Builds a watermarked picture. A background image comes from the gallery or the camera, and a
 * grid of thirty tiles all shows one watermark image. onCreate inflates the layout, tints the
 * system bars, starts the banner and interstitial ads, works out the storage folder, binds every
 * view and attaches a listener object to each button. Images come back through onActivityResult,
 * which uses imageSource to decide whether a returned Uri becomes the background or fills the
 * thirty tiles. The banner's pause, resume and destroy follow the activity's own lifecycle
 * callbacks.
 */
package com.ValteRix.digitalsignaturemaker.uiscreen;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.signature.maker.listeners.InformationClickListener;
import app.signature.maker.listeners.CameraClickListener;
import app.signature.maker.listeners.GalleryClickListener;
import app.signature.maker.listeners.SaveClickListener2;
import app.signature.maker.listeners.ViewDocumentClickListener;
import app.signature.maker.listeners.WaterTextClickListener;
import app.signature.maker.listeners.WaterIconClickListener;
import app.signature.maker.listeners.WaterMarkClickListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.ValteRix.digitalsignaturemaker.R;
import com.ValteRix.digitalsignaturemaker.view.crop.CropImage;

import java.io.File;

/**
 * All view references and working state are public fields, so any code holding this activity, such
 * as the listeners built in onCreate, can read and change them.
 */
public class ScreenWaterMark extends AppCompatActivity {

    public FrameLayout adViewContainer;
    public AdView adView;
    /**
     * Stays null until the load callback in onCreate stores an ad, and is set back to null if
     * loading fails, so readers must check for null before showing it.
     */
    public InterstitialAd interstitialAd;
    
    public ImageView backButton, informationButton;
    public RelativeLayout cameraLayout, galleryLayout, waterMarkLayout, saveLayout, viewDocumentLayout;
    public RelativeLayout imageLayout;
    public LinearLayout waterTextLayout,waterIconLayout,waterLayout;
    public TextView firstText,secondText,thirdText,fourthText;
    public View rootView;
    public AlertDialog dialog;

    public ImageView backgroundImage,
            image1,image2,image3,image4,image5,image6,image7,image8,image9,image10,
            image11,image12,image13,image14,image15,image16,image17,image18,image19,image20,
            image21,image22,image23,image24,image25,image26,image27,image28,image29,image30;

    /**
     * imageSelectedState starts at 0 and becomes 1 in onActivityResult once a background image has
     * been set; nothing in this class resets it.
     */
    public int imageSelectedState = 0,selectedIndex = 0;
    /**
     * onActivityResult compares imageSource with "gallery" and "camera"; any other value, the
     * empty default included, sends a returned image to the watermark tiles.
     */
    public String savedText = "", imageSource = "";
    public Uri selectedUri;
    public Bitmap bitmap;

    public FrameLayout waterImageFrame,watermarkFrame;

    /**
     * Only the File object for the folder is built here; this class does not create the directory
     * on disk.
     */
    public File imageFile, signatureDirectory;
    public String signatureFolderPath;

    public View dialogView;




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            switch (requestCode) {
                case 2:
                    if (imageSource.equals("gallery")){
                        // A gallery pick returns early, so the dialog is left open and the
                        // watermark frame stays hidden; only the other source fills the thirty
                        // tiles and dismisses the dialog. Only an arrived background Uri counts
                        // as a chosen image; a cancelled pick throws here, before the state is set.
                        selectedUri = data.getData();
                        imageSelectedState = 1;
                        backgroundImage.setImageURI(selectedUri);
                        return;
                    } else {
                        // For a non-gallery source the picked Uri is kept in selectedUri, the tile
                        // frame is shown, and the same image is put on all thirty tiles.
                        selectedUri = data.getData();
                        waterImageFrame.setVisibility(View.VISIBLE);
                setImageOnAllViews(selectedUri);
                    }
                    dialog.dismiss();
                    break;
                // Unlike case 2, this branch checks resultCode before reading the crop result.
                case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                    // result of the image cropper
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    // A cancelled crop changes nothing. The cropped camera image becomes the
                    // background and returns without dismissing the dialog; other sources fill
                    // the watermark tiles instead.
                    if (resultCode != RESULT_OK) break;
                    if (imageSource.equals("camera")) {
                        imageSelectedState = 1;
                        backgroundImage.setImageURI(result.getUri());
                        return;
                    }
                    // The frame must be made visible, or the filled tiles stay hidden.
                    waterImageFrame.setVisibility(View.VISIBLE);
                setImageOnAllViews(result.getUri());
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.screenwatermark);
        // setNavigationBarColor and setStatusBarColor exist only from API 21, so both bar colours
        // are set inside this version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
            Window window = getWindow();
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set before
            // setStatusBarColor takes effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The completion callback does nothing, and the ad loads below do not wait for it.
        OnInitializationCompleteListener initializationListener = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        };
        MobileAds.initialize(this, initializationListener);

        adViewContainer = findViewById(R.id.ad_view_container);
        // The banner is set up in a posted Runnable so it runs after layout, when
        // adViewContainer.getWidth() in adSize() returns a measured width. Until it runs, adView
        // is null.
        adViewContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(ScreenWaterMark.this);
                adView.setAdUnitId(getString(R.string.banner));
                // Clearing the container first keeps exactly one banner inside it if this Runnable
                // runs again.
                adViewContainer.removeAllViews();
                adViewContainer.addView(adView);
                // Built before the size is set, but loading with loadAd() must come last because the
                // banner needs its size before it loads.
                AdRequest adRequest = adRequest();
                adView.setAdSize(adSize());
                adView.loadAd(adRequest);
            }
        });

        // One interstitial is requested per onCreate, with its own fresh AdRequest.
        AdRequest adRequest = adRequest();
        InterstitialAd.load(this, getResources().getString(R.string.intrestial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd loadedAd) {
                        ScreenWaterMark.this.interstitialAd = loadedAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        ScreenWaterMark.this.interstitialAd = null;
                    }
                });

        // The folder sits under the app-specific external files directory, as a subfolder named
        // "My Signature Maker".
        signatureFolderPath = getExternalFilesDir(null).getAbsolutePath() + "/My Signature Maker";
        signatureDirectory = new File(signatureFolderPath);

        imageLayout = findViewById(R.id.imageLayout);
        informationButton = findViewById(R.id.informationButton);
        cameraLayout = findViewById(R.id.cameraLayout);
        galleryLayout = findViewById(R.id.galleryLayout);
        waterMarkLayout = findViewById(R.id.waterMarkLayout);
        saveLayout = findViewById(R.id.saveLayout);
        viewDocumentLayout = findViewById(R.id.viewDocumentLayout);
        backgroundImage = findViewById(R.id.backgroundImage);
        watermarkFrame = findViewById(R.id.watermarkFram);

        firstText = findViewById(R.id.txt1);
        secondText = findViewById(R.id.txt2);
        thirdText = findViewById(R.id.txt3);
        fourthText = findViewById(R.id.txt4);
        waterTextLayout = findViewById(R.id.waterText);
        waterIconLayout = findViewById(R.id.waterIcon);
        waterLayout = findViewById(R.id.water);


        image1 = findViewById(R.id.img1);
        image2 = findViewById(R.id.img2);
        image3 = findViewById(R.id.img3);
        image4 = findViewById(R.id.img4);
        image5 = findViewById(R.id.img5);
        image6 = findViewById(R.id.img6);
        image7 = findViewById(R.id.img7);
        image8 = findViewById(R.id.img8);
        image9 = findViewById(R.id.img9);
        image10 = findViewById(R.id.img10);
        image11 = findViewById(R.id.img11);
        image12 = findViewById(R.id.img12);
        image13 = findViewById(R.id.img13);
        image14 = findViewById(R.id.img14);
        image15 = findViewById(R.id.img15);
        image16 = findViewById(R.id.img16);
        image17 = findViewById(R.id.img17);
        image18 = findViewById(R.id.img18);
        image19 = findViewById(R.id.img19);
        image20 = findViewById(R.id.img20);
        image21 = findViewById(R.id.img21);
        image22 = findViewById(R.id.img22);
        image23 = findViewById(R.id.img23);
        image24 = findViewById(R.id.img24);
        image25 = findViewById(R.id.img25);
        image26 = findViewById(R.id.img26);
        image27 = findViewById(R.id.img27);
        image28 = findViewById(R.id.img28);
        image29 = findViewById(R.id.img29);
        image30 = findViewById(R.id.img30);

        waterImageFrame = findViewById(R.id.waterImageFram);

        // Each listener is built with this activity as its argument.
        informationButton.setOnClickListener(new InformationClickListener(this));
        cameraLayout.setOnClickListener(new CameraClickListener(this));
        galleryLayout.setOnClickListener(new GalleryClickListener(this));
        saveLayout.setOnClickListener(new SaveClickListener2(this));
        viewDocumentLayout.setOnClickListener(new ViewDocumentClickListener(this));
        waterTextLayout.setOnClickListener(new WaterTextClickListener(this));
        waterIconLayout.setOnClickListener(new WaterIconClickListener(this));
        waterMarkLayout.setOnClickListener(new WaterMarkClickListener(this));

    }

    /**
     * The parameter hides the field of the same name, and this method does not change selectedUri.
     * Every ImageView decodes the Uri on its own, so the image is loaded thirty times.
     */
    public final void setImageOnAllViews(Uri selectedUri){
        image1.setImageURI(selectedUri);
        image2.setImageURI(selectedUri);
        image3.setImageURI(selectedUri);
        image4.setImageURI(selectedUri);
        image5.setImageURI(selectedUri);
        image6.setImageURI(selectedUri);
        image7.setImageURI(selectedUri);
        image8.setImageURI(selectedUri);
        image9.setImageURI(selectedUri);
        image10.setImageURI(selectedUri);
        image11.setImageURI(selectedUri);
        image12.setImageURI(selectedUri);
        image13.setImageURI(selectedUri);
        image14.setImageURI(selectedUri);
        image15.setImageURI(selectedUri);
        image16.setImageURI(selectedUri);
        image17.setImageURI(selectedUri);
        image18.setImageURI(selectedUri);
        image19.setImageURI(selectedUri);
        image20.setImageURI(selectedUri);
        image21.setImageURI(selectedUri);
        image22.setImageURI(selectedUri);
        image23.setImageURI(selectedUri);
        image24.setImageURI(selectedUri);
        image25.setImageURI(selectedUri);
        image26.setImageURI(selectedUri);
        image27.setImageURI(selectedUri);
        image28.setImageURI(selectedUri);
        image29.setImageURI(selectedUri);
        image30.setImageURI(selectedUri);
    }

    /**
     * A default request with no extras. The banner and the interstitial each build their own.
     */
    private AdRequest adRequest() {
        return new AdRequest.Builder().build();
    }
    /**
     * Returns an anchored adaptive banner size whose width is in dp. Example: a container 1080 px
     * wide at density 2.75 gives 1080 / 2.75 = 392.7, which the cast cuts to 392 dp.
     */
    private AdSize adSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adViewContainer.getWidth();
        // A width of 0 means the container has not been laid out, so the full screen width in
        // pixels is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onResume() {
        super.onResume();
        // adView may still be null if the posted Runnable has not run yet, so each lifecycle call
        // checks for null first.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause().
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
