/*
 * Robolectric tests drive the frequency activity through its paywall and billing path on the stub
 * billing client. The first test taps pr and checks the host of the link it opens. It then taps
 * the buy button with no product and hands a purchase straight to the billing listener. The second
 * test preloads an owned subscription so that startup skips the paywall. Both tests end by idling
 * the main looper for four seconds and checking that blackbird is the next activity started.
 */
package rallevel.yal.mapsvv1.userinterface

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast
import rallevel.yal.mapsvv1.OneModApplication
import rallevel.yal.mapsvv1.R

@RunWith(RobolectricTestRunner::class)
class FrequencyTest {
    val purchase = Purchase("rallevel.yal.mapsvv1", 1, "token")

    fun start() = buildActivity(frequency::class.java).setup().get()

    fun splashOpensMainScreen(activity: frequency) {
        shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(4))
        assertEquals(blackbird::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun paywallThenPurchase() = with(OneModApplication) {
        val activity = start()
        pr.performClick()
        assertEquals("docs.example", shadowOf(activity).nextStartedActivity.data!!.host)
        // Forces the no-product case, for which the test expects the not_available toast.
        skuDetails = null
        gifImageView.performClick()
        assertEquals(activity.getString(R.string.not_available), getTextOfLatestToast())
        activity.billingClient.listener(BillingResult(0), listOf(purchase))
        splashOpensMainScreen(activity)
    }

    @Test
    fun ownedSubscriptionSkipsPaywall() {
        BillingClient.owned += purchase
        val activity = start()
        // The list is shared in the companion object, so it is cleared to keep it out of other
        // tests; init has already read it during start.
        BillingClient.owned.clear()
        splashOpensMainScreen(activity)
    }
}
