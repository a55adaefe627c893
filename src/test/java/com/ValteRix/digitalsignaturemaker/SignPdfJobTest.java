/*
 * Two Robolectric tests run the sign-a-PDF flow over real files in the public folders, with
 * ShadowPdfRenderer and its page shadow installed and async tasks executed inline. The first
 * writes a three-page PDF and a red saved signature, opens the PDF from the list, pages through it
 * and picks the signature. It then cancels and confirms the name dialog and checks each page of
 * the written PDF for red. The second checks that the toolbar arrow empties Temp and that
 * Signature refuses a cleared pad and saves a new drawing under a free name.
 */
package com.ValteRix.digitalsignaturemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ValteRix.digitalsignaturemaker.host.HostStandIns;
import com.ValteRix.digitalsignaturemaker.host.ShadowPdfRenderer;
import com.ValteRix.digitalsignaturemaker.screen.AllDocument;
import com.ValteRix.digitalsignaturemaker.screen.DrawJobTest;
import com.ValteRix.digitalsignaturemaker.screen.MyWorkJobTest;
import com.ValteRix.digitalsignaturemaker.screen.Signature;
import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenEditDoc;
import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PRStream;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfImageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Sign a PDF: document list -> page images -> EditDoc -> Signature -> saved PDF. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class SignPdfJobTest {

    @Test
    public void signsPageOneOfAThreePagePdfAndSavesIt() throws Exception {
        HostStandIns.install();
        // Async tasks now run on the calling thread, so rendering and LoadDocumentTask's
        // background work finish inside the click; onPostExecute is still posted to the main
        // looper, which the idle calls run.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        writePdf("lease.pdf", 3);
        File signs = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Signature/Draw Signatures");
        signs.mkdirs();
        Bitmap sign = Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888);
        // Pure red is what hasRed looks for, so it marks where the signature lands in the saved
        // PDF.
        sign.eraseColor(Color.RED);
        sign.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(new File(signs, "Signature1.png")));

        // The list shows the PDF; a tap renders its pages and opens EditDoc on page 1.
        AllDocument list = Robolectric.buildActivity(AllDocument.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView docs = list.findViewById(R.id.alldoclist);
        assertEquals("lease.pdf", ((TextView) docs.getChildAt(0).findViewById(R.id.title)).getText().toString());
        docs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric does not launch started activities by itself, so EditDoc is built from the
        // intent the list started.
        ScreenEditDoc edit = Robolectric.buildActivity(ScreenEditDoc.class, shadowOf(list).getNextStartedActivity()).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView pageNumber = edit.findViewById(R.id.pagenumber);
        assertEquals("1 of 3", pageNumber.getText().toString());
        // Three forward taps from page 1 still read "3 of 3", so forward stops at the last page;
        // two back taps then return to page 1.
        edit.findViewById(R.id.forwardarrow).performClick();
        edit.findViewById(R.id.forwardarrow).performClick();
        edit.findViewById(R.id.forwardarrow).performClick();
        assertEquals("3 of 3", pageNumber.getText().toString());
        edit.findViewById(R.id.backarrow).performClick();
        edit.findViewById(R.id.backarrow).performClick();
        assertEquals("1 of 3", pageNumber.getText().toString());

        // "Add signature" opens Signature; picking the saved one returns its path as a sticker.
        edit.findViewById(R.id.addsignature).performClick();
        // The pair holds the intent and its request code; the same intent is passed to
        // receiveResult later, so the result reaches the matching request.
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        Signature signature = Robolectric.buildActivity(Signature.class, pick.intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) signature.findViewById(R.id.savedRecyclerView)).getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(signature).getResultCode());
        // Signature's result code and intent are handed to EditDoc as if Signature had returned,
        // which places the chosen signature on the current page.
        shadowOf(edit).receiveResult(pick.intent, shadowOf(signature).getResultCode(), shadowOf(signature).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        // Cancelling the name dialog writes nothing.
        File signed = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "SignDocuments");
        edit.findViewById(R.id.saveButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // SignDocuments already exists because its Temp folder holds the page images, so listFiles
        // returns an array here rather than null.
        assertEquals(0, signed.listFiles((dir, name) -> name.endsWith(".pdf")).length);

        // Saving as "contract" writes SignDocuments/contract.pdf: 3 pages, the signature on page 1.
        edit.findViewById(R.id.saveButton).performClick();
        // The dialog's view is the EditText itself, so the name is typed straight into it.
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(nameDialog).getView()).setText("contract");
        nameDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File pdf = new File(signed, "contract.pdf");
        assertTrue(pdf.exists());
        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        assertEquals(3, reader.getNumberOfPages());
        // Page 1 was current when the signature came back, so only its image may hold red; pages 2
        // and 3 must not.
        assertTrue(hasRed(reader, 1));
        assertFalse(hasRed(reader, 2));
        assertFalse(hasRed(reader, 3));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void toolbarArrowLeavesLikeBackAndAClearedPadIsNotSaved() throws Exception {
        HostStandIns.install();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        writePdf("memo.pdf", 3);
        // Two PDFs are written, so page images left over from memo would show up as a wrong page
        // count for invoice.
        writePdf("invoice.pdf", 4);
        AllDocument list = Robolectric.buildActivity(AllDocument.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Leaving memo.pdf by the toolbar arrow empties Temp, so invoice.pdf opens as its own 4 pages.
        ScreenEditDoc memo = open(list, "memo.pdf");
        assertEquals("1 of 3", ((TextView) memo.findViewById(R.id.pagenumber)).getText().toString());
        memo.findViewById(R.id.back).performClick();
        assertTrue(memo.isFinishing());
        ScreenEditDoc invoice = open(list, "invoice.pdf");
        // A count of 4 rather than 7 shows that none of memo's three images stayed in Temp.
        assertEquals("1 of 4", ((TextView) invoice.findViewById(R.id.pagenumber)).getText().toString());

        // A stroke, then Cancel: the pad is blank again and Save asks for a signature.
        invoice.findViewById(R.id.addsignature).performClick();
        Signature signature = Robolectric.buildActivity(Signature.class, shadowOf(invoice).getNextStartedActivityForResult().intent).setup().visible().get();
        DrawJobTest.stroke(signature.findViewById(R.id.signaturePad));
        signature.findViewById(R.id.cancel).performClick();
        signature.findViewById(R.id.save).performClick();
        assertEquals("Please draw signature first!", ShadowToast.getTextOfLatestToast());
        // The screen stays open after the refusal, so the same instance is used to draw again
        // below.
        assertFalse(signature.isFinishing());

        // A drawn signature takes a free name: no saved signature is replaced.
        File signs = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Signature/Draw Signatures");
        String free = MyWorkJobTest.fillAllNamesButOne(signs, ".png");
        DrawJobTest.stroke(signature.findViewById(R.id.signaturePad));
        signature.findViewById(R.id.save).performClick();
        MyWorkJobTest.assertOnlyTheFreeNameWasWritten(signs, free);
        // The "result" extra must hold the full path of the file just written.
        assertEquals(new File(signs, free).getPath(), shadowOf(signature).getResultIntent().getStringExtra("result"));
    }

    // Writes an A4 PDF into Downloads, with one paragraph per page; the document list finds it
    // there.
    private static void writePdf(String name, int pages) throws Exception {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        Document source = new Document(PageSize.A4);
        PdfWriter.getInstance(source, new FileOutputStream(new File(downloads, name)));
        source.open();
        for (int page = 1; page <= pages; page++) {
            // Calling newPage before the first add does not add a blank page, because iText
            // ignores newPage on an empty page, so the document ends up with exactly the given
            // number of pages.
            source.newPage();
            source.add(new Paragraph("Page " + page));
        }
        // Closing the document finishes the PDF and closes its stream, so the file is complete
        // before the list reads it.
        source.close();
    }

    /** Taps the list's row with the given title and gives back the EditDoc it opens. */
    private static ScreenEditDoc open(AllDocument list, String title) {
        RecyclerView docs = list.findViewById(R.id.alldoclist);
        // Every row whose title matches is clicked, and only rows currently laid out as children
        // are searched.
        for (int i = 0; i < docs.getChildCount(); i++) {
            if (title.equals(((TextView) docs.getChildAt(i).findViewById(R.id.title)).getText().toString())) {
                docs.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        ScreenEditDoc edit = Robolectric.buildActivity(ScreenEditDoc.class, shadowOf(list).getNextStartedActivity()).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return edit;
    }

    /** Whether the image on the given page of the PDF has a red pixel (the signature). */
    private static boolean hasRed(PdfReader reader, int page) throws Exception {
        // Takes the first XObject in the page's resources and treats it as the page image.
        PdfDictionary xObjects = reader.getPageN(page).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
        PRStream stream = (PRStream) reader.getPdfObject(xObjects.get(xObjects.getKeys().iterator().next()));
        byte[] bytes = new PdfImageObject(stream).getImageAsBytes();
        Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int pixel = image.getPixel(x, y);
                // These limits accept near-pure reds such as (255,0,0) or (230,40,40) and reject
                // white (255,255,255) and black (0,0,0).
                if (Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60) {
                    return true;
                }
            }
        }
        return false;
    }
}
