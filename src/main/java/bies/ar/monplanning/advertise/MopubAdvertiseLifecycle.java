/*
 * Loads and shows MoPub interstitial ads, and starts the AdColony, InMobi and Facebook Audience
 * Network SDKs that MoPub mediates. One instance per process holds the Application and the current
 * interstitial. When the observed lifecycle reaches ON_CREATE, three SDKs start; Facebook's init
 * result then schedules the MoPub start ten seconds later, and MoPub's completion posts true to
 * the shared ready flag. Callers load with chargerPub, show with displayIntertitial, and the
 * interstitial is destroyed on ON_DESTROY.
 */
package bies.ar.monplanning.advertise;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.facebook.ads.AudienceNetworkAds;
import com.inmobi.sdk.InMobiSdk;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.InMobiAdapterConfiguration;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import java.util.HashMap;
import java.util.Map;

public class MopubAdvertiseLifecycle implements AdvertiseLifecycle, LifecycleObserver, MoPubInterstitial.InterstitialAdListener, AudienceNetworkAds.InitListener {

    public static String[] AD_COLONY_ZONE_ID = {"YOUR_ADCOLONY_ZONE_ID"};
    public static String AD_COLONY_APP_ID = "YOUR_ADCOLONY_APP_ID";
    public static final String INMOBI_ACCOUNT_ID = "YOUR_INMOBI_ACCOUNT_ID";
    public static final String TAPJOY_SDK_KEY = "YOUR_TAPJOY_SDK_KEY";
    public static final String AD_UNIT_ID = "YOUR_MOPUB_AD_UNIT_ID";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile MopubAdvertiseLifecycle INSTANCE;
    private MoPubInterstitial mopubInterstitial;
    private final Application app;

    private MopubAdvertiseLifecycle(Application app) {
        this.app = app;
    }

    /**
     * Only the first call's Application is kept; later calls ignore the argument and return the
     * same instance.
     */
    public static MopubAdvertiseLifecycle getInstance(Application app) {
        if (INSTANCE == null) {
            synchronized (MopubAdvertiseLifecycle.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MopubAdvertiseLifecycle(app);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * MoPub is not started here; it waits for the Facebook callback in onInitialized.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        initAdcolonySdk();
        initInMobiSdk();
        initFacebookAudienceNetwork();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        // Null when chargerPub has never run.
        if(mopubInterstitial != null) {
            mopubInterstitial.destroy();
        }
    }

    public void initInMobiSdk() {
        InMobiSdk.init(app, INMOBI_ACCOUNT_ID, null, error -> {
        });
    }

    public void initFacebookAudienceNetwork() {
        // When Facebook is already initialized, no listener is attached, so this call does not
        // schedule the MoPub start in onInitialized.
        if (!AudienceNetworkAds.isInitialized(app)) {
            AudienceNetworkAds
                    .buildInitSettings(app)
                    .withInitListener(this)
                    .initialize();
        }
    }

    public void initAdcolonySdk() {
        final AdColonyAppOptions adColonyAppOptions = AdColonyAppOptions.getMoPubAppOptions("");
        adColonyAppOptions.setTestModeEnabled(true);
        AdColony.configure(app, adColonyAppOptions, AD_COLONY_APP_ID, AD_COLONY_ZONE_ID);
    }

    public void initMoPubSdk() {
        Map<String, String> mediatedNetworkConfiguration = new HashMap<>();
        // The InMobi adapter receives the account id under the key "accountid".
        mediatedNetworkConfiguration.put("accountid", INMOBI_ACCOUNT_ID);

        SdkConfiguration.Builder mopubSdkConfiguration = new SdkConfiguration.Builder(AD_UNIT_ID);
        mopubSdkConfiguration.withAdditionalNetwork(InMobiAdapterConfiguration.class.getName())
                .withMediatedNetworkConfiguration(InMobiAdapterConfiguration.class.getName(), mediatedNetworkConfiguration)
                .withLogLevel(MoPubLog.LogLevel.DEBUG);

        // postValue lets the completion callback set the flag from any thread; observers get it on
        // the main thread.
        MoPub.initializeSdk(app, mopubSdkConfiguration.build(), () -> ready.postValue(true));
    }

    /**
     * These callbacks only log; loading again is left to chargerPub, which replaces any
     * interstitial that is not ready.
     */
    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        Log.d("MoPub", "ads loaded");
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        Log.d("MoPub", "ads failed");
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        Log.d("MoPub", "ads shown");
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        Log.d("MoPub", "ads clicked");

    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        Log.d("MoPub", "ads dismiss");
    }

    /**
     * Does nothing when no ad is loaded; it never starts a load itself.
     */
    public void displayIntertitial() {
        if (mopubInterstitial != null && mopubInterstitial.isReady()) mopubInterstitial.show();
    }

    public void chargerPub(Activity activity) {
        // A loaded ad is kept; otherwise the previous one is destroyed and a new one is bound to
        // this activity and loaded.
        if (mopubInterstitial == null || !mopubInterstitial.isReady()) {
            if (mopubInterstitial != null) mopubInterstitial.destroy();
            // The interstitial is bound to the given activity and kept in the field until it is
            // replaced or destroyed.
            mopubInterstitial = new MoPubInterstitial(activity, AD_UNIT_ID);
            mopubInterstitial.setInterstitialAdListener(this);
            mopubInterstitial.load();
        }
    }

    @Override
    public void testPub(Activity activity) {
        // A separate interstitial held only in a local, so displayIntertitial and destroy() never
        // touch it; it shows itself once loaded and is destroyed on failure or dismissal.
        MoPubInterstitial interstitial = new MoPubInterstitial(activity, AD_UNIT_ID);
        Log.d(TAG, "pub test");
        interstitial.setTesting(false);
        interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {

            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                Log.d(TAG, "pub test - Loaded");
                interstitial.show();
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                Log.d(TAG, "pub test - Failed to load");
                interstitial.destroy();
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                interstitial.destroy();
            }
        });
        interstitial.load();
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        Log.d("FBAudienceNetwork", result.getMessage());
        // new Handler() posts to the calling thread's Looper, and the MoPub start runs 10000 ms
        // (ten seconds) after the result whatever it reports, since the result is only logged.
        new Handler().postDelayed(this::initMoPubSdk, 10000);
    }
}
