/*
 * Serves as the app's home screen. It gathers ad consent, starts the ads SDK, and shows a banner
 * and preloads an interstitial unless the stored "status" flag turns ads off. It also plays five
 * looping animations and sends tile taps to the feature screens. When ads are on, four of the
 * tiles set targetScreen and call displayInterstitial, which uses the shared companion counter to
 * show an interstitial at most on every third such tap and then opens the chosen screen. onCreate
 * must run first because it assigns consentInformation, the views and exitDialog, which the
 * listeners and onBackPressed dereference.
 */
package com.ValteRix.digitalsignaturemaker.screen

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton

import com.ValteRix.digitalsignaturemaker.R
import com.ValteRix.digitalsignaturemaker.peref.SubscribePerf
import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenWaterMark as WaterMark
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Activity for the home screen; its ad behaviour is decided once in onCreate from adsstatus and
 * the consent state, and every later handler reads those fields.
 */
class Main : AppCompatActivity() {
    /**
     * getAndSet makes MobileAds.initialize run at most once, even though onCreate and the
     * consent-form callback can each ask for it.
     */
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)
    var signdocument: RelativeLayout? = null
    var drawsignature: RelativeLayout? = null
    var digitalsignature: RelativeLayout? = null
    var watermark: RelativeLayout? = null
    var creation: RelativeLayout? = null
    var signdocumentanim: LottieAnimationView? = null
    var drawsignatureanim: LottieAnimationView? = null
    var digitalsignatureanim: LottieAnimationView? = null
    var watermarkanim: LottieAnimationView? = null
    var creationanim: LottieAnimationView? = null
    var more: ImageView? = null
    var mAdView : AdView? = null
    /**
     * True when the stored "status" flag is true; then no banner or interstitial is loaded, taps
     * open screens directly, and the lifecycle methods leave the banner alone.
     */
    var adsstatus=false
    /**
     * Holds the preloaded interstitial; it is null before any load finishes, after a failed load,
     * and from the moment an ad is shown.
     */
    var mInterstitialAd: InterstitialAd? = null
    /**
     * Holds "a1" to "a4", or null before any tile is tapped; read only inside displayInterstitial
     * and its ad callback.
     */
    var targetScreen: String? = null
    var adsfree: ImageView? = null
    var exitDialog: Dialog? = null
    /**
     * Assigned in onCreate; displayInterstitial reads it in the branch where no ad is ready, so
     * that branch needs onCreate to have run.
     */
    lateinit var consentInformation: ConsentInformation

    /**
     * Opens the screen named by targetScreen, putting an interstitial in front of it on every
     * third call; count is pre-incremented, then compared with 2.
     */
    fun displayInterstitial() {
        // Worked case: starting from count 0, taps one and two raise it to 1 and 2 and navigate
        // directly; tap three makes it 3, which is greater than 2, so the ad path runs and count
        // goes back to 0.
        if (++count > 2) {
            // Show the interstitial if it is loaded, otherwise request a new one and continue.
            if (mInterstitialAd != null) {
                mInterstitialAd!!.show(this@Main)
                // The callback is attached after show(), so navigation to the chosen screen
                // happens in onAdDismissedFullScreenContent. If the ad fails to show,
                // onAdFailedToShowFullScreenContent goes on as after a dismissal.
                mInterstitialAd!!.setFullScreenContentCallback(object :
                    FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // Code to be executed when the ad is dismissed.

                        //Load Ads again if ads is dismissed.
                        val adRequest = AdRequest.Builder().build()
                        // This reload runs in the background, so the navigation below does not
                        // wait for it; a later ad-eligible tap finds the new ad in mInterstitialAd
                        // if the load has finished by then.
                        InterstitialAd.load(
                            this@Main,
                            this@Main.resources.getString(R.string.intrestial),
                            adRequest,
                            object : InterstitialAdLoadCallback() {
                                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                    mInterstitialAd = interstitialAd
                                }

                                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                    mInterstitialAd = null
                                }
                            })

                        // targetScreen is set by the click listener just before displayInterstitial, so
                        // it selects the screen the user tapped; "a1" to "a4" map to Draw,
                        // Digital, WaterMark and Works. Any other value, including null, opens
                        // nothing.
                        if (targetScreen == "a1") {
                            startActivity(
                                Intent(
                                    this@Main,
                                    Draw::class.java
                                )
                            )
                        } else if (targetScreen == "a2") {
                            startActivity(
                                Intent(
                                    this@Main,
                                    Digital::class.java
                                )
                            )
                        } else if (targetScreen == "a3") {
                            startActivity(
                                Intent(
                                    this@Main,
                                    WaterMark::class.java
                                )
                            )
                        } else if (targetScreen == "a4") {
                            startActivity(
                                Intent(
                                    this@Main,
                                    Works::class.java
                                )
                            )
                        }
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        super.onAdFailedToShowFullScreenContent(adError)
                        onAdDismissedFullScreenContent()
                    }

                    // Clearing the field as soon as the ad appears stops the same ad object from
                    // being shown twice; until the reload finishes, the next ad-eligible tap takes
                    // the else branch.
                    override fun onAdShowedFullScreenContent() {
                        mInterstitialAd = null
                    }
                })
            } else {
                // No ad is ready here, so a new load is started when consent allows it and the
                // user goes straight on without waiting; the ad may then be ready on a later third
                // tap.
                val adRequest = AdRequest.Builder().build()
                // With no consent for ads nothing is loaded, but the navigation below still runs,
                // so the user is never blocked.
                if (consentInformation.canRequestAds())
                InterstitialAd.load(this@Main,resources.getString(R.string.intrestial),adRequest,
                    object : InterstitialAdLoadCallback() {
                        override fun onAdLoaded(interstitialAd: InterstitialAd) {
                            mInterstitialAd = interstitialAd
                        }
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            mInterstitialAd = null
                        }
                    })
                // Here the screen opens at once, in the same tap, because there is no ad to wait
                // for.
                if (targetScreen == "a1") {
                    startActivity(Intent(this@Main, Draw::class.java))
                } else if (targetScreen == "a2") {
                    startActivity(Intent(this@Main, Digital::class.java))
                } else if (targetScreen == "a3") {
                    startActivity(Intent(this@Main, WaterMark::class.java))
                } else if (targetScreen == "a4") {
                    startActivity(Intent(this@Main, Works::class.java))
                }
            }

            // The reset runs whether or not an ad was shown, so the next ad chance is always three
            // taps later.
            count = 0
        } else {
            // Taps one and two of each cycle go straight to the chosen screen with no ad check.
            if (targetScreen == "a1") {
                startActivity(Intent(this@Main, Draw::class.java))
            } else if (targetScreen == "a2") {
                startActivity(Intent(this@Main, Digital::class.java))
            } else if (targetScreen == "a3") {
                startActivity(Intent(this@Main, WaterMark::class.java))
            } else if (targetScreen == "a4") {
                startActivity(Intent(this@Main, Works::class.java))
            }
        }
    }

    /**
     * The banner is released only when ads were enabled; mAdView stays null if consent did not
     * allow loading, hence the null check.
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
     * Pauses the banner while the activity is in the background; ?. skips this when no banner was
     * loaded.
     */
    override fun onPause() {
        if (!adsstatus) {
            mAdView?.pause()
        }
        super.onPause()
    }
    /**
     * Resumes the banner after super.onResume; does nothing when mAdView was never assigned.
     */
    override fun onResume() {
        super.onResume()
        if (!adsstatus) {
            mAdView?.resume()
        }
    }
    /**
     * Guarded by isMobileAdsInitializeCalled, so repeated calls from the consent callback and from
     * onCreate cost nothing.
     */
    private fun initializeMobileAdsSdk() {
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return
        }
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this)
    }

    /**
     * Order matters here: consent and ad fields come first, then views, then the listeners that
     * dereference those views with !!, then the two dialogs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main)
        // Paints the navigation and status bars with colorPrimary;
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the bar colours to be drawn.
        window.navigationBarColor = resources.getColor(R.color.colorPrimary)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.setStatusBarColor(resources.getColor(R.color.colorPrimary))

        // Requests consent information without tagging the user as under the age of consent.
        val params = ConsentRequestParameters
            .Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()

        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        // The update runs asynchronously: on success the consent form is shown if required, and
        // the SDK starts once ads are allowed. On failure nothing happens, and the checks below
        // use whatever consent state is already known.
        consentInformation.requestConsentInfoUpdate(
            this,
            params,
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(this) { loadAndShowError ->
                    // Consent has been gathered.
                    if (consentInformation.canRequestAds()) {
                        initializeMobileAdsSdk()
                    }
                }
            },
            {
                // Consent gathering failed.
            })

        // This runs at once, before the update above completes, so ads can start on this launch
        // from consent that was already known.
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk()
        }
        // SubscribePerf is set up with this context before readbool is called on the next line.
        SubscribePerf.init(this)

        // A missing "status" entry reads as false, which means ads are shown.
        adsstatus = SubscribePerf.readbool("status",false)!!
        // Ads are requested only once consent allows them; the SDK is then started once.
        if (!adsstatus && consentInformation.canRequestAds()) {

            initializeMobileAdsSdk()
            // The banner view is only looked up when ads load; otherwise mAdView stays null and
            // the lifecycle methods skip it.
            mAdView = findViewById(R.id.adView)
            val adRequest: AdRequest = AdRequest.Builder().build()
            mAdView!!.loadAd(adRequest)
        }
        if (!adsstatus && consentInformation.canRequestAds()) {
            initializeMobileAdsSdk()
            val adRequest: AdRequest = AdRequest.Builder().build()
            // Preloads the first interstitial so the third tile tap can show it without waiting.
            InterstitialAd.load(this,resources.getString(R.string.intrestial),adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        mInterstitialAd = interstitialAd
                    }
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        mInterstitialAd = null
                    }
                })
        }
        // Each of the five tile animations is started, set to loop, and played at twice normal
        // speed.
        signdocumentanim = findViewById(R.id.signdocumentanim)
        signdocumentanim!!.playAnimation()
        signdocumentanim!!.loop(true)
        signdocumentanim!!.speed = 2f
        drawsignatureanim = findViewById(R.id.drawsignatureanim)
        drawsignatureanim!!.playAnimation()
        drawsignatureanim!!.loop(true)
        drawsignatureanim!!.speed = 2f
        digitalsignatureanim = findViewById(R.id.digitalsignatureanim)
        digitalsignatureanim!!.playAnimation()
        digitalsignatureanim!!.loop(true)
        digitalsignatureanim!!.speed = 2f
        watermarkanim = findViewById(R.id.watermarkanim)
        watermarkanim!!.playAnimation()
        watermarkanim!!.loop(true)
        watermarkanim!!.speed = 2f
        creationanim = findViewById(R.id.creationanim)
        creationanim!!.playAnimation()
        creationanim!!.loop(true)
        creationanim!!.speed = 2f
        // initial must run before clickListeners, because clickListeners dereferences the tile
        // fields with !!.
        initial()
        clickListeners()
        more = findViewById(R.id.more)
        adsfree=findViewById(R.id.adsfree)
        // The ads-free icon opens the Subscribe screen no matter what adsstatus is.
        adsfree!!.setOnClickListener {
            startActivity(Intent(this@Main,Subscribe::class.java))
        }
        // The overflow icon opens the popup menu anchored to itself.
        more!!.setOnClickListener(View.OnClickListener { v: View ->
            ShowPopMenu(
                v
            )
        })

//..... Dialog (adsfree) ....//
        val subscribeDialog = Dialog(this)
        // The subscribe prompt is built and shown each time onCreate runs, whether or not ads are
        // enabled.
        subscribeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        subscribeDialog.setCancelable(true)
        subscribeDialog.setContentView(R.layout.dialogadsfree)
        val close: ImageView = subscribeDialog.findViewById(R.id.close)
        val subscribeButton: AppCompatButton = subscribeDialog.findViewById(R.id.subscribeButton)
        close.setOnClickListener {
            subscribeDialog.dismiss()
        }
        subscribeButton.setOnClickListener {
            startActivity(Intent(this@Main,Subscribe::class.java))
            subscribeDialog.dismiss()
        }
        subscribeDialog.show()

        // The exit dialog is built here but shown only from onBackPressed.
        exitDialog = Dialog(this)
        exitDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        exitDialog!!.setCancelable(true)
        exitDialog!!.setContentView(R.layout.dlg_exit1)
        // Each of the seven app tiles opens a store listing with ACTION_VIEW; the dialog stays
        // open afterwards.
        exitDialog!!.findViewById<RelativeLayout>(R.id.app1).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.bluetoothdevicemanager")
            startActivity(intent)
        }
        exitDialog!!.findViewById<RelativeLayout>(R.id.app2).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.metaldetectorfindmetal")
            startActivity(intent)
        }
        exitDialog!!.findViewById<RelativeLayout>(R.id.app3).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.advacnezipfilemanager")
            startActivity(intent)
        }
        exitDialog!!.findViewById<RelativeLayout>(R.id.app4).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.teleprompter")
            startActivity(intent)
        }
        exitDialog!!.findViewById<RelativeLayout>(R.id.app5).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.bluetoothsharefilesender")
            startActivity(intent)
        }
        exitDialog!!.findViewById<RelativeLayout>(R.id.app6).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.bluetoothmicloudspeaker")
            startActivity(intent)
        }
        exitDialog!!.findViewById<RelativeLayout>(R.id.app7).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.offlinelanguagetranslaterspeak")
            startActivity(intent)
        }
        // Opens the store listing for this app, built from packageName.
        exitDialog!!.findViewById<LinearLayout>(R.id.rateus).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            startActivity(intent)
        }
        // Only this button actually leaves the activity: the dialog is dismissed and then finish
        // is called.
        exitDialog!!.findViewById<LinearLayout>(R.id.nothnks).setOnClickListener {
            exitDialog!!.dismiss()
            finish()
        }
    }

    /**
     * Binds the five tiles; all of them must exist in R.layout.main, or the !! in clickListeners
     * throws.
     */
    private fun initial() {
        drawsignature = findViewById(R.id.drawsignature)
        digitalsignature = findViewById(R.id.digitalsignature)
        watermark = findViewById(R.id.watermark)
        creation = findViewById(R.id.creation)
        signdocument = findViewById(R.id.signdocument)
    }

    /**
     * The signdocument tile never goes through displayInterstitial, so it does not advance count;
     * the other four tiles share the same counter.
     */
    private fun clickListeners() {
        signdocument!!.setOnClickListener {
            // Ensures a SignDocuments folder exists under the public Documents directory before
            // AllDocument opens.
            val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).absolutePath, "/SignDocuments")
            if (!folder.exists()) {
                folder.mkdirs()
            }
            startActivity(Intent(this@Main, AllDocument::class.java))

        }
        // This pattern repeats for the next three tiles. With ads off the screen opens at once;
        // otherwise a code is stored and displayInterstitial decides whether an ad comes first.
        drawsignature!!.setOnClickListener {
            if (adsstatus) {
                startActivity(Intent(this@Main, Draw::class.java))
            }
            else{
                targetScreen = "a1"
                displayInterstitial()

            }
        }
        digitalsignature!!.setOnClickListener {
            if (adsstatus) {
                startActivity(Intent(this@Main, Digital::class.java))
            }
            else{
                targetScreen = "a2"
                displayInterstitial()
            }
        }
        watermark!!.setOnClickListener {
            if (adsstatus) {
                startActivity(Intent(this@Main, WaterMark::class.java))
            }
            else{
                targetScreen = "a3"
                displayInterstitial()
            }
        }
        creation!!.setOnClickListener {
            if (adsstatus) {
                startActivity(Intent(this@Main, Works::class.java))
            }
            else{
                targetScreen = "a4"
                displayInterstitial()
            }
        }
    }

    /**
     * Returns true for the items it handles, including "use", which does nothing more; it returns
     * false for any other item.
     */
    fun ShowPopMenu(v: View) {
        val popup = PopupMenu(this@Main, v)
        popup.inflate(R.menu.menu3)
        popup.setOnMenuItemClickListener { item: MenuItem ->
            val id = item.itemId
            if (id == R.id.use) {
                true
            } else if (id == R.id.rateus) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                startActivity(intent)
                true
            } else if (id == R.id.moreapps) {
                // Tries the market: scheme first and falls back to the web search page if no
                // activity can handle it.
                try {
                    this@Main.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:ExampleDeveloper")
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    this@Main.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/search?q=pub:ExampleDeveloper")
                        )
                    )
                }
                true
            } else if (id == R.id.feedback) {
                // Builds a feedback email with a fixed recipient, subject and opening text, and
                // lets the user pick an app through a chooser.
                val emailIntent = Intent(Intent.ACTION_SEND)
                emailIntent.type = "text/email"
                emailIntent.putExtra(
                    Intent.EXTRA_EMAIL, arrayOf(
                        "feedback@mail.example"
                    )
                )
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback")
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Dear ...,")
                startActivity(Intent.createChooser(emailIntent, "Send Feedback:"))
                true
            } else false
        }

        popup.show()
    }
    /**
     * super is not called, so Back never closes the screen directly; leaving goes through the exit
     * dialog's nothnks button.
     */
    override fun onBackPressed() {
        // exitDialog is assigned in onCreate, so it is non-null here once the activity has been
        // created.
        exitDialog!!.show()
    }

    companion object {
        /**
         * Kept in the companion object, so the tap count is shared by every Main instance and
         * survives the activity being recreated while the process lives.
         */
        var count = 0
    }
}
