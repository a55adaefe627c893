/*
 * Runs the screen where the user builds a text signature and saves it as a PNG under the public
 * DCIM folder. Typing updates a preview TextView inside textLayout. Tabs open one panel at a time,
 * for pen size, font, or background colour and picture, and two colour dialogs share one listener.
 * Saving takes a bitmap of textLayout as drawn and writes it to a new file. When the stored
 * "status" flag is false, a banner and an interstitial are loaded, and a save first shows the
 * interstitial if one is ready.
 */
package com.ValteRix.digitalsignaturemaker.screen

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ValteRix.digitalsignaturemaker.R
import com.ValteRix.digitalsignaturemaker.adapter.FontAdpater
import com.ValteRix.digitalsignaturemaker.peref.SubscribePerf
import com.ValteRix.digitalsignaturemaker.view.crop.CropImage
import com.ValteRix.digitalsignaturemaker.view.crop.CropImageView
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
 * Colour choices from both picker dialogs come back through onColorSelected, because the activity
 * itself is passed to ColorPickerDialog as the host.
 */
class Digital : AppCompatActivity(), ColorPickerDialogListener {
    var back: ImageView? = null

    var informationButton: ImageView? = null

    var signatureTextView: TextView? = null

    var saveButton: RelativeLayout? = null
    var fontAdapter: FontAdpater? = null
    private var adContainerView: FrameLayout? = null
    var mAdView: AdView? = null
    /**
     * Read once in onCreate from SubscribePerf under "status" (default false). When true, no
     * banner or interstitial is loaded, the ad label is hidden and Save writes the file at once.
     */
    var adsstatus = false
    var dialogView: View? = null
    var alertDialog: AlertDialog? = null
    /**
     * Holds a loaded interstitial, or null while none is ready. It is cleared as soon as an ad
     * shows, so one ad is never shown twice.
     */
    var mInterstitialAd: InterstitialAd? = null
    var saveButtonView: View? = null
    /**
     * Hold the target file and the bitmap of the most recent save attempt; each save overwrites
     * both.
     */
    var file: File? = null
    var signatureBitmap: Bitmap? = null

    /**
     * Set in onCreate to the Signature folder under DCIM; saved images go into its "Digital
     * Signature" subfolder.
     */
    var signatureFolder: File? = null
    var directory: String? = null
    var fontPaths = ArrayList<String>()
    /**
     * Mirrors the EditText on every change. An empty string blocks saving; text of only spaces is
     * not empty and passes.
     */
    var signText = ""
    var backgroundLayout: RelativeLayout? = null
    var fontColorLayout: RelativeLayout? = null
    var fontSizeLayout: RelativeLayout? = null
    var fontsLayout: RelativeLayout? = null
    var textLayout: RelativeLayout? = null
    var editText: EditText? = null
    var backFormatingLayout: LinearLayout? = null
    var gallery: LinearLayout? = null
    var camera: LinearLayout? = null
    var colorLayout: LinearLayout? = null
    var clear: LinearLayout? = null
    /**
     * Assigned only by createImageFile, so reading it before a camera file has been created would
     * throw.
     */
    lateinit var currentPhotoPath: String
    /**
     * Set only by the camera button on SDK levels above Q; onActivityResult crops from it when a
     * result carries no data Uri.
     */
    var photoUri: Uri? = null
    var penBarLayout: LinearLayout? = null
    var penSizeText: TextView? = null
    var penSeekBar: SeekBar? = null
    var backgroundimage: ImageView? = null
    var fontStyleLayout: LinearLayout? = null
    var horizontalRecyclerView: RecyclerView? = null
    var sizePanelOpen = 0
    var backgroundPanelOpen = 0
    var fontPanelOpen = 0
    /**
     * Either "backLay" (background colour button) or "fontsLay" (font colour button).
     * onColorSelected reads it to decide what the shared dialog's colour applies to.
     */
    var layoutName: String? = null
    var assetManager: AssetManager? = null
    var imageURI: Uri? = null


    
    

/**
 * Save path used when ads are enabled. With an ad ready, the signature is written only after the
 * ad closes or fails to show; with no ad ready, a new ad is requested for next time and the
 * signature is written at once.
 */
fun displayInterstitial() {



        if (mInterstitialAd != null) {



           

            // Shows the ad that is ready; mInterstitialAd is cleared by
            // onAdShowedFullScreenContent below.
            mInterstitialAd!!.show( this)



            // Every outcome of showing leads to the same save steps, so the user's save is never
            // lost just because an ad was involved.
            mInterstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {







                override fun onAdDismissedFullScreenContent() {



                    // Starts loading the next interstitial before saving, so a later Save has an
                    // ad ready. The load finishes on its own and only sets or clears
                    // mInterstitialAd.
                    val adRequest = AdRequest.Builder().build()

                    InterstitialAd.load(
                        this@Digital,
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





                  
                      // Same save steps as the branch without an ad: check text, make folders,
                      // snapshot textLayout, pick a free name, write the PNG.
                      if (signText == "") {



                        Toast.makeText(
                            this@Digital,
                            "Please write signature text first!", Toast.LENGTH_SHORT
                        ).show()



                    } else {



                        // The result of mkdirs is not checked; if the folder can't be made,
                        // opening the stream below throws and the catch shows "Signature not
                        // saved!".
                        if (!signatureFolder!!.exists()) {



                            signatureFolder!!.mkdirs()



                        }



                        // Saved files go into a subfolder, for example <DCIM>/Signature/Digital
                        // Signature/Signature4821.png.
                        val folder = File("$signatureFolder/Digital Signature")



                        if (!folder.exists()) {



                            folder.mkdirs()



                        }



                        // Drawing cache must be enabled and built before getDrawingCache returns a
                        // bitmap of textLayout as currently drawn: background colour, any picture
                        // inside it, and the styled text.
                        textLayout!!.isDrawingCacheEnabled = true



                        textLayout!!.buildDrawingCache()



                        signatureBitmap = textLayout!!.getDrawingCache()



                        // The suffix is 0 to 9999, so names can collide. On a collision another
                        // suffix is drawn, so the older file is kept.
                        val name = "Signature" + Random().nextInt(10000) + ".png"



                        file = File(folder, name)



                        // Redraws a suffix until the name is free, so the loop runs again only on
                        // a clash among the 10000 possible names.
                        while (file!!.exists()) {



                            file = File(folder, "Signature" + Random().nextInt(10000) + ".png")



                        }



                        try {



                            // FileOutputStream creates the file or throws; any such throw lands in
                            // the catch below.
                            val out = FileOutputStream(file)



                            // use closes the buffered stream, which also closes the
                            // FileOutputStream, whether compress succeeds or throws. PNG is
                            // lossless, so the quality value 90 has no effect on the output.
                            BufferedOutputStream(out).use { buffer ->



                                signatureBitmap!!.compress(Bitmap.CompressFormat.PNG, 90, buffer)



                                buffer.flush()



                            }



                            // saveButtonView is the Save button that was clicked. It must
                            // be set before this point, or the !! throws inside the try block and
                            // the failure message shows instead.
                            Snackbar.make(saveButtonView!!, "Signature saved successfully! ", 2000)



                                .setAction("Signature saved successfully!", null)



                                .show()



                         


                        } catch (e: Exception) {



                            // Any write or encode failure is logged and the user is told that the
                            // signature was not saved.
                            e.printStackTrace()
                            Toast.makeText(this@Digital, "Signature not saved!", Toast.LENGTH_SHORT).show()



                        }



                    }

                }






                // If the ad can't be shown, the dismiss handler runs directly, so a new ad is
                // still requested and the signature is still saved.
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {



                    // Called when fullscreen content failed to show.



                    super.onAdFailedToShowFullScreenContent(adError)
                    onAdDismissedFullScreenContent()



                }







                // Clearing the field here means the next Save takes the no-ad branch until the
                // reload in onAdDismissedFullScreenContent succeeds.
                override fun onAdShowedFullScreenContent() {



                    mInterstitialAd = null



                  


                }



            }



        } else {



            // No ad was ready: request one so the next Save can show it, then save straight away
            // below.
            val adRequest = AdRequest.Builder().build()



            InterstitialAd.load(
                this, resources.getString(R.string.intrestial), adRequest,
                object : InterstitialAdLoadCallback() {



                    override fun onAdLoaded(interstitialAd: InterstitialAd) {



                        mInterstitialAd = interstitialAd



                    }



                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {



                        mInterstitialAd = null



                    }



                })




            // Same save steps as inside onAdDismissedFullScreenContent, run here without waiting
            // for any ad.
            if (signText == "") {



                Toast.makeText(
                    this,
                    "Please write signature text first!", Toast.LENGTH_SHORT
                ).show()



            } else {



                if (!signatureFolder!!.exists()) {



                    signatureFolder!!.mkdirs()



                }



                val folder = File("$signatureFolder/Digital Signature")



                if (!folder.exists()) {



                    folder.mkdirs()



                }



                textLayout!!.isDrawingCacheEnabled = true



                textLayout!!.buildDrawingCache()



                signatureBitmap = textLayout!!.getDrawingCache()



                // nextInt(10000) yields 0 to 9999, so a name runs from Signature0.png to
                // Signature9999.png.
                val name = "Signature" + Random().nextInt(10000) + ".png"



                file = File(folder, name)



                while (file!!.exists()) {



                    file = File(folder, "Signature" + Random().nextInt(10000) + ".png")



                }



                try {



                    val out = FileOutputStream(file)



                    BufferedOutputStream(out).use { buffer ->



                        signatureBitmap!!.compress(Bitmap.CompressFormat.PNG, 90, buffer)



                        buffer.flush()



                    }



                    // saveButtonView was set by the Save click listener just before
                    // displayInterstitial was called.
                    Snackbar.make(saveButtonView!!, "Signature saved successfully! ", 2000)



                        .setAction("Signature saved successfully!", null)



                        .show()



                } catch (e: Exception) {



                    // Stack trace goes to the log; the user only sees the short toast.
                    e.printStackTrace()
                    Toast.makeText(this@Digital, "Signature not saved!", Toast.LENGTH_SHORT).show()



                }



            }

        }

    }

















    /**
     * The banner is destroyed only when ads were enabled and the AdView exists. It is created
     * inside a posted block, so it can still be null if the screen closes first.
     */
    override fun onDestroy() {



        if (!adsstatus) {



            if (mAdView != null) {



                mAdView!!.destroy()



            }



        }



        super.onDestroy()



    }



    /**
     * Pauses the banner before the activity pauses, with the same ads-enabled and null checks as
     * onDestroy.
     */
    override fun onPause() {



        if (!adsstatus) {



            if (mAdView != null) {



                mAdView!!.pause()



            }



        }



        super.onPause()



    }



    /**
     * super.onResume runs first here, the reverse of onPause, so the banner resumes after the
     * activity does.
     */
    override fun onResume() {



        super.onResume()



        if (!adsstatus) {



            if (mAdView != null) {



                mAdView!!.resume()



            }



        }



    }
    
    
    
    /**
     * Width for the adaptive banner in dp. Example: a container 1080 px wide at density 2.75 gives
     * 1080 / 2.75 = 392.7, truncated to 392 dp.
     */
    private fun getAdSize(): AdSize {
        // Step 2 - Determine the screen width (less decorations) to use for the ad width.
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        // Read inside the post block in onCreate, after layout, so the container normally has its
        // real width here.
        var adWidthPixels = adContainerView!!.width.toFloat()

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        // toInt truncates toward zero, so the requested banner is never wider than the container.
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }
    
    
    /**
     * Order matters: views are found in initial(), fontPaths is filled before clickListener()
     * builds listeners that use it, and signatureFolder is set before any Save click can run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {



        super.onCreate(savedInstanceState)



        setContentView(R.layout.digitalsignature)


        window.navigationBarColor = resources.getColor(R.color.colorPrimary)

        // This flag is required for the status and navigation bar colours set around it to be
        // drawn by the window.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        window.setStatusBarColor(resources.getColor(R.color.colorPrimary))





        back = findViewById(R.id.back)
        // Back just finishes the activity; no unsaved signature is kept.
        back!!.setOnClickListener { v -> finish() }
        val adstxt = findViewById<TextView>(R.id.adstxt)
        SubscribePerf.init(this)
        // The !! assumes readbool returns a value when a default is given.
        adsstatus = SubscribePerf.readbool("status", false)!!
        if (adsstatus) {
            adstxt.visibility = View.GONE
        } else {
            MobileAds.initialize(this) {}

            // The banner is created only in this branch, so mAdView stays null when ads are off.
            adContainerView = findViewById(R.id.ad_view_container)

            // Since we're loading the banner based on the adContainerView size, we need to wait until this
            // view is laid out before we can get the width.
            adContainerView!!.post {
                // Step 1 - Create an AdView and set the ad unit ID on it.
                mAdView = AdView(this@Digital)
                // Ad unit id comes from R.string.banner; the interstitial uses
                // R.string.intrestial.
                mAdView!!.adUnitId = getString(R.string.banner)

                // Emptying the container first means only this AdView sits in it.
                adContainerView!!.removeAllViews()
                adContainerView!!.addView(mAdView)


                val adSize = getAdSize()

                // Step 3 - Set the ad size on the AdView.
                mAdView!!.setAdSize(adSize)


                // Step 4 - Create an ad request to load an ad.
                val adRequest = AdRequest.Builder().build()


                // The size must be set on the AdView before loadAd; it is set two steps above.
                mAdView!!.loadAd(adRequest)

                mAdView!!.setAdListener(object : AdListener() {



                    override fun onAdLoaded() {



                        // The ad text placeholder stays visible until a banner actually loads; on
                        // failure it is left as it is.
                        adstxt.visibility = View.GONE



                    }





                    override fun onAdFailedToLoad(adError : LoadAdError) {



                        // Code to be executed when an ad request fails.



                    }




                    override fun onAdOpened() {



                        // Code to be executed when an ad opens an overlay that



                        // covers the screen.



                    }




                    override fun onAdClicked() {



                        // Code to be executed when the user clicks on an ad.



                    }




                    override fun onAdClosed() {



                        // Code to be executed when the user is about to return



                        // to the app after tapping on an ad.



                    }



                })
            }
        }

        // Preloads the first interstitial so the first Save can show it; displayInterstitial then
        // loads each next one.
        if (!adsstatus) {



            val adRequest = AdRequest.Builder().build()



            InterstitialAd.load(
                this, resources.getString(R.string.intrestial), adRequest,
                object : InterstitialAdLoadCallback() {



                    override fun onAdLoaded(interstitialAd: InterstitialAd) {



                        mInterstitialAd = interstitialAd



                    }



                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {



                        mInterstitialAd = null



                    }



                })



        }






        // initial() must run first, since every later step dereferences the views it assigns with
        // !!.
        initial()



        fontsToArrayList()



        clickListener()




        
        
        


        // The leading slash in "/Signature" is treated as a child name by File, giving
        // <DCIM>/Signature.
        directory = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath, "/Signature").absolutePath



        signatureFolder = File(directory)



        if (!signatureFolder!!.exists()) {



            signatureFolder!!.mkdirs()



        }



    }



    /**
     * Assigns every view field from the layout; all later code uses these fields with !!, so each
     * id must exist in R.layout.digitalsignature.
     */
    private fun initial() {



        fontsLayout = findViewById(R.id.fontsLayout)



        fontSizeLayout = findViewById(R.id.fontSizeLayout)



        backgroundLayout = findViewById(R.id.backgroundLayout)



        fontColorLayout = findViewById(R.id.fontColorLayout)



        saveButton = findViewById(R.id.saveButton)



        informationButton = findViewById(R.id.informationButton)



        editText = findViewById(R.id.editText)


        signatureTextView = findViewById(R.id.signatureTextView)



        textLayout = findViewById(R.id.textLayout)



        backFormatingLayout = findViewById(R.id.backFormatingLayout)



        camera = findViewById(R.id.camera)



        gallery = findViewById(R.id.gallery)



        colorLayout = findViewById(R.id.color)



        clear = findViewById(R.id.clear)



        penBarLayout = findViewById(R.id.layout1)



        penSizeText = findViewById(R.id.penSizeText)



        penSeekBar = findViewById(R.id.penSeekBar)



        backgroundimage = findViewById(R.id.backgroundimage)



        fontStyleLayout = findViewById(R.id.fontStyleLayout)



        horizontalRecyclerView = findViewById(R.id.horizontalRecyclerView)



        assetManager = assets

    }



    /**
     * Registers every control on this screen. It relies on initial() having assigned the views and
     * on fontsToArrayList() having filled fontPaths.
     */
    private fun clickListener() {

        // The pen size slider sets the preview text size and its label together.
        penSeekBar!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {



            override fun onProgressChanged(seek: SeekBar, progress: Int, fromUser: Boolean) {



                // The Float textSize setter uses sp units, so progress 24 gives 24 sp text and the
                // label "Pen Size 24". Progress 0 gives zero-size text.
                signatureTextView!!.textSize = progress.toFloat()






                penSizeText!!.text = "Pen Size $progress"



            }




            override fun onStartTrackingTouch(seek: SeekBar) {
            }




            override fun onStopTrackingTouch(seek: SeekBar) {
            }



        })




        // saveButtonView must be set before either save path, since both anchor the success
        // Snackbar on it.
        saveButton!!.setOnClickListener { view ->



            saveButtonView = view



            // With ads off the save runs here directly; otherwise displayInterstitial decides when
            // it runs.
            if (adsstatus) {



                if (signText == "") {



                    Toast.makeText(
                        this,
                        "Please write signature text first!", Toast.LENGTH_SHORT
                    ).show()



                } else {



                    if (!signatureFolder!!.exists()) {



                        signatureFolder!!.mkdirs()



                    }



                    val folder = File("$signatureFolder/Digital Signature")



                    if (!folder.exists()) {



                        folder.mkdirs()



                    }



                    textLayout!!.isDrawingCacheEnabled = true



                    textLayout!!.buildDrawingCache()



                    // Bitmap of textLayout exactly as shown on screen at the moment of the click.
                    signatureBitmap = textLayout!!.getDrawingCache()



                    val name = "Signature" + Random().nextInt(10000) + ".png"



                    file = File(folder, name)



                    while (file!!.exists()) {



                        file = File(folder, "Signature" + Random().nextInt(10000) + ".png")



                    }



                    try {



                        val out = FileOutputStream(file)



                        BufferedOutputStream(out).use { buffer ->



                            signatureBitmap!!.compress(Bitmap.CompressFormat.PNG, 90, buffer)



                            buffer.flush()



                        }



                        // Duration 2000 is passed as milliseconds; the action text has a null
                        // listener, so tapping it does nothing extra.
                        Snackbar.make(saveButtonView!!, "Signature saved successfully! ", 2000)



                            .setAction("Signature saved successfully!", null)



                            .show()

                       


                    } catch (e: Exception) {



                        e.printStackTrace()
                        Toast.makeText(this@Digital, "Signature not saved!", Toast.LENGTH_SHORT).show()



                    }



                }



            } else {



              



                // Ads are enabled, so saving is handed to displayInterstitial, which may wait for
                // the ad to close.
                displayInterstitial()



            }



        }



        // Each tap inflates a fresh infodialog2 view and builds a new dialog; dialogView and
        // alertDialog always point to the latest one.
        informationButton!!.setOnClickListener {





            dialogView = layoutInflater.inflate(R.layout.infodialog2, null)



            alertDialog = AlertDialog.Builder(
                this@Digital
            ).create()






            alertDialog!!.setView(dialogView)



            // The dialog is closed only by okText here; this listener sets no other way.
            dialogView!!.findViewById<TextView>(R.id.okText).setOnClickListener { v ->



                alertDialog!!.dismiss()



            }



            if (alertDialog != null) {



                alertDialog!!.show()



            }



        }




        // The three panel flags are 1 while the size, background or font panel is open. Each tab
        // clears the other two flags, so at most one panel is treated as open.
        fontsLayout!!.setOnClickListener {



            sizePanelOpen = 0



            backgroundPanelOpen = 0




            // Opening the font panel hides the other two panels and builds a new layout manager
            // and a new FontAdpater on each open, fed with fontPaths and the preview TextView.
            if (fontPanelOpen == 0) {



                fontPanelOpen = 1



                fontStyleLayout!!.visibility = View.VISIBLE



                backFormatingLayout!!.visibility = View.GONE



                penBarLayout!!.visibility = View.GONE



                // Fixed size tells RecyclerView that content changes don't resize the list itself.
                horizontalRecyclerView!!.setHasFixedSize(true)



                horizontalRecyclerView!!.layoutManager =
                    LinearLayoutManager(
                        this@Digital,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )



                fontAdapter =
                    FontAdpater(
                        fontPaths,
                        signatureTextView,
                        this
                    )



                horizontalRecyclerView!!.adapter = fontAdapter



            } else {



                fontPanelOpen = 0



                // Closing uses INVISIBLE, which keeps the panel's space in the layout; the other
                // tabs hide panels with GONE, which frees it.
                fontStyleLayout!!.visibility = View.INVISIBLE



            }



        }




        // Size tab: shows the pen size bar and hides the font and background panels; a second tap
        // hides the bar again.
        fontSizeLayout!!.setOnClickListener {



            backgroundPanelOpen = 0



            fontPanelOpen = 0



            if (sizePanelOpen == 0) {



                sizePanelOpen = 1



                backFormatingLayout!!.visibility = View.GONE



                fontStyleLayout!!.visibility = View.GONE



                penBarLayout!!.visibility = View.VISIBLE



            } else {



                sizePanelOpen = 0



                penBarLayout!!.visibility = View.GONE



            }



        }




        // Background tab: shows the background options and hides the others; a second tap hides
        // them.
        backgroundLayout!!.setOnClickListener {



            sizePanelOpen = 0



            fontPanelOpen = 0



            if (backgroundPanelOpen == 0) {



                backgroundPanelOpen = 1



                penBarLayout!!.visibility = View.GONE



                fontStyleLayout!!.visibility = View.GONE



                backFormatingLayout!!.visibility = View.VISIBLE



            } else {



                backgroundPanelOpen = 0



                backFormatingLayout!!.visibility = View.GONE



            }



        }




        // layoutName must be set before the dialog opens, because onColorSelected reads it later
        // to pick the target.
        fontColorLayout!!.setOnClickListener {



            layoutName = "fontsLay"



            // Both colour buttons use the same DIALOG_ID, so dialogId can't tell them apart; only
            // layoutName does. The alpha slider lets a chosen colour be partly transparent.
            ColorPickerDialog.newBuilder()



                .setDialogType(ColorPickerDialog.TYPE_PRESETS)



                .setAllowPresets(false)



                .setDialogId(DIALOG_ID)



                .setColor(Color.BLACK)



                .setShowAlphaSlider(true)



                .show(this@Digital)



        }




        // Two camera paths by SDK level: up to Q the crop activity is started with no source Uri;
        // above Q a file is prepared and the system camera writes into it.
        camera!!.setOnClickListener {



            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {



                CropImage.activity()



                    .setGuidelines(CropImageView.Guidelines.ON)



                    .start(this@Digital)



            } else {



                val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)



                var photoFile: File? = null



                try {



                    // If the file can't be created the IOException is swallowed, photoFile stays
                    // null and nothing is launched.
                    photoFile = createImageFile()



                } catch (e: IOException) {



                }



                if (photoFile != null) {



                    // FileProvider needs this authority to match a provider declared for the app,
                    // or getUriForFile throws.
                    photoUri = FileProvider.getUriForFile(
                        this@Digital,
                        "com.ValteRix.digitalsignaturemaker.provider",
                        photoFile
                    )



                    // The camera writes the full image to photoUri rather than returning a
                    // thumbnail.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)



                    // The camera is launched with the same request code as the gallery;
                    // onActivityResult tells them apart by whether data has a Uri.
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_GALLERY)



                }



            }



        }




        // The gallery pick returns the chosen image's Uri in data, which onActivityResult sends on
        // to the crop screen.
        gallery!!.setOnClickListener {



            val photoPickerIntent = Intent(Intent.ACTION_PICK)



            photoPickerIntent.type = "image/*"



            startActivityForResult(photoPickerIntent, REQUEST_IMAGE_GALLERY)



        }




        // Background colour button: the chosen colour goes to textLayout rather than the text.
        colorLayout!!.setOnClickListener {



            layoutName = "backLay"



            ColorPickerDialog.newBuilder()



                .setDialogType(ColorPickerDialog.TYPE_PRESETS)



                .setAllowPresets(false)



                .setDialogId(DIALOG_ID)



                .setColor(Color.BLACK)



                .setShowAlphaSlider(true)



                .show(this@Digital)



        }




        // Removes the background picture and resets the background to white, so a later save has a
        // white background.
        clear!!.setOnClickListener {



            backgroundimage!!.invalidate()



            backgroundimage!!.setImageBitmap(null)



            backgroundimage!!.visibility = View.GONE



            textLayout!!.setBackgroundColor(Color.WHITE)



        }




        // Only onTextChanged does work; the other two callbacks are left empty.
        editText!!.addTextChangedListener(object : TextWatcher {



            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {



            }




            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {






                // Runs on every edit, so signText and the preview always match the EditText's
                // current content.
                signText = s.toString()



                signatureTextView!!.text = signText



            }




            override fun afterTextChanged(s: Editable) {



            }



        })



    }



    /**
     * The name joins "JPEG_", the timestamp and "_", and createTempFile adds random digits and
     * ".jpg", so two calls in the same second still get different files.
     */
    @Throws(IOException::class)



    fun createImageFile(): File {



        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())



        // App-specific external Pictures folder; the !! throws when external storage is
        // unavailable and the call returns null.
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!



        val image =
            File.createTempFile("JPEG_" + timeStamp + '_', ".jpg", storageDir)



        currentPhotoPath = image.absolutePath



        return image



    }




    /**
     * Request code 2 is shared by the camera and gallery buttons. A camera result brings no data
     * Uri and is cropped from photoUri, which only the camera path sets; a gallery result is cropped
     * from the Uri returned in data. Request code 203 carries the cropped image back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {



        // super runs first so any fragment results are delivered before this activity's handling.
        super.onActivityResult(requestCode, resultCode, data)






        // A camera result with RESULT_OK carries no data Uri, so the crop starts from photoUri.
        if (requestCode == REQUEST_IMAGE_GALLERY && resultCode == Activity.RESULT_OK && data?.data == null) {



            // photoUri is the file the camera path on newer SDKs has created; a gallery pick
            // (data Uri) is cropped below, so only one crop screen opens.
            CropImage.activity(photoUri)



                .setGuidelines(CropImageView.Guidelines.ON)



                .start(this)



        }



        when (requestCode) {



            // For a camera result or a cancelled pick, data or its Uri is null, the !! throws and
            // the empty catch ends handling, so no crop starts from here. There is no resultCode
            // check in this branch.
            REQUEST_IMAGE_GALLERY -> try {



                CropImage.activity(data!!.data!!)



                    .setGuidelines(CropImageView.Guidelines.ON)



                    .start(this@Digital)



            } catch (e: Exception) {



            }

            // CropImage.getActivityResult reads the crop outcome from data; any exception from it
            // or below is swallowed with no message.
            CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> try {



                val result = CropImage.getActivityResult(data)



                // Only a successful crop changes the screen; a cancelled crop leaves the
                // background as it was.
                if (resultCode == Activity.RESULT_OK) {



                    val resultUri = result.uri



                    backgroundimage!!.visibility = View.VISIBLE



                    // The cropped image becomes the visible background picture, which the save
                    // snapshot then includes.
                    backgroundimage!!.setImageURI(resultUri)



                }


            } catch (e: Exception) {



            }



        }



    }






    /**
     * Fills fontPaths in the order the font list shows them: font1 to font64, then font67 to
     * font78, 76 entries. Each call from onCreate appends, so running it twice would list each
     * font twice.
     */
    private fun fontsToArrayList() {



        fontPaths.add("fonts/font1.ttf")



        fontPaths.add("fonts/font2.ttf")



        fontPaths.add("fonts/font3.ttf")



        fontPaths.add("fonts/font4.ttf")



        fontPaths.add("fonts/font5.ttf")



        fontPaths.add("fonts/font6.ttf")



        fontPaths.add("fonts/font7.ttf")



        fontPaths.add("fonts/font8.ttf")



        fontPaths.add("fonts/font9.ttf")



        fontPaths.add("fonts/font10.ttf")



        fontPaths.add("fonts/font11.otf")



        fontPaths.add("fonts/font12.ttf")



        fontPaths.add("fonts/font13.ttf")



        fontPaths.add("fonts/font14.ttf")



        fontPaths.add("fonts/font15.ttf")



        fontPaths.add("fonts/font16.ttf")



        fontPaths.add("fonts/font17.ttf")



        fontPaths.add("fonts/font18.ttf")



        fontPaths.add("fonts/font19.ttf")



        fontPaths.add("fonts/font20.ttf")



        fontPaths.add("fonts/font21.otf")



        fontPaths.add("fonts/font22.otf")



        fontPaths.add("fonts/font23.ttf")



        fontPaths.add("fonts/font24.ttf")



        fontPaths.add("fonts/font25.otf")



        fontPaths.add("fonts/font26.ttf")



        fontPaths.add("fonts/font27.ttf")



        fontPaths.add("fonts/font28.ttf")



        fontPaths.add("fonts/font29.ttf")



        fontPaths.add("fonts/font30.ttf")



        fontPaths.add("fonts/font31.ttf")



        fontPaths.add("fonts/font32.otf")



        fontPaths.add("fonts/font33.ttf")



        fontPaths.add("fonts/font34.ttf")



        fontPaths.add("fonts/font35.ttf")



        fontPaths.add("fonts/font36.ttf")



        fontPaths.add("fonts/font37.otf")



        fontPaths.add("fonts/font38.ttf")



        fontPaths.add("fonts/font39.otf")



        fontPaths.add("fonts/font40.ttf")



        fontPaths.add("fonts/font41.ttf")



        fontPaths.add("fonts/font42.ttf")



        fontPaths.add("fonts/font43.ttf")



        fontPaths.add("fonts/font44.ttf")



        fontPaths.add("fonts/font45.ttf")



        fontPaths.add("fonts/font46.ttf")



        fontPaths.add("fonts/font47.ttf")



        fontPaths.add("fonts/font48.ttf")



        fontPaths.add("fonts/font49.ttf")



        fontPaths.add("fonts/font50.ttf")



        fontPaths.add("fonts/font51.ttf")



        fontPaths.add("fonts/font52.otf")



        fontPaths.add("fonts/font53.ttf")



        fontPaths.add("fonts/font54.otf")



        fontPaths.add("fonts/font55.ttf")



        fontPaths.add("fonts/font56.ttf")



        fontPaths.add("fonts/font57.ttf")



        fontPaths.add("fonts/font58.ttf")



        fontPaths.add("fonts/font59.otf")



        fontPaths.add("fonts/font60.ttf")



        fontPaths.add("fonts/font61.ttf")



        fontPaths.add("fonts/font62.otf")



        fontPaths.add("fonts/font63.ttf")



        fontPaths.add("fonts/font64.ttf")



        fontPaths.add("fonts/font67.ttf")



        fontPaths.add("fonts/font68.ttf")



        fontPaths.add("fonts/font69.ttf")



        fontPaths.add("fonts/font70.ttf")



        fontPaths.add("fonts/font71.ttf")



        fontPaths.add("fonts/font72.ttf")



        fontPaths.add("fonts/font73.ttf")



        fontPaths.add("fonts/font74.ttf")



        fontPaths.add("fonts/font75.ttf")



        fontPaths.add("fonts/font76.ttf")



        fontPaths.add("fonts/font77.otf")



        fontPaths.add("fonts/font78.ttf")



    }




    /**
     * Any layoutName other than "backLay" colours the text. Example: after the font colour button
     * sets "fontsLay", a chosen colour goes to signatureTextView.
     */
    override fun onColorSelected(dialogId: Int, color: Int) {



        if (layoutName == "backLay") {



            textLayout!!.setBackgroundColor(color)



        } else {



            signatureTextView!!.setTextColor(color)



        }




    }




    /**
     * Closing a picker without choosing changes nothing, so the previous colour stays.
     */
    override fun onDialogDismissed(dialogId: Int) {
    }

    companion object {



        /**
         * Passed to both colour pickers; onColorSelected ignores the id it gets back.
         */
        private const val DIALOG_ID = 1



        /**
         * This is the request code of the camera and gallery launches, and it is checked in
         * onActivityResult.
         */
        const val REQUEST_IMAGE_GALLERY = 2



       

    }












}
