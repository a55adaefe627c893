/*
 * Shows or hides the pen-size bar and closes the formatting and font-style bars when it opens.
 */
package app.signature.maker.helper;

import android.view.View;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenDigital;

/** Opens or closes the text size bar. */
public class FontSizeClickListener implements View.OnClickListener {
    private final ScreenDigital activity;

    public FontSizeClickListener(ScreenDigital activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A second tap only hides this bar. The other two bars are hidden only on the opening tap,
        // so only one bar is showing when this one opens.
        if (activity.penBarLayout.getVisibility() == View.VISIBLE) {
            activity.penBarLayout.setVisibility(View.GONE);
            return;
        }
        activity.formattingLayout.setVisibility(View.GONE);
        activity.fontStyleLayout.setVisibility(View.GONE);
        activity.penBarLayout.setVisibility(View.VISIBLE);
    }
}
