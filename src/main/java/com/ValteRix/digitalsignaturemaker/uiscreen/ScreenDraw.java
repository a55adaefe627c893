/*
 * Screen for drawing a signature on a SignaturePad over an optional background image or colour,
 * with a sticker layer above it. onCreate binds every view to a public field and hands this
 * activity to separate listener objects, which work on those fields. onCreate also sets up a
 * banner ad and an interstitial ad, the save directory path and the default pen width.
 * onActivityResult puts a cropped or picked image behind the pad, and onColorSelected sends a
 * picked colour to the pen or to the background, depending on selectedLayoutTag.
 */
package com.ValteRix.digitalsignaturemaker.uiscreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.MobileAds;

import com.ValteRix.digitalsignaturemaker.R;
import com.signature.maker.listeners.ClearImageClickListener;
import com.signature.maker.listeners.SignedListener;
import com.signature.maker.listeners.PenSeekBarListener;
import com.signature.maker.listeners.SaveClickListener;
import com.signature.maker.listeners.InformationClickListener2;
import com.signature.maker.listeners.PenLayoutClickListener;
import com.signature.maker.listeners.BackgroundLayoutClickListener;
import com.signature.maker.listeners.PenColorClickListener;
import com.signature.maker.listeners.ExtendClickListener;
import com.signature.maker.listeners.ClearClickListener;
import com.signature.maker.listeners.CameraClickListener2;
import com.signature.maker.listeners.GalleryClickListener2;
import com.signature.maker.listeners.ColorClickListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.ValteRix.digitalsignaturemaker.view.crop.CropImage;
import com.ValteRix.digitalsignaturemaker.view.sticker.StickerView;

import java.io.File;

public class ScreenDraw extends AppCompatActivity implements ColorPickerDialogListener {

    public AdView adView;
    public RelativeLayout padViewLayout;
    public SignaturePad signaturePad;
    public SeekBar penSeekBar;
    public StickerView stickerView;
    public FrameLayout backFrame,stickerFrame,adViewContainer;
    public ImageView backButton, informationButton,backgroundImage;
    public LinearLayout backgroundColorLayout, colorLayout,cameraLayout,galleryLayout,clearImageLayout,penBarLayout;
    public RelativeLayout penLayout, backgroundLayout, penColorLayout, extendLayout, clearLayout, saveButton;
    public TextView penSizeText;
    /**
     * These ints start at 0 and are public; this class never reads the toggles or signedFlag.
     * penColor is written only by onColorSelected.
     */
    public int backgroundToggle = 0,penColor,penToggle = 0,signedFlag=0;
    public View dialogView;
    /**
     * Set asynchronously by the load callback in onCreate, so it stays null until loading succeeds
     * and is reset to null if loading fails.
     */
    public InterstitialAd interstitialAd;

    public Bitmap signatureBitmap;
    public AlertDialog dialog;
    /**
     * savePath is built in onCreate. selectedLayoutTag is only read here, by onColorSelected, and
     * this class never assigns it.
     */
    public String savePath, selectedLayoutTag;
    public File  saveDirectory,savedFile;
    public Uri pickedImageUri;
    public View saveButtonView;

    // shows the cropped (203) or picked (2) image as the signature background
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Uri resultUri;
            // Only the crop request and request code 2 change the background; any other code
            // returns before bringToFront.
            switch (requestCode) {
                case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    // The crop result is parsed before resultCode is checked; a cancelled crop
                    // returns early and keeps the current background.
                    if (resultCode != Activity.RESULT_OK) return;
                    resultUri = result.getUri();
                    backgroundImage.setImageURI(resultUri);
                    backFrame.setVisibility(View.VISIBLE);
                    stickerFrame.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // If data is null, getData throws, the catch below swallows it, and the screen
                    // stays unchanged.
                    resultUri = data.getData();
                    // Only the raw gallery Uri is kept in pickedImageUri; the cropped Uri from the
                    // other case is shown but not stored.
                    pickedImageUri = resultUri;
                    backgroundImage.setImageURI(resultUri);
                    backFrame.setVisibility(View.VISIBLE);
                    stickerFrame.setVisibility(View.VISIBLE);
                    break;
                default:
                    return;
            }
            // Raising the sticker frame keeps stickers drawn above the newly shown background
            // frame within their shared parent.
            stickerFrame.bringToFront();
        } catch (Exception e) {
        }
    }


    // discards the saved instance state

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Clearing happens after super has written its state, so the Bundle passed to a
            // recreated activity carries none of it.
            outState.clear();
        }
    }
    public void onDestroy() {
        // adView is created later, in a posted Runnable, so it can still be null here and in
        // onResume and onPause.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screendrawsignature);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
            Window window = getWindow();
           window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
          window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });

        // The completion callback is empty, so the ad loads below do not wait for initialisation
        // to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) { }
        });

        adViewContainer = findViewById(R.id.ad_view_container);
        // post defers the work until after the container has been laid out, so getWidth usually
        // returns its real width.
        adViewContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(ScreenDraw.this);
                adView.setAdUnitId(getString(R.string.banner));
                adViewContainer.removeAllViews();
                adViewContainer.addView(adView);
                // adaptive banner width: container width, or screen width if not laid out yet
                DisplayMetrics outMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                float density = outMetrics.density;
                float adWidthPixels = adViewContainer.getWidth();
                if (adWidthPixels == 0f) {
                    adWidthPixels = outMetrics.widthPixels;
                }
                // The width is converted from pixels to dp; for example, 1080 px at density 2.75
                // gives (int) 392.7 = 392 dp.
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ScreenDraw.this, (int) (adWidthPixels / density));
                adView.setAdSize(adSize);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        // The interstitial is only loaded here; the result is held in interstitialAd for later use
        // by any code that can reach this activity.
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

        // Every view lookup must come before the listener setup below, because each listener
        // receives this activity and works through these fields.
        penLayout = findViewById(R.id.penLayout);
        backgroundLayout = findViewById(R.id.backgroundLayout);
        penColorLayout = findViewById(R.id.penColorLayout);
        extendLayout = findViewById(R.id.extendLayout);
        clearLayout = findViewById(R.id.clearLayout);
        backgroundColorLayout = findViewById(R.id.backgorundColorLayout);
        saveButton = findViewById(R.id.saveButton);
        informationButton = findViewById(R.id.informationButton);
        signaturePad = findViewById(R.id.signature_pad);
        penBarLayout = findViewById(R.id.layout1);

        //seekbar for draw size changer, tell sending text size to text view
        penSeekBar = findViewById(R.id.penSeekBar);
        penSizeText = findViewById(R.id.penSizeText);
        // sticker View initialization
        stickerView = findViewById(R.id.sticker);
        //initializing draw/signature background layout
        padViewLayout = findViewById(R.id.padview);
        //initializing layout for adding image
        cameraLayout = findViewById(R.id.camera);
        galleryLayout = findViewById(R.id.gallery);
        colorLayout = findViewById(R.id.color);
        clearImageLayout = findViewById(R.id.clearImage);
        //background image initialization
        backgroundImage = findViewById(R.id.backgroundImage);
        backFrame = findViewById(R.id.backFram);
        stickerFrame = findViewById(R.id.stickerFram);
        //adding change listener to pen size changer
        penSeekBar.setOnSeekBarChangeListener(new PenSeekBarListener(this));
        //adding click listener to save, information, pen, background, pen color, sign extender, sign clearer
        saveButton.setOnClickListener(new SaveClickListener(this));
        informationButton.setOnClickListener(new InformationClickListener2(this));
        penLayout.setOnClickListener(new PenLayoutClickListener(this));
        backgroundLayout.setOnClickListener(new BackgroundLayoutClickListener(this));
        penColorLayout.setOnClickListener(new PenColorClickListener(this));
        extendLayout.setOnClickListener(new ExtendClickListener(this));
        clearLayout.setOnClickListener(new ClearClickListener(this));
        //adding click listener to camera, gallery, color selector, clear image button
        cameraLayout.setOnClickListener(new CameraClickListener2(this));
        galleryLayout.setOnClickListener(new GalleryClickListener2(this));
        colorLayout.setOnClickListener(new ColorClickListener(this));
        clearImageLayout.setOnClickListener(new ClearImageClickListener(this));
        // adding listener to signaturePad
        signaturePad.setOnSignedListener(new SignedListener(this));

        // directory path for saved signatures
        savePath = getExternalFilesDir(null).getAbsolutePath() + "/My Signature Maker";
        saveDirectory = new File(savePath);

        // setting default pen width and seek bar
        penSeekBar.setMax(50);
        penSeekBar.setProgress(7);
        signaturePad.setMaxWidth(7);
    }
    // color picker dialog dismissed
    @Override
    public void onDialogDismissed(int dialogId) {}

    // color picker callback: applies the chosen color to the pen or to the background
    @Override
    public void onColorSelected(int dialogId, int colorCode) {
        // selectedLayoutTag must be non-null when a colour arrives, or equals throws;
        // "penColorLayout" selects the pen, and any other tag colours padViewLayout's background.
        if (selectedLayoutTag.equals("penColorLayout")) {
            // The colour is kept in penColor as well as applied to the pad, so other code can read
            // the current pen colour.
            penColor = colorCode;
            signaturePad.setPenColor(penColor);
        } else {
            padViewLayout.setBackgroundColor(colorCode);
        }
    }

}
