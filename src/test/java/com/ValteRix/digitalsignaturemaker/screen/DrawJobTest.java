/*
 * Drives the freehand Draw screen and also holds the helpers that DigitalJobTest imports. These
 * are the DCIM folder path, a scripted stroke, colour selection through the picker dialog, reading
 * the single saved PNG, a pixel search and the gallery pick followed by a crop. The tests cover
 * the pen colour, an empty pad, a background colour, a camera answer with no data Uri, and a
 * cropped gallery picture used as the background.
 */
package com.ValteRix.digitalsignaturemaker.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ValteRix.digitalsignaturemaker.FileProviderCache;
import com.ValteRix.digitalsignaturemaker.R;
import com.ValteRix.digitalsignaturemaker.view.crop.CropImageActivity;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DrawJobTest {

    @Before
    public void clearFileProviderCache() throws Exception {
        FileProviderCache.clear();
    }

    /**
     * Public DCIM/Signature/<name> folder. The Draw and Digital screens each save into their own
     * subfolder here.
     */
    static File folder(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Signature/" + name);
    }

    private Draw start() {
        Draw draw = Robolectric.buildActivity(Draw.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return draw;
    }

    /**
     * Draws one gesture. It goes down at (20,40) and moves ten times, 20 ms apart, each step 20 px
     * right and 8 px down, ending at (220,120). It lifts at (230,120) at t+240 ms. Every event
     * shares the down time t, so the pad sees a single stroke.
     */
    public static void stroke(SignaturePad pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 40, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 20 + 20 * i, 40 + 8 * i, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, 230, 120, 0));
    }

    /** Opens the picker with the given tab and selects the colour with the picker's own button. */
    static void pickColour(AppCompatActivity activity, int tab, int colour) {
        // The tab shows the picker as a fragment dialog, and idling lets the fragment be added
        // before the search below.
        activity.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ColorPickerDialog picker = null;
        // Keeps the last ColorPickerDialog found. If none was added, picker stays null and the
        // call below throws, failing the test.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ColorPickerDialog) picker = (ColorPickerDialog) f;
        }
        // Sets the colour as if it were chosen inside the picker; the positive button then commits
        // it to the screen.
        picker.onColorChanged(colour);
        ((AlertDialog) picker.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The one PNG saved in the folder. */
    static Bitmap saved(File folder) throws Exception {
        // A folder that does not exist gives null, which assertNotNull turns into a clear failure.
        File[] files = folder.listFiles();
        assertNotNull(files);
        assertEquals(1, files.length);
        // The name must be Signature followed by digits and .png, for example Signature12.png.
        assertTrue(files[0].getName().matches("Signature\\d+\\.png"));
        return BitmapFactory.decodeByteArray(Files.readAllBytes(files[0].toPath()), 0, (int) files[0].length());
    }

    /**
     * Scans row by row and returns at the first exact match. Only pixels that carry exactly the
     * colour count, not blended edge pixels.
     */
    static boolean holds(Bitmap bitmap, int colour) {
        for (int y = 0; y < bitmap.getHeight(); y++)
            for (int x = 0; x < bitmap.getWidth(); x++)
                if (bitmap.getPixel(x, y) == colour) return true;
        return false;
    }

    @Test
    public void strokesInTheChosenPenColourAreSavedAsPng() throws Exception {
        Draw draw = start();
        pickColour(draw, R.id.penColorLayout, Color.RED);
        stroke(draw.findViewById(R.id.signature_pad));
        draw.findViewById(R.id.saveButton).performClick();

        Bitmap saved = saved(folder("Draw Signatures"));
        assertTrue(holds(saved, Color.RED));
        // The bottom-right corner is expected to hold the default white background.
        assertEquals(Color.WHITE, saved.getPixel(saved.getWidth() - 1, saved.getHeight() - 1));
    }

    @Test
    public void savingAnEmptyPadWritesNothing() {
        Draw draw = start();
        draw.findViewById(R.id.saveButton).performClick();
        assertEquals("Please draw signature first!", ShadowToast.getTextOfLatestToast());
        assertFalse(folder("Draw Signatures").exists());
    }

    @Test
    public void chosenBackgroundColourIsSaved() throws Exception {
        Draw draw = start();
        draw.findViewById(R.id.backgroundLayout).performClick();
        // backgroundLayout opens the background options, and R.id.color is the one that brings up
        // the colour picker.
        pickColour(draw, R.id.color, Color.BLUE);
        stroke(draw.findViewById(R.id.signature_pad));
        draw.findViewById(R.id.saveButton).performClick();

        Bitmap saved = saved(folder("Draw Signatures"));
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() - 1, saved.getHeight() - 1));
        // The pen was left alone, so black strokes must still appear over the blue.
        assertTrue(holds(saved, Color.BLACK));
    }

    /** Green as the crop screen's JPEG gives it back. */
    static boolean isGreen(int pixel) {
        // Thresholds of below 16 for red and blue and above 240 for green absorb JPEG rounding
        // around pure green.
        return Color.red(pixel) < 16 && Color.green(pixel) > 240 && Color.blue(pixel) < 16;
    }

    /** Writes a green picture that the gallery hands back. */
    static Intent galleryPick(Activity activity) throws Exception {
        // Writes a 200 by 100 solid green PNG into the cache and returns a result Intent whose
        // data is its file Uri.
        File picture = new File(activity.getCacheDir(), "picked.png");
        Bitmap green = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(picture));
    }

    /** Answers the gallery, crops on the crop screen it opens, and hands the crop back. */
    static void pickAndCrop(AppCompatActivity screen, int galleryButton) throws Exception {
        screen.findViewById(galleryButton).performClick();
        // getNextStartedActivity also returns activities started for a result, so the pick intent
        // can be answered whichever way it was started.
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, galleryPick(screen));

        // Answering the pick must start CropImageActivity, and only one crop screen may follow a
        // single pick.
        Intent cropIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), cropIntent.getComponent().getClassName());
        assertEquals(null, shadowOf(screen).getNextStartedActivity()); // one crop screen for one pick
        // The crop screen is built from the very intent the screen sent, and idling lets it finish
        // loading the picture before cropping.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing the crop menu item makes the crop screen set its result, which must be
        // RESULT_OK.
        crop.onOptionsItemSelected(new RoboMenuItem(R.id.crop_image_menu_crop));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // Passing cropIntent back lets the screen match the crop result to its request. Idling
        // lets it apply the cropped picture.
        shadowOf(screen).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cameraAnswerWithoutADataUriOpensOneCropScreen() {
        Draw draw = start();
        draw.findViewById(R.id.backgroundLayout).performClick();
        draw.findViewById(R.id.camera).performClick();
        Intent capture = shadowOf(draw).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // An empty Intent has no data Uri, yet the screen must still open exactly one crop screen.
        shadowOf(draw).receiveResult(capture, Activity.RESULT_OK, new Intent());
        assertEquals(CropImageActivity.class.getName(), shadowOf(draw).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(draw).getNextStartedActivity());
        // A cancelled capture opens no crop screen.
        shadowOf(draw).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(draw).getNextStartedActivity());
    }

    @Test
    public void croppedGalleryImageBecomesTheBackground() throws Exception {
        Draw draw = start();
        draw.findViewById(R.id.backgroundLayout).performClick();
        pickAndCrop(draw, R.id.gallery);

        // After the crop, the background frame must be shown.
        assertEquals(View.VISIBLE, draw.findViewById(R.id.backFram).getVisibility());
        stroke(draw.findViewById(R.id.signature_pad));
        draw.findViewById(R.id.saveButton).performClick();
        Bitmap saved = saved(folder("Draw Signatures"));
        // The bottom-right corner must be green from the cropped picture rather than the default
        // white.
        assertTrue(isGreen(saved.getPixel(saved.getWidth() - 1, saved.getHeight() - 1)));
    }
}
