/*
 * Shows or hides ScreenDigital's formatting bar. Opening it closes the pen-size and font-style
 * bars, as the other bar listeners also do, so the bars do not show together.
 */
package app.signature.maker.helper;

import android.view.View;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenDigital;

/** Opens or closes the background bar (camera, gallery, colour, clear). */
public class BackgroundClickListener implements View.OnClickListener {
    private final ScreenDigital activity;

    public BackgroundClickListener(ScreenDigital activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A tap while the bar is showing only hides it and leaves the other bars unchanged.
        if (activity.formattingLayout.getVisibility() == View.VISIBLE) {
            activity.formattingLayout.setVisibility(View.GONE);
            return;
        }
        activity.penBarLayout.setVisibility(View.GONE);
        activity.fontStyleLayout.setVisibility(View.GONE);
        activity.formattingLayout.setVisibility(View.VISIBLE);
    }
}
