/*
 * Lets the user draw a signature on a pad over a chosen background colour or a cropped photo, and
 * saves the composed pad area as a PNG in a "Draw Signatures" folder under the public DCIM
 * "Signature" directory. onCreate reads a stored "status" flag into adsstatus. When it is false,
 * the screen builds an adaptive banner and preloads an interstitial, and the save button goes
 * through displayInterstitial. Fields shared by the listeners steer each action. sign, which is 1
 * once the pad reports a stroke, gates every save. layoutName records the last tool tapped, so
 * onColorSelected knows whether a picked colour is for the pen or the background. Camera and
 * gallery results go through onActivityResult into the crop screen, whose result becomes the
 * background image.
 */
package com.ValteRix.digitalsignaturemaker.screen

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import com.ValteRix.digitalsignaturemaker.R
import com.ValteRix.digitalsignaturemaker.peref.SubscribePerf
import com.ValteRix.digitalsignaturemaker.view.crop.CropImage
import com.ValteRix.digitalsignaturemaker.view.crop.CropImageView
import com.ValteRix.digitalsignaturemaker.view.sticker.BitmapStickerIcon
import com.ValteRix.digitalsignaturemaker.view.sticker.StickerView
import com.github.gcacace.signaturepad.views.SignaturePad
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
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random

/**
 * Acts as the listener for the colour picker dialogs it opens, so onColorSelected receives both
 * pen and background colours.
 */
class Draw : AppCompatActivity(), ColorPickerDialogListener
{
    var back: ImageView? = null
    var gallery: LinearLayout? = null
    var camera: LinearLayout? = null
    var signaturePad: SignaturePad? = null
    // Holds the padLayout drawing cache when saving, or the pad's transparent stroke bitmap when
    // the extend button turns strokes into a sticker.
    var signatureBitmap: Bitmap? = null
    var saveButton: RelativeLayout? = null
    var informationButton: ImageView? = null
    var padLayout: RelativeLayout? = null
    var color: LinearLayout? = null
    var clearImage: LinearLayout? = null
    var backgroundImage: ImageView? = null
    var backFram: FrameLayout? = null
    // The PNG file chosen by the last save; it is replaced on every save.
    var file: File? = null
    var directory: String? = null
    // Set in onCreate to the DCIM "Signature" directory; each save creates "Draw Signatures"
    // inside it.
    var signatureFolder: File? = null
    var penBarLayout:LinearLayout?=null
    // 1 while the pen-size bar was opened by the pen button, otherwise 0; the background,
    // pen-colour and pen buttons reset or flip it.
    var penToggle=0
    var penSeekBar:SeekBar?=null
    var penSizeText:TextView?=null
    var backgorundColorLayout:LinearLayout?=null
    // 1 while the background colour panel was opened by the background button, otherwise 0,
    // mirroring penToggle.
    var backgroundToggle=0
    var penLayout:RelativeLayout?=null
    var backgroundLayout:RelativeLayout?=null
    var penColorLayout:RelativeLayout?=null
    var extendLayout:RelativeLayout?=null
    var clearLayout:RelativeLayout?=null
    // Name of the last tool button tapped; only the value "penColorLayout" sends a picked colour
    // to the pen.
    var layoutName:String?=null
    var stickerView: StickerView? = null
    var penColor= 0
    var stickerFram: FrameLayout? = null
    // 0 until the pad's onSigned callback sets it to 1; only the Yes button of the clear dialog
    // sets it back to 0. Every save path shows a toast and writes nothing while it is 0.
    var sign=0
    var alertDialog:AlertDialog?=null
    var dialogView:View?=null
    // Assigned only by createImageFile, as the absolute path of the camera's temp file.
    lateinit var currentPhotoPath: String
    // FileProvider Uri of the camera temp file; it is given to the camera as EXTRA_OUTPUT and
    // later handed to the crop screen.
    var photoUri: Uri? = null
    // Stored by the save click and used as the anchor view for the success snackbar.
    var saveButtonView:View?=null

    var mAdView: AdView? = null
    // The preloaded interstitial, or null while none is ready; onAdShowedFullScreenContent also
    // sets it to null so one ad object is shown only once.
    var mInterstitialAd: InterstitialAd? = null
    // The stored "status" flag; true skips the banner, the interstitial and the ad lifecycle
    // calls.
    var adsstatus=false
    // Found only when adsstatus is false; the adSize getter dereferences it, so it must be set
    // before that getter runs.
    private var adContainerView: FrameLayout? = null
    var imageURI: Uri? = null

    // Used by the save click only when adsstatus is false. Both branches end in the same save
    // steps: check sign, make the folders, capture padLayout, pick a free file name, write the PNG
    // and show the snackbar. The callback attached below also loads the next interstitial so a
    // later save can show one.
    fun displayInterstitial() {
        // If an ad is loaded, show it and save once it is dismissed; otherwise request a new one and save right away.
        if (mInterstitialAd != null)
        {
            // The callback is set right after show; its dismissal handler is what reloads and
            // saves on this path.
            mInterstitialAd!!.show(this)
        mInterstitialAd!!.fullScreenContentCallback=object : FullScreenContentCallback(){
            // A failure to show is routed into the dismissal handler, so the signature is still
            // saved and a new ad is requested.
            override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                super.onAdFailedToShowFullScreenContent(p0)
                onAdDismissedFullScreenContent()
            }



            override fun onAdDismissedFullScreenContent() {

                var adRequest = AdRequest.Builder().build()

                // Loading is asynchronous: mInterstitialAd stays null until onAdLoaded runs, so a
                // save made before then takes the no-ad branch.
                InterstitialAd.load(
                    this@Draw,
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


                if (sign == 0) {
                    Toast.makeText(this@Draw, "Please draw signature first!", Toast.LENGTH_SHORT).show()
                } else {


                    // Created again in case the directory was removed after onCreate made it.
                    if (!signatureFolder!!.exists()) {
                        signatureFolder!!.mkdirs()
                    }

                    // Resolves to the DCIM Signature directory plus "/Draw Signatures", which
                    // holds every saved PNG.
                    val folder = File("$signatureFolder/Draw Signatures")
                    if (!folder.exists()) {
                        folder.mkdirs()
                    }


                    // The drawing cache renders padLayout as it is on screen, including the
                    // background colour set by the clear actions or onColorSelected, and any child
                    // views it contains.
                    padLayout!!.isDrawingCacheEnabled = true
                    padLayout!!.buildDrawingCache()
                    signatureBitmap = padLayout!!.drawingCache

                    val random = Random()
                    // The name uses a number from 0 to 9999, e.g. "Signature42.png". While that name
                    // already exists in the folder another number is drawn, so no file is replaced.
                    val number = random.nextInt(10000)
                    val name = "Signature$number.png"
                    file = File(folder, name)

                    while (file!!.exists()) {
                        file = File(folder, "Signature${random.nextInt(10000)}.png")
                    }
                    try {
                        val fos = FileOutputStream(file)
                        // use closes the buffered stream, and with it fos, even when compress
                        // throws. PNG is lossless, so Android ignores the quality value 100.
                        BufferedOutputStream(fos).use { bos ->
                            signatureBitmap!!.compress(CompressFormat.PNG, 100, bos) // 100 ta mane high  value 0 known

                            bos.flush()
                        }


                        // saveButtonView is stored by the save button's click listener. The snackbar
                        // needs it as an anchor, so this must only run after a save click.
                        showSavedSnackbar(saveButtonView!!)

                    } catch (e: Exception) {
                        // Any failure while opening or writing the file ends here with a toast,
                        // and no snackbar is shown.
                        e.printStackTrace()
                        Toast.makeText(this@Draw, "Signature not saved!", Toast.LENGTH_SHORT).show()
                    }

                }
            }

            // Clearing the reference means the ad just shown cannot be shown again; the next one
            // comes from the reload in the dismissal handler.
            override fun onAdShowedFullScreenContent() {
                mInterstitialAd = null
            }
        }

        }
        else
        {

            // No ad is ready: one is requested for the next save, and the signature is saved at
            // once without waiting for it.
            var adRequest = AdRequest.Builder().build()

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


            // Same save steps as in the dismissal handler above.
            if (sign == 0) {
                Toast.makeText(this, "Please draw signature first!", Toast.LENGTH_SHORT).show()
            } else {


                if (!signatureFolder!!.exists()) {
                    signatureFolder!!.mkdirs()
                }

                val folder = File("$signatureFolder/Draw Signatures")
                if (!folder.exists()) {
                    folder.mkdirs()
                }


                padLayout!!.isDrawingCacheEnabled = true
                padLayout!!.buildDrawingCache()
                signatureBitmap = padLayout!!.drawingCache

                val random = Random()
                val number = random.nextInt(10000)
                val name = "Signature$number.png"
                file = File(folder, name)

                while (file!!.exists()) {
                    file = File(folder, "Signature${random.nextInt(10000)}.png")
                }
                try {
                    val fos = FileOutputStream(file)
                    BufferedOutputStream(fos).use { bos ->
                        signatureBitmap!!.compress(CompressFormat.PNG, 100, bos) // 100 ta mane high  value 0 known

                        bos.flush()
                    }
                    showSavedSnackbar(saveButtonView!!)

                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(this@Draw, "Signature not saved!", Toast.LENGTH_SHORT).show()
                }

            }

        }
    }

    override fun onDestroy() {
        // The banner exists only when ads are on, and it is created in a posted runnable, so
        // mAdView can still be null here.
        if (!adsstatus) {
            if (mAdView != null) {
                mAdView!!.destroy()
            }

        }
        super.onDestroy()
    }


    override fun onPause() {
        // Pauses the banner with the activity; onResume resumes it under the same conditions.
        if (!adsstatus) {

            if (mAdView != null) {
                mAdView!!.pause()
            }

        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        if (!adsstatus) {
            if (mAdView != null) {
                mAdView!!.resume()
            }
        }

    }

    // Determine the screen width (less decorations) to use for the ad width.
    // If the ad hasn't been laid out, default to the full screen width.
    private val adSize: AdSize
        // Converts the container width from pixels to dp for the adaptive banner. For example, a
        // 1080 px container at density 2.75 gives 392.7, which toInt truncates to 392 dp.
        private get() {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            var adWidthPixels = adContainerView!!.width.toFloat()

            // If the ad hasn't been laid out, default to the full screen width.
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }
    // initial must run before clickListeners, because every listener dereferences the views it
    // binds. signatureFolder is set after the listeners are attached but before any click can be
    // handled.
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.drawsignature)


        window.navigationBarColor=resources.getColor(R.color.colorPrimary)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor=(resources.getColor(R.color.colorPrimary))
        back =  findViewById(R.id.back)
        back!!.setOnClickListener { finish() }




        var adstxt=findViewById<TextView>(R.id.adstxt)

        SubscribePerf.init(this)
        // The !! throws if readbool returns null.
        adsstatus=SubscribePerf.readbool("status",false)!!

        if (adsstatus)
        {
            adstxt.visibility=View.GONE

        }
        else {

            MobileAds.initialize(this) {}
            // Gets a reference to the ad container.
            adContainerView = findViewById(R.id.ad_view_container)

            // Step 1 - Create an AdView and set the ad unit ID on it.
            adContainerView!!.post {
                mAdView = AdView(/* context = */ this)
                mAdView!!.setAdUnitId(getString(R.string.banner))
                // Removes any children already in the container, so the banner is its only child.
                adContainerView!!.removeAllViews()
                adContainerView!!.addView(mAdView)

                // Set the adaptive ad size to the ad view.
                mAdView!!.setAdSize(adSize)

                // Step 2 - Create the AdRequest
                val adRequest = AdRequest.Builder().build()
                mAdView!!.loadAd(adRequest)

                mAdView!!.setAdListener(object : AdListener() {
                    override fun onAdClicked() {
                        // Code to be executed when the user clicks on an ad.
                    }

                    override fun onAdClosed() {
                        // Code to be executed when the user is about to return
                        // to the app after tapping on an ad.
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        // Code to be executed when an ad request fails.
                    }

                    override fun onAdLoaded() {
                        // Hides the adstxt placeholder once a banner loads; when adsstatus is true
                        // it is hidden at once in onCreate.
                        adstxt.visibility = View.GONE

                        // Code to be executed when an ad finishes loading.
                    }

                    override fun onAdOpened() {
                        // Code to be executed when an ad opens an overlay that
                        // covers the screen.
                    }
                })
            }
        }



        // Preloads an interstitial so the first save can already show one.
        if (!adsstatus) {




            var adRequest = AdRequest.Builder().build()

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

        initial()
        clickListeners()


        // File joins the public DCIM directory with "/Signature", giving DCIM/Signature.
        directory =  File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath, "/Signature").absolutePath

        signatureFolder = File(directory)
        if (!signatureFolder!!.exists())
        {
            signatureFolder!!.mkdirs()
        }

        // The pen size ranges from 0 to 50. If setting progress to 7 changes the bar's value, the
        // listener above fires and sets the label to "Pen Size 7"; the next line sets the pad
        // width to 7 either way.
        penSeekBar!!.max=50
        penSeekBar!!.progress = 7
        signaturePad!!.setMaxWidth(7.0f)

    }




    // Binds every view field from the drawsignature layout; the fields stay null until this runs.
    private fun initial()
    {
        penLayout=findViewById(R.id.penLayout)
        backgroundLayout=findViewById(R.id.backgroundLayout)
        penColorLayout=findViewById(R.id.penColorLayout)
        extendLayout=findViewById(R.id.extendLayout)
        clearLayout=findViewById(R.id.clearLayout)
        backgorundColorLayout=findViewById(R.id.backgorundColorLayout)
        saveButton =  findViewById(R.id.saveButton)
        informationButton =  findViewById(R.id.informationButton)
        signaturePad =  findViewById(R.id.signature_pad)
        penBarLayout=findViewById(R.id.layout1)
        penSeekBar=findViewById(R.id.penSeekBar)
        penSizeText=findViewById(R.id.penSizeText)
        stickerView=findViewById(R.id.sticker)
        padLayout =  findViewById(R.id.padview)
        camera =  findViewById(R.id.camera)
        gallery =  findViewById(R.id.gallery)
        color =  findViewById(R.id.color)
        clearImage =  findViewById(R.id.clearImage)
        backgroundImage =  findViewById(R.id.backgroundImage)
        backFram =  findViewById(R.id.backFram)
        stickerFram =  findViewById(R.id.stickerFram)


    }

    private fun clickListeners()
    {
        penSeekBar!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean)
            {
                // The progress value becomes the pad's maximum stroke width unchanged; for
                // example, progress 12 gives 12f, and progress 0 gives 0f.
                signaturePad!!.setMaxWidth(progress.toFloat())
                penSizeText!!.text="Pen Size $progress"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar)
            {
            }
        })
        // The view is stored first so that every save path, including the delayed one after an ad,
        // has a snackbar anchor.
        saveButton!!.setOnClickListener(View.OnClickListener { view ->


            saveButtonView=view

            // Users with adsstatus true save at once with the same steps as displayInterstitial;
            // other users go through the interstitial.
            if (adsstatus)
            {


                if (sign == 0) {
                    Toast.makeText(this, "Please draw signature first!", Toast.LENGTH_SHORT).show()
                } else {


                    if (!signatureFolder!!.exists()) {
                        signatureFolder!!.mkdirs()
                    }

                    val folder = File("$signatureFolder/Draw Signatures")
                    if (!folder.exists()) {
                        folder.mkdirs()
                    }


                    padLayout!!.isDrawingCacheEnabled = true
                    padLayout!!.buildDrawingCache()
                    signatureBitmap = padLayout!!.drawingCache

                    val random = Random()
                    val number = random.nextInt(10000)
                    val name = "Signature$number.png"
                    file = File(folder, name)

                    while (file!!.exists()) {
                        file = File(folder, "Signature${random.nextInt(10000)}.png")
                    }
                    try {
                        val fos = FileOutputStream(file)
                        BufferedOutputStream(fos).use { bos ->
                            signatureBitmap!!.compress(CompressFormat.PNG, 100, bos) // 100 ta mane high  value 0 known

                            bos.flush()
                        }


                        showSavedSnackbar(saveButtonView!!)

                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(this@Draw, "Signature not saved!", Toast.LENGTH_SHORT).show()
                    }

                }
            }
            else
            {

                displayInterstitial()

            }


        })

        // A new dialog is inflated on every tap, and its OK text only dismisses it.
        informationButton!!.setOnClickListener(View.OnClickListener { view ->
            dialogView = layoutInflater.inflate(R.layout.infodialog1, null)
            val alertDialogBuilder = AlertDialog.Builder(this@Draw)
           alertDialog = alertDialogBuilder.create()
            alertDialog!!.setView(dialogView)

            dialogView!!.findViewById<TextView>(R.id.okText).setOnClickListener(View.OnClickListener {
                alertDialog!!.dismiss()
            })

            if (alertDialog != null) {
                alertDialog!!.show()
            }
        })
        // Re-enables the pad, which the extend button disables, and resets backgroundToggle so the
        // next background tap opens its panel. Tapping the pen button in turn shows and hides the
        // pen-size bar.
        penLayout!!.setOnClickListener(View.OnClickListener {
            layoutName="penLayout"
            signaturePad!!.setEnabled(true)
            backgroundToggle=0
            if (penToggle==0)
            {
                penToggle=1
                backgorundColorLayout!!.visibility=View.GONE
                penBarLayout!!.visibility = View.VISIBLE
            }
            else
            {
                penToggle=0
                penBarLayout!!.visibility = View.GONE
            }
        })

        // Mirrors the pen button for the background colour panel. It does not re-enable the pad.
        backgroundLayout!!.setOnClickListener(View.OnClickListener {
            layoutName="backgroundLayout"
            penToggle=0
            if (backgroundToggle==0)
            {
                backgroundToggle=1
                penBarLayout!!.visibility=View.GONE
                backgorundColorLayout!!.visibility = View.VISIBLE
            }
            else
            {
                backgroundToggle=0
                backgorundColorLayout!!.visibility = View.GONE
            }
        })

        // Closes both panels and opens the preset colour picker. The picker always starts at
        // black, whatever penColor holds, and layoutName makes onColorSelected apply the choice to
        // the pen.
        penColorLayout!!.setOnClickListener(View.OnClickListener {
            penToggle=0
            backgroundToggle=0
            layoutName="penColorLayout"
            backgorundColorLayout!!.visibility = View.GONE
            penBarLayout!!.visibility = View.GONE
            ColorPickerDialog.newBuilder().setDialogType(ColorPickerDialog.TYPE_PRESETS).setAllowPresets(false).setDialogId(DIALOG_ID).setColor(Color.BLACK).setShowAlphaSlider(true).show(this)
        })

        // Turns the current strokes into a movable sticker. It replaces the current sticker, then
        // clears and disables the pad, so drawing again needs the pen button. sign stays 1, so a
        // save still proceeds and captures the sticker.
        extendLayout!!.setOnClickListener(View.OnClickListener {
            layoutName="extendLayout"
            signatureBitmap=signaturePad!!.transparentSignatureBitmap
            val drawable: Drawable = BitmapDrawable(resources, signatureBitmap)
            val newSticker = BitmapStickerIcon(drawable, BitmapStickerIcon.LEFT_BOTTOM)
            stickerView!!.removeCurrentSticker()
            stickerView!!.addSticker(newSticker)
            stickerFram!!.visibility=View.VISIBLE
            signaturePad!!.clear()
            signaturePad!!.setEnabled(false)
        })

        clearLayout!!.setOnClickListener(View.OnClickListener {
            layoutName="clearLayout"
            // Only Yes changes anything; the No button has a null listener and just closes the
            // dialog.
            val builder: AlertDialog.Builder = AlertDialog.Builder(this)
            builder.setTitle("Clear signature!")
            builder.setMessage("Are you sure you want to clear signature ?")

            builder.setPositiveButton(
                "Yes",
                DialogInterface.OnClickListener {
                        dialog, which ->
                    signaturePad!!.clear()
                    sign=0
                    stickerView!!.removeCurrentSticker()
                    padLayout!!.setBackgroundColor(Color.WHITE)
                    stickerFram!!.visibility=View.GONE
                    signaturePad!!.setEnabled(true)

                })

            builder.setNegativeButton("No", null)

            builder.show()
        })


        camera!!.setOnClickListener(View.OnClickListener
        {
            // On API 29 and below, the crop library's own activity handles picking the image. On
            // newer versions the camera is launched directly, with a FileProvider Uri as its
            // output.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q)
            {
                run {
                    CropImage.activity()
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(this)
                }
            }
            else
            {

                var intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

                var photoFile: File? = null
                // An IOException is swallowed here, which leaves photoFile null, so the camera is
                // not launched.
                try {
                    photoFile = createImageFile()
                } catch (ex: IOException) {
                }
                if (photoFile != null) {

                    // The authority string must match a FileProvider declared for the app;
                    // otherwise getUriForFile throws IllegalArgumentException.
                    photoUri = FileProvider.getUriForFile(
                        this,
                        "com.ValteRix.digitalsignaturemaker.provider",
                        photoFile
                    )

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                    // The gallery request code is reused here. onActivityResult tells the two
                    // apart by whether the result carries a data Uri.
                    startActivityForResult(intent, REQUEST_IMAGE_GALLERY)


                }


            }

        })


        gallery!!.setOnClickListener(View.OnClickListener {
            val galleryIntent = Intent(Intent.ACTION_PICK)
            galleryIntent.type = "image/*"
            startActivityForResult(galleryIntent, REQUEST_IMAGE_GALLERY)
        })


        // layoutName "color" makes onColorSelected set the colour as the padLayout background.
        color!!.setOnClickListener(View.OnClickListener {
            layoutName="color"
            ColorPickerDialog.newBuilder().setDialogType(ColorPickerDialog.TYPE_PRESETS).setAllowPresets(false).setDialogId(DIALOG_ID).setColor(Color.BLACK).setShowAlphaSlider(true).show(this)
        })


        // Removes the background photo by hiding its frame and resetting the pad to white.
        // Bringing the sticker frame to the front keeps the signature sticker above the other
        // views.
        clearImage!!.setOnClickListener(View.OnClickListener {
            padLayout!!.setBackgroundColor(Color.WHITE)
            backFram!!.visibility = View.GONE
            stickerFram!!.bringToFront()
        })


        signaturePad!!.setOnSignedListener(object : SignaturePad.OnSignedListener
        {
            override fun onStartSigning() {}
            // Only onSigned changes the flag; onClear leaves it, and the clear dialog is what
            // resets it to 0.
            override fun onSigned() {sign=1}
            override fun onClear() {}
        })
    }




    // The name is "JPEG_" plus a yyyyMMdd_HHmmss timestamp and an underscore, and createTempFile
    // adds random characters before ".jpg". The !! throws when getExternalFilesDir returns null
    // because shared storage is unavailable.
    @Throws(IOException::class)
    fun createImageFile(): File {
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName: String = "JPEG_" + timeStamp + "_"
        val storageDir: File = getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        val f: File = File
            .createTempFile(
                imageFileName,  /* prefix */
                ".jpg",  /* suffix */
                storageDir /* directory */
            )


        currentPhotoPath = f.absolutePath
        return f
    }


    // Result of the gallery/camera request or of the crop screen
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
        // A camera result (it brings no data Uri) starts cropping photoUri, which only the camera
        // path sets; a gallery pick is cropped from its own Uri below, so only one crop screen opens.
        if(requestCode==REQUEST_IMAGE_GALLERY && resultCode == Activity.RESULT_OK && data?.data == null)
        {
            CropImage.activity(photoUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(this);
        }
        // Of the request codes other than the gallery one, only the crop result is handled.
        if (requestCode != REQUEST_IMAGE_GALLERY)
        {
           if (requestCode==CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)
           {

               try
               {
                   // A failure here or below is swallowed, and the background is left unchanged.
                   val result: CropImage.ActivityResult = CropImage.getActivityResult(data)
                   // A cancelled crop leaves the current background untouched.
                   if (resultCode == Activity.RESULT_OK)
                   {

                       var croppedUri: Uri?
                       croppedUri  =  result.getUri()

                       // Shows the cropped image and makes both frames visible. Bringing the
                       // sticker frame to the front keeps any signature sticker above the photo.
                       backgroundImage!!.setImageURI(croppedUri)

                       backFram!!.visibility = View.VISIBLE

                                  stickerFram!!.visibility=View.VISIBLE

                    stickerFram!!.bringToFront()


                   }
               }
               catch (e:Exception)
               {
               }
           }

        }
        else
        {
            // A camera result has null data.data, so the !! throws and the empty catch skips it;
            // its crop was already started above. A cancelled pick with null data ends the same
            // way.
            try
            {
                var pickedUri: Uri?
                pickedUri  =  data!!.data!!
                CropImage.activity(pickedUri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .start(this);
            }
            catch (e:Exception)
            {}
        }
    }


    // The int duration is a custom length in milliseconds, so the snackbar stays for two seconds.
    private fun showSavedSnackbar(view: View)
    {
        val snackbar: Snackbar = Snackbar
            .make(
                view,
                "Signature saved successfully! ",
                2000
            )
            .setAction("Signature saved successfully!", null)
        snackbar.show()
    }


    // dialogId is ignored. Any layoutName other than "penColorLayout", including "color", sends
    // the colour to the padLayout background; for example, after the pen colour button, a picked
    // red goes to the pen instead.
    override fun onColorSelected(dialogId: Int, newcolor: Int)
    {
        if (layoutName.equals("penColorLayout"))
        {
            penColor=newcolor
            signaturePad!!.setPenColor(penColor)
        }
        else
        {
            padLayout!!.setBackgroundColor(newcolor)
        }



    }

    override fun onDialogDismissed(dialogId: Int) {
    }


    // The bundle is cleared after super writes to it, so the state that super saved is dropped,
    // and a recreated activity starts from the layout defaults.
    override fun onSaveInstanceState(outState: Bundle)
    {
        super.onSaveInstanceState(outState)
        outState.clear()

    }

    companion object
    {
        // Passed to both colour pickers; onColorSelected does not check it.
        private const val DIALOG_ID = 1
        // Shared by the camera and gallery intents, and also handed to onActivityResult for both.
        const val REQUEST_IMAGE_GALLERY = 2
    }
}
