/*
 * Starts a chooser for picking a gallery image, with ScreenSignatureImage receiving the result
 * under request 2.
 */
package com.ValteRix.digitalsignaturemaker.listeners;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenSignatureImage;

/**
 * Asks for a picture from the gallery; the screen's onActivityResult shows the picked Uri.
 */
public class GalleryClickListener implements View.OnClickListener {
    /**
     * Public, so the receiving screen can match results against the same code.
     */
    public static final int REQUEST_IMAGE_GALLERY = 2;
    public ScreenSignatureImage activity;

    public GalleryClickListener(ScreenSignatureImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The chooser wrapper, titled "Select Picture", lets the user choose the picking app each
        // time; the result still arrives under REQUEST_IMAGE_GALLERY.
        activity.startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Picture"), REQUEST_IMAGE_GALLERY);
    }
}
