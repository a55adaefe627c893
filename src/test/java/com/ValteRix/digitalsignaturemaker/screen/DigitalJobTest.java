/*
 * Drives the typed-signature screen: text typed into the field must appear in the signature view,
 * a font from the horizontal list must change its Typeface, and a colour is chosen through
 * DrawJobTest's picker helper. Saving must then write one PNG into DCIM/Signature/Digital
 * Signature. Empty text and a cropped gallery background are covered too. Folder paths, pixel
 * checks and the pick-and-crop flow all come from DrawJobTest.
 */
package com.ValteRix.digitalsignaturemaker.screen;

import static com.ValteRix.digitalsignaturemaker.screen.DrawJobTest.folder;
import static com.ValteRix.digitalsignaturemaker.screen.DrawJobTest.holds;
import static com.ValteRix.digitalsignaturemaker.screen.DrawJobTest.isGreen;
import static com.ValteRix.digitalsignaturemaker.screen.DrawJobTest.saved;
import static com.ValteRix.digitalsignaturemaker.screen.DrawJobTest.pickAndCrop;
import static com.ValteRix.digitalsignaturemaker.screen.DrawJobTest.pickColour;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ValteRix.digitalsignaturemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DigitalJobTest {

    /**
     * Idles after setup so work the screen posts while starting has finished before a test touches
     * it.
     */
    private Digital start() {
        Digital digital = Robolectric.buildActivity(Digital.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return digital;
    }

    @Test
    public void typedNameInChosenFontAndColourIsSavedAsPng() throws Exception {
        Digital digital = start();
        ((EditText) digital.findViewById(R.id.editText)).setText("John Smith");
        TextView signature = digital.findViewById(R.id.signatureTextView);
        assertEquals("John Smith", signature.getText().toString());

        digital.findViewById(R.id.fontsLayout).performClick();
        RecyclerView fonts = digital.findViewById(R.id.horizontalRecyclerView);
        // Lays the list out by hand in a 1000 by 200 area so its view holders are bound before one
        // is looked up by adapter position.
        fonts.measure(0, 0);
        fonts.layout(0, 0, 1000, 200);
        // The font list is expected to hold 76 entries.
        assertEquals(76, fonts.getAdapter().getItemCount());
        Typeface before = signature.getTypeface();
        fonts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fontsTextView).performClick();
        // assertNotSame compares identity, so any new Typeface object set on the view passes.
        assertNotSame(before, signature.getTypeface());

        pickColour(digital, R.id.fontColorLayout, Color.RED);
        digital.findViewById(R.id.saveButton).performClick();

        Bitmap saved = saved(folder("Digital Signature"));
        assertTrue(holds(saved, Color.RED));
        // The corner pixel is expected to stay white when no background is chosen.
        assertEquals(Color.WHITE, saved.getPixel(0, 0));
    }

    @Test
    public void savingWithNoTextWritesNothing() {
        Digital digital = start();
        digital.findViewById(R.id.saveButton).performClick();
        assertEquals("Please write signature text first!", ShadowToast.getTextOfLatestToast());
        assertFalse(folder("Digital Signature").exists());
    }

    @Test
    public void croppedGalleryImageBecomesTheBackground() throws Exception {
        Digital digital = start();
        ((EditText) digital.findViewById(R.id.editText)).setText("J");
        digital.findViewById(R.id.backgroundLayout).performClick();
        pickAndCrop(digital, R.id.gallery);
        digital.findViewById(R.id.saveButton).performClick();

        Bitmap saved = saved(folder("Digital Signature"));
        // isGreen allows a small tolerance because the crop screen returns a JPEG, so the exact
        // green does not survive.
        assertTrue(isGreen(saved.getPixel(0, 0)));
    }
}
