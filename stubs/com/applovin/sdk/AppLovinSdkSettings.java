// Stand-in for the AppLovin SDK's settings (see AppLovinSdk): it holds the consent flow settings.
package com.applovin.sdk;

import android.net.Uri;

public class AppLovinSdkSettings {

    private final TermsAndPrivacyPolicyFlowSettings termsAndPrivacyPolicyFlowSettings = new TermsAndPrivacyPolicyFlowSettings();

    public TermsAndPrivacyPolicyFlowSettings getTermsAndPrivacyPolicyFlowSettings() {
        return termsAndPrivacyPolicyFlowSettings;
    }

    public static class TermsAndPrivacyPolicyFlowSettings {
        private boolean enabled;
        private Uri privacyPolicyUri;

        /**
         * The value is only stored here; in the real SDK, enabling it shows the terms and privacy
         * flow at initialisation.
         */
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setPrivacyPolicyUri(Uri uri) {
            privacyPolicyUri = uri;
        }
    }
}
