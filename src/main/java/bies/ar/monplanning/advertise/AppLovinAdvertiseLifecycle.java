/*
 * Starts the AppLovin SDK when the observed lifecycle is created and reports startup progress
 * through two LiveData flags that UI code can observe. onCreate sets up the terms and privacy
 * flow, starts SDK initialization with this object as the callback, and schedules a check that
 * releases appReady if the SDK has not reported ready within the remote-config timeout.
 * onSdkInitialized stores the configuration, sets advSdkReady and applies Meta data processing
 * options from the consent status. pubAuDemarrage shows an app-open ad and releases appReady when
 * it closes or fails, falling back to chargerPub, whose interstitial load events return to this
 * object's listener methods with a backoff retry.
 */
package bies.ar.monplanning.advertise;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import bies.ar.monplanning.util.RemoteConfigUtils;
import bies.ar.monplanning.util.SavedPrefUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.facebook.ads.AdSettings;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.TimeUnit;

/**
 * Lifecycle observer that starts the AppLovin SDK and publishes two flags. advSdkReady turns true
 * once the SDK has initialized. appReady turns true once startup may continue, whether by timeout,
 * by the opening ad closing, or by its load or display failing. The instance also acts as the listener for
 * the shared interstitial.
 */
public class AppLovinAdvertiseLifecycle implements DefaultLifecycleObserver, MaxAdListener, AppLovinSdk.SdkInitializationListener {

    /**
     * Tag for the app-open ad logs; the interstitial callbacks log under their own literal tag
     * instead.
     */
    String TAG = "AdvertiseLifecycle";
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile AppLovinAdvertiseLifecycle INSTANCE;
    /**
     * Holds null until onSdkInitialized posts true; nothing in this class sets it back to false.
     */
    public MutableLiveData<Boolean> advSdkReady = new MutableLiveData<>();
    /**
     * Set to true by the timeout, by the app-open ad closing or failing, or by appReadyToDisplay,
     * so observers may receive true more than once.
     */
    public MutableLiveData<Boolean> appReady = new MutableLiveData<>();

    /**
     * Null until onSdkInitialized stores it.
     */
    public AppLovinSdkConfiguration appLovinSdkConfiguration;

    /**
     * Shared interstitial, replaced by chargerPub and testPub; its load callbacks come to this
     * object unless testPub swapped the listener.
     */
    private MaxInterstitialAd interstitialAd;
    public static final String AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    /**
     * Consecutive failed interstitial loads, used as the backoff exponent; onAdLoaded resets it to
     * 0.
     */
    private int retryAttempt;
    /**
     * Application context used for the SDK, analytics and preference calls, kept for the
     * singleton's lifetime.
     */
    private final Application app;
    private MaxAppOpenAd appOpenAd;

    private AppLovinAdvertiseLifecycle(Application application) {
        app = application;
    }

    /**
     * Only the first call's application is kept; arguments to later calls are ignored.
     */
    public static AppLovinAdvertiseLifecycle getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (AppLovinAdvertiseLifecycle.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AppLovinAdvertiseLifecycle(application);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        String policyUrl = RemoteConfigUtils.getServerAdress() + "/privacy.html";
        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration
                .builder("YOUR_APPLOVIN_SDK_KEY", app)
                .setMediationProvider("max")
                .build();
        // The settings are changed before initialize is called below.
        AppLovinSdkSettings settings = AppLovinSdk.getInstance(app).getSettings();
        settings.getTermsAndPrivacyPolicyFlowSettings().setEnabled(true);
        settings.getTermsAndPrivacyPolicyFlowSettings().setPrivacyPolicyUri(Uri.parse(policyUrl));
        AppLovinSdk.getInstance(app).initialize(initConfig, this);
        // Handler() binds to the calling thread's Looper, so the check runs on the thread that ran
        // onCreate; for example, with a timeout of 5000 ms and no SDK callback by then, appReady
        // becomes true and the timeout event is logged.
        new Handler().postDelayed(() -> {
            // TRUE.equals treats the initial null value as not ready.
            if (!Boolean.TRUE.equals(advSdkReady.getValue())) {
                appReady.postValue(true);
                FirebaseAnalytics.getInstance(app).logEvent("applovin_sdk_timeout", null);
            }
        }, RemoteConfigUtils.getInitSdkTimeout());
        DefaultLifecycleObserver.super.onCreate(owner);

    }


    @Override
    public void onDestroy(LifecycleOwner owner) {
        // The interstitial exists only after chargerPub or testPub has run.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    /**
     * Shows only an interstitial that has already loaded; nothing is loaded here, so chargerPub
     * must have run earlier.
     */
    public void displayIntertitial(Activity activity) {
        if (interstitialAd != null && interstitialAd.isReady()) interstitialAd.showAd();
    }

    public boolean isSdkReady() {
        return Boolean.TRUE.equals(advSdkReady.getValue());
    }
    private static final String ID_PUB_AU_DEMARRAGE="YOUR_APP_OPEN_AD_UNIT_ID";


    /**
     * Loads an app-open ad and shows it as soon as it loads. appReady is posted when the ad is
     * hidden, fails to load or fails to show. Either failure path starts preloading the
     * interstitial instead.
     */
    public void pubAuDemarrage(Activity activity) {
        // A new app-open ad is created on each call, using the application context.
        appOpenAd = new MaxAppOpenAd(ID_PUB_AU_DEMARRAGE, app);

        appOpenAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {

                // Shown as soon as it loads, with no extra wait.
                appOpenAd.showAd();
                Log.d(TAG,"Test - Affichage de la pub");
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                // Records the display time so other code can space out ads.
                SavedPrefUtils.updateLastAdvertiseTime(activity);

            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // appReady is released only after the user closes the ad.
                appReady.postValue(true);
            }

            @Override
            public void onAdClicked(MaxAd ad) { }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.d(TAG,"Test - echec de la pub");
               // On failure the interstitial is preloaded and startup is released at once.
               chargerPub(activity);
                appReady.postValue(true);

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                chargerPub(activity);
                appReady.postValue(true);
            }
        });

        appOpenAd.loadAd();
    }

    /**
     * Keeps an interstitial that is loaded and ready; otherwise, even while an earlier load is
     * still in progress, a new instance with this object as listener replaces it and starts
     * loading.
     */
    public void chargerPub(Activity activity) {
        if(interstitialAd==null || !interstitialAd.isReady()) {
            interstitialAd = new MaxInterstitialAd(AD_UNIT_ID, activity);
            interstitialAd.setListener(this);

            interstitialAd.loadAd();
        }
    }


    /**
     * Lets callers release startup directly without an ad.
     */
    public void appReadyToDisplay() {
        appReady.postValue(true);

        }


    /**
     * Opens the mediation debugger and loads an interstitial that shows itself on load; it
     * replaces the shared field with a listener that does not use this class's retry logic.
     */
    public void testPub(Activity activity) {
        AppLovinSdk.getInstance(activity).showMediationDebugger();
        interstitialAd = new MaxInterstitialAd(AD_UNIT_ID, activity);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                interstitialAd.showAd(activity);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }
        });
        interstitialAd.loadAd();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.d("AppLovin", "ads loaded");
        // Interstitial ad is ready to be shown. interstitialAd.isReady() will now return 'true'

        // Reset retry attempt
        retryAttempt = 0;
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Log.d("AppLovin", "ads shown");
        SavedPrefUtils.updateLastAdvertiseTime(app);

    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Log.d("AppLovin", "ads dismiss");
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Log.d("AppLovin", "ads clicked");
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.d("AppLovin", "ads failed");

        // Interstitial ad failed to load
        // Retry with exponentially higher delays up to a maximum delay of 64 seconds
        retryAttempt++;
        // Example: the first failure waits 2 s (2000 ms), the third 8 s, and the sixth and every
        // later one 64 s, since the exponent is capped at 6.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));


        // Reloads whatever instance the field holds when the delay ends.
        new Handler().postDelayed(() -> interstitialAd.loadAd(), delayMillis);
    }

    /**
     * Reloads at once, with no backoff.
     */
    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // Interstitial ad failed to display. Load the next ad
        interstitialAd.loadAd();
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        this.appLovinSdkConfiguration = appLovinSdkConfiguration;
        FirebaseAnalytics.getInstance(app).logEvent("applovin_sdk_initialized", null);
        // postValue delivers later on the main thread, so isSdkReady may still return false right
        // after this callback.
        advSdkReady.postValue(true);

        // Consent status for Additional Consent provider ID 89
        Boolean consentStatus = AppLovinPrivacySettings.getAdditionalConsentStatus(89);

        // A null status means none is known, and then no data processing option is set.
        if ( consentStatus != null )
        {
            if ( consentStatus )
            {
                // Some set of Additional Provider IDs have consent
                AdSettings.setDataProcessingOptions( new String[]{} );
            }
            else
            {
                // Some set of Additional Provider IDs do not have consent: limited data use
                AdSettings.setDataProcessingOptions( new String[]{"LDU"}, 1, 1000 );
            }
        }
    }
}
