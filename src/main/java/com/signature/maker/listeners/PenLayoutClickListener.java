package com.signature.maker.listeners;

import android.view.View;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenDraw;

/** Opens or closes the pen size bar and lets the pad draw again. */
public class PenLayoutClickListener implements View.OnClickListener {
    private final ScreenDraw activity;

    public PenLayoutClickListener(ScreenDraw activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectedLayoutTag = "penLayout";
        activity.signaturePad.setEnabled(true);
        activity.backgroundColorIndex = 0;
        if (activity.penSizeIndex == 0) {
            activity.penSizeIndex = 1;
            activity.backgroundColorLayout.setVisibility(View.GONE);
            activity.mainLayout.setVisibility(View.VISIBLE);
        } else {
            activity.penSizeIndex = 0;
            activity.mainLayout.setVisibility(View.GONE);
        }
    }
}
