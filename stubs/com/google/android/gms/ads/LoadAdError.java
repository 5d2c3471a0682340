// Stand-in for the Google Mobile Ads SDK's LoadAdError in this project: no network, an AdError
// reported when an ad fails to load (the stand-in never fails, so it is only a type here).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
