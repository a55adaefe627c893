package com.ValteRix.digitalsignaturemaker.listeners;

import android.content.Intent;
import android.view.View;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenSignatureImage;
import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenViewDocuments;

/**
 * Opens the list of saved signed documents.
 */
public class ViewDocumentClickListener implements View.OnClickListener {
    public ScreenSignatureImage activity;

    public ViewDocumentClickListener(ScreenSignatureImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ScreenViewDocuments.class);
        intent.putExtra("path", "signed");
        activity.startActivity(intent);
    }
}
