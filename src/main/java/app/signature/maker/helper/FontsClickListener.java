/*
 * Shows or hides the horizontal font list. Each opening hides the formatting and pen bars and then
 * rebuilds the RecyclerView with a new horizontal layout manager and a new FontAdpater. The
 * adapter is built from fontPaths, signatureTextView and the screen, and it is stored in
 * activity.fontAdapter.
 */
package app.signature.maker.helper;

import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.ValteRix.digitalsignaturemaker.adapter.FontAdpater;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenDigital;

/** Opens the font list (a tap on a font styles the signature text) or hides it. */
public class FontsClickListener implements View.OnClickListener {
    private final ScreenDigital activity;

    public FontsClickListener(ScreenDigital activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.fontStyleLayout.getVisibility() == View.VISIBLE) {
            // This hides with INVISIBLE, not GONE as the other bars do, so the list keeps its
            // space in the layout.
            activity.fontStyleLayout.setVisibility(View.INVISIBLE);
            return;
        }
        activity.fontStyleLayout.setVisibility(View.VISIBLE);
        activity.formattingLayout.setVisibility(View.GONE);
        activity.penBarLayout.setVisibility(View.GONE);
        // Tells the RecyclerView that its own size does not depend on the adapter's contents.
        activity.horizontalRecyclerView.setHasFixedSize(true);
        activity.horizontalRecyclerView.setLayoutManager(
                new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // A new adapter on every opening reads whatever list fontPaths refers to at that moment.
        activity.fontAdapter = new FontAdpater(activity.fontPaths, activity.signatureTextView, activity);
        activity.horizontalRecyclerView.setAdapter(activity.fontAdapter);
    }
}
