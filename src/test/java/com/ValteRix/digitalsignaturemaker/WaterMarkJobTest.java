package com.ValteRix.digitalsignaturemaker;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Watermark job: background picked, text typed, saved as a PNG, listed, deleted from the list. */
@RunWith(RobolectricTestRunner.class)
public class WaterMarkJobTest {

    private static File folder(Activity activity) {
        return new File(activity.getExternalFilesDir(null), "My Signature Maker/Water Mark");
    }

    @Test
    public void pictureWithTextIsSavedListedAndDeleted() throws Exception {
        ScreenWaterMark screen = Robolectric.buildActivity(ScreenWaterMark.class).setup().get();
        File picture = new File(screen.getCacheDir(), "picked.png");
        Bitmap blue = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Gallery: the pick comes back under request 2 with the picture's Uri.
        screen.galleryLayout.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(2, pick.requestCode);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        screen.waterMarkLayout.performClick();
        screen.waterTextLayout.performClick();
        AlertDialog textDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) textDialog.findViewById(R.id.dialogEditText)).setText("Sample");
        textDialog.findViewById(R.id.okText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sample", screen.fourthText.getText().toString());

        screen.saveLayout.performClick();
        File[] saved = folder(screen).listFiles();
        assertEquals(1, saved.length);
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        assertNotNull(png);
        assertEquals(screen.imageLayout.getWidth(), png.getWidth());
        // the picture fills the width, so the left edge at mid height is the picture's blue
        assertEquals(Color.BLUE, png.getPixel(2, png.getHeight() / 2));

        screen.viewDocumentLayout.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        ScreenViewWaterMarks list = Robolectric.buildActivity(ScreenViewWaterMarks.class, next).setup().get();
        assertEquals(1, list.recyclerView.getChildCount());

        list.recyclerView.getChildAt(0).findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(saved[0].exists());
        assertEquals(0, list.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void savingWithNothingChosenWritesNothing() {
        ScreenWaterMark screen = Robolectric.buildActivity(ScreenWaterMark.class).setup().get();
        screen.saveLayout.performClick();
        assertFalse(folder(screen).exists());
    }
}
