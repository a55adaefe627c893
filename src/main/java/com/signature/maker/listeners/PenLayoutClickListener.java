/*
 * Shows or hides the pen size bar, using penToggle as a 0/1 flag, and re-enables the pad that the
 * extend action disables.
 */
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
        activity.backgroundToggle = 0;
        // Opening the bar also hides the background colour panel, so only one panel shows; closing
        // the bar leaves that panel as it is.
        if (activity.penToggle == 0) {
            activity.penToggle = 1;
            activity.backgroundColorLayout.setVisibility(View.GONE);
            activity.penBarLayout.setVisibility(View.VISIBLE);
        } else {
            activity.penToggle = 0;
            activity.penBarLayout.setVisibility(View.GONE);
        }
    }
}
