/*
 * Serves as the app's home screen: it plays looping tile animations, wires five tiles to listener
 * objects that receive this activity, and runs a banner ad plus an interstitial that is shown on
 * every third navigation. A banner is built after layout in a posted task, while an interstitial
 * is preloaded in onCreate and kept in the interstitialAd field. showInterstitialAndNavigate reads
 * targetScreen to choose which screen to open, and opens it either at once or only after the
 * interstitial closes. Pressing back shows an exit dialog with store links, and only its decline
 * button finishes the activity.
 */
package com.ValteRix.digitalsignaturemaker.uiscreen;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.signature.ui.listeners.CreationClickListener;
import app.signature.ui.listeners.DigitalSignatureClickListener;
import app.signature.ui.listeners.DrawSignatureClickListener;
import app.signature.ui.listeners.SignDocumentClickListener;
import app.signature.ui.listeners.WatermarkClickListener;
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
import com.airbnb.lottie.LottieAnimationView;

public class ScreenMain extends AppCompatActivity {

    public RelativeLayout signDocumentLayout;
    public RelativeLayout drawSignatureLayout;
    public RelativeLayout digitalSignatureLayout;
    public RelativeLayout watermarkLayout;
    public RelativeLayout creationLayout;

    public LottieAnimationView signDocumentAnim;
    public LottieAnimationView drawSignatureAnim;
    public LottieAnimationView digitalSignatureAnim;
    public LottieAnimationView watermarkAnim;
    public LottieAnimationView creationAnim;
    public LottieAnimationView drawSignatureToolbarAnim;

    public ImageView moreButton;

    /**
     * Built once in onCreate and only shown from onBackPressed, so it always exists before the
     * first back press reaches it.
     */
    public Dialog exitDialog;
    //ads
    public AdView adView;
    public FrameLayout adViewContainer;

    /**
     * Must hold "a1", "a2", "a3" or "a4" before showInterstitialAndNavigate runs; any other
     * non-null value opens nothing, and null throws NullPointerException at the first equals call.
     */
    public String targetScreen;

    /**
     * Static, so one count is shared by every ScreenMain instance in the process and survives the
     * activity being recreated; showInterstitialAndNavigate raises it per call and sets it back to
     * zero after each ad attempt.
     */
    public static int adShowCount = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenmain);

        // Both bar colour setters exist only from API 21, so older devices keep the theme's
        // default bar colours.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        //ads initialization
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adViewContainer = findViewById(R.id.ad_view_container);
        // Posting defers the banner setup until the container is attached and normally laid out,
        // so getWidth below can return its real width instead of zero.
        adViewContainer.post(new Runnable() {
            @Override
            public void run() {
                // Create a new ad view.
                adView = new AdView(ScreenMain.this);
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
                // Converts pixels to density-independent units: for example a 1080 px container at
                // density 2.75 gives 1080 / 2.75 = 392.7, which the cast truncates to 392.
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ScreenMain.this, (int) (adWidthPixels / density));

                adView.setAdSize(adSize);

                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        });

        /*
        Request an interstitial ad
         */
        AdRequest adRequest = new AdRequest.Builder().build();
        // Preloads the first interstitial; if loading fails the field stays null and the first
        // ad-eligible navigation skips the ad, starts a fresh load and navigates directly.
        InterstitialAd.load(this, getResources().getString(R.string.intrestial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }
        });


        // Each tile animation gets the same setup: playAnimation(), loop(true) and double speed. The toolbar
        // animation below runs at normal speed.
        signDocumentAnim = findViewById(R.id.signdocumentanim);
        signDocumentAnim.playAnimation();
        signDocumentAnim.loop(true);
        signDocumentAnim.setSpeed(2.0f);

        drawSignatureAnim = findViewById(R.id.drawsignatureanim);
        drawSignatureAnim.playAnimation();
        drawSignatureAnim.loop(true);
        drawSignatureAnim.setSpeed(2.0f);

        digitalSignatureAnim = findViewById(R.id.digitalsignatureanim);
        digitalSignatureAnim.playAnimation();
        digitalSignatureAnim.loop(true);
        digitalSignatureAnim.setSpeed(2.0f);

        watermarkAnim = findViewById(R.id.watermarkanim);
        watermarkAnim.playAnimation();
        watermarkAnim.loop(true);
        watermarkAnim.setSpeed(2.0f);

        creationAnim = findViewById(R.id.creationanim);
        creationAnim.playAnimation();
        creationAnim.loop(true);
        creationAnim.setSpeed(2.0f);

        drawSignatureToolbarAnim = findViewById(R.id.drawsignatureanimtoolbar);
        drawSignatureToolbarAnim.playAnimation();
        drawSignatureToolbarAnim.loop(true);
        drawSignatureToolbarAnim.setSpeed(1.0f);


        drawSignatureLayout = findViewById(R.id.drawsignature);
        digitalSignatureLayout = findViewById(R.id.digitalsignature);
        watermarkLayout = findViewById(R.id.watermark);
        creationLayout = findViewById(R.id.creation);

        signDocumentLayout = findViewById(R.id.signdocument);

        // Every tile listener gets this activity, which gives it access to public members such as
        // targetScreen and showInterstitialAndNavigate.
        signDocumentLayout.setOnClickListener(new SignDocumentClickListener(this));
        drawSignatureLayout.setOnClickListener(new DrawSignatureClickListener(this));
        digitalSignatureLayout.setOnClickListener(new DigitalSignatureClickListener(this));
        watermarkLayout.setOnClickListener(new WatermarkClickListener(this));
        creationLayout.setOnClickListener(new CreationClickListener(this));

        moreButton=findViewById(R.id.more);

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowPopMenu(v);
            }
        });

        // The dialog's window has no title bar, and its content comes from one layout whose child
        // views are looked up below, so each id must exist in that layout or the matching
        // setOnClickListener throws.
        exitDialog = new Dialog(this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Being cancelable lets back or an outside touch close only the dialog; the activity stays
        // open unless the decline button is pressed.
        exitDialog.setCancelable(true);
        exitDialog.setContentView(R.layout.dlg_exit1);
        RelativeLayout app1 = exitDialog.findViewById(R.id.app1);
        app1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These store links use the market: scheme; like the popup menu, a device with no
                // app that handles market: opens the same page as a web address instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ExampleApps.flipimagemirrorimage")));
                }
                catch (ActivityNotFoundException anfe){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.ExampleApps.flipimagemirrorimage")));
                }
            }
        });

        RelativeLayout app2 = exitDialog.findViewById(R.id.app2);
        app2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ExampleApps.imageconverter")));
                }
                catch (ActivityNotFoundException anfe){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.ExampleApps.imageconverter")));
                }
            }
        });

        RelativeLayout app3 = exitDialog.findViewById(R.id.app3);
        app3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ExampleApps.bluetoothdevicemanager")));
                }
                catch (ActivityNotFoundException anfe){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.ExampleApps.bluetoothdevicemanager")));
                }
            }
        });

        RelativeLayout app4 = exitDialog.findViewById(R.id.app4);
        app4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ExampleApps.mygloceryappshoppinglist")));
                }
                catch (ActivityNotFoundException anfe){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.ExampleApps.mygloceryappshoppinglist")));
                }
            }
        });

        LinearLayout rateApp = exitDialog.findViewById(R.id.rateus);
        rateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Builds the store link from this app's own package name, so it follows
                    // whatever package the build uses.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                }
                catch (ActivityNotFoundException anfe){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        LinearLayout noThanks = exitDialog.findViewById(R.id.nothnks);
        noThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before finish() closes the dialog window while its activity is still
                // alive, rather than leaving an open window behind on a finished activity.
                exitDialog.dismiss();
                finish();
            }
        });
    }


    /**
     * Builds a new popup each time it is called, anchored to the tapped view, with items from the
     * menu resource; each known item id is handled in its own branch.
     */
    public void ShowPopMenu(View v)
    {
        PopupMenu popupMenu=new PopupMenu(this,v);
        popupMenu.inflate(R.menu.menu3);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int id = menuItem.getItemId();
                    // Each handled branch returns true so the menu treats the click as consumed.
                    if (id == R.id.rateus) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ExampleApps.digitalsignaturemaker")));
                        }
                        catch (ActivityNotFoundException anfe){
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.ExampleApps.digitalsignaturemaker")));
                        }
                        return true;
                    }
                    if (id == R.id.moreapps) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExampleApps")));
                        }
                        catch (ActivityNotFoundException anfe){
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:ExampleApps")));
                        }
                        return true;
                    }
                    if (id == R.id.feedback) {

                        // A chooser is used so the user picks which sending app handles the
                        // prefilled address, subject and greeting.
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        emailIntent.setType("text/email");
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@developer.example" });
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
                        emailIntent.putExtra(Intent.EXTRA_TEXT, "Dear ..." + ",");
                        startActivity(Intent.createChooser(emailIntent, "Send Feedback:"));
                        return true;
                    }
                    // This item is consumed without any action.
                    if (id == R.id.use) {
                        return true;
                    }
                    // Ids not matched above return false, leaving the click unhandled.
                    return false;
            }
        });
        popupMenu.show();
    }


    /**
     * Holds the latest loaded interstitial, or null while none is loaded or after one has been
     * shown; every load callback in this class writes it.
     */
    public InterstitialAd interstitialAd;
    /**
     * Opens the screen chosen by targetScreen, putting an interstitial in front on every third
     * call. Trace: calls one and two raise adShowCount to 1 and 2 and navigate directly; call
     * three raises it to 3, takes the ad path, then resets it to 0.
     */
    public void showInterstitialAndNavigate() {
        adShowCount++;
        if (adShowCount > 2) {
            if (this.interstitialAd != null) {
                // With an ad shown, navigation is left to onAdDismissedFullScreenContent, so the
                // next screen opens only when the ad closes.
                this.interstitialAd.show(this);
                this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // A failed show goes down the same path as a dismissal, so the user still
                        // reaches the chosen screen and a new ad is requested.
                        onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // This clears the reference but does not reload or navigate. On that path
                        // the user stays on this screen.
                        interstitialAd = null;
                    }
                    @Override
                    public void onAdDismissedFullScreenContent() {

                        /*
                        Request an interstitial ad
                         */
                        AdRequest adRequest = new AdRequest.Builder().build();
                        // Requests the next interstitial before navigating, so one may be ready by
                        // the time the count next passes two.
                        InterstitialAd.load(ScreenMain.this, getResources().getString(R.string.intrestial), adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd ad) {
                                interstitialAd = ad;
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                interstitialAd = null;
                            }
                        });

                        // Reads targetScreen when the ad closes, not when the method was called,
                        // so a change made in between changes the destination.
                        if (targetScreen.equals("a1")) {
                            startActivity(new Intent(ScreenMain.this, ScreenDraw.class));
                        } else if (targetScreen.equals("a2")) {
                            startActivity(new Intent(ScreenMain.this, ScreenDigital.class));
                        } else if (targetScreen.equals("a3")) {
                            startActivity(new Intent(ScreenMain.this, ScreenWaterMark.class));

                        } else if (targetScreen.equals("a4")) {
                            startActivity(new Intent(ScreenMain.this, ScreenMyWork.class));
                        }
                    }
                });
            } else {
                /*
                Request an interstitial ad
                */
                AdRequest adRequest = new AdRequest.Builder().build();
                // No ad was ready, so a load is started for a later navigation and the user is
                // sent on at once.
                InterstitialAd.load(this, getResources().getString(R.string.intrestial), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });

                if (targetScreen.equals("a1")) {
                    Intent i = new Intent(this, ScreenDraw.class);
                    startActivity(i);

                } else if (targetScreen.equals("a2")) {
                    Intent i = new Intent(this, ScreenDigital.class);
                    startActivity(i);
                } else if (targetScreen.equals("a3")) {
                    Intent i = new Intent(this, ScreenWaterMark.class);
                    startActivity(i);
                } else if (targetScreen.equals("a4")){
                    Intent i = new Intent(this, ScreenMyWork.class);
                    startActivity(i);
                }
            }
            // Runs on both ad branches, so the count restarts even when no ad was ready to show.
            adShowCount = 0;
        } else {
            // Below the threshold the destination opens directly with no ad.
            if (targetScreen.equals("a1")) {
                startActivity(new Intent(this, ScreenDraw.class));
            } else if (targetScreen.equals("a2")) {
                startActivity(new Intent(this, ScreenDigital.class));
            } else if (targetScreen.equals("a3")) {
                startActivity(new Intent(this, ScreenWaterMark.class));

            } else if (targetScreen.equals("a4")) {
                startActivity(new Intent(this, ScreenMyWork.class));

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, so back never closes this screen on its own.
        exitDialog.show();
    }

    @Override
    public void onDestroy() {
        // adView is created only inside the posted task, so it can still be null if the activity
        // ends before that task runs; the same check guards onPause and onResume.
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
