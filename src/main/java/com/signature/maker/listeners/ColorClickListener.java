/*
 * Sets the colour tag and opens a preset colour picker with an alpha slider; the screen, as the
 * dialog's host, receives the chosen colour.
 */
package com.signature.maker.listeners;

import android.graphics.Color;
import android.view.View;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenDraw;

/** Picks the pad's background colour. */
public class ColorClickListener implements View.OnClickListener {
    private final ScreenDraw activity;

    public ColorClickListener(ScreenDraw activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectedLayoutTag = "color";
        // The pen colour picker uses the same dialog id 1, so only selectedLayoutTag tells the two
        // pickers apart.
        ColorPickerDialog.newBuilder().setDialogType(ColorPickerDialog.TYPE_PRESETS).setAllowPresets(false).setDialogId(1)
                .setColor(Color.BLACK).setShowAlphaSlider(true).show(activity);
    }
}
