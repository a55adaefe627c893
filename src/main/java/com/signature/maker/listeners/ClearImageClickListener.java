/*
 * Drops only the background: it hides the back frame and whitens the pad layout, while strokes,
 * sticker and signedFlag are kept.
 */
package com.signature.maker.listeners;

import android.graphics.Color;
import android.view.View;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenDraw;

/** Removes the background image and colour; the sticker layer stays on top. */
public class ClearImageClickListener implements View.OnClickListener {
    private final ScreenDraw activity;

    public ClearImageClickListener(ScreenDraw activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.padViewLayout.setBackgroundColor(Color.WHITE);
        activity.backFrame.setVisibility(View.GONE);
        // Raising the sticker frame keeps the sticker drawn above its sibling views after the
        // background change.
        activity.stickerFrame.bringToFront();
    }
}
