/*
 * Saves the watermarked image once one has been chosen. It captures imageLayout's drawing cache
 * into activity.bitmap and writes it as a PNG to activity.imageFile, under signatureDirectory in
 * Water Mark. Without a chosen image it only shows a toast.
 */
package app.signature.maker.listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenWaterMark;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws the image layout, background and watermark together, into a PNG under the screen's
 * folder + "/Water Mark", which ScreenViewWaterMarks lists. Without a chosen image it asks for one.
 */
public class SaveClickListener2 implements View.OnClickListener {
    private final ScreenWaterMark activity;

    public SaveClickListener2(ScreenWaterMark activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // imageSelectedState 0 means no image has been chosen, so there is nothing to save.
        if (activity.imageSelectedState == 0) {
            Toast.makeText(activity, "Please choose an image first", Toast.LENGTH_SHORT).show();
            return;
        }
        File folder = new File(activity.signatureDirectory, "Water Mark");
        // The folder is created only when it is missing; the result of mkdirs is not checked.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        activity.imageLayout.setDrawingCacheEnabled(true);
        activity.imageLayout.buildDrawingCache();
        activity.bitmap = activity.imageLayout.getDrawingCache();
        // The millisecond timestamp gives saves made in different milliseconds distinct names, so
        // nothing has to be deleted first.
        activity.imageFile = new File(folder, "WaterMark" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(activity.imageFile)) {
            // PNG is lossless, so quality 100 is ignored.
            activity.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // The success toast shows only when writing did not throw.
            Toast.makeText(activity, "Watermark saved successfully!", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
