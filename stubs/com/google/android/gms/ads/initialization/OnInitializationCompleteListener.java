// Stand-in for the Google Mobile Ads SDK's OnInitializationCompleteListener in this project: no
// network, a single-method interface so Kotlin callers can pass a lambda.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus status);
}
