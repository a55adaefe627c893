/*
 * Drives the watermark screen end to end under Robolectric. A blue PNG written to the cache is
 * handed back as the gallery's answer, text is entered through the text dialog, and saving must
 * write exactly one PNG into the app's own external files folder. That file is then followed into
 * the list screen, where open and share must pass it on through a content Uri and delete must
 * remove both the file and its row. A second test checks that saving with no picture, or after a
 * cancelled pick, creates no folder at all.
 */
package com.ValteRix.digitalsignaturemaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenViewWaterMarks;
import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenWaterMark;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

/** Watermark job: background picked, text typed, saved as a PNG, listed, deleted from the list. */
@RunWith(RobolectricTestRunner.class)
public class WaterMarkJobTest {

    /**
     * Runs before each test so no test depends on what an earlier test left in FileProviderCache.
     */
    @Before
    public void clearFileProviderCache() throws Exception {
        FileProviderCache.clear();
    }

    /**
     * Unlike the signature screens, which save under public DCIM, watermarks live under the
     * app-specific external files directory. Both the save check and the nothing-written checks
     * read this folder.
     */
    private static File folder(Activity activity) {
        return new File(activity.getExternalFilesDir(null), "My Signature Maker/Water Mark");
    }

    @Test
    public void pictureWithTextIsSavedListedAndDeleted() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist and are
        // bound before they are clicked.
        ScreenWaterMark screen = Robolectric.buildActivity(ScreenWaterMark.class).setup().get();
        File picture = new File(screen.getCacheDir(), "picked.png");
        // A 60 by 40 solid blue bitmap saved at PNG quality 100 is lossless, so the exact
        // Color.BLUE comparison further down can hold.
        Bitmap blue = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Gallery: the pick comes back under request 2 with the picture's Uri.
        screen.galleryLayout.performClick();
        // The gallery tap must start an ACTION_PICK for a result under request code 2.
        // receiveResult passes the answer to the screen's onActivityResult with that same code.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(2, pick.requestCode);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The watermark panel must be opened before its text option, which shows the dialog whose
        // EditText and OK button are used next.
        screen.waterMarkLayout.performClick();
        screen.waterTextLayout.performClick();
        AlertDialog textDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) textDialog.findViewById(R.id.dialogEditText)).setText("Sample");
        textDialog.findViewById(R.id.okText).performClick();
        // Runs any work the OK click posted to the main looper before fourthText is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sample", screen.fourthText.getText().toString());

        screen.saveLayout.performClick();
        // listFiles returns null if the folder was never made, so a save that wrote nothing fails
        // here with an exception rather than a count mismatch.
        File[] saved = folder(screen).listFiles();
        assertEquals(1, saved.length);
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        assertNotNull(png);
        // The PNG's width equals imageLayout's width rather than the picture's 60 pixels, so the
        // saved image is drawn at the view's size.
        assertEquals(screen.imageLayout.getWidth(), png.getWidth());
        // the picture fills the width, so the left edge at mid height is the picture's blue
        assertEquals(Color.BLUE, png.getPixel(2, png.getHeight() / 2));

        // The intent the screen starts is replayed into ScreenViewWaterMarks so any extras it
        // carries reach the list screen.
        screen.viewDocumentLayout.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        ScreenViewWaterMarks list = Robolectric.buildActivity(ScreenViewWaterMarks.class, next).setup().get();
        assertEquals(1, list.recyclerView.getChildCount());

        // Open and share hand on a content Uri of the app's FileProvider that reads the saved PNG.
        list.recyclerView.getChildAt(0).findViewById(R.id.open).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertReadable(open, open.getData(), saved[0]);
        list.recyclerView.getChildAt(0).findViewById(R.id.share).performClick();
        // The started intent wraps the real share intent under EXTRA_INTENT, and the file's Uri
        // travels in EXTRA_STREAM.
        Intent share = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertReadable(share, share.getParcelableExtra(Intent.EXTRA_STREAM), saved[0]);

        // Delete only asks first. The positive button confirms, and idling lets the removal finish
        // before the file and adapter are checked.
        list.recyclerView.getChildAt(0).findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(saved[0].exists());
        assertEquals(0, list.recyclerView.getAdapter().getItemCount());
    }

    /** The intent grants reading the content Uri, an image type, and the Uri reads the file's bytes. */
    public static void assertReadable(Intent intent, Uri uri, File file) throws Exception {
        // Also called from MyWorkJobTest for shared signatures and signed pictures.
        assertEquals("image/*", intent.getType());
        // Masking with the grant flag lets the intent carry other flags as well; only the read
        // grant must be set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertEquals("content", uri.getScheme());
        // Resolving through the application's ContentResolver sends the Uri to the provider, so
        // the bytes must match the file byte for byte.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void savingWithNothingChosenWritesNothing() {
        ScreenWaterMark screen = Robolectric.buildActivity(ScreenWaterMark.class).setup().get();
        // Tapping save before any picture is chosen must not even create an empty folder.
        screen.saveLayout.performClick();
        assertFalse(folder(screen).exists());

        // A cancelled gallery pick chooses nothing either.
        screen.galleryLayout.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // A cancelled pick carries null data, and the screen must treat it as no choice at all.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        screen.saveLayout.performClick();
        assertEquals("Please choose an image first", ShadowToast.getTextOfLatestToast());
        assertFalse(folder(screen).exists());
    }
}
