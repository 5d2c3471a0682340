// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback in this project: no network,
// callbacks for full-screen ads; every method is an overridable no-op.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
