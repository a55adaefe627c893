/*
 * Runs the crop screen end to end under Robolectric. A plain caller activity starts it through the
 * CropImage builder, and the test builds the crop activity by hand from the recorded intent. The
 * test then presses toolbar items and decodes the image sent back to read its size. One test gives
 * a file that is not an image and expects the screen to finish at once. Another gives no source,
 * so the screen opens a chooser, which the test answers with the PNG.
 */
package com.ValteRix.digitalsignaturemaker.view.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;

import com.ValteRix.digitalsignaturemaker.FileProviderCache;
import com.ValteRix.digitalsignaturemaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The fixed screen size gives the crop view the same layout on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CropImageTest {

    @Before
    public void clearFileProviderCache() throws Exception {
        FileProviderCache.clear();
    }

    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh caller activity
     * and cache dir to write into.
     */
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    // a 200x100 PNG under the cache dir
    private Uri writePng() throws Exception {
        File file = new File(caller.getCacheDir(), "source.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // Only the size matters to the tests: the bitmap stays blank, and PNG ignores the
            // quality argument.
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    // starts the crop screen the way the app's screens do and returns it laid out
    private CropImageActivity startCrop(CropImage.ActivityBuilder builder) {
        builder.setGuidelines(CropImageView.Guidelines.ON).start(caller);
        // Robolectric records the launch instead of running it, so the intent is read from the
        // caller's shadow before the crop activity is built from it.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, started.requestCode);
        return Robolectric.buildActivity(CropImageActivity.class, started.intent).setup().get();
    }

    // clicks the toolbar's menu item and returns the size of the image the crop screen answered with
    private int[] clickAndReadResult(CropImageActivity crop, int... itemIds) throws Exception {
        // Work the crop screen posted during setup must finish before its menu is used.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = crop.findViewById(R.id.toolbar);
        for (int id : itemIds) {
            // Items are pressed in the given order, so a rotation listed before crop shapes the
            // saved image.
            toolbar.getMenu().performIdentifierAction(id, 0);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The result must already be set when the presses return, because it is read straight away
        // with no further looper idling.
        Uri uri = CropImage.getActivityResult(shadowOf(crop).getResultIntent()).getUri();
        try (InputStream in = caller.getContentResolver().openInputStream(uri)) {
            Bitmap cropped = BitmapFactory.decodeStream(in);
            return new int[]{cropped.getWidth(), cropped.getHeight()};
        }
    }

    @Test
    public void cropReturnsFileOfTheWindowSize() throws Exception {
        CropImageActivity crop = startCrop(CropImage.activity(writePng()));
        // the window starts over the middle 80% of the image
        int[] size = clickAndReadResult(crop, R.id.crop_image_menu_crop);
        // A window over the middle 80% of a 200 by 100 image is 160 by 80.
        assertEquals(160, size[0]);
        assertEquals(80, size[1]);
    }

    @Test
    public void undecodablePictureFinishesTheCropScreen() throws Exception {
        File pdf = new File(caller.getCacheDir(), "handed.pdf");
        try (OutputStream out = new FileOutputStream(pdf)) {
            // These bytes are a PDF header and end marker, which no bitmap decoder can read.
            out.write("%PDF-1.4\n%%EOF\n".getBytes("US-ASCII"));
        }
        // The screen should already be finishing after setup, with no menu pressed.
        assertTrue(startCrop(CropImage.activity(Uri.fromFile(pdf))).isFinishing());
    }

    @Test
    public void pickedImageRotatedRightCropsUpright() throws Exception {
        // With no source Uri, the crop screen itself launches the chooser, and the test answers it
        // through the crop shadow.
        CropImageActivity crop = startCrop(CropImage.activity());
        ShadowActivity.IntentForResult chooser = shadowOf(crop).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        shadowOf(crop).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(writePng()));
        // Rotating right turns the 160 by 80 window into 80 by 160.
        int[] size = clickAndReadResult(crop, R.id.crop_image_menu_rotate_right, R.id.crop_image_menu_crop);
        assertEquals(80, size[0]);
        assertEquals(160, size[1]);
    }
}
