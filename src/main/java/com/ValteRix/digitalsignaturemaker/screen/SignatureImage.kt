/*
 * Shows an image passed in by path as a sticker over a picture that the user takes with the crop
 * screen or picks from the gallery, then saves the combined layout as a JPEG. onCreate reads the
 * ads flag, sets up the banner and preloads an interstitial, binds the views in initial(), then
 * wires the buttons in clickListeners(). Saving flattens imageLayout through its drawing cache
 * into DCIM/Signature/Signed Documents. When ads are on, the save click goes through
 * displayInterstitial(), which saves after the interstitial closes, or at once if no ad is loaded.
 * onActivityResult places the cropped or picked picture into imageView.
 */
package com.ValteRix.digitalsignaturemaker.screen

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.ValteRix.digitalsignaturemaker.R
import com.ValteRix.digitalsignaturemaker.peref.SubscribePerf
import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenViewDocuments
import com.ValteRix.digitalsignaturemaker.view.crop.CropImage
import com.ValteRix.digitalsignaturemaker.view.crop.CropImageView
import com.ValteRix.digitalsignaturemaker.view.sticker.BitmapStickerIcon
import com.ValteRix.digitalsignaturemaker.view.sticker.StickerView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.snackbar.Snackbar

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.Random

class SignatureImage : AppCompatActivity() {
    var back: ImageView? = null
    var camerlayout: RelativeLayout? = null
    var galleryLayout: RelativeLayout? = null
    var saveLayout: RelativeLayout? = null
    var viewDocumentLayout: RelativeLayout? = null
    var informationButton: ImageView? = null
    var imageView: ImageView? = null
    var imageLayout: RelativeLayout? = null
    var imageURI: Uri? = null
    var stickerView: StickerView? = null
    /**
     * Holds the last bitmap taken from imageLayout's drawing cache, which is the image written out
     * on save.
     */
    var signedBitmap: Bitmap? = null
    var drawable: Drawable? = null
    /**
     * DCIM/Signature, set in onCreate; every save path dereferences it, so saving is only
     * reachable once onCreate has run.
     */
    var signatureFolder: File? = null
    var file: File? = null
    var directory: String? = null
    var dialogView: View? = null
    var alertDialog: AlertDialog? = null
    /**
     * The save button view from the latest click, used as the Snackbar anchor; displayInterstitial
     * needs it set before it runs.
     */
    var saveButtonView: View? = null
    var mAdView: AdView? = null
    private var adContainerView: FrameLayout? = null
    /**
     * True means ads are turned off; it decides whether the banner and interstitial are used and
     * whether a save goes through displayInterstitial().
     */
    var adsstatus = false
    var path:String? = null
    var uri: Uri? = null
    companion object{
        const val REQUEST_IMAGE_GALLERY = 2
    }
    /**
     * Loaded interstitial, or null when none is ready; it is cleared when an ad is shown or fails
     * to load, and refilled by the load callbacks.
     */
    var mInterstitialAd: InterstitialAd? = null
    /**
     * Runs a save and shows an interstitial first when one is loaded, so with an ad the file is
     * written only after the ad closes. With no ad, it starts loading one for next time and saves
     * right away.
     */
    fun displayInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd!!.show(this)
            // Dismissal does the save, and a failure to show falls through to the same dismissal
            // code, so the save still happens if the ad cannot appear.
            mInterstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Starts loading the next interstitial before saving, since
                    // onAdShowedFullScreenContent has already set mInterstitialAd to null.
                    var adRequest = AdRequest.Builder().build()

                    InterstitialAd.load(this@SignatureImage,resources.getString(R.string.intrestial), adRequest,object : InterstitialAdLoadCallback() {
                        override fun onAdLoaded(interstitialAd: InterstitialAd) {
                            mInterstitialAd = interstitialAd

                        }
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            mInterstitialAd = null
                        }
                    })
                    if (!signatureFolder!!.exists()) {
                        signatureFolder!!.mkdirs()
                    }
                    val myFolder = File("$signatureFolder" + "/Signed Documents")
                    if (!myFolder.exists()) {
                        myFolder.mkdirs()
                    }
                    imageLayout!!.isDrawingCacheEnabled = true
                    imageLayout!!.buildDrawingCache()
                    signedBitmap = imageLayout!!.drawingCache
                    val fileName = "Signature" + Random().nextInt(10000) + ".jpg"
                    file = File(myFolder, fileName)
                    // nextInt(10000) gives 0 to 9999, so names run from Signature0.jpg to
                    // Signature9999.jpg; the loop draws again until it finds a name not yet on
                    // disk.
                    while (file!!.exists()) file = File(myFolder, "Signature" + Random().nextInt(10000) + ".jpg")
                    try {
                        // use() closes the buffered stream, and with it the FileOutputStream,
                        // after the JPEG at quality 95 is written; any exception here shows the
                        // failure Toast.
                        val outputStream: OutputStream = FileOutputStream(file!!)
                        BufferedOutputStream(outputStream).use { bos ->
                            signedBitmap!!.compress(Bitmap.CompressFormat.JPEG, 95, bos)
                            bos.flush()
                        }
                        Snackbar.make(saveButtonView!!, "Signature saved successfully! ", 2000)
                            .setAction("Signature saved successfully!", null).show()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        Toast.makeText(this@SignatureImage, "Signature not saved!", Toast.LENGTH_SHORT).show()
                    }
                }
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    super.onAdFailedToShowFullScreenContent(adError)
                    onAdDismissedFullScreenContent()
                }

                override fun onAdShowedFullScreenContent() {
                    // Clears the reference once shown so the next save call does not try to show
                    // the same ad again.
                    mInterstitialAd = null
                }
            }
        } else {
            // Same save steps as the dismissal branch, run straight away because no ad is ready;
            // the load started here only serves a later save.
            var adRequest = AdRequest.Builder().build()

            InterstitialAd.load(this,resources.getString(R.string.intrestial), adRequest,object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd


                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    mInterstitialAd = null
                }
            })
            if (!signatureFolder!!.exists()) {
                signatureFolder!!.mkdirs()
            }
            val myFolder = File("$signatureFolder" + "/Signed Documents")
            if (!myFolder.exists()) {
                myFolder.mkdirs()
            }
            imageLayout!!.isDrawingCacheEnabled = true
            imageLayout!!.buildDrawingCache()
            signedBitmap = imageLayout!!.drawingCache
            val fileName = "Signature" + Random().nextInt(10000) + ".jpg"
            file = File(myFolder, fileName)
            while (file!!.exists()) file = File(myFolder, "Signature" + Random().nextInt(10000) + ".jpg")
            try {
                val outputStream: OutputStream = FileOutputStream(file!!)
                BufferedOutputStream(outputStream).use { bos ->
                    signedBitmap!!.compress(Bitmap.CompressFormat.JPEG, 95, bos)
                    bos.flush()
                }
                Snackbar.make(saveButtonView!!, "Signature saved successfully! ", 2000)
                    .setAction("Signature saved successfully!", null).show()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                Toast.makeText(this@SignatureImage, "Signature not saved!", Toast.LENGTH_SHORT).show()
            }
        }
    }
    /**
     * The banner is only created when ads are on, and even then only after the post in onCreate
     * runs, so it is reached with ?. and may be null.
     */
    override fun onDestroy() {
        if (!adsstatus) {
            mAdView?.destroy()
        }
        super.onDestroy()
    }

    override fun onPause() {
        if (!adsstatus) {
            mAdView?.pause()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (!adsstatus) {
            mAdView?.resume()
        }
    }
    /**
     * Banner width in dp: the container width in pixels divided by screen density, for example
     * 1080 px at density 2.75 gives 392.
     */
    private val adSize: AdSize
        private get() {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            var adWidthPixels = adContainerView!!.width.toFloat()
            // The container reports width 0 before layout, so the full screen width stands in for
            // it.
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.signatureimage)
        window.navigationBarColor = resources.getColor(R.color.colorPrimary)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = resources.getColor(R.color.colorPrimary)
        back = findViewById(R.id.back)
        back!!.setOnClickListener { finish() }
        val textView=  findViewById<TextView>(R.id.adstxt)

        SubscribePerf.init(this)
        // Stored flag under "status", false when unset; true hides the ads text view and skips
        // every ad setup below.
        adsstatus = SubscribePerf.readbool("status",false)!!
        if (adsstatus){
            textView.visibility = View.GONE

        }else{
            MobileAds.initialize(this) {}
            adContainerView = findViewById(R.id.ad_view_container)
            // Creating the banner in post() lets the container be laid out first, so adSize can
            // read a real width.
            adContainerView!!.post {
                mAdView = AdView(this)
                mAdView!!.adUnitId = getString(R.string.banner)
                adContainerView!!.removeAllViews()
                adContainerView!!.addView(mAdView)
                mAdView!!.setAdSize(adSize)
                val adRequest = AdRequest.Builder().build()
                mAdView!!.loadAd(adRequest)
                mAdView!!.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        // The text view stays visible until a banner actually loads.
                        textView.visibility = View.GONE
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {}
                    override fun onAdOpened() {}
                    override fun onAdClicked() {}
                    override fun onAdClosed() {}
                }
            }
        }
        // Preloads an interstitial so the first save can show it.
        if (!adsstatus){
            val   adRequest = AdRequest.Builder().build()

            InterstitialAd.load(
                this,
                resources.getString(R.string.intrestial),
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        mInterstitialAd = interstitialAd

                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        mInterstitialAd = null
                    }
                })
        }
        // Must run before clickListeners() and the sticker setup, which dereference the views it
        // binds.
        initial()
        directory = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                .absolutePath, "/Signature"
        ).absolutePath
        // Created here so later saves can place the Signed Documents subfolder inside it.
        signatureFolder = File(directory)
        if (!signatureFolder!!.exists()) {
            signatureFolder!!.mkdirs()
        }
        path=intent.getStringExtra("path")
        // The extra is parsed to a Uri but its string form is used as a file path below, so
        // callers are expected to pass a plain file path.
        uri = Uri.parse(path)
        clickListeners()
        // Loads the passed image as a drawable and adds it to the sticker view as a
        // BitmapStickerIcon with the LEFT_BOTTOM constant.
        var  icon = BitmapStickerIcon(
            Drawable.createFromPath(uri.toString()),
            BitmapStickerIcon.LEFT_BOTTOM
        )
        stickerView!!.addSticker(icon)

    }

    private fun initial() {
        camerlayout = findViewById(R.id.camerlayout)
        galleryLayout = findViewById(R.id.galleryLayout)
        saveLayout = findViewById(R.id.saveLayout)
        viewDocumentLayout = findViewById(R.id.viewDocumentLayout)
        informationButton = findViewById(R.id.informationButton)
        imageView = findViewById(R.id.imageView)
        imageLayout = findViewById(R.id.imageLayout)
        stickerView = findViewById(R.id.sticker)
    }

    private fun clickListeners() {
        camerlayout!!.setOnClickListener {
            // The crop screen returns through onActivityResult with
            // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
            CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(this@SignatureImage)
        }
        galleryLayout!!.setOnClickListener {
            // The chooser result arrives in onActivityResult under REQUEST_IMAGE_GALLERY and is
            // handled by the else branch there.
            val photoPickerIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            startActivityForResult(
                Intent.createChooser(
                    photoPickerIntent,
                    "Select Picture"
                ), REQUEST_IMAGE_GALLERY
            )
        }
        // With ads off the layout is saved here directly; otherwise displayInterstitial() does the
        // save, after the ad if one is loaded.
        saveLayout!!.setOnClickListener { view ->
            saveButtonView = view


            if (adsstatus) {

                if (!signatureFolder!!.exists()) {
                    signatureFolder!!.mkdirs()
                }
                val myFolder = File("$signatureFolder" + "/Signed Documents")
                if (!myFolder.exists()) {
                    myFolder.mkdirs()
                }
                // Turning on and building the drawing cache flattens imageLayout and all its child
                // views into one bitmap, which is what makes the saved file contain the stickers.
                imageLayout!!.isDrawingCacheEnabled = true
                imageLayout!!.buildDrawingCache()
                signedBitmap = imageLayout!!.drawingCache
                val fileName = "Signature" + Random().nextInt(10000) + ".jpg"
                file = File(myFolder, fileName)
                while (file!!.exists()) file = File(myFolder, "Signature" + Random().nextInt(10000) + ".jpg")
                try {
                    val outputStream: OutputStream = FileOutputStream(file!!)
                    BufferedOutputStream(outputStream).use { bos ->
                        signedBitmap!!.compress(Bitmap.CompressFormat.JPEG, 95, bos)
                        bos.flush()
                    }
                    Snackbar.make(saveButtonView!!, "Signature saved successfully! ", 2000)
                        .setAction("Signature saved successfully!", null).show()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    Toast.makeText(this@SignatureImage, "Signature not saved!", Toast.LENGTH_SHORT).show()
                }
            }else{
                displayInterstitial()
            }

        }
        viewDocumentLayout!!.setOnClickListener { v: View? ->
            val intent = Intent(this@SignatureImage, ScreenViewDocuments::class.java)
            // "signed" tells ScreenViewDocuments which set of documents to list.
            intent.putExtra("path", "signed")
            startActivity(intent)
        }
        informationButton!!.setOnClickListener { v: View? ->
            val inflater = this@SignatureImage.layoutInflater
            // A new dialog is inflated on every click, and its OK text only dismisses it.
            dialogView = inflater.inflate(R.layout.infodialog3, null)
            val dialogBuilder = AlertDialog.Builder(this@SignatureImage)
            alertDialog = dialogBuilder.create()
            alertDialog!!.setView(dialogView)
            dialogView!!.findViewById<TextView>(R.id.okText).setOnClickListener { alertDialog!!.dismiss() }
            alertDialog?.show()
        }
    }

    /**
     * Every request code other than the crop one is treated as a gallery pick, so imageView takes
     * the returned data Uri.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            when (requestCode) {

                // result of the crop activity
                CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                    val result = CropImage.getActivityResult(data)
                    // Only a successful crop replaces the picture; a cancelled crop leaves
                    // imageView as it was.
                    if (resultCode == RESULT_OK) {
                        val resultUri = result.uri
                        imageView!!.setImageURI(resultUri)
                    }
                }
                else -> {
                    // When the picker is cancelled, data can be null; the dereference then throws,
                    // the empty catch swallows it, and imageView stays unchanged.
                    imageURI = data!!.data
                    imageView!!.setImageURI(imageURI)
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }
}
