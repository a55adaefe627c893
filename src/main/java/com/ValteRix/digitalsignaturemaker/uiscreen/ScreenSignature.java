/*
 * Lets the user draw a signature, choose its pen colour and width, and save it as a PNG in a
 * "Signatures" folder under the app's external files directory. onCreate does all the wiring. It
 * creates the folders, lists the files already saved into a three-column grid, sizes and loads a
 * banner ad after layout, and attaches the pad and button handlers. Saving needs at least one
 * stroke (signedFlag). The "intent" extra then picks the outcome: "allButton" just closes the
 * screen, and any other value returns the new file's path to the caller as a result.
 */
package com.ValteRix.digitalsignaturemaker.uiscreen;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.ValteRix.digitalsignaturemaker.adapter.SavedSignAdapter;
import com.ValteRix.digitalsignaturemaker.R;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Implements ColorPickerDialogListener so the colour dialog opened from the colour button reports
 * its choice back through onColorSelected.
 */
public class ScreenSignature extends AppCompatActivity implements ColorPickerDialogListener  {

    //Banner Ads
    public AdView adView;
    public FrameLayout adContainer;

    public RelativeLayout padContainer;
    public SignaturePad signaturePad;
    public ImageView backButton,colorButton,widthButton;
    public Button saveButton,cancelButton;
    public RecyclerView savedRecyclerView;
    /**
     * Paths filled by loadSavedFiles and handed to SavedSignAdapter, so the grid shows whatever
     * this list holds when the adapter is built.
     */
    public ArrayList<String> savedFiles=new ArrayList<>();
    public SavedSignAdapter savedAdapter;
    public Bitmap signatureBitmap;
    /**
     * First holds the documents folder; the save handler later reuses it for the PNG file it
     * writes, so after a save it points at that file.
     */
    public File signatureDir;
    public String documentsPath;
    public View penSizeView;
    public AlertDialog penSizeDialog;
    /**
     * Read from the "intent" extra; the save handler compares it with "allButton" to choose
     * between closing and returning a result.
     */
    public String intentType;
    /**
     * Set to 1 by the pad's onStartSigning callback and back to 0 when the pad is cleared; saving
     * is refused while it is 0.
     */
    public int signedFlag=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screensignature);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        //initialize ads
        MobileAds.initialize(ScreenSignature.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });

        adContainer = findViewById(R.id.ad_view_container);
        // Posting defers the sizing until the container has been laid out, so getWidth can report
        // its real width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(ScreenSignature.this);
                adView.setAdUnitId(getString(R.string.banner));
                adContainer.removeAllViews();
                adContainer.addView(adView);
                DisplayMetrics displayMetrics=new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                float density=displayMetrics.density;
                float adWidthPixels=adContainer.getWidth();
                // If the container still measures 0, the full screen width is used instead.
                if (adWidthPixels==0)
                {
                    adWidthPixels=displayMetrics.widthPixels;
                }
                // Converts pixels to dp for the adaptive banner size; for example, 1080 px at
                // density 3.0 gives 360 dp.
                int adWidth=(int)(adWidthPixels/density);
                AdSize adSize=AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ScreenSignature.this,adWidth);
                adView.setAdSize(adSize);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        });

        intentType=getIntent().getStringExtra("intent");

        padContainer=findViewById(R.id.padview);
        savedRecyclerView=findViewById(R.id.savedRecyclerView);

        //create folder to save signature
        documentsPath=getExternalFilesDir(null).getAbsolutePath() + "/My Signature Maker/SignDocuments/";
        // getExternalFilesDir is app-specific storage, and mkdirs also creates any missing parent
        // folders.
        signatureDir=new File(documentsPath);
        if(!signatureDir.exists()){
            signatureDir.mkdirs();
        }
        // Declared final because the save click handler captures it as the folder new PNGs go
        // into.
        final File signaturesDir = new File(signatureDir + "/Signatures");
        if (!signaturesDir.exists()) {
            signaturesDir.mkdirs();
        }
        // The saved files are listed before the adapter is created, so the grid has them on its
        // first layout.
        loadSavedFiles(signaturesDir);

        savedRecyclerView.setLayoutManager(new GridLayoutManager(ScreenSignature.this, 3));
        savedAdapter = new SavedSignAdapter(savedFiles,ScreenSignature.this);
        savedRecyclerView.setAdapter(savedAdapter);

        signaturePad=findViewById(R.id.signaturePad);
        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onClear() {
                signedFlag=0;
            }

            @Override
            public void onSigned() {

            }

            @Override
            public void onStartSigning() {
                // The first stroke marks the pad as signed, which is what lets the save button
                // write a file.
                signedFlag=1;
            }
        });

        colorButton=findViewById(R.id.color);
        colorButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The dialog opens at black with an alpha slider, and its id is 1; the colour the
                // user picks arrives in onColorSelected.
                ColorPickerDialog.Builder colorPicker=ColorPickerDialog.newBuilder();
                colorPicker.setDialogType(ColorPickerDialog.TYPE_PRESETS);
                colorPicker.setAllowPresets(false);
                colorPicker.setDialogId(1);
                colorPicker.setColor(Color.BLACK);
                colorPicker.setShowAlphaSlider(true);
                colorPicker.show(ScreenSignature.this);
            }
        });

        widthButton=findViewById(R.id.width);
        widthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater sizeInflater=getLayoutInflater();
                // A new view and a new dialog are built on every click, so the bar always starts
                // again at 7 and not at the last width chosen.
                penSizeView=sizeInflater.inflate(R.layout.screenpensizedialog,null);

                penSizeDialog=new AlertDialog.Builder(ScreenSignature.this).create();
                penSizeDialog.setView(penSizeView);

                SeekBar seekBar=penSizeView.findViewById(R.id.penbar);
                TextView textView=penSizeView.findViewById(R.id.sizeTxt);
                // The bar runs from 0 to 50. Its listener is attached after setProgress(7), so
                // that starting value neither changes the pad nor the label until the user moves
                // the bar.
                seekBar.setMax(50);
                seekBar.setProgress(7);
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                        // Each move sets the pad's maximum stroke width straight to the bar value.
                        signaturePad.setMaxWidth(progress);
                        textView.setText("Pen Size "+progress);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

                penSizeView.findViewById(R.id.okayButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        penSizeDialog.dismiss();
                    }
                });

                if (penSizeDialog != null) {
                    penSizeDialog.show();
                    // Not cancelable, so only the okay button closes the dialog.
                    penSizeDialog.setCancelable(false);
                }
            }
        });

        saveButton=findViewById(R.id.save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A Toast is shown instead of saving while no stroke has been drawn since the
                // start or the last clear.
                if (signedFlag==0){
                    Toast.makeText(ScreenSignature.this,"Please draw signature first!", Toast.LENGTH_SHORT).show();
                }else{
                    //save signature into signatures folder
                    if (intentType.equals("allButton"))
                    {
                        // The drawing cache captures the whole container, not only the pad view,
                        // so anything laid out inside it ends up in the PNG.
                        padContainer.setDrawingCacheEnabled(true);
                        padContainer.buildDrawingCache();
                        signatureBitmap=padContainer.getDrawingCache();
                        // The random suffix is 0 to 9999; on a clash with a saved file another
                        // suffix is drawn, so no saved signature is replaced.
                        final String imageName="Signature"+new Random().nextInt(10000)+".png";
                        signatureDir=new File(signaturesDir,imageName);
                        while(signatureDir.exists()){
                            signatureDir=new File(signaturesDir,"Signature"+new Random().nextInt(10000)+".png");
                        }
                        // try-with-resources closes the stream. finish runs only after compress
                        // and flush have succeeded, so a failure keeps the user on the screen.
                        try(BufferedOutputStream bufferedOutputStream=new BufferedOutputStream(new FileOutputStream(signatureDir))){
                            // PNG is lossless, so the quality value of 100 has no effect on the
                            // output.
                            signatureBitmap.compress(Bitmap.CompressFormat.PNG,100,bufferedOutputStream);
                            bufferedOutputStream.flush();
                            finish();
                        }catch (Exception ee){
                            // On a write failure the screen stays open and says the signature was
                            // not saved.
                            ee.printStackTrace();
                            Toast.makeText(ScreenSignature.this,"Signature not saved!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else{
                        // Same capture and unique-name steps as the "allButton" branch; only the
                        // ending differs.
                        padContainer.setDrawingCacheEnabled(true);
                        padContainer.buildDrawingCache();
                        signatureBitmap=padContainer.getDrawingCache();
                        final String imageName="Signature"+new Random().nextInt(10000)+".png";
                        signatureDir=new File(signaturesDir,imageName);
                        while(signatureDir.exists()){
                            signatureDir=new File(signaturesDir,"Signature"+new Random().nextInt(10000)+".png");
                        }
                        try(BufferedOutputStream bufferedOutputStream=new BufferedOutputStream(new FileOutputStream(signatureDir))){
                            signatureBitmap.compress(Bitmap.CompressFormat.PNG,100,bufferedOutputStream);
                            bufferedOutputStream.flush();
                            Intent intent=new Intent(ScreenSignature.this,ScreenEditDoc.class);
                            // The caller gets the saved file's absolute path as the "result"
                            // string extra.
                            intent.putExtra("result",String.valueOf(signatureDir));
                            // setResult must run before finish so that the caller's
                            // onActivityResult receives RESULT_OK with this data.
                            setResult(RESULT_OK,intent);
                            finish();
                        }catch (Exception ee){
                            ee.printStackTrace();
                            Toast.makeText(ScreenSignature.this,"Signature not saved!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        cancelButton=findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the pad resets signedFlag through its onClear callback.
                signaturePad.clear();
            }
        });

        backButton=findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving by the back button sets no result, so a caller waiting for a path gets
                // none.
                finish();
            }
        });
    }

    @Override
    public void onDialogDismissed(int dialogId) {

    }

    @Override
    public void onColorSelected(int dialogId, int color) {
        // Applies the colour chosen in the picker as the pad's pen colour.
        signaturePad.setPenColor(color);
    }

    //Load previous saved signature
    public void loadSavedFiles(File dir) {
        savedFiles.clear();
        File[] files = dir.listFiles();
        // listFiles returns null when the folder can't be read, and then the list simply stays
        // empty.
        if(files != null){
            for (int i = 0; i < files.length; i++) {
                // A subfolder is first walked by a recursive call; its own path is then added like
                // any file's.
                if (files[i].isDirectory()) {
                    loadSavedFiles(files[i]);
                }
                savedFiles.add(files[i].getPath());
            }
        }
    }

    //Ads Releated Code(Top Banner Ads)
    @Override
    public void onDestroy() {
        // Destroys the banner together with the activity; adView is null if the posted sizing code
        // never ran.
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
        // The banner resumes after super.onResume, mirroring the pause before super.onPause.
        if (adView != null) {
            adView.resume();
        }
    }
}
