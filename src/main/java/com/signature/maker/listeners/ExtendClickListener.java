/*
 * Copies the pad's strokes into a transparent bitmap and wraps it in a sticker that replaces any
 * current one, then shows the sticker frame. It then clears and disables the pad, so no drawing
 * happens until something re-enables it.
 */
package com.signature.maker.listeners;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import com.ValteRix.digitalsignaturemaker.view.sticker.BitmapStickerIcon;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenDraw;

/** Turns the strokes into a movable sticker, then clears and locks the pad until pen or clear. */
public class ExtendClickListener implements View.OnClickListener {
    private final ScreenDraw activity;

    public ExtendClickListener(ScreenDraw activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectedLayoutTag = "extendLayout";
        // The bitmap is taken before clear() below; swapping that order would turn an empty pad
        // into the sticker.
        activity.signatureBitmap = activity.signaturePad.getTransparentSignatureBitmap();
        BitmapStickerIcon sticker = new BitmapStickerIcon(new BitmapDrawable(activity.getResources(), activity.signatureBitmap), BitmapStickerIcon.LEFT_BOTTOM);
        activity.stickerView.removeCurrentSticker();
        activity.stickerView.addSticker(sticker);
        activity.stickerFrame.setVisibility(View.VISIBLE);
        activity.signaturePad.clear();
        activity.signaturePad.setEnabled(false);
    }
}
