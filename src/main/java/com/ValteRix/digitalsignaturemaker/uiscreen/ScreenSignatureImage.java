/*
 * Shows a document image and an image sticker on a StickerView, with bottom-bar actions for
 * camera, gallery, save, viewing documents and information. Each action is handled by a separate
 * listener class that is given this activity. Camera, gallery and crop results come back through
 * onActivityResult, which shows the returned image in imageView. onCreate also loads a banner ad,
 * sized after layout, and an interstitial ad. interstitialAd stays null until that load succeeds.
 */
package com.ValteRix.digitalsignaturemaker.uiscreen;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ValteRix.digitalsignaturemaker.listeners.CameraClickListener;
import com.ValteRix.digitalsignaturemaker.listeners.GalleryClickListener;
import com.ValteRix.digitalsignaturemaker.listeners.InformationClickListener;
import com.ValteRix.digitalsignaturemaker.listeners.SaveClickListener;
import com.ValteRix.digitalsignaturemaker.listeners.ViewDocumentClickListener;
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
import com.ValteRix.digitalsignaturemaker.view.crop.CropImageView;
import com.ValteRix.digitalsignaturemaker.view.sticker.BitmapStickerIcon;
import com.ValteRix.digitalsignaturemaker.view.sticker.StickerView;

import java.io.File;

public class ScreenSignatureImage extends AppCompatActivity {
    public RelativeLayout cameraLayout,galleryLayout,saveLayout,viewDocumentLayout,imageLayout;
    public ImageView imageView,backButton,informationButton;
    public String imagePath;
    public Bitmap bitmap;
    public Uri imageUri;
    public StickerView stickerView;
    public String appDirPath;
    public File appDirectory;
    public File imageFile;
    /**
     * Set only when a result other than the cropper's comes back; cropped results don't change it.
     */
    public Uri pickedUri;
    public AlertDialog dialog;
    public View saveButtonView;

    /**
     * Declared for dialog layouts; nothing in this class assigns it.
     */
    public View dialogView;

    //ads related code(interstitial)
    public InterstitialAd interstitialAd;

    //Banner Ads
    public AdView adView;
    public FrameLayout adContainer;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception, such as a null data Intent, is swallowed by the empty catch, so a failed
        // pick or crop leaves the current image as it is.
        try{
            Uri resultUri;
            // The cropper's request code is handled here; any other request is read as a picked
            // content Uri.
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)
            {
                // The crop result is read before resultCode is checked, so it is parsed even when
                // the cropper was cancelled.
                CropImageView.CropResult cropResult = CropImage.getActivityResult(data);
                // Any result other than RESULT_OK from the cropper leaves the image unchanged.
                if (resultCode != RESULT_OK)
                    return;
                resultUri = cropResult.getUri();
            }
            else
            {
                // Any other request is read as a plain content Uri, which is also kept in
                // pickedUri.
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the status bar colour to apply.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        backButton=findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //initialize ads
        MobileAds.initialize(ScreenSignatureImage.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });
        adContainer = findViewById(R.id.ad_view_container);
        // As in the other screens, sizing is posted so that the container's measured width is
        // known; if it is still 0, the screen width is used.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(ScreenSignatureImage.this);
                adView.setAdUnitId(getString(R.string.banner));
                adContainer.removeAllViews();
                adContainer.addView(adView);
                DisplayMetrics displayMetrics=new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                float density=displayMetrics.density;
                float adWidthPixels=adContainer.getWidth();
                if (adWidthPixels==0)
                {
                    adWidthPixels=displayMetrics.widthPixels;
                }
                // Pixel width divided by density gives dp; for example, 720 px at density 2.0
                // gives 360 dp.
                int adWidth=(int)(adWidthPixels/density);
                AdSize adSize=AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ScreenSignatureImage.this,adWidth);
                adView.setAdSize(adSize);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        });

        //interstitial Ads
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load runs asynchronously. The callback stores the loaded ad, or null on failure, so
        // code using interstitialAd has to allow for null.
        InterstitialAd.load(ScreenSignatureImage.this,getResources().getString(R.string.intrestial),adRequest,new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                interstitialAd=null;
            }

            @Override
            public void onAdLoaded(InterstitialAd loadedAd) {
                interstitialAd=loadedAd;
            }
        });

        cameraLayout=findViewById(R.id.camerlayout);
        galleryLayout=findViewById(R.id.galleryLayout);
        saveLayout=findViewById(R.id.saveLayout);
        viewDocumentLayout=findViewById(R.id.viewDocumentLayout);
        informationButton=findViewById(R.id.informationButton);

        imageView=findViewById(R.id.imageView);
        imageLayout=findViewById(R.id.imageLayout);

        stickerView=findViewById(R.id.sticker);

        //app root folder; its "Signed Documents" folder is the one ScreenViewDocuments lists
        appDirPath=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Signature";
        // Only the File object is made here; this code doesn't create the folder.
        appDirectory=new File(appDirPath);

        // The "path" extra is parsed to a Uri, and later turned back into a string to build the
        // sticker drawable.
        imagePath=getIntent().getStringExtra("path");
        imageUri= Uri.parse(imagePath);

        // Each click listener receives this activity and is built once, in onCreate.
        cameraLayout.setOnClickListener(new CameraClickListener(this));

        galleryLayout.setOnClickListener(new GalleryClickListener(this));

        saveLayout.setOnClickListener(new SaveClickListener(this));

        viewDocumentLayout.setOnClickListener(new ViewDocumentClickListener(this));

        informationButton.setOnClickListener(new InformationClickListener(this));
        // Drawable.createFromPath returns null when the path can't be decoded, and that null is
        // then passed to the sticker icon.
        Drawable drawable = Drawable.createFromPath(String.valueOf(imageUri));
        // The sticker icon is placed using the LEFT_BOTTOM gravity constant and added to the
        // sticker view.
        BitmapStickerIcon imageSticker = new BitmapStickerIcon(drawable, BitmapStickerIcon.LEFT_BOTTOM);
        stickerView.addSticker(imageSticker);
    }

    //Ads Releated Code(Top Banner Ads)
    @Override
    public void onDestroy() {
        // Releases the banner with the activity; adView is null if the posted setup never ran.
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
        // The banner resumes after super.onResume and pauses before super.onPause.
        if (adView != null) {
            adView.resume();
        }
    }
}
