/*
 * Closes the background colour panel and the pen size panel and resets both toggles to 0, so the
 * next tap on either panel opens it. It then opens the shared colour picker, tagged for the pen.
 */
package com.signature.maker.listeners;

import android.graphics.Color;
import android.view.View;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenDraw;

/** Picks the pen colour (onColorSelected reads the tag). */
public class PenColorClickListener implements View.OnClickListener {
    private final ScreenDraw activity;

    public PenColorClickListener(ScreenDraw activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.penToggle = 0;
        activity.backgroundToggle = 0;
        activity.selectedLayoutTag = "penColorLayout";
        activity.backgroundColorLayout.setVisibility(View.GONE);
        activity.penBarLayout.setVisibility(View.GONE);
        // This picker uses the same dialog id 1 as the background picker, so only the tag set
        // above routes its result.
        ColorPickerDialog.newBuilder().setDialogType(ColorPickerDialog.TYPE_PRESETS).setAllowPresets(false).setDialogId(1)
                .setColor(Color.BLACK).setShowAlphaSlider(true).show(activity);
    }
}
