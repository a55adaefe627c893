/*
 * Lists the PDF files that MediaStore reports on external storage, newest modified first, and
 * shows a banner ad unless the saved "status" flag is true. onCreate reads that flag, builds the
 * ad after its container has been laid out, and then starts the search. The search runs in an
 * AsyncTask: a progress dialog opens on the main thread, searchDocFile fills a fresh
 * alldocfileList on a background thread, and onPostExecute binds that list to an AllDocAdapter
 * back on the main thread. The adsstatus field decides whether onPause, onResume and onDestroy
 * forward to the ad view.
 */
package com.ValteRix.digitalsignaturemaker.screen

import android.app.AlertDialog
import android.app.ProgressDialog
import android.database.Cursor
import android.os.AsyncTask
import android.os.Bundle
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ValteRix.digitalsignaturemaker.R
import com.ValteRix.digitalsignaturemaker.adapter.AllDocAdapter
import com.ValteRix.digitalsignaturemaker.interfaces.ImagesExtract
import com.ValteRix.digitalsignaturemaker.interfaces.PdfLoad
import com.ValteRix.digitalsignaturemaker.peref.SubscribePerf
import com.ValteRix.digitalsignaturemaker.util.DoctoImages
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds

import java.io.File

class AllDocument : AppCompatActivity(), ImagesExtract, PdfLoad {
    var back: ImageView? = null
    var allDocAdapter: AllDocAdapter? = null
    var alldoclist: RecyclerView? = null
    /**
     * Created anew by each search in onPreExecute and dismissed in onPostExecute.
     */
    private var progress: ProgressDialog? = null
    /**
     * Stays null when adsstatus is true, and until the runnable posted in onCreate has run, so the
     * lifecycle methods check for null first.
     */
    var mAdView: AdView? = null
    private var adContainerView: FrameLayout? = null
    /**
     * Replaced by a new list at the start of each search and handed as is to the adapter, so the
     * adapter's list is never changed after binding.
     */
    var alldocfileList: ArrayList<String> = ArrayList<String>()
    /**
     * Interface callback with an empty body; calling it does nothing here.
     */
    override fun startProcess() {
    }

    override fun initView() {
    }

    /**
     * Interface callback with an empty body; the image count and output paths are ignored.
     */
    override fun extractImagesCompleted(imageCount: Int, outputFilePaths: ArrayList<String>?) {
    }

    /**
     * The ad view is destroyed before super.onDestroy and only when ads were set up.
     */
    override fun onDestroy() {
        if (!adsstatus) {
            if (mAdView != null) {
                mAdView!!.destroy()
            }
        }
        super.onDestroy()
    }


    override fun onResume() {
        super.onResume()
        if (!adsstatus) {
            if (mAdView != null) {
                mAdView!!.resume()
            }
        }

    }

    override fun onPause() {
        if (!adsstatus) {
            if (mAdView != null) {
                mAdView!!.pause()
            }
        }
        super.onPause()
    }

    /**
     * True when the saved "status" flag is set; then no ad view is made and every ad lifecycle
     * call is skipped. Set once in onCreate.
     */
    var adsstatus = false
    /**
     * Always returns null and ignores data.
     */
    override fun allDocs(data: ArrayList<*>): ArrayList<*>? {
        return null
    }

    /**
     * Turns the container width from pixels into dp for an adaptive banner. If the container has
     * not been measured yet (width 0), the full screen width is used instead; for example, 1080 px
     * at density 2.75 gives 1080 / 2.75 = 392.7, truncated to 392 dp. It needs adContainerView to
     * be set, so it is called only from the runnable posted in onCreate.
     */
    private fun getAdSize(): AdSize? {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels = adContainerView!!.width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.alldocument)
        window.navigationBarColor = resources.getColor(R.color.colorPrimary)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = resources.getColor(R.color.colorPrimary)

        var adstxt = findViewById<TextView>(R.id.adstxt)
        SubscribePerf.init(this)
        // readbool falls back to false when no value is stored, so ads are shown by default.
        adsstatus = SubscribePerf.readbool("status", false)!!
        if (adsstatus) {
            adstxt.visibility = View.GONE
        } else {
            // Initialize Google Mobile Ads SDK.
            MobileAds.initialize(this) {}
            adContainerView = findViewById(R.id.ad_view_container)
            // post defers the work until the container has been laid out, so getAdSize can read a
            // real width. removeAllViews leaves only the new AdView in the container.
            adContainerView!!.post { // Initialize a new AdView for the banner ad.
                mAdView = AdView(this)
                mAdView!!.adUnitId = getString(R.string.banner)
                adContainerView!!.removeAllViews()
                adContainerView!!.addView(mAdView)
                val adSize =
                    getAdSize()
                mAdView!!.setAdSize(adSize!!)
                val adRequest = AdRequest.Builder().build()
                // Load the adaptive ads banner ad.
                mAdView!!.loadAd(adRequest)
                mAdView!!.adListener = object : AdListener() {
                    override fun onAdClosed() {
                        // Code to be executed when the user returns from an ad.
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        // Code to be executed when an ad request fails.
                    }

                    override fun onAdClicked() {
                        // Code to be executed when the user clicks on an ad.
                    }

                    override fun onAdLoaded() {
                        // Code to be executed when an ad loads into an ad view.
                        adstxt.visibility = View.GONE
                    }

                    override fun onAdOpened() {
                        // Code to be executed when an ad opens an overlay that
                        // covers the screen.
                    }


                }
            }
        }

        alldoclist = findViewById(R.id.alldoclist);
        // The shared companion list is reset to empty each time this screen is created.
        fileLists = ArrayList<File>();

        // The search starts during onCreate, so the progress dialog shows as soon as the screen
        // opens.
        showAllDocListFun();
        back = findViewById(R.id.back)
        back!!.setOnClickListener {
            finish();
        }
    }

    //Retrieving All Document Files..
    private fun showAllDocListFun() {
        // onPreExecute and onPostExecute run on the main thread, and doInBackground runs on a
        // worker thread, so the dialog and the RecyclerView are only touched from the main thread.
        object : AsyncTask<Void?, Void?, Void?>() {
            override fun onPreExecute() {
                progress = ProgressDialog(this@AllDocument)
                // Cancel only dismisses the dialog. The search keeps running, and its results are
                // still bound when it ends.
                progress!!.setButton(
                    AlertDialog.BUTTON_NEGATIVE,
                    "Cancel"
                ) { dialog, which ->
                    progress!!.dismiss()
                }
                // Back presses and outside touches do not close the dialog, so only Cancel or the
                // end of the search closes it.
                progress!!.setCancelable(false)
                progress!!.setTitle("Searching Document")
                progress!!.setMessage("Wait for While .....")
                progress!!.show()
                super.onPreExecute()
            }

            override fun doInBackground(vararg voids: Void?): Void? {
                // A fresh list lets refresh() rerun the search without duplicating entries, and
                // the list an attached adapter shows is not changed off the main thread.
                alldocfileList = ArrayList<String>()
                searchDocFile()
                return null
            }

            override fun onPostExecute(aVoid: Void?) {
                super.onPostExecute(aVoid)
                progress!!.dismiss()

                // When no PDFs are found, no adapter is set. After a refresh, any earlier adapter
                // keeps showing its earlier list.
                if (alldocfileList.size != 0) {
                    alldoclist!!.setHasFixedSize(true)
                    alldoclist!!.setLayoutManager(LinearLayoutManager(this@AllDocument))
                    allDocAdapter = AllDocAdapter(
                        alldocfileList,
                        this@AllDocument
                    )
                    alldoclist!!.setAdapter(allDocAdapter)
                }
            }
        }.execute()
    }

    /**
     * Runs on the background thread and appends to alldocfileList. Only the DATA (path) column of
     * the projection is read.
     */
    fun searchDocFile() {
        Log.e("vesta", "kkkkdkdkdkd")

        val projection = arrayOf(
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DISPLAY_NAME
        )

        // Matches paths ending in ".pdf"; SQLite LIKE ignores ASCII case, so ".PDF"
        // also matches.
        val select = "_data LIKE '%.pdf'"
        val cursor: Cursor? = this@AllDocument.contentResolver.query(
            MediaStore.Files.getContentUri("external"),
            projection,
            select,
            null,
            MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
        )
        // use closes the cursor when the block ends, even when an exception is thrown.
        cursor!!.use {
            try {
                // The count check and moveToFirst keep an empty result from entering the loop.
                if ((cursor.count > 0) && cursor.moveToFirst()) {
                    val pathColumn: Int = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)

                    do {
                        val path = cursor.getString(pathColumn)
                        // Skips directories, files of 10 bytes or fewer, and files no longer on
                        // disk, because a MediaStore row can outlive its file.
                        val file = File(path!!)
                        if (!file.isDirectory()) {
                            if (file.length() > 10 && file.exists()) {
                                alldocfileList.add(file.getPath());
                            }
                        }

                    } while (cursor.moveToNext())
                }
            } catch (e: Exception) {
                // Errors are only logged; paths added before the failure stay in the list.
                Log.e("vesta", e.toString())
            }
        }
    }

    /**
     * Runs a DoctoImages task on one document; this activity fills two of its arguments.
     */
    fun doctopngconverter(path: String, destination: String, uri: Uri, name: String) {
        DoctoImages(
            path,
            uri,
            this,
            destination,
            this,
            name
        )
            .execute()
    }

    /**
     * Reruns the whole search, with a new dialog and a fresh list, and replaces the adapter if
     * anything is found.
     */
    fun refresh() {
        showAllDocListFun()
    }

    companion object {
        var fileLists: ArrayList<File>? = null
    }
}
