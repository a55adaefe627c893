/*
 * Lets the user draw a signature, change the pen colour and width, and save the drawn area as a
 * PNG in a "Draw Signatures" folder under DCIM/Signature. On create it reads the stored "status"
 * flag. When that flag is false, it builds an adaptive banner ad once layout is done and passes
 * pause, resume and destroy on to that ad. Files already in the signature folder are listed into a
 * three-column grid through SavedSignAdapter. The sign field, set by the pad's listener, blocks
 * saving a blank pad, and the "intent" extra decides whether saving just closes or returns the
 * file path to the caller.
 */
package com.ValteRix.digitalsignaturemaker.screen

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ValteRix.digitalsignaturemaker.R
import com.ValteRix.digitalsignaturemaker.adapter.SavedSignAdapter
import com.ValteRix.digitalsignaturemaker.peref.SubscribePerf
import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenEditDoc as EditDoc
import com.github.gcacace.signaturepad.views.SignaturePad
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Random

class Signature : AppCompatActivity(), ColorPickerDialogListener {
    var directory: String? = null
    var undo: ImageView? = null
    var redo: ImageView? = null
    var padview: RelativeLayout? = null
    var signatureBitmap: Bitmap? = null
    var file: File? = null
    var signaturePad: SignaturePad? = null
    var save: Button? = null
    var cancel: Button? = null
    var color: ImageView? = null
    var width: ImageView? = null
    /**
     * 0 while the pad has had no stroke since it was last cleared, 1 after a stroke starts; only
     * the save handler reads it.
     */
    var sign = 0
    var dialogView: View? = null
    var alertDialog: AlertDialog? = null
    var back: ImageView? = null
    var intentType: String? = null
    var savedRecyclerView: RecyclerView? = null
    var myAdapter: SavedSignAdapter? = null
    /**
     * Filled by getSignImages before the adapter is built, and the adapter is given this same
     * list.
     */
    var arrayList: ArrayList<String> = ArrayList()
    var mAdView: AdView? = null
    /**
     * Assigned only in the ads branch of onCreate; adSize reads it, so adSize must not be read
     * before that assignment.
     */
    private lateinit var adContainerView: FrameLayout
    /**
     * Holds the stored "status" value; when true, no ad view is created and the lifecycle methods
     * leave mAdView alone.
     */
    var adsstatus = false

    companion object {
        private const val DIALOG_ID = 1
    }

    override fun onPause() {
        // mAdView is created in a posted callback, so it can still be null here; the ?. call then
        // does nothing.
        if (!adsstatus)
            mAdView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (!adsstatus) {
            mAdView?.resume()
        }
    }

    override fun onDestroy() {
        if (!adsstatus)
            mAdView?.destroy()
        super.onDestroy()
    }

    /**
     * Turns the container width into density-independent pixels for an anchored adaptive banner,
     * for example 1080 px at density 2.75 gives 392; a container not yet laid out reports 0, so
     * the screen width is used instead.
     */
    private val adSize: AdSize
        get() {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            var adWidthPixels = adContainerView.width.toFloat()
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this,
                adWidth
            )
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.signature)
        window.navigationBarColor = resources.getColor(R.color.colorPrimary)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = resources.getColor(R.color.colorPrimary)
        SubscribePerf.init(this)
        // The stored flag is read once here and decides for the whole lifetime of the activity
        // whether ads are set up.
        adsstatus = SubscribePerf.readbool("status",false)!!
        val adstxt=findViewById<TextView>(R.id.adstxt)
        if (adsstatus) {
            adstxt.visibility=View.GONE
        }else{
        MobileAds.initialize(this) { }
        adContainerView = findViewById(R.id.ad_view_container)
        // Posting waits until the container is laid out, so adSize can read a real container width
        // rather than 0.
        adContainerView.post {
            mAdView = AdView(this)
            mAdView!!.adUnitId = getString(R.string.banner)
            adContainerView.removeAllViews()
            adContainerView.addView(mAdView)
            // The size is set before loadAd, as AdView needs a size before it loads.
            mAdView!!.setAdSize(adSize)
            val adRequest = AdRequest.Builder()
                .build()
            mAdView!!.loadAd(adRequest)
            mAdView!!.adListener = object : AdListener() {
                // The placeholder text stays visible until a banner actually loads; a failed load
                // leaves it showing.
                override fun onAdLoaded() {
                   adstxt.visibility=View.GONE
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                }

                override fun onAdOpened() {
                }

                override fun onAdClicked() {}


                override fun onAdClosed() {}
            }
        }
        }

        // The "intent" extra is compared with "allButton" when saving to pick the save path.
        intentType = intent.getStringExtra("intent")
        padview = findViewById(R.id.padview)
        savedRecyclerView = findViewById(R.id.savedRecyclerView)
            // The leading slash in "/Signature" still resolves as a child of DCIM, giving
            // DCIM/Signature, which is created if missing.
            val signatureFolder = File(
                File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath,
                    "/Signature"
                ).absolutePath
            )
            directory = signatureFolder.absolutePath
            file = File(directory)
            if (!file!!.exists()) {
                file!!.mkdirs()
            }
            // Saved signatures go into this subfolder, and only this subfolder is listed into the
            // grid.
            val signsFolder = File("$file/Draw Signatures")
            if (!signsFolder.exists()) {
                signsFolder.mkdirs()
            }
            // The list is filled before the adapter is made, so the grid shows existing files
            // without a change notification.
            getSignImages(signsFolder)
            savedRecyclerView!!.layoutManager = GridLayoutManager(this, 3)
            myAdapter = SavedSignAdapter(arrayList, this)
            savedRecyclerView!!.adapter = myAdapter
            signaturePad = findViewById(R.id.signaturePad)
            signaturePad!!.setOnSignedListener(object : SignaturePad.OnSignedListener {
                override fun onStartSigning() {
                    // Set once any stroke starts; clearing the pad resets it, so a blank pad can't
                    // be saved.
                    sign = 1
                }

                override fun onClear() {
                    sign = 0
                }

                override fun onSigned() {
                }
            })
            color = findViewById(R.id.color)
            // The picked colour comes back through onColorSelected from ColorPickerDialogListener;
            // the dialog always opens with black preselected.
            color!!.setOnClickListener {
                ColorPickerDialog.newBuilder()
                    .setDialogType(ColorPickerDialog.TYPE_PRESETS)
                    .setAllowPresets(false)
                    .setDialogId(DIALOG_ID)
                    .setColor(Color.BLACK)
                    .setShowAlphaSlider(true)
                    .show(this)
            }
            width = findViewById(R.id.width)
            // Each tap inflates a new dialog view, so the bar always starts at 7 and does not show
            // the width chosen last time.
            width!!.setOnClickListener {
                val inflater = layoutInflater
                dialogView = inflater.inflate(R.layout.screenpensizedialog, null)
                val alertDialogBuilder = AlertDialog.Builder(
                    this
                )
                alertDialog = alertDialogBuilder.create()
                alertDialog!!.setView(dialogView)

                val penBar = dialogView!!.findViewById<SeekBar>(R.id.penbar)
                val txtSize = dialogView!!.findViewById<TextView>(R.id.sizeTxt)
                penBar.max = 50
                // The progress is set before the listener is attached, so opening the dialog does
                // not change the pad width; only moving the bar does.
                penBar.progress = 7

                penBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, i: Int, fromUser: Boolean) {
                        // Only the maximum stroke width follows the bar, from 0 to 50; a value of
                        // 0 is passed through as it is.
                        signaturePad!!.setMaxWidth(i.toFloat())
                        txtSize.text = "Pen Size $i"
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {}
                    override fun onStopTrackingTouch(seekBar: SeekBar) {

                    }
                })
                val buttonOk = dialogView!!.findViewById<Button>(R.id.okayButton)
                buttonOk.setOnClickListener { alertDialog!!.dismiss() }
                // Marked not cancelable, so the OK button is the only way to close it.
                alertDialog?.let {
                    it.show()
                    it.setCancelable(false)
                }
            }
        save = findViewById(R.id.save)
        save!!.setOnClickListener {
            // Saving needs at least one stroke since the pad was last cleared.
            if (sign == 0) {
                Toast.makeText(
                    this@Signature, "Please draw signature first!", Toast.LENGTH_SHORT
                ).show()
            } else {
                if (intentType == "allButton") {
                    // The bitmap is taken from the drawing cache of padview, so it captures the
                    // whole padview layout as drawn, not just the strokes.
                    padview!!.isDrawingCacheEnabled = true
                    padview!!.buildDrawingCache()
                    signatureBitmap = padview!!.drawingCache
                    // The name takes a random number from 0 to 9999; while a saved file already has
                    // that name another number is drawn, so no saved signature is replaced.
                    file = File(signsFolder, "Signature${Random().nextInt(10000)}.png")
                    while (file!!.exists()) {
                        file = File(signsFolder, "Signature${Random().nextInt(10000)}.png")
                    }
                    try {
                        val fos = FileOutputStream(file)
                        BufferedOutputStream(fos).use { bos ->
                            signatureBitmap!!.compress(
                                Bitmap.CompressFormat.PNG,
                                100,
                                bos
                            )
                            bos.flush()
                        }
                        // The activity closes only after the file was written; on an exception it
                        // stays open and says the signature was not saved.
                        finish()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(this@Signature, "Signature not saved!", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    padview!!.isDrawingCacheEnabled = true;
                    padview!!.buildDrawingCache()
                    signatureBitmap = padview!!.drawingCache
                    file = File(signsFolder, "Signature${Random().nextInt(10000)}.png")
                    while (file!!.exists()) {
                        file = File(signsFolder, "Signature${Random().nextInt(10000)}.png")
                    }
                    try {
                        val fos = FileOutputStream(file)
                        BufferedOutputStream(fos).use { bos ->
                            signatureBitmap!!.compress(
                                Bitmap.CompressFormat.PNG,
                                100,
                                bos
                            )
                            bos.flush()
                        }
                        // The intent only carries the result extra for setResult; no activity is
                        // started with it.
                        val intent = Intent(this, EditDoc::class.java)
                        intent.putExtra("result", file.toString())
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(this@Signature, "Signature not saved!", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        cancel = findViewById(R.id.cancel)
        // Clearing the pad fires onClear, which sets sign back to 0, so save refuses until a new
        // stroke is drawn.
        cancel!!.setOnClickListener { signaturePad!!.clear() }
        back = findViewById(R.id.back)
        back!!.setOnClickListener { finish() }
    }

    /**
     * Walks the folder depth first and adds the path of every entry, directories included, each
     * directory after its own contents; a folder that is empty or cannot be listed adds nothing.
     * For example, a folder holding a.png and sub/b.png adds sub/b.png, then sub, then a.png,
     * though the order of entries follows listFiles and is not sorted.
     */
    fun getSignImages(dir: File) {
        val listFile = dir.listFiles()
        if (listFile != null && listFile.isNotEmpty()) {
            for (i in listFile.indices) {
                if (listFile[i].isDirectory) {
                    getSignImages(listFile[i])
                }
                arrayList.add(listFile[i].path)
            }
        }
    }

    /**
     * Applies the picked colour to later strokes whatever the dialogId is; there is only one
     * picker on this screen.
     */
    override fun onColorSelected(dialogId: Int, color: Int) {
        signaturePad!!.setPenColor(color)
    }

    /**
     * Closing the picker without a choice leaves the pen colour unchanged.
     */
    override fun onDialogDismissed(dialogId: Int) {
    }
}
