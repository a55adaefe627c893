/*
 * Activity for composing a text signature. The user types into signatureEditText, and a separate
 * listener object, each built with this activity, handles each of the pen-size, save, information,
 * font, size, background, font-colour, camera, gallery, colour and clear controls. onCreate binds
 * every view, fills fontPaths with asset-relative font files, attaches those listeners and
 * prepares the save folder path; it also loads a banner after layout and an interstitial ad.
 * Results from the image cropper or from request code 2 show the chosen image in backgroundImage.
 * The colour picker callback recolours either the text area background or the signature text,
 * depending on selectedLayer.
 */
package com.ValteRix.digitalsignaturemaker.uiscreen;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.signature.maker.helper.BackgroundClickListener;
import app.signature.maker.helper.CameraClickListener;
import app.signature.maker.helper.ClearClickListener;
import app.signature.maker.helper.ColorClickListener;
import app.signature.maker.helper.FontColorClickListener;
import app.signature.maker.helper.FontSizeClickListener;
import app.signature.maker.helper.FontsClickListener;
import app.signature.maker.helper.GalleryClickListener;
import app.signature.maker.helper.InformationClickListener;
import app.signature.maker.helper.PenSizeSeekBarListener;
import app.signature.maker.helper.SaveClickListener;
import app.signature.maker.helper.SignatureTextWatcher;

import androidx.appcompat.app.AppCompatActivity;

import com.ValteRix.digitalsignaturemaker.R;
import com.ValteRix.digitalsignaturemaker.adapter.FontAdpater;
import com.ValteRix.digitalsignaturemaker.view.crop.CropImage;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

import java.io.File;
import java.util.ArrayList;

public class ScreenDigital extends AppCompatActivity implements ColorPickerDialogListener {
    /**
     * Paths relative to the app's assets root, not filesystem paths. The list is filled once in
     * onCreate.
     */
    public ArrayList<String> fontPaths = new ArrayList<>();
    /**
     * Starts as an empty string rather than null.
     */
    public String signatureText = "";
    public int fontIndex = 0;
    public TextView signatureTextView;
    public RecyclerView horizontalRecyclerView;
    public RelativeLayout saveButton;
    public ImageView informationButton;
    public RelativeLayout fontsLayout;
    public RelativeLayout fontSizeLayout;
    public RelativeLayout backgroundLayout;
    public RelativeLayout fontColorLayout;
    public LinearLayout fontStyleLayout;
    public LinearLayout formattingLayout;
    public View separatorView;
    public ImageView backgroundImage;
    public String folderPath;
    public Bitmap signatureBitmap;
    public File saveFolder;
    public File signatureFile;
    /**
     * Decides what onColorSelected recolours. It is null until something assigns it, and a colour
     * selection made while it is null throws a NullPointerException at the equals call.
     */
    public String selectedLayer;
    public int textSize = 0;
    public EditText signatureEditText;
    public LinearLayout penBarLayout;
    public LinearLayout cameraLayout;
    public LinearLayout galleryLayout;
    public LinearLayout colorLayout;
    public LinearLayout clearLayout;
    public Uri selectedImageUri;
    public RelativeLayout textLayout;
    public AlertDialog dialog;
    public TextView penSizeText;
    public SeekBar penSizeSeekBar;
    public int penSizeValue = 0;
    public View saveButtonView;
    public ImageView backButton;
    public AssetManager assetManager;
    public FontAdpater fontAdapter;
    public FrameLayout adContainer;
    public AdView adView;
    /**
     * Set when the load callback succeeds and reset to null on failure. It stays null until
     * loading finishes, so any use of it needs a null check.
     */
    public InterstitialAd interstitialAd;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Cropper results are applied only with RESULT_OK, so a cancelled crop leaves the
            // background image as it was.
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();
                    backgroundImage.setVisibility(View.VISIBLE);
                    backgroundImage.setImageURI(resultUri);
                }
            }

            // Unlike the crop branch, resultCode is not checked here. When the picker is
            // cancelled, data is normally null, getData() throws, and the empty catch leaves the
            // background untouched.
            if (requestCode == 2) {
                // The picked URI is kept in a field, whereas the cropped URI above is only
                // displayed.
                selectedImageUri = data.getData();
                backgroundImage.setVisibility(View.VISIBLE);
                backgroundImage.setImageURI(selectedImageUri);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screendigitalsignature);

        // The bar colour setters need API 21; older devices keep their default bar colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
            Window window = getWindow();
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
        // The completion callback is empty, so the banner and interstitial requests below are
        // issued without waiting for initialisation to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });

        adContainer = findViewById(R.id.ad_view_container);
        // Deferred until after layout so the container width is measured. If the width is still 0,
        // the screen width in pixels is used, and the width is divided by density to get the dp
        // value the adaptive size needs.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(ScreenDigital.this);
                adView.setAdUnitId(getString(R.string.banner));
                adContainer.removeAllViews();
                adContainer.addView(adView);
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float density = outMetrics.density;
                float adWidthPixels = adContainer.getWidth();
                if (adWidthPixels == 0) {
                    adWidthPixels = outMetrics.widthPixels;
                }
                int adWidth = (int) (adWidthPixels / density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ScreenDigital.this, adWidth);

                adView.setAdSize(adSize);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        });


        AdRequest adRequest = new AdRequest.Builder().build();

        // The interstitial is requested immediately with its own ad unit string and a separate
        // request object, independently of the banner.
        InterstitialAd.load(this, getResources().getString(R.string.intrestial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                interstitialAd = null;
            }
        });
        // All views are bound here, before any listener below is attached, so the helpers never
        // see unbound fields.
        fontsLayout = findViewById(R.id.fontsLayout);
        fontSizeLayout = findViewById(R.id.fontSizeLayout);
        backgroundLayout = findViewById(R.id.backgroundLayout);
        fontColorLayout = findViewById(R.id.fontColorLayout);
        saveButton = findViewById(R.id.saveButton);
        informationButton = findViewById(R.id.informationButton);
        signatureEditText = findViewById(R.id.editText);
        signatureTextView = findViewById(R.id.signatureTextView);
        textLayout = findViewById(R.id.textLayout);
        formattingLayout = findViewById(R.id.backFormatingLayout);
        cameraLayout = findViewById(R.id.camera);
        galleryLayout = findViewById(R.id.gallery);
        colorLayout = findViewById(R.id.color);
        clearLayout = findViewById(R.id.clear);
        penBarLayout = findViewById(R.id.layout1);
        penSizeText = findViewById(R.id.penSizeText);
        penSizeSeekBar = findViewById(R.id.penSeekBar);
        backgroundImage = findViewById(R.id.backgroundimage);
        fontStyleLayout = findViewById(R.id.fontStyleLayout);
        horizontalRecyclerView = findViewById(R.id.horizontalRecyclerView);


        // Initialize AssetManager
        assetManager = getAssets();

        // Font file paths inside the assets

        fontPaths.add("fonts/font1.ttf");
        fontPaths.add("fonts/font2.ttf");
        fontPaths.add("fonts/font3.ttf");
        fontPaths.add("fonts/font4.ttf");
        fontPaths.add("fonts/font5.ttf");
        fontPaths.add("fonts/font6.ttf");
        fontPaths.add("fonts/font7.ttf");
        fontPaths.add("fonts/font8.ttf");
        fontPaths.add("fonts/font9.ttf");
        fontPaths.add("fonts/font10.ttf");
        fontPaths.add("fonts/font11.otf");
        fontPaths.add("fonts/font12.ttf");
        fontPaths.add("fonts/font13.ttf");
        fontPaths.add("fonts/font14.ttf");
        fontPaths.add("fonts/font15.ttf");
        fontPaths.add("fonts/font16.ttf");
        fontPaths.add("fonts/font17.ttf");
        fontPaths.add("fonts/font18.ttf");
        fontPaths.add("fonts/font19.ttf");
        fontPaths.add("fonts/font20.ttf");
        fontPaths.add("fonts/font21.otf");
        fontPaths.add("fonts/font22.otf");
        fontPaths.add("fonts/font23.ttf");
        fontPaths.add("fonts/font24.ttf");
        fontPaths.add("fonts/font25.otf");
        fontPaths.add("fonts/font26.ttf");
        fontPaths.add("fonts/font27.ttf");
        fontPaths.add("fonts/font28.ttf");
        fontPaths.add("fonts/font29.ttf");
        fontPaths.add("fonts/font30.ttf");
        fontPaths.add("fonts/font31.ttf");
        fontPaths.add("fonts/font32.otf");
        fontPaths.add("fonts/font33.ttf");
        fontPaths.add("fonts/font34.ttf");
        fontPaths.add("fonts/font35.ttf");
        fontPaths.add("fonts/font36.ttf");
        fontPaths.add("fonts/font37.otf");
        fontPaths.add("fonts/font38.ttf");
        fontPaths.add("fonts/font39.otf");
        fontPaths.add("fonts/font40.ttf");
        fontPaths.add("fonts/font41.ttf");
        fontPaths.add("fonts/font42.ttf");
        fontPaths.add("fonts/font43.ttf");
        fontPaths.add("fonts/font44.ttf");
        fontPaths.add("fonts/font45.ttf");
        fontPaths.add("fonts/font46.ttf");
        fontPaths.add("fonts/font47.ttf");
        fontPaths.add("fonts/font48.ttf");
        fontPaths.add("fonts/font49.ttf");
        fontPaths.add("fonts/font50.ttf");
        fontPaths.add("fonts/font51.ttf");
        fontPaths.add("fonts/font52.otf");
        fontPaths.add("fonts/font53.ttf");
        fontPaths.add("fonts/font54.otf");
        fontPaths.add("fonts/font55.ttf");
        fontPaths.add("fonts/font56.ttf");
        fontPaths.add("fonts/font57.ttf");
        fontPaths.add("fonts/font58.ttf");
        fontPaths.add("fonts/font59.otf");
        fontPaths.add("fonts/font60.ttf");
        fontPaths.add("fonts/font61.ttf");
        fontPaths.add("fonts/font62.otf");
        fontPaths.add("fonts/font63.ttf");
        fontPaths.add("fonts/font64.ttf");
        // Numbering skips font65 and font66, so from here on the list index no longer equals the
        // file number minus one. For example, font67 sits at index 64, and the list ends with 76
        // entries.
        fontPaths.add("fonts/font67.ttf");
        fontPaths.add("fonts/font68.ttf");
        fontPaths.add("fonts/font69.ttf");
        fontPaths.add("fonts/font70.ttf");
        fontPaths.add("fonts/font71.ttf");
        fontPaths.add("fonts/font72.ttf");
        fontPaths.add("fonts/font73.ttf");
        fontPaths.add("fonts/font74.ttf");
        fontPaths.add("fonts/font75.ttf");
        fontPaths.add("fonts/font76.ttf");
        fontPaths.add("fonts/font77.otf");
        fontPaths.add("fonts/font78.ttf");


        // Each helper is constructed with this activity, which gives it access to the public
        // fields above. The same activity instance is shared by all of them.
        penSizeSeekBar.setOnSeekBarChangeListener(new PenSizeSeekBarListener(this));
        saveButton.setOnClickListener(new SaveClickListener(this));
        informationButton.setOnClickListener(new InformationClickListener(this));
        fontsLayout.setOnClickListener(new FontsClickListener(this));
        fontSizeLayout.setOnClickListener(new FontSizeClickListener(this));
        backgroundLayout.setOnClickListener(new BackgroundClickListener(this));
        fontColorLayout.setOnClickListener(new FontColorClickListener(this));
        cameraLayout.setOnClickListener(new CameraClickListener(this));
        galleryLayout.setOnClickListener(new GalleryClickListener(this));
        colorLayout.setOnClickListener(new ColorClickListener(this));
        clearLayout.setOnClickListener(new ClearClickListener(this));

        // The watcher is attached after the views are bound, like the click listeners above, and
        // also gets this activity.
        signatureEditText.addTextChangedListener(new SignatureTextWatcher(this));

        // getExternalFilesDir(null) returns the app-specific external directory, or null when
        // shared storage is unavailable, in which case this line throws. Only the path and the
        // File object are prepared here; the folder itself is not created.
        folderPath = getExternalFilesDir(null).getAbsolutePath() + "/My Signature Maker";
        saveFolder = new File(folderPath);

    }


    @Override
    public void onDialogDismissed(int id) {

    }

    @Override
    public void onColorSelected(int id, int color) {
        // Only the exact string "backLay" selects textLayout's background. Any other non-null
        // value, such as "text", recolours the signature text instead.
        if (selectedLayer.equals("backLay")) {
            textLayout.setBackgroundColor(color);
        } else {
            signatureTextView.setTextColor(color);
        }
    }

    @Override
    public void onDestroy() {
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
