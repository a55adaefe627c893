package com.signature.maker.listeners;

import android.view.View;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenDraw;

/** Opens or closes the background bar (camera, gallery, colour, clear image). */
public class BackgroundLayoutClickListener implements View.OnClickListener {
    private final ScreenDraw activity;

    public BackgroundLayoutClickListener(ScreenDraw activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectedLayoutTag = "backgroundLayout";
        activity.penToggle = 0;
        if (activity.backgroundToggle == 0) {
            activity.backgroundToggle = 1;
            activity.penBarLayout.setVisibility(View.GONE);
            activity.backgroundColorLayout.setVisibility(View.VISIBLE);
        } else {
            activity.backgroundToggle = 0;
            activity.backgroundColorLayout.setVisibility(View.GONE);
        }
    }
}
