/*
 * Opens the add-icon dialog. Its camera and gallery buttons start the crop screen or the gallery
 * picker for the watermark icon.
 */
package app.signature.maker.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.ValteRix.digitalsignaturemaker.R;
import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenWaterMark;
import com.ValteRix.digitalsignaturemaker.view.crop.CropImage;
import com.ValteRix.digitalsignaturemaker.view.crop.CropImageView;

/**
 * Opens the icon dialog (addwatermarkdialog): the icon comes from the crop screen (request 203)
 * or the gallery (request 2). With imageSource "icon", onActivityResult puts it into the thirty
 * tiles and dismisses the dialog.
 */
public class WaterIconClickListener implements View.OnClickListener {
    private final ScreenWaterMark activity;

    public WaterIconClickListener(ScreenWaterMark activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        View dialogView = activity.getLayoutInflater().inflate(R.layout.addwatermarkdialog, null);
        // The dialog is kept in activity.dialog, not in a local, so it can be dismissed outside
        // this listener once the picked icon comes back.
        activity.dialog = new AlertDialog.Builder(activity).create();
        activity.dialog.setView(dialogView);
        dialogView.findViewById(R.id.iconCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Background pickers use the same request codes, 203 and 2, so setting imageSource
                // to "icon" before starting is what makes the result count as the icon.
                activity.imageSource = "icon";
                CropImage.activity()
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(activity);
            }
        });
        dialogView.findViewById(R.id.iconGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.imageSource = "icon";
                // Same request code 2 as the background gallery listener. Only imageSource, set
                // just above, separates the two results.
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                activity.startActivityForResult(pick, 2);
            }
        });
        activity.dialog.show();
    }
}
