// Stand-in for the Google Mobile Ads SDK's InterstitialAdLoadCallback in this project: no network,
// load result callbacks; both methods are overridable no-ops.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
