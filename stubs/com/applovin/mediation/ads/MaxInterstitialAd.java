// Stand-in for an AppLovin MAX interstitial (see com.applovin.sdk.AppLovinSdk): no ad fills, every load fails.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {

    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MaxAdListener l = listener;
        if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onAdLoadFailed(adUnitId, new MaxError("no fill")));
    }

    /**
     * Always false here; the real interstitial is ready after a successful load.
     */
    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }

    public void showAd(Activity activity) {
    }

    public void destroy() {
        listener = null;
    }
}
