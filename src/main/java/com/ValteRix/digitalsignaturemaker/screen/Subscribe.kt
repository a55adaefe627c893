/*
 * Lets the user buy one of three subscription products and marks them premium in the shared
 * "status" flag. onCreate builds the billing client with a purchases listener and connects; a
 * successful connection queries the three products' details, which fill the price labels and
 * attach click handlers that start the billing flow. Completed purchases come back through the
 * listener, are acknowledged in verifySubPurchase, and only an OK acknowledgement sets the flag to
 * true. onResume repeats the acknowledgement for purchased subscriptions still unacknowledged, so
 * it relies on the billingClient assigned in onCreate.
 */
package com.ValteRix.digitalsignaturemaker.screen

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.ValteRix.digitalsignaturemaker.R
import com.ValteRix.digitalsignaturemaker.peref.SubscribePerf
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import java.util.ArrayList

class Subscribe : AppCompatActivity() {
    private var billingClient: BillingClient? = null
    var close: ImageView? = null
    var cancel: AppCompatButton? = null
    var package1: RelativeLayout? = null
    var package2: RelativeLayout? = null
    var package3: RelativeLayout? = null
    var amount1: TextView? = null
    var amount2: TextView? = null
    var amount3: TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.subscribe)
        SubscribePerf.init(this)
        initViews()
        close = findViewById(R.id.close)
        close!!.setOnClickListener { finish() }
        // Receives the results of flows started by launchPurchaseFlow; pending purchases are
        // ignored here and can be picked up in a later onResume once they are PURCHASED and still
        // unacknowledged.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases()
            .setListener { billingResult, list ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
                    for (purchase in list) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            verifySubPurchase(purchase)
                        }
                    }
                }
            }.build()
        establishConnection()
        cancel = findViewById(R.id.cancel)
        cancel!!.setOnClickListener {
            // Opens the store's subscription management page; nothing is cancelled from inside the
            // app.
            val browserIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/account/subscriptions")
            )
            startActivity(browserIntent)
        }
    }

    fun initViews() {
        package1 = findViewById(R.id.package1)
        amount1 = findViewById(R.id.amount1)
        amount2 = findViewById(R.id.amount2)
        amount3 = findViewById(R.id.amount3)
        package2 = findViewById(R.id.package2)
        package3 = findViewById(R.id.package3)
    }

    fun establishConnection() {
        // Products are loaded only after a successful setup, so the package rows get no click
        // handler from this code until then.
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    showProducts()
                }
            }

            override fun onBillingServiceDisconnected() {
                // Reconnects at once on every disconnect, with no limit or delay; a later
                // successful setup queries the products again and reattaches the handlers.
                establishConnection()
            }
        })
    }

    fun showProducts() {
        // Results are matched by SKU string, not by position, so the order here and in the reply
        // does not matter; a SKU missing from the reply leaves its row without a price text or
        // click handler from this code.
        val skuList: MutableList<String> = ArrayList()
        skuList.add("digital1")
        skuList.add("digital2")
        skuList.add("digital3")
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
        billingClient!!.querySkuDetailsAsync(
            params.build()
        ) { billingResult, skuDetailsList ->
            Log.e("ProductQuery", skuDetailsList.toString())
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                for (skuDetails in skuDetailsList) {
                    if (skuDetails.sku == "digital1") {
                        Log.e("amount 1", "" + skuDetails.price)
                        // runOnUiThread makes the view writes and listener setup happen on the UI
                        // thread, whatever thread delivers this callback.
                        runOnUiThread {
                            amount1!!.text = "Cost : " + skuDetails.price + " for 1 Month"
                            package1!!.setOnClickListener {
                                // Readiness is checked at tap time because the connection may have
                                // dropped after the prices were shown.
                                if (billingClient!!.isReady) {
                                    launchPurchaseFlow(skuDetails)
                                } else {
                                    Toast.makeText(this@Subscribe, "Try Again", Toast.LENGTH_SHORT)
                                        .show()
                                }
                            }
                        }
                    } else if (skuDetails.sku == "digital2") {
                        Log.e("amount 2", "" + skuDetails.price)
                        runOnUiThread {
                            amount2!!.text = "Cost : " + skuDetails.price + " for 3 Months"
                            package2!!.setOnClickListener {
                                if (billingClient!!.isReady) {
                                    launchPurchaseFlow(skuDetails)
                                } else {
                                    Toast.makeText(this@Subscribe, "Try Again", Toast.LENGTH_SHORT)
                                        .show()
                                }
                            }
                        }
                    } else if (skuDetails.sku == "digital3") {
                        Log.e("amount 3", "" + skuDetails.price)
                        runOnUiThread {
                            amount3!!.text = "Cost : " + skuDetails.price + " for 6 Months"
                            package3!!.setOnClickListener {
                                if (billingClient!!.isReady) {
                                    launchPurchaseFlow(skuDetails)
                                } else {
                                    Toast.makeText(this@Subscribe, "Try Again", Toast.LENGTH_SHORT)
                                        .show()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Callers pass entries taken from the details list; the outcome of the flow arrives in the
     * purchases listener set in onCreate, not here.
     */
    fun launchPurchaseFlow(skuDetails: SkuDetails?) {
        val billingFlowParams =
            BillingFlowParams.newBuilder().setSkuDetails(skuDetails!!).build()
        billingClient!!.launchBillingFlow(this@Subscribe, billingFlowParams)
    }

    fun verifySubPurchase(purchases: Purchase) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchases.purchaseToken)
            .build()
        // The flag is set only when the acknowledgement succeeds; a failed one leaves the purchase
        // unacknowledged, so onResume tries again on the next resume.
        billingClient!!.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Toast.makeText(this@Subscribe, "You are a premium user now", Toast.LENGTH_SHORT)
                    .show()
                SubscribePerf.writebool("status", true)
            }
        }
        Log.d(
            "TAG",
            "Purchase Time: " + purchases.purchaseTime
        )
        Log.d(
            "TAG",
            "Purchase OrderID: " + purchases.orderId
        )
    }

    override fun onResume() {
        super.onResume()
        // Already-acknowledged subscriptions are skipped, so this screen never sets the flag for
        // them; Splash does that on launch. This catches purchases whose acknowledgement failed,
        // or that became PURCHASED after the listener saw them pending.
        billingClient!!.queryPurchasesAsync(BillingClient.SkuType.SUBS) { billingResult, list ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                for (purchase in list) {
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                        verifySubPurchase(purchase)
                    }
                }
            }
        }
    }
}
