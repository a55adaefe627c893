package app.signature.maker.helper;

import android.content.Intent;
import android.view.View;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenDigital;

/** Picks an image for the background; the screen reads it under request code 2. */
public class GalleryClickListener implements View.OnClickListener {
    private final ScreenDigital activity;

    public GalleryClickListener(ScreenDigital activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 2);
    }
}
