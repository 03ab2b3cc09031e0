// Stand-in for the AppLovin SDK's privacy settings (see AppLovinSdk): no consent platform answered.
package com.applovin.sdk;

public class AppLovinPrivacySettings {

    /** null: no Additional Consent string is stored. */
    public static Boolean getAdditionalConsentStatus(int providerId) {
        return null;
    }
}
