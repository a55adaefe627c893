/*
 * Renders each page of a PDF into a PNG file and hands the list of saved paths to an ImagesExtract
 * callback. The constructor builds a non-cancelable progress dialog and a Handler; onPreExecute
 * shows the dialog, doInBackground renders the pages and sends progress messages, and
 * onPostExecute reports the results, deletes any decrypted temporary file, closes the dialog, asks
 * the media scanner to index the images and opens the EditDoc screen. The companion saveImage
 * writes a single bitmap and can be called on its own.
 */
package com.ValteRix.digitalsignaturemaker.util

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.pdf.PdfRenderer
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.AsyncTask
import android.os.Handler
import android.os.Message
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import com.ValteRix.digitalsignaturemaker.R
import com.ValteRix.digitalsignaturemaker.interfaces.ImagesExtract
import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenEditDoc as EditDoc
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * The dialog and Handler are created in init, so the task must be constructed on a thread with a
 * Looper, normally the main thread.
 */
class DoctoImages(
    pdfPath: String?,
    pdfUri: Uri?,
    imagesExtract: ImagesExtract?,
    destination: String?,
    context: Context,
    name: String?
) : AsyncTask<Void?, Int, Void?>() {
    var pdfPath: String? = null
    var pdfUri: Uri? = null
    var imagesExtract: ImagesExtract? = null
    var destination: String? = null
    var context: Context
    /**
     * Grows in step with countImages, one entry per page image written successfully.
     */
    private var outputFilePaths: ArrayList<String>? = null
    private var name: String? = null
    private var countImages = 0
    private var mDecryptedPath: String? = null
    var dialog: Dialog? = null
    var progressBar: ProgressBar? = null
    var percent_text: TextView? = null
    var pleasewait: TextView? = null
    var item_compelte: TextView? = null
    var handler: Handler? = null
    /**
     * Runs on the UI thread before any rendering begins.
     */
    override fun onPreExecute() {
        super.onPreExecute()
        imagesExtract!!.startProcess()
        dialog!!.show()
    }

    override fun doInBackground(vararg voids: Void?): Void? {
        // Reset at the start of each run so results never mix across executions.
        outputFilePaths = ArrayList()
        countImages = 0
        try {
            var parcelFileDescriptor: ParcelFileDescriptor? = null
            // Source priority: mDecryptedPath first, then pdfUri, then pdfPath; if none is set, no
            // pages are rendered and the callback still reports zero images.
            if (mDecryptedPath != null) {
                val file = File(mDecryptedPath!!)
                parcelFileDescriptor = ParcelFileDescriptor.open(
                    file,
                    ParcelFileDescriptor.MODE_READ_ONLY
                )
            } else if (pdfUri != null) {
                val resolver = context.contentResolver
                parcelFileDescriptor = resolver.openFileDescriptor(pdfUri!!, "r")
            } else if (pdfPath != null) {
                parcelFileDescriptor = ParcelFileDescriptor.open(
                    File(pdfPath!!),
                    ParcelFileDescriptor.MODE_READ_ONLY
                )
            }
            // If no source opened, the loop is skipped and the callback later receives zero
            // images.
            if (parcelFileDescriptor != null) {
                val pdfRenderer = PdfRenderer(parcelFileDescriptor)
                val size = pdfRenderer.pageCount
                for (i in 0 until size) {
                    onProgressUpdate(i)
                    progressBar!!.max = size
                    progressBar!!.progress = i
                    // arg1 carries the zero-based page index and arg2 the page count; the handler
                    // runs its callback on the looper of the thread that built the task.
                    val msg = Message.obtain()
                    msg.arg1 = i
                    msg.arg2 = size
                    handler!!.sendMessage(msg)
                    val page = pdfRenderer.openPage(i)
                    // PdfRenderer reports page size in points, so the bitmap has one pixel per
                    // point.
                    val bitmap =
                        Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    // The bitmap starts fully transparent and PNG keeps alpha, so the white fill
                    // gives the saved page an opaque background.
                    canvas.drawColor(Color.WHITE)
                    canvas.drawBitmap(bitmap, 0f, 0f, null)
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    page.close()
                    // File numbering is one-based: with name "report", index 0 becomes "report_1"
                    // and is saved as report_1.png.
                    val count = i + 1
                    val filename = name + "_" + count
                    val file = saveImage(filename, bitmap, destination)
                    // A page that fails to save is left out of both the path list and the count,
                    // and the loop continues.
                    if (file != null) {
                        outputFilePaths!!.add(file)
                        countImages++
                    }
                }
                pdfRenderer.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Runs on the UI thread after doInBackground returns, including after a caught exception.
     */
    override fun onPostExecute(aVoid: Void?) {
        super.onPostExecute(aVoid)
        // The callback runs before the temporary decrypted file is deleted and before the dialog
        // is closed.
        imagesExtract!!.extractImagesCompleted(countImages, outputFilePaths)
        if (mDecryptedPath != null) {
            File(mDecryptedPath!!).delete()
        }
        dialog!!.cancel()
        // Asks the media scanner to index the saved page images so they become visible to other
        // apps.
        MediaScannerConnection.scanFile(
            context,
            outputFilePaths!!.toTypedArray(),
            null
        ) { path, uri ->
            Log.e("ExternalStorage", "Scanned $path:")
            Log.e("ExternalStorage", "-> uri=$uri")
        }
        // Opens the edit screen with no extras after every run, whatever the number of images.
        val intent = Intent(context, EditDoc::class.java)
        context.startActivity(intent)
    }

    companion object {
        /**
         * Returns the absolute path string of the written PNG, or null on failure.
         */
        fun saveImage(
            filename: String,
            finalBitmap: Bitmap?,
            destination: String?
        ): String? {
            // A null bitmap or a failed write returns null.
            if (finalBitmap == null) return null
            val root = File(destination)
            val fname = "$filename.png"
            val file = File(root, fname)
            // Deleting first means a file from an earlier run with the same name is replaced.
            if (file.exists()) file.delete()
            try {
                // use closes the stream even when compress throws; PNG is lossless, so the quality
                // value 100 has no effect.
                FileOutputStream(file).use { out ->
                    finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    Log.v("saving", fname)
                    out.flush()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
            // The returned path joins the destination folder and the file name, e.g.
            // "<destination>/report_1.png".
            return "$root/$fname"
        }
    }

    init {
        this.pdfPath = pdfPath
        this.pdfUri = pdfUri
        this.imagesExtract = imagesExtract
        this.destination = destination
        this.context = context
        outputFilePaths = ArrayList()
        this.name = name
        dialog = Dialog(context)
        dialog!!.setCancelable(false)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.screenprogress)
        progressBar =
                dialog!!.findViewById<ProgressBar>(R.id.horizProgress)
        percent_text =
                dialog!!.findViewById<TextView>(R.id.percent_text)
        pleasewait =
                dialog!!.findViewById<TextView>(R.id.waitlayout)
        item_compelte =
                dialog!!.findViewById<TextView>(R.id.item_compelte)
        // MULTIPLY tints the existing progress drawable with the primary colour.
        val progressDrawable = progressBar!!.progressDrawable
        progressDrawable.setColorFilter(
            context.resources.getColor(R.color.colorPrimary),
            PorterDuff.Mode.MULTIPLY
        )
        progressBar!!.progressDrawable = progressDrawable
        // Updates the dialog texts from each page message; returning false lets the handler go on
        // to its own handleMessage.
        handler = Handler(Handler.Callback { msg ->
            percent_text!!.text = "" + msg.arg2
            item_compelte!!.text = "" + msg.arg1 + "/" + msg.arg2
            false
        })
    }
}
