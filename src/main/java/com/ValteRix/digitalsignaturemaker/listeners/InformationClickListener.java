/*
 * Inflates infodialog3 into activity.dialogView and shows it in a new AlertDialog stored in
 * activity.dialog; its OK text closes it.
 */
package com.ValteRix.digitalsignaturemaker.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.ValteRix.digitalsignaturemaker.R;
import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenSignatureImage;

/**
 * Shows the how-to dialog; its OK text closes it.
 */
public class InformationClickListener implements View.OnClickListener {
    public ScreenSignatureImage activity;

    public InformationClickListener(ScreenSignatureImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialogView = activity.getLayoutInflater().inflate(R.layout.infodialog3, null);
        // Each tap replaces activity.dialog, and the OK handler reads the field when clicked, so
        // it dismisses the dialog the field holds at that time.
        activity.dialog = new AlertDialog.Builder(activity).create();
        activity.dialog.setView(activity.dialogView);
        activity.dialogView.findViewById(R.id.okText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.dialog.dismiss();
            }
        });
        activity.dialog.show();
    }
}
