package app.signature.maker.listeners;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenWaterMark;

/**
 * Picks the background image from the gallery; its result (request 2) becomes the background
 * because imageSource is "gallery".
 */
public class GalleryClickListener implements View.OnClickListener {
    private final ScreenWaterMark activity;

    public GalleryClickListener(ScreenWaterMark activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set first because the icon dialog also picks under request 2. Only imageSource tells the
        // two results apart.
        activity.imageSource = "gallery";
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(pick, 2);
    }
}
