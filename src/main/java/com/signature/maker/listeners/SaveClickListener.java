/*
 * Stores the tapped view on the screen, shows the interstitial if one is loaded, and refuses to
 * save while signedFlag is 0. Otherwise it takes the pad layout's drawing cache, which covers its
 * background and sticker children, and writes it as a quality-100 PNG under a random name. Success
 * is reported in a snackbar; a write failure is only printed.
 */
package com.signature.maker.listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;
import com.google.android.material.snackbar.Snackbar;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenDraw;

/** Saves everything inside the pad view as a PNG under the screen's folder + "/Draw Signatures". */
public class SaveClickListener implements View.OnClickListener {
    private final ScreenDraw activity;

    public SaveClickListener(ScreenDraw activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveButtonView = view;
        // The ad is shown before the signed check, so it appears even when nothing gets saved.
        if (activity.interstitialAd != null) {
            activity.interstitialAd.show(activity);
        }
        if (activity.signedFlag == 0) {
            Toast.makeText(activity, "Please draw signature first!", Toast.LENGTH_SHORT).show();
            return;
        }
        File folder = new File(activity.saveDirectory, "Draw Signatures");
        folder.mkdirs();
        activity.padViewLayout.setDrawingCacheEnabled(true);
        activity.padViewLayout.buildDrawingCache();
        activity.signatureBitmap = activity.padViewLayout.getDrawingCache();
        // nextInt(10000) gives names Signature0 to Signature9999. A name already in use is deleted
        // first, so a repeated number overwrites the earlier save.
        activity.savedFile = new File(folder, "Signature" + new Random().nextInt(10000) + ".png");
        if (activity.savedFile.exists()) {
            activity.savedFile.delete();
        }
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(activity.savedFile))) {
            activity.signatureBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            Snackbar.make(view, "Signature saved successfully! ", 2000).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
