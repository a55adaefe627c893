/*
 * Shows a three-tab screen (signed documents, signatures, digital signatures) in a ViewPager
 * linked to a TabLayout, with a back button that closes it. In onCreate a stored "status" flag is
 * read: when true the ad label is hidden and no banner is built; when false an adaptive banner is
 * created once the container has been laid out. The pause, resume and destroy hooks pass to the
 * banner only under that same flag.
 */
package com.ValteRix.digitalsignaturemaker.screen

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ValteRix.digitalsignaturemaker.R
import com.ValteRix.digitalsignaturemaker.adapter.TabAdapter
import com.ValteRix.digitalsignaturemaker.fragment.DigitalSignature
import com.ValteRix.digitalsignaturemaker.fragment.FragmentSignature
import com.ValteRix.digitalsignaturemaker.fragment.SignedDocument
import com.ValteRix.digitalsignaturemaker.peref.SubscribePerf
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.material.tabs.TabLayout

class Works : AppCompatActivity() {
    var tabLayout: TabLayout? = null
    var viewpager: ViewPager? = null
    var back: ImageView? = null
    private var adContainerView: FrameLayout? = null
    var mAdView: AdView? = null
    /**
     * mAdView stays null until the posted container block has run, so the safe call skips teardown
     * if the activity is destroyed before then.
     */
    override fun onDestroy() {
        if (!adsstatus) mAdView?.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        if (!adsstatus) mAdView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (!adsstatus) mAdView?.resume()
    }

    /**
     * Converts the container width from pixels to dp for the adaptive banner; e.g. 1080 px at
     * density 2.75 gives 392.7, truncated to 392.
     */
    private val adSize: AdSize
        private get() {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            var adWidthPixels = adContainerView!!.width.toFloat()
            // The width is 0 before the container is laid out, so the full screen width is used
            // instead.
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }
    /**
     * Set once in onCreate and then read by the lifecycle hooks; true means no banner is ever
     * created.
     */
    var adsstatus = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.works)
        window.navigationBarColor =
                resources.getColor(R.color.colorPrimary)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = resources.getColor(R.color.colorPrimary)
        val adstxt: TextView = findViewById<TextView>(R.id.adstxt)
        SubscribePerf.init(this)
        // The default false means a missing flag still shows ads.
        adsstatus = SubscribePerf.readbool("status", false)!!
        if (adsstatus) {
            adstxt.visibility = View.GONE
        } else {
            // The completion callback is empty, so loading below does not wait for initialization
            // to finish.
            MobileAds.initialize(this) { initializationStatus -> }
            adContainerView = findViewById(R.id.ad_view_container)
            // Posting defers the work until after layout, so adSize can read the container's
            // measured width.
            adContainerView!!.post {
                mAdView = AdView(this@Works)
                mAdView!!.setAdUnitId(getString(R.string.banner))
                // Clearing first keeps exactly one banner in the container.
                adContainerView!!.removeAllViews()
                adContainerView!!.addView(mAdView)
                mAdView!!.setAdSize(adSize)
                val adRequest = AdRequest.Builder().build()
                mAdView!!.loadAd(adRequest)
                // Only a successful load hides the ad label; the other callbacks do nothing, so
                // the label stays visible if loading fails.
                mAdView!!.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        adstxt.setVisibility(View.GONE)
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {}
                    override fun onAdOpened() {}
                    override fun onAdClicked() {}
                    override fun onAdClosed() {}
                }
            }
        }
        back = findViewById(R.id.back)
        back!!.setOnClickListener { finish() }
        // initial() must run before addTabs, which dereferences viewpager with !!.
        initial()
        addTabs(viewpager!!)
        // Tabs are built from the pager's adapter, so addTabs must set it first.
        tabLayout!!.setupWithViewPager(viewpager)
    }

    private fun initial() {
        viewpager = findViewById<ViewPager>(R.id.viewpager)
        tabLayout = findViewById(R.id.tabLayout)
    }

    fun addTabs(viewPager: ViewPager) {
        // With this behaviour only the visible page's fragment reaches the resumed state. The
        // order of addFrag calls fixes the tab order, left to right.
        val adapter = TabAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        adapter.addFrag(SignedDocument(), "SIGNED PDf")
        adapter.addFrag(FragmentSignature(), "SIGNATURE")
        adapter.addFrag(DigitalSignature(), "D-SIGNATURE")
        viewPager.setAdapter(adapter)
    }

    /**
     * Closes the screen directly instead of using the default back handling.
     */
    public override fun onBackPressed() {
        finish()
    }
}
