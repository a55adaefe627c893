/*
 * Inflates infodialog2 and shows it in a new AlertDialog held in activity.dialog; the dialog's OK
 * text closes it.
 */
package app.signature.maker.helper;

import android.app.AlertDialog;
import android.view.View;
import com.ValteRix.digitalsignaturemaker.R;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenDigital;

/** Shows the how-to dialog. */
public class InformationClickListener implements View.OnClickListener {
    private final ScreenDigital activity;

    public InformationClickListener(ScreenDigital activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        View dialogView = activity.getLayoutInflater().inflate(R.layout.infodialog2, null);
        // Each tap replaces activity.dialog. The OK lambda reads that field when it is clicked, so
        // it dismisses the dialog the field holds at that time.
        activity.dialog = new AlertDialog.Builder(activity).create();
        activity.dialog.setView(dialogView);
        dialogView.findViewById(R.id.okText).setOnClickListener(v -> activity.dialog.dismiss());
        activity.dialog.show();
    }
}
