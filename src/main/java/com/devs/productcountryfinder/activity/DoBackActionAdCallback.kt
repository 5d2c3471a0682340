package com.devs.productcountryfinder.activity

import com.devs.productcountryfinder.MyApplication
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Ends the result screen once the interstitial is dismissed or fails to show, so leaving works
 * either way.
 */
class DoBackActionAdCallback(private val activity: ResultActivity) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        MyApplication.log("ProDetailActivity", "Ad was dismissed.")
        // Don't forget to set the ad reference to null so you
        // don't show the ad a second time.
        activity.interstitialAd = null
        // Finishing here completes the back action that the ad interrupted.
        activity.finish()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // Called when fullscreen content failed to show.
        MyApplication.log("ProDetailActivity", "Ad failed to show.")

        // Don't forget to set the ad reference to null so you
        // don't show the ad a second time.
        activity.interstitialAd = null
        activity.finish()
    }

    /**
     * Only logged. The activity stays open until the ad is dismissed.
     */
    override fun onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        MyApplication.log("ProDetailActivity", "Ad showed fullscreen content.")
    }
}
