// Stand-in for the Google Mobile Ads SDK's AdView in this project: no network, an empty banner
// container that can be inflated from XML and never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A banner request shows no ad: nothing visible happens. */
    public void loadAd(AdRequest adRequest) {
    }
}
