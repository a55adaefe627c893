package app.signature.maker.listeners;

import android.view.View;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenWaterMark;
import com.ValteRix.digitalsignaturemaker.view.crop.CropImage;
import com.ValteRix.digitalsignaturemaker.view.crop.CropImageView;

/**
 * Takes the background image through the crop screen; its result (request 203) becomes the
 * background because imageSource is "camera".
 */
public class CameraClickListener implements View.OnClickListener {
    private final ScreenWaterMark activity;

    public CameraClickListener(ScreenWaterMark activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set before starting the crop. The icon dialog uses the same request 203 with "icon", so
        // imageSource decides where the result goes.
        activity.imageSource = "camera";
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(activity);
    }
}
