/*
 * Inflates infodialog4 into activity.rootView and shows it in a new AlertDialog that its OK text
 * dismisses.
 */
package app.signature.maker.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.ValteRix.digitalsignaturemaker.R;
import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenWaterMark;

/**
 * Shows the watermark screen's help (infodialog4); its OK closes it.
 */
public class InformationClickListener implements View.OnClickListener {
    private final ScreenWaterMark activity;

    public InformationClickListener(ScreenWaterMark activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each tap overwrites activity.rootView with the newly inflated dialog view.
        activity.rootView = activity.getLayoutInflater().inflate(R.layout.infodialog4, null);
        // The dialog is a final local, not a field, so each OK handler dismisses exactly the
        // dialog it was built with, even after more taps.
        final AlertDialog infoDialog = new AlertDialog.Builder(activity).create();
        infoDialog.setView(activity.rootView);
        activity.rootView.findViewById(R.id.okText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infoDialog.dismiss();
            }
        });
        infoDialog.show();
    }
}
