// Stand-in for the Google Mobile Ads SDK's InitializationStatus in this project: no network, an
// empty status handed to OnInitializationCompleteListener.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
