// Stand-in for an AppLovin MAX banner view (see com.applovin.sdk.AppLovinSdk): an empty frame, as no ad fills.
package com.applovin.mediation.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaxAdView extends FrameLayout {

    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd() {
    }

    public void destroy() {
        removeAllViews();
    }
}
