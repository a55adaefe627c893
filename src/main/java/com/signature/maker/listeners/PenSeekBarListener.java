/*
 * Passes each seek bar change, unscaled, to the pad's maximum stroke width and to the label; the
 * tracking callbacks do nothing.
 */
package com.signature.maker.listeners;

import android.widget.SeekBar;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenDraw;

/** The seek bar value is the pad's maximum stroke width. */
public class PenSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final ScreenDraw activity;

    public PenSeekBarListener(ScreenDraw activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // For example, progress 7 sets a maximum width of 7 and shows "Pen Size 7".
        activity.signaturePad.setMaxWidth(progress);
        activity.penSizeText.setText("Pen Size " + progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
