/*
 * Holds the paywall screen's views and the chosen subscription product as shared state between the
 * billing check and the frequency activity. init connects the billing client and asks for owned
 * subscriptions. If any purchase is in the purchased state it calls splash(); otherwise it queries
 * the "subscription" product and calls pay(). initVals must run before any of the lateinit views
 * are read.
 */
package rallevel.yal.mapsvv1

import android.widget.Button
import android.widget.TextView
import android.widget.VideoView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import rallevel.yal.mapsvv1.userinterface.frequency

object OneModApplication {
    lateinit var videoView: VideoView
    lateinit var gifImageView: Button
    lateinit var pr: TextView
    lateinit var term: TextView
    lateinit var sc: TextView
    var skuDetails: SkuDetails? = null

    fun init(billingClient: BillingClient, activity: frequency) = with(billingClient) {
        startConnection {
            queryPurchasesAsync("subs") { _, purchases ->
                if (purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }) activity.splash()
                else querySkuDetailsAsync(listOf("subscription")) { _, details ->
                    skuDetails = details.firstOrNull()
                    activity.pay()
                }
            }
        }
    }

    fun initVals(activity: frequency) = with(activity) {
        setContentView(R.layout.paywall)
        videoView = findViewById(R.id.videoView)
        gifImageView = findViewById(R.id.gifImageView)
        pr = findViewById(R.id.pr)
        term = findViewById(R.id.term)
        sc = findViewById(R.id.sc)
    }
}
