/*
 * Resets ScreenDigital's signature background: it takes the image out of backgroundImage, hides
 * that view, and paints the text layout white.
 */
package app.signature.maker.helper;

import android.graphics.Color;
import android.view.View;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenDigital;

/** Removes the background image and colour. */
public class ClearClickListener implements View.OnClickListener {
    private final ScreenDigital activity;

    public ClearClickListener(ScreenDigital activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Setting null removes the bitmap from the view instead of only hiding it.
        activity.backgroundImage.setImageBitmap(null);
        activity.backgroundImage.setVisibility(View.GONE);
        activity.textLayout.setBackgroundColor(Color.WHITE);
    }
}
