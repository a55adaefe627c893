/*
 * Opens the preset colour picker for the text layout's background. The font colour picker also
 * uses dialog id 1, so selectedLayer is what separates the two.
 */
package app.signature.maker.helper;

import android.graphics.Color;
import android.view.View;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenDigital;

/** Picks the background colour of the text layout. */
public class ColorClickListener implements View.OnClickListener {
    private final ScreenDigital activity;

    public ColorClickListener(ScreenDigital activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This must be set before show, because the dialog's result carries the same id as the
        // font colour picker.
        activity.selectedLayer = "backLay";
        ColorPickerDialog.newBuilder().setDialogType(ColorPickerDialog.TYPE_PRESETS).setAllowPresets(false)
                .setDialogId(1).setColor(Color.BLACK).setShowAlphaSlider(true).show(activity);
    }
}
