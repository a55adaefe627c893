/*
 * Keeps ScreenDigital's pen size, the signature text size and the size label in step with the seek
 * bar. It reacts to every change, whether from the user or from code.
 */
package app.signature.maker.helper;

import android.widget.SeekBar;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenDigital;

/** The seek bar value is the signature text size in sp. */
public class PenSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final ScreenDigital activity;

    public PenSizeSeekBarListener(ScreenDigital activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.penSizeValue = progress;
        // A single-argument setTextSize is in sp: progress 24 gives 24sp text and the label "Pen
        // Size 24", and progress 0 gives a size of 0.
        activity.signatureTextView.setTextSize(progress);
        activity.penSizeText.setText("Pen Size " + progress);
    }

    /**
     * Only the value matters, so touch start and stop do nothing.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
