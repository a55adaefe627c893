/*
 * Records the clear tag on the screen, then asks for confirmation in a dialog. Only Yes resets the
 * screen's shared drawing state; No or dismissing the dialog leaves the strokes, sticker and
 * background as they were.
 */
package com.signature.maker.listeners;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenDraw;

/** Asks, then clears strokes, sticker and background colour. */
public class ClearClickListener implements View.OnClickListener {
    private final ScreenDraw activity;

    public ClearClickListener(ScreenDraw activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectedLayoutTag = "clearLayout";
        new AlertDialog.Builder(activity)
                .setTitle("Clear signature!")
                .setMessage("Are you sure you want to clear signature ?")
                .setPositiveButton("Yes", (dialog, which) -> {
                    // Setting signedFlag back to 0 makes save refuse again until a new stroke is
                    // finished. The pad is re-enabled because the extend action leaves it
                    // disabled.
                    activity.signaturePad.clear();
                    activity.signedFlag = 0;
                    activity.stickerView.removeCurrentSticker();
                    activity.padViewLayout.setBackgroundColor(Color.WHITE);
                    activity.stickerFrame.setVisibility(View.GONE);
                    activity.signaturePad.setEnabled(true);
                })
                .setNegativeButton("No", null)
                .show();
    }
}
