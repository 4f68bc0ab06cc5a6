/*
 * Gates the app on a Play purchase and then shows a timed splash. onCreate builds a BillingClient
 * whose purchase listener acknowledges completed purchases and calls splash once an
 * acknowledgement succeeds. splash animates a progress bar from 0 to 100 over 3200 ms, and the
 * animation's end opens blackbird and closes this activity. pay wires views held by
 * OneModApplication: a looping video, a purchase button, policy links and a tappable help link in
 * the sc text.
 */
package rallevel.yal.mapsvv1.userinterface

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase

import rallevel.yal.mapsvv1.OneModApplication
import rallevel.yal.mapsvv1.R

class frequency : AppCompatActivity(), Animator.AnimatorListener {
    /**
     * One animator is shared by splash and onResume, so both start the same animation, and this
     * activity is its end listener.
     */
    val valAnima = ValueAnimator.ofInt(0,100)
    lateinit var billingClient: BillingClient
    var b = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        billingClient =BillingClient.newBuilder(this)
            .enablePendingPurchases().setListener { billingResult, purchases ->
                if(billingResult.responseCode== BillingClient.BillingResponseCode.OK && purchases!=null){
                    for(p in purchases){
                        // Only purchases for this package in the PURCHASED state are acknowledged,
                        // so pending purchases are skipped here.
                        if(p.packageName==packageName && p.purchaseState==Purchase.PurchaseState.PURCHASED){
                            billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(p.purchaseToken).build()){
                                // A response code of 0 equals BillingResponseCode.OK.
                                if(it.responseCode==0){//ok ack
                                    splash()

                                }

                            }
                        }
                    }
                }
            }.build()
        OneModApplication.init(billingClient,this)

    }


    fun splash(){
        setContentView(R.layout.splasher)
        // On each frame the bar takes the animator's current integer, so at 1600 ms, halfway, it
        // shows 50.
        valAnima.addUpdateListener { valueAnimator ->
            findViewById<ProgressBar>(R.id.superprogress).progress=valueAnimator.animatedValue as Int
        }
        valAnima.duration=3200
        // When the animation finishes, onAnimationEnd moves on to blackbird.
        valAnima.addListener(this)
        valAnima.start()
    }

    fun pay(){

        // This runs before any of the OneModApplication views below are touched.
        OneModApplication.initVals(this)
        OneModApplication.videoView.setVideoURI(
            Uri.parse("android.resource://" + packageName+"/"+R.raw.vid)
        )
        // Looping is set once the media is prepared, so the video keeps replaying.
        OneModApplication.videoView.setOnPreparedListener { mp ->
            mp.isLooping=true
            OneModApplication.videoView.start()
        }

        OneModApplication.gifImageView.setOnClickListener {
            // Without SKU details no billing flow can be built, so a short toast is shown instead.
            if(OneModApplication.skuDetails!=null){
                billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSkuDetails(OneModApplication.skuDetails!!).build())
            }

            else {
                Toast.makeText(this,this.getString(R.string.not_available),Toast.LENGTH_SHORT).show()
            }
        }
        OneModApplication.pr.setOnClickListener {
            startActivity( Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/document/privacy-policy")))
        }
        OneModApplication.term.setOnClickListener {
            startActivity( Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/document/terms-of-use")))
        }
        // The span starts where the help address appears in sc's text and ends that address's
        // length later.
        var ss = SpannableString(OneModApplication.sc.text.toString())
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {

                startActivity( Intent(Intent.ACTION_VIEW, Uri.parse("https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform%3DAndroid&hl=en_US")))
            }
        },OneModApplication.sc.text.toString().indexOf("https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform%3DAndroid&hl=en_US"),OneModApplication.sc.text.toString().indexOf("https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform%3DAndroid&hl=en_US")+"https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform%3DAndroid&hl=en_US".length,Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // Taps reach a ClickableSpan's onClick only when this movement method is set.
        OneModApplication.sc.movementMethod= LinkMovementMethod()
        OneModApplication.sc.text=ss

    }




    override fun onResume() {
        super.onResume()
        valAnima.start()
    }

    override fun onAnimationEnd(animation: Animator?) {
        startActivity(Intent(this,blackbird::class.java))
        // Finishing keeps this screen off the back stack once blackbird opens.
        finish()
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
    }
}
