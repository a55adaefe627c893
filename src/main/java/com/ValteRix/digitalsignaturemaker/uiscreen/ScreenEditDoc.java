/*
 * An Android screen for signing a multi-page document that has been rendered to PNG page images.
 * It shows one page at a time, and the arrows step through imagePaths while keeping currentFile
 * and currentFileName on the shown page. A signature image returned by the Signature screen is
 * placed as a sticker. On save, the visible signed layout is written back over that page's PNG in
 * SignDocuments/Temp, all Temp PNGs are gathered in order, and an A4 PDF with one image per page
 * is built on a background thread. The Temp folder is cleared on back navigation and after a save.
 * A banner ad is sized and loaded once the layout is measured, and it follows the activity's
 * pause, resume and destroy.
 */
package com.ValteRix.digitalsignaturemaker.uiscreen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.MobileAds;

import core.app.async.document.LoadDocumentTask;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfWriter;

import com.ValteRix.digitalsignaturemaker.R;
import com.ValteRix.digitalsignaturemaker.screen.Signature;
import com.ValteRix.digitalsignaturemaker.view.sticker.BitmapStickerIcon;
import com.ValteRix.digitalsignaturemaker.view.sticker.StickerView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ScreenEditDoc extends AppCompatActivity {

    /**
     * Snapshot of signDocumentLayout's drawing cache, taken when the user confirms a file name; it
     * becomes the signed page's PNG.
     */
    public Bitmap signBitmap;
    /**
     * Created in the save dialog's OK handler and then opened, filled and closed by the background
     * task, so both must use the same instance.
     */
    public Document pdfDocument;
    public RelativeLayout backArrow, forwardArrow, signDocumentLayout;
    public ImageView docImage, saveButton, backButton, infoButton;
    public FrameLayout stickerLayout, adContainer;
    public StickerView stickerView;
    public TextView pageNumberText;
    public Button addSignatureButton;
    /**
     * currentUri, currentFile and currentFileName always describe the page shown in docImage; the
     * save step uses currentFileName to choose which Temp PNG to overwrite.
     */
    public Uri currentUri;
    public File currentFile, signDirectory;
    public String currentFileName, pdfName, signDirectoryPath;
    public View infoDialogView;
    public AlertDialog infoDialog;
    /**
     * Page image paths in display order; collectPngFiles clears and refills this list just before
     * the PDF is built.
     */
    public ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * Zero-based index into imagePaths; the page label adds one, so index 0 shows as "1 of N".
     */
    public int currentPageIndex = 0;
    public ProgressDialog progressDialog;
    public AdView adView;



    /**
     * Removes the rendered pages before leaving, so an unsaved session leaves no Temp files
     * behind.
     */
    @Override
    public void onBackPressed() {

        // Same path as the Temp folder the save step writes into and cleans up.
        File tempdir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/SignDocuments/Temp");

        if (tempdir.isDirectory()) {
            String[] children = tempdir.list();
            for (int i = 0; i < children.length; i++) {
                new File(tempdir, children[i]).delete();
            }
        }
        // Only files directly inside Temp are deleted first, because File.delete on a directory
        // succeeds only when it is empty.
        tempdir.delete();
        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any findViewById below, or those lookups return null.
        setContentView(R.layout.screendoceditsign);

        // System bar colouring needs API 21, so older devices keep their default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setNavigationBarColor(this.getResources().getColor(R.color.colorPrimary));
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        final OnInitializationCompleteListener initializationListener = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
                // You can leave this blank.
            }
        };
        // Starts the Mobile Ads SDK; the empty listener means ad loading below does not wait for
        // initialization to finish.
        MobileAds.initialize(this, initializationListener);

        adContainer = findViewById(R.id.ad_view_container);

        // Posting defers the work until after layout, so adContainer.getWidth() usually reports
        // its measured width instead of 0.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(ScreenEditDoc.this);
                adView.setAdUnitId(getString(R.string.banner));

                // Remove the existing ad from the layout before replacing it with a new ad
                adContainer.removeAllViews();
                adContainer.addView(adView);

                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                float density = displayMetrics.density;
                float widthPixels = adContainer.getWidth();
                // If the ad hasn't been laid out, default to the full screen width.
                if (widthPixels == 0) {
                    widthPixels = displayMetrics.widthPixels;
                }
                // The adaptive banner wants its width in dp, e.g. 1080 px at density 2.625 gives
                // 411 dp.
                int adWidth = (int) (widthPixels / density);

                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ScreenEditDoc.this, adWidth);
                adView.setAdSize(adSize);

                AdRequest adRequest = new AdRequest.Builder().build();

                // Load the ad.
                adView.loadAd(adRequest);
            }
        });


        infoButton = findViewById(R.id.informationButton);

        infoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                LayoutInflater layoutInflater = getLayoutInflater();
                infoDialogView = layoutInflater.inflate(R.layout.infodialog1, null);

                // A new dialog and view are inflated on every tap, and the okText click closes
                // that instance.
                infoDialog = new AlertDialog.Builder(ScreenEditDoc.this).create();
                infoDialog.setView(infoDialogView);
                TextView okText = infoDialogView.findViewById(R.id.okText);
                okText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        infoDialog.dismiss();
                    }
                });

                if (infoDialog != null) {
                    infoDialog.show();
                }
            }
        });

        docImage = findViewById(R.id.docimage);
        forwardArrow = findViewById(R.id.forwardarrow);
        backButton = findViewById(R.id.back);
        saveButton = findViewById(R.id.saveButton);
        backArrow = findViewById(R.id.backarrow);
        signDocumentLayout = findViewById(R.id.signdocumentLayout);
        addSignatureButton = findViewById(R.id.addsignature);
        stickerLayout = findViewById(R.id.stickerlayout);
        stickerView = findViewById(R.id.sticker);
        pageNumberText = findViewById(R.id.pagenumber);

        // Page loading runs asynchronously; until it fills imagePaths, both arrow handlers do
        // nothing because their size checks fail.
        new LoadDocumentTask(this).execute();

        forwardArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int len = imagePaths.size();

                // Advances only while a next page exists: with 3 pages, index 2 stays at 2 and the
                // label stays "3 of 3".
                if (imagePaths.size() > 0 && currentPageIndex + 1 < len) {
                    currentPageIndex = currentPageIndex + 1;
                    pageNumberText.setText((currentPageIndex + 1) + " of " + imagePaths.size());
                    String filepath = imagePaths.get(currentPageIndex);
                    // The path is stored three ways so that the save step and the displayed image
                    // refer to the same page file.
                    currentUri = Uri.parse(filepath);
                    currentFile = new File(filepath);
                    currentFileName = currentFile.getName();
                    docImage.setImageURI(Uri.parse(imagePaths.get(currentPageIndex)));
                }
            }
        });

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the first page, so index 0 never goes negative.
                if (imagePaths.size() > 0 && currentPageIndex - 1 >= 0) {
                    currentPageIndex = currentPageIndex - 1;

                    pageNumberText.setText((currentPageIndex + 1) + " of " + imagePaths.size());
                    String filepath = imagePaths.get(currentPageIndex);
                    currentUri = Uri.parse(filepath);
                    currentFile = new File(filepath);
                    currentFileName = currentFile.getName();
                    docImage.setImageURI(Uri.parse(imagePaths.get(currentPageIndex)));
                }
            }
        });


        addSignatureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent signintent = new Intent(ScreenEditDoc.this, Signature.class);
                signintent.putExtra("intent", "editpdf");
                // Request code 101 is the one onActivityResult checks for before adding the
                // returned signature as a sticker.
                startActivityForResult(signintent, 101);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // SignDocuments is created on demand because the final PDF is written here even if
                // page loading never created it.
                signDirectoryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/SignDocuments/";
                signDirectory = new File(signDirectoryPath);
                if (!signDirectory.exists()) {
                    signDirectory.mkdirs();
                }

                // Temp must exist before a PNG is written into it below.
                final File tempdir = new File(signDirectory + "/Temp/");
                if (!tempdir.exists()) {
                    tempdir.mkdirs();
                }


                // The PDF is only produced after the user confirms a name; CANCEL just closes the
                // dialog and leaves the page and stickers as they are.
                AlertDialog.Builder fileNameDialog = new AlertDialog.Builder(ScreenEditDoc.this);

                fileNameDialog.setTitle("Enter File Name with .pdf  ...");

                final EditText fileNameInput = new EditText(ScreenEditDoc.this);


                fileNameDialog.setView(fileNameInput);

                fileNameDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();

                        // The drawing cache captures everything signDocumentLayout currently
                        // draws, so the page and any placed signature are flattened into one
                        // bitmap.
                        signDocumentLayout.setDrawingCacheEnabled(true);
                        signDocumentLayout.buildDrawingCache();
                        signBitmap = signDocumentLayout.getDrawingCache();

                        // Writing under the shown page's own file name makes the signed bitmap
                        // take the place of that page's original PNG.
                        File file = new File(tempdir, currentFileName);

                        if (file.exists()) {
                            file.delete();
                        }
                        try {
                            FileOutputStream fos = new FileOutputStream(file);
                            BufferedOutputStream bos = new BufferedOutputStream(fos);

                            // PNG is lossless, so the quality argument 100 is ignored; the stream
                            // is closed before collectPngFiles reads the folder.
                            signBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                            bos.flush();
                            bos.close();

                            // imagePaths is rebuilt from Temp, which holds every rendered page of
                            // the loaded document with the signed page replaced, so the PDF gets
                            // all of its pages in page order.
                            collectPngFiles(tempdir);

                            String pdfPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/SignDocuments/";

                            File pdfDirectory = new File(pdfPath);
                            if (!pdfDirectory.exists()) {
                                pdfDirectory.mkdirs();
                            }

                            // The typed text gets ".pdf" appended unless it already ends with it. An
                            // existing file with the same name in SignDocuments is overwritten.
                            pdfName = fileNameInput.getText().toString();
                            // For example, "contract" becomes "contract.pdf" and "Deal.PDF" is
                            // kept as typed, since the check lowercases only for the comparison.
                            final File pdfFile = new File(pdfDirectory, pdfName.toLowerCase().endsWith(".pdf") ? pdfName : pdfName + ".pdf");


                            Log.v("stage 1", "store the pdf in sd card");
                            Rectangle pageSize = new Rectangle(PageSize.A4);
                            // 12-point margins on each side leave a 571 by 818 point area on the
                            // 595 by 842 point A4 page.
                            pdfDocument = new Document(pageSize, 12f, 12f, 12f, 12f);
                            Log.v("stage 2", "Document Created");


                            pdfDocument.setMargins(12f, 12f, 12f, 12f);

                            // PdfWriter must be attached before open() is called in the background
                            // task, so that the content is streamed into pdfFile.
                            try {
                                FileOutputStream fOut = new FileOutputStream(pdfFile);
                                PdfWriter.getInstance(pdfDocument, fOut);
                            } catch (com.itextpdf.text.DocumentException k) {
                                k.printStackTrace();
                                Log.e("jdoe", k.toString());
                            }

//adding the image with async task

                            AsyncTask<Void, Void, Void> saveImageTask = new AsyncTask<Void, Void, Void>() {
                                @Override
                                public void onPreExecute() {
                                    // Non-cancelable so that the user cannot interact with the
                                    // screen while the PDF is being written; onPostExecute
                                    // dismisses it.
                                    progressDialog = new ProgressDialog(ScreenEditDoc.this);
                                    progressDialog.setCancelable(false);
                                    progressDialog.setTitle("Processing");
                                    progressDialog.show();
                                    super.onPreExecute();
                                }

                                @Override
                                public Void doInBackground(Void... params) {

                                    // Runs off the UI thread; every page in imagePaths is added in
                                    // list order, and the document is closed once after the loop.
                                    pdfDocument.open();
                                    for (String filepath : imagePaths) {
                                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                        try {
                                            Image image = Image.getInstance(filepath);
                                            Log.v("Stage 5", "Image compressed ");
                                            Bitmap bm = BitmapFactory.decodeFile(filepath, new BitmapFactory.Options());
                                            bm.compress(Bitmap.CompressFormat.JPEG, 20, stream);
                                            Log.v("Stage 6", "Image path adding");
                                            // The box is the page size minus both 12-point
                                            // margins, e.g. 571 by 818 on A4; the image is scaled
                                            // down or up to fit it with its aspect ratio kept.
                                            image.scaleToFit(pdfDocument.getPageSize().getWidth() - 24f, pdfDocument.getPageSize().getHeight() - 24f);
                                            pdfDocument.add(image);
                                            // Each image is followed by a page break, so every PNG
                                            // lands on its own PDF page.
                                            pdfDocument.newPage();
                                        } catch (com.itextpdf.text.DocumentException k) {
                                            k.printStackTrace();
                                            Log.e("jdoe", k.toString());
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            Log.e("jdoe", e.toString());
                                        }
                                    }

                                    // Closing finishes the PDF file; the file is not complete
                                    // until this call.
                                    pdfDocument.close();
                                    return null;
                                }

                                @Override
                                public void onPostExecute(Void result) {

                                    progressDialog.dismiss();
                                    // Runs on the UI thread after the PDF is closed, so deleting
                                    // the rendered pages here cannot affect the pages being added.
                                    File tempdir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/SignDocuments/Temp");

                                    if (tempdir.isDirectory()) {
                                        String[] children = tempdir.list();
                                        for (int i = 0; i < children.length; i++) {
                                            new File(tempdir, children[i]).delete();
                                        }
                                    }
                                    tempdir.delete();
                                    // Leaves the screen once the save has finished; back
                                    // navigation is bypassed, so cleanup is repeated here.
                                    finish();
                                    super.onPostExecute(result);
                                }
                            };
                            saveImageTask.execute();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Log.e("jdoe", ex.toString());
                            // Only failures before the background task starts, such as writing the
                            // signed PNG, reach this toast; per-page errors in the task are only
                            // logged.
                            Toast.makeText(ScreenEditDoc.this, "PDF not saved!", Toast.LENGTH_SHORT).show();
                        }


                    }
                });
                // Cancel discards only the name prompt; the Temp folder created above stays until
                // back navigation or a later save.
                fileNameDialog.setNegativeButton("CANCEL",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                            }
                        });
                fileNameDialog.show();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);
        // 101 matches the request started by the add-signature button.
        if (requestCode == 101) {
            // A cancelled or failed signature result for request 101 leaves the page unchanged.
            if (resultCode == RESULT_OK) {

                try {
                    // The "result" extra is read as a file path and loaded with
                    // Drawable.createFromPath; a null intent or missing extra throws and is
                    // swallowed below.
                    String signatureResult = data.getExtras().getString("result");
                    stickerLayout.setVisibility(View.VISIBLE);
                    stickerLayout.bringToFront();
                    stickerView.setVisibility(View.VISIBLE);
                    stickerView.bringChildToFront(stickerLayout);
                    // The sticker is built with the LEFT_BOTTOM constant and added to stickerView,
                    // which was made visible and brought to the front first.
                    BitmapStickerIcon sticker = new BitmapStickerIcon(Drawable.createFromPath(signatureResult), BitmapStickerIcon.LEFT_BOTTOM);
                    stickerView.addSticker(sticker);
                } catch (Exception ex) {
                    // Any failure, including a null intent or missing extra, silently skips adding
                    // the sticker.
                    return;
                }

            }
        } else {
            // Any other request code goes through the same sticker path without checking
            // resultCode.
            try {
                String signatureResult = data.getExtras().getString("result");
                stickerLayout.setVisibility(View.VISIBLE);
                stickerLayout.bringToFront();
                stickerView.setVisibility(View.VISIBLE);
                stickerView.bringChildToFront(stickerLayout);
                BitmapStickerIcon sticker = new BitmapStickerIcon(Drawable.createFromPath(signatureResult), BitmapStickerIcon.LEFT_BOTTOM);
                stickerView.addSticker(sticker);
            } catch (Exception ex) {
                return;
            }

        }

    }

    /**
     * Refills imagePaths from the PNGs in folder, sorted with LoadDocumentTask.PAGE_ORDER, so the
     * PDF pages follow that order.
     */
    public void collectPngFiles(File folder) {
        int i = 0;
        // Starting from an empty list keeps pages from a previous call from being added twice.
        imagePaths.clear();

        File[] files = folder.listFiles();

        if (files != null) {
            // Sorting happens before the loop, because listFiles returns entries in no guaranteed
            // order.
            java.util.Arrays.sort(files, LoadDocumentTask.PAGE_ORDER);
            for (i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    collectPngFiles(files[i]);
                } else if (files[i].getName().endsWith(".png")) {
                    // The match is case-sensitive, so a file ending in ".PNG" is not collected.
                    imagePaths.add(files[i].getPath());
                    Log.e("jdoe1", files[i].getPath());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // adView is created in a posted runnable, so it can still be null if the activity ends
        // before that runnable has run.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pausing the ad before super.onPause follows the order the Mobile Ads SDK expects for
        // lifecycle forwarding.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumed only after super.onResume, the mirror of the order used in onPause.
        if (adView != null) {
            adView.resume();
        }
    }
}
