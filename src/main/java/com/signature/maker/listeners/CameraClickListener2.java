package com.signature.maker.listeners;

import android.view.View;
import com.ValteRix.digitalsignaturemaker.view.crop.CropImage;
import com.ValteRix.digitalsignaturemaker.view.crop.CropImageView;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenDraw;

/** Opens the crop screen, which picks the image; its result comes back under 203. */
public class CameraClickListener2 implements View.OnClickListener {
    /**
     * The crop library's result goes to this screen's onActivityResult, so the listener holds the
     * screen itself, not just a context.
     */
    private final ScreenDraw activity;

    public CameraClickListener2(ScreenDraw activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Guidelines ON draws a grid over the crop box while the user frames the image.
        CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(activity);
    }
}
