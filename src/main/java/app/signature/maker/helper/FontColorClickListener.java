/*
 * Opens the preset colour picker for the signature text. Its dialog id is 1, the same as the
 * background picker, so only selectedLayer tells the screen which colour to change.
 */
package app.signature.maker.helper;

import android.graphics.Color;
import android.view.View;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenDigital;

/** Picks the text colour (onColorSelected reads selectedLayer). */
public class FontColorClickListener implements View.OnClickListener {
    private final ScreenDigital activity;

    public FontColorClickListener(ScreenDigital activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This is set before the dialog shows, so the selection that comes back is applied to the
        // text and not to the background.
        activity.selectedLayer = "fontsLay";
        ColorPickerDialog.newBuilder().setDialogType(ColorPickerDialog.TYPE_PRESETS).setAllowPresets(false)
                .setDialogId(1).setColor(Color.BLACK).setShowAlphaSlider(true).show(activity);
    }
}
