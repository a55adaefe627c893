package app.signature.maker.helper;

import android.view.View;
import com.ValteRix.digitalsignaturemaker.view.crop.CropImage;
import com.ValteRix.digitalsignaturemaker.view.crop.CropImageView;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenDigital;

/** Opens the crop screen, which picks the image; its result comes back under 203. */
public class CameraClickListener implements View.OnClickListener {
    private final ScreenDigital activity;

    public CameraClickListener(ScreenDigital activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The crop result is delivered to the activity passed to start, so ScreenDigital's
        // onActivityResult has to handle it.
        CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(activity);
    }
}
