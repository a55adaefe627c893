/*
 * Drives the Works screen, whose three tabs list PDFs under Documents/SignDocuments and the Draw
 * and Digital signature folders under DCIM. Files are written before the screen starts so the tabs
 * find them when they load. Other tests cover delete with its confirmation dialog, and signing a
 * picked picture on SignatureImage, which must save a JPEG into Signed Documents that
 * ScreenViewDocuments then lists and shares. Two public helpers fill a folder with every name but
 * one, so a test can check that a save takes the free name and overwrites nothing.
 */
package com.ValteRix.digitalsignaturemaker.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.ValteRix.digitalsignaturemaker.WaterMarkJobTest.assertReadable;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ValteRix.digitalsignaturemaker.FileProviderCache;
import com.ValteRix.digitalsignaturemaker.R;
import com.ValteRix.digitalsignaturemaker.adapter.TabAdapter;
import com.ValteRix.digitalsignaturemaker.fragment.DigitalSignature;
import com.ValteRix.digitalsignaturemaker.fragment.FragmentSignature;
import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenViewDocuments;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/** My Work job: the three folders in their tabs, delete with a confirmation, a signature on a picture. */
@RunWith(RobolectricTestRunner.class)
public class MyWorkJobTest {

    /**
     * Runs before each test so no test depends on what an earlier test left in FileProviderCache.
     */
    @Before
    public void clearFileProviderCache() throws Exception {
        FileProviderCache.clear();
    }

    private static File dcim(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Signature/" + name);
    }

    /**
     * Creates the folder if it is missing, writes an 80 by 40 PNG in one solid colour, and returns
     * the file.
     */
    private static File png(File folder, String name, int colour) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the tab at index and gives back the list of its page. */
    private static RecyclerView tab(Works works, int index, int listId) {
        ((TabLayout) works.findViewById(R.id.tabLayout)).getTabAt(index).select();
        // Idles so the tab selection reaches the pager before its current item is checked.
        idle();
        ViewPager pager = works.findViewById(R.id.viewpager);
        assertEquals(index, pager.getCurrentItem());
        // The page fragment's view must exist, so only a tab whose page has been created can be
        // read this way.
        return page(works, index).getView().findViewById(listId);
    }

    private static Fragment page(Works works, int index) {
        // Reaches the fragment through the pager's TabAdapter so a test can read the path list it
        // shows.
        return ((TabAdapter) ((ViewPager) works.findViewById(R.id.viewpager)).getAdapter()).getItem(index);
    }

    /** Fills folder with every name from Signature0 to Signature9999 but one, each one byte long; gives back the free name. */
    public static String fillAllNamesButOne(File folder, String extension) throws Exception {
        folder.mkdirs();
        for (int i = 0; i < 10000; i++) {
            if (i != 4321) {
                try (FileOutputStream out = new FileOutputStream(new File(folder, "Signature" + i + extension))) {
                    out.write('k');
                }
            }
        }
        return "Signature4321" + extension;
    }

    /** A save took the free name and left every earlier file as it was. */
    public static void assertOnlyTheFreeNameWasWritten(File folder, String free) {
        // 10000 files means the 9999 fillers plus one new file.
        File[] files = folder.listFiles();
        assertEquals(10000, files.length);
        for (File file : files) {
            // For each file, its name must equal the free name exactly when it is longer than one
            // byte. This catches both a write to a taken name and a save left out. The file name
            // is the failure message.
            assertEquals(file.getName(), file.getName().equals(free), file.length() > 1);
        }
    }

    private static Works start() {
        Works works = Robolectric.buildActivity(Works.class).setup().get();
        idle();
        return works;
    }

    @Test
    public void filesInTheThreeFoldersAppearInTheirTabs() throws Exception {
        // Empty files are enough, since only the listing is counted.
        File docs = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "SignDocuments");
        docs.mkdirs();
        new FileOutputStream(new File(docs, "contract.pdf")).close();
        // notes.txt is not a PDF, so it must not be listed. The expected 3 is contract.pdf,
        // Archive/old.pdf and Shared/draft.pdf.
        new FileOutputStream(new File(docs, "notes.txt")).close();
        // PDFs in subfolders are listed too, whatever order the folders are walked in
        new File(docs, "Archive").mkdirs();
        new FileOutputStream(new File(docs, "Archive/old.pdf")).close();
        new File(docs, "Shared").mkdirs();
        new FileOutputStream(new File(docs, "Shared/draft.pdf")).close();
        png(dcim("Draw Signatures"), "Signature1.png", Color.RED);
        png(dcim("Digital Signature"), "Signature2.png", Color.GREEN);
        png(dcim("Digital Signature"), "Signature3.png", Color.GREEN);
        // Signatures in two subfolders are listed too, each folder as an entry of its own.
        for (String tab : new String[] {"Draw Signatures", "Digital Signature"}) {
            png(dcim(tab + "/Old"), "Signature7.png", Color.RED);
            png(dcim(tab + "/Older"), "Signature8.png", Color.RED);
        }

        Works works = start();
        RecyclerView pdfs = tab(works, 0, R.id.recyclerView);
        assertEquals(3, pdfs.getAdapter().getItemCount());
        RecyclerView signatures = tab(works, 1, R.id.signatureRecyclerView);
        assertEquals(5, signatures.getAdapter().getItemCount());
        RecyclerView digital = tab(works, 2, R.id.recyclerView);
        assertEquals(6, digital.getAdapter().getItemCount());

        // Share hands on a content Uri that reads the picture.
        signatures.getChildAt(0).findViewById(R.id.share).performClick();
        // The chooser intent carries the share intent. Its stream must read the file at position 0
        // of the fragment's path list, the entry shown in row 0.
        Intent share = shadowOf(works).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertReadable(share, share.getParcelableExtra(Intent.EXTRA_STREAM), new File(((FragmentSignature) page(works, 1)).getArrayList().get(0)));
        digital.getChildAt(0).findViewById(R.id.share).performClick();
        share = shadowOf(works).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertReadable(share, share.getParcelableExtra(Intent.EXTRA_STREAM), new File(((DigitalSignature) page(works, 2)).getArrayList().get(0)));
    }

    @Test
    public void deleteAsksFirstNoKeepsTheFileYesRemovesFileAndRow() throws Exception {
        // A single signature means the list has one row, at index 0.
        File signature = png(dcim("Draw Signatures"), "Signature1.png", Color.RED);
        Works works = start();

        RecyclerView list = tab(works, 1, R.id.signatureRecyclerView);
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(signature.exists());
        assertEquals(1, list.getAdapter().getItemCount());

        list.getChildAt(0).findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(signature.exists());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void signatureOnAPickedPictureIsSavedAsJpegAndListed() throws Exception {
        png(dcim("Draw Signatures"), "Signature1.png", Color.RED);
        Works works = start();
        // Tapping a signature's picture opens SignatureImage. The started intent is replayed so
        // SignatureImage receives it.
        tab(works, 1, R.id.signatureRecyclerView).getChildAt(0).findViewById(R.id.imageView).performClick();
        Intent open = shadowOf(works).getNextStartedActivity();
        SignatureImage screen = Robolectric.buildActivity(SignatureImage.class, open).setup().get();
        idle();

        // Gallery: the pick comes back under request 2 with the picture's Uri.
        File picture = png(screen.getCacheDir(), "picked.png", Color.BLUE);
        screen.findViewById(R.id.galleryLayout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // Gallery picks on this screen also come back under request code 2.
        assertEquals(2, pick.requestCode);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();

        screen.findViewById(R.id.saveLayout).performClick();
        // Signed pictures go into DCIM/Signature/Signed Documents, and exactly one file is
        // expected.
        File[] saved = dcim("Signed Documents").listFiles();
        assertEquals(1, saved.length);
        try (FileInputStream in = new FileInputStream(saved[0])) {
            // a JPEG starts with FF D8
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        Bitmap jpeg;
        try (FileInputStream in = new FileInputStream(saved[0])) {
            jpeg = BitmapFactory.decodeStream(in);
        }
        // the picked picture fills the width; the signature sticker sits at its centre
        assertTrue(Color.blue(jpeg.getPixel(2, jpeg.getHeight() / 2)) > 200);
        assertTrue(Color.red(jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2)) > 200);

        screen.findViewById(R.id.viewDocumentLayout).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ScreenViewDocuments.class.getName(), next.getComponent().getClassName());
        ScreenViewDocuments documents = Robolectric.buildActivity(ScreenViewDocuments.class, next).setup().get();
        assertEquals(1, documents.recyclerView.getAdapter().getItemCount());
        // The list's first path must be the file just saved.
        assertEquals(saved[0].getPath(), documents.paths.get(0));
        documents.recyclerView.getChildAt(0).findViewById(R.id.share).performClick();
        Intent share = shadowOf(documents).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertReadable(share, share.getParcelableExtra(Intent.EXTRA_STREAM), saved[0]);
    }

    @Test
    public void signedPicturesInSubfoldersAreAllListed() throws Exception {
        // The .jpg names hold PNG data; only the entries are counted.
        png(dcim("Signed Documents/May"), "Signature1.jpg", Color.BLUE);
        png(dcim("Signed Documents/June"), "Signature2.jpg", Color.BLUE);
        // A "path" extra of "signed" makes the screen list the Signed Documents folder.
        ScreenViewDocuments documents = Robolectric.buildActivity(ScreenViewDocuments.class, new Intent().putExtra("path", "signed")).setup().get();
        // two pictures and their two folders
        assertEquals(4, documents.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aSaveNeverReplacesAnEarlierSignedPicture() throws Exception {
        File signature = png(dcim("Draw Signatures"), "Signature1.png", Color.RED);
        // Fills Signed Documents with every name but Signature4321.jpg before the save.
        String free = fillAllNamesButOne(dcim("Signed Documents"), ".jpg");
        // Starts SignatureImage directly with the signature's path as the "path" extra instead of
        // going through the Works list.
        SignatureImage screen = Robolectric.buildActivity(SignatureImage.class, new Intent().putExtra("path", signature.getPath())).setup().get();
        idle();
        screen.findViewById(R.id.galleryLayout).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png(screen.getCacheDir(), "picked.png", Color.BLUE))));
        idle();
        screen.findViewById(R.id.saveLayout).performClick();
        // The save must take the one free name and leave all 9999 one-byte files at one byte.
        assertOnlyTheFreeNameWasWritten(dcim("Signed Documents"), free);
    }
}
