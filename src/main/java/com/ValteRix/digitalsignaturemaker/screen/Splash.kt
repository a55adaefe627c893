/*
 * Shows a Lottie animation for five seconds, then opens Main when the needed storage and camera
 * permissions are held, or Permission otherwise. While the animation plays, it connects a billing
 * client, queries the user's subscriptions and rewrites the stored "status" flag that Subscribe
 * also writes, so the flag follows the store on each launch. SubscribePerf.init runs before
 * checkSubscription because the billing callback writes through SubscribePerf. Routing and the
 * billing query are independent: the screen may leave before the query answers, and the callback
 * then writes the flag later.
 */
package com.ValteRix.digitalsignaturemaker.screen

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.ValteRix.digitalsignaturemaker.R
import com.ValteRix.digitalsignaturemaker.peref.SubscribePerf
import com.airbnb.lottie.LottieAnimationView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

class Splash : AppCompatActivity() {
    var splashanim: LottieAnimationView? = null
    var mainIntent: Intent? = null
    var billingClient: BillingClient? = null
    /**
     * Created while the activity is constructed on the main thread, so the routing callback posted
     * on it runs on the main looper; onDestroy clears it.
     */
    private val handler = Handler()
    private val CAMERA_PERMISSION = 1
    private val WRITE_PERMISSION = 2
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.screensplash)
        this.window.navigationBarColor = resources.getColor(R.color.colorPrimary)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = resources.getColor(R.color.colorPrimary)
        SubscribePerf.init(this)
        checkSubscription()
        splashanim = findViewById(R.id.splashanim)
        splashanim!!.playAnimation()
        splashanim!!.setSpeed(1f)
        mainIntent = Intent(this@Splash, Main::class.java)
        // Permissions are checked when the delay ends, not at onCreate, so a grant made during the
        // five seconds still counts; finish() removes the splash from the back stack on both
        // paths.
        handler.postDelayed({
            if (CheckingPermissionIsEnabledOrNot()) {
                startActivity(Intent(this@Splash, Main::class.java))
                finish()
            } else {
                startActivity(Intent(this@Splash, Permission::class.java))
                finish()
            }
        }, 5000)
    }

    override fun onDestroy() {
        // A splash left before the 5 s are up opens no next screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    fun CheckingPermissionIsEnabledOrNot(): Boolean {
        // On API 30 and above, all-files access and the camera permission are both required; below
        // it, camera, write and read storage must all be granted, and any single denial sends the
        // user to Permission.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //Here android 11 devices needs an additional permission so i have used here
            Environment.isExternalStorageManager() &&
                    ContextCompat.checkSelfPermission(
                        applicationContext,
                        Manifest.permission.CAMERA
                    ) ==
                    PackageManager.PERMISSION_GRANTED
        } else {
            val Camera = ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.CAMERA
            )
            val Write = ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            val Read = ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )

            Camera == PackageManager.PERMISSION_GRANTED &&
                    Write == PackageManager.PERMISSION_GRANTED &&
                    Read == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun checkSubscription() {
        // The purchases listener is empty because this screen never launches a purchase; it only
        // reads existing subscriptions.
        val builder = BillingClient.newBuilder(this@Splash).enablePendingPurchases()
            .setListener { billingResult: BillingResult?, list: List<Purchase>? -> }
        val finalBillingClient = builder.build()
        billingClient = finalBillingClient
        // If setup does not return OK or the service disconnects, nothing is written, so the flag
        // keeps the value stored on an earlier run.
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    finalBillingClient.queryPurchasesAsync(
                        "subs"
                    ) { billingResult1, list ->
                        if (billingResult1.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
                            // Reset first so an empty list, or one with no purchased known
                            // product, leaves the flag false. The loop stops at the first
                            // purchased entry whose first SKU is digital1, digital2 or digital3;
                            // e.g. [pending digital1, purchased digital2] skips the first, then
                            // sets true and breaks on the second.
                            SubscribePerf.writebool("status", false)
                            var sku = 0
                            while (list.size > sku) {
                                val purchase = list[sku]
                                if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                                    Log.e("digital4", "no subscribe")
                                    SubscribePerf.writebool("status", false)
                                    sku++
                                } else if (purchase.skus[0] == "digital1") {
                                    Log.e("digital1", "" + purchase.toString())
                                    SubscribePerf.writebool("status", true)
                                    break
                                } else if (purchase.skus[0] == "digital2") {
                                    Log.e("digital2", "" + purchase.toString())
                                    SubscribePerf.writebool("status", true)
                                    break
                                } else if (purchase.skus[0] == "digital3") {
                                    Log.e("digital3", "" + purchase.toString())
                                    SubscribePerf.writebool("status", true)
                                    break
                                } else {
                                    Log.e("digital4", "no subscribe")
                                    SubscribePerf.writebool("status", false)
                                    sku++
                                }
                            }
                        }
                    }
                }
            }

            // Unlike Subscribe, no reconnect is tried here; the check simply runs again on the
            // next launch.
            override fun onBillingServiceDisconnected() {
                Log.e("SubTest", "Disconnect")
            }
        })
    }
}
