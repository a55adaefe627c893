package com.ValteRix.digitalsignaturemaker.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenSignatureImage;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.material.snackbar.Snackbar;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

/**
 * Saves the image with its signature sticker as a JPEG under the app folder's "Signed Documents",
 * after the interstitial when one is loaded, else at once.
 */
public class SaveClickListener implements View.OnClickListener {
    public ScreenSignatureImage activity;

    public SaveClickListener(ScreenSignatureImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveButtonView = view;
        if (activity.interstitialAd != null) {
            activity.interstitialAd.show(activity);
            activity.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    save();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    activity.interstitialAd = null;
                }
            });
        } else {
            save();
        }
    }

    private void save() {
        File folder = new File(activity.appDirectory, "Signed Documents");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        activity.imageLayout.setDrawingCacheEnabled(true);
        activity.imageLayout.buildDrawingCache();
        activity.bitmap = activity.imageLayout.getDrawingCache();
        activity.imageFile = new File(folder, "Signature" + new Random().nextInt(10000) + ".jpg");
        if (activity.imageFile.exists()) {
            activity.imageFile.delete();
        }
        try {
            OutputStream bos = new BufferedOutputStream(new FileOutputStream(activity.imageFile));
            activity.bitmap.compress(Bitmap.CompressFormat.JPEG, 95, bos);
            bos.flush();
            bos.close();
            Snackbar.make(activity.saveButtonView, "Signature saved successfully! ", 2000).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
