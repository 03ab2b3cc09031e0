// Stand-in for a loaded AppLovin MAX ad (see com.applovin.sdk.AppLovinSdk): none ever loads.
package com.applovin.mediation;

public interface MaxAd {
}
