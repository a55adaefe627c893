/*
 * Shows or hides waterLayout, which holds the text and icon watermark choices.
 */
package app.signature.maker.listeners;

import android.view.View;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenWaterMark;

/**
 * Shows or hides the two watermark choices (text, icon) in waterLayout.
 */
public class WaterMarkClickListener implements View.OnClickListener {
    private final ScreenWaterMark activity;

    public WaterMarkClickListener(ScreenWaterMark activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // It flips on each tap: visible becomes GONE, and GONE or INVISIBLE becomes visible.
        if (activity.waterLayout.getVisibility() == View.VISIBLE) {
            activity.waterLayout.setVisibility(View.GONE);
        } else {
            activity.waterLayout.setVisibility(View.VISIBLE);
        }
    }
}
