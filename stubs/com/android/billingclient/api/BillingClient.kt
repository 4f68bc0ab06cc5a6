// Stand-in for Google Play billing. It answers unpaid: it owns only what tests put in `owned`.
package com.android.billingclient.api

class BillingResult(val responseCode: Int)
class SkuDetails(sku: String)

class Purchase(val packageName: String, val purchaseState: Int, val purchaseToken: String) {
    object PurchaseState { const val PURCHASED = 1 }
}

object AcknowledgePurchaseParams { fun newBuilder() = this; fun setPurchaseToken(token: String) = this; fun build() = this }
object BillingFlowParams { fun newBuilder() = this; fun setSkuDetails(details: SkuDetails) = this; fun build() = this }

class BillingClient {
    object BillingResponseCode { const val OK = 0; const val USER_CANCELED = 1 }
    lateinit var listener: (BillingResult, List<Purchase>?) -> Unit
    fun enablePendingPurchases() = this
    fun setListener(listener: (BillingResult, List<Purchase>?) -> Unit) = apply { this.listener = listener }
    fun build() = this
    /**
     * Calls back at once with OK, while the real client connects asynchronously.
     */
    fun startConnection(onSetup: (BillingResult) -> Unit) = onSetup(ok)
    fun queryPurchasesAsync(skuType: String, onResult: (BillingResult, List<Purchase>) -> Unit) = onResult(ok, owned)
    fun querySkuDetailsAsync(skus: List<String>, onResult: (BillingResult, List<SkuDetails>) -> Unit) = onResult(ok, skus.map(::SkuDetails))
    /**
     * Always reports USER_CANCELED with no purchases and shows nothing, unlike Play billing, which
     * opens a purchase screen.
     */
    fun launchBillingFlow(activity: android.app.Activity, params: BillingFlowParams) = listener(BillingResult(BillingResponseCode.USER_CANCELED), null)
    fun acknowledgePurchase(params: AcknowledgePurchaseParams, onResult: (BillingResult) -> Unit) = onResult(ok)

    companion object {
        val owned = mutableListOf<Purchase>()
        private val ok = BillingResult(BillingResponseCode.OK)
        fun newBuilder(context: android.content.Context) = BillingClient()
    }
}
