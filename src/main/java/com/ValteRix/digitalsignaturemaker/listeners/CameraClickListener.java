/*
 * Starts the crop screen for ScreenSignatureImage with guidelines on; the result returns under
 * request 203.
 */
package com.ValteRix.digitalsignaturemaker.listeners;

import android.view.View;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenSignatureImage;
import com.ValteRix.digitalsignaturemaker.view.crop.CropImage;
import com.ValteRix.digitalsignaturemaker.view.crop.CropImageView;

/**
 * Opens the crop screen; its result comes back to the screen's onActivityResult under 203.
 */
public class CameraClickListener implements View.OnClickListener {
    public ScreenSignatureImage activity;

    public CameraClickListener(ScreenSignatureImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Guidelines ON shows the crop grid. start(activity) sends the result to that activity's
        // onActivityResult.
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(activity);
    }
}
