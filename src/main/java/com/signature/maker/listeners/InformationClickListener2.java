/*
 * Inflates the info layout and shows it in an alert dialog whose OK text closes it.
 */
package com.signature.maker.listeners;

import android.app.AlertDialog;
import android.view.View;
import com.ValteRix.digitalsignaturemaker.R;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenDraw;

/** Shows the how-to dialog. */
public class InformationClickListener2 implements View.OnClickListener {
    private final ScreenDraw activity;

    public InformationClickListener2(ScreenDraw activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Both the view and the dialog are stored on the screen and replaced on every tap. The OK
        // lambda reads activity.dialog at click time, so it closes the dialog stored last.
        activity.dialogView = activity.getLayoutInflater().inflate(R.layout.infodialog1, null);
        activity.dialog = new AlertDialog.Builder(activity).create();
        activity.dialog.setView(activity.dialogView);
        activity.dialogView.findViewById(R.id.okText).setOnClickListener(v -> activity.dialog.dismiss());
        activity.dialog.show();
    }
}
