/*
 * Wraps Firebase Remote Config: init registers the fetch interval and the in-app defaults and
 * starts an asynchronous fetch-and-activate, and each getter reads one key from the values active
 * in the shared singleton. The getters do not wait for the fetch, so a call made right after init
 * may still see earlier activated values or the XML defaults. Most getters log what they read;
 * getServerAdress alone substitutes a constant when the value is empty.
 */
package bies.ar.monplanning.util;

import android.util.Log;

import bies.ar.monplanning.R;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

//Classe servant à ancrer tous nos paramètres à distance
public class RemoteConfigUtils {
    /**
     * Fallback returned by getServerAdress when "server_address" is empty; ConnectUtils and
     * TemplateUtils build on that result.
     */
    public static final String MON_ADRESSE = "https://www.serveur-planning.example";
    public static final String MON_ADRESSE_DE_TEST = "http://192.168.1.166:8080";


    public static void init(){
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // The XML defaults answer for any key the server has not supplied.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_default);
        // The returned task is not awaited, so init returns before new values become active.
        mFirebaseRemoteConfig.fetchAndActivate();
    }

    public static boolean getAdvParam(){
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        boolean adv = mFirebaseRemoteConfig.getBoolean("adv");
        Log.d("Colplan", "Remote param adv: "+adv);
        return adv;
    }

    public static boolean getAdvOnStartUpParam(){
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        boolean adv = mFirebaseRemoteConfig.getBoolean("adv_on_start_up");
        Log.d("Colplan", "Remote param adv: "+adv);
        return adv;
    }

    public static boolean getAdvRectangleParam(){
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        boolean adv = mFirebaseRemoteConfig.getBoolean("adv_rectangle");
        Log.d("Colplan", "Remote param adv: "+adv);
        return adv;
    }

    public static boolean getAdvForSubParam(){
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        boolean adv = mFirebaseRemoteConfig.getBoolean("adv_for_sub");
        Log.d("Colplan", "Remote param adv_for_sub: "+adv);
        return adv;
    }

    public static long getInitSdkTimeout(){
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        long delay = mFirebaseRemoteConfig.getLong("sdk_timeout");
        Log.d("Colplan", "Remote param sdk_timeout:"+ delay);
        // The stored value is treated as seconds and returned in milliseconds, e.g. 15 gives
        // 15000.
        return delay*1000;
    }

    public static long getNbDaysBeforeAdv(){
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        long days = mFirebaseRemoteConfig.getLong("days_before_adv");
        Log.d("Colplan", "Remote param days_before_adv:"+ days);
        return days;
    }

    public static long getNbDaysBeforeNewTotalSynch(){
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        long days = mFirebaseRemoteConfig.getLong("days_before_new_total_synch");
        Log.d("Colplan", "Remote param days_before_new_total_synch:"+ days);
        return days;
    }

    public static long getNbMinuteBeforeNewAdv(){
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        long minute = mFirebaseRemoteConfig.getLong("minute_before_new_adv");
        Log.d("Colplan", "Remote param minute_before_new_adv:"+ minute);
        return minute;
    }

    public static long getNbDaysBeforeAdvForSub(){
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        long days = mFirebaseRemoteConfig.getLong("days_before_adv_for_sub");
        Log.d("Colplan", "Remote param days_before_adv_for_sub:"+ days);
        return days;
    }

    public static String getServerAdress(){
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        String adresse;
        adresse = mFirebaseRemoteConfig.getString("server_address");
        // Remote Config yields an empty string for a key with neither a server nor a default
        // value, so this keeps a usable address.
        if (adresse.isEmpty()){
            adresse = MON_ADRESSE;
        }
        return adresse;
    }

    public static String getDynamicLinkUrlPrefix(){
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // No fallback here: an unset key reaches the caller as an empty string.
        return mFirebaseRemoteConfig.getString("dynamic_link_url_prefix");
    }

    public static long getLastVersionSupported(){
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        long version = mFirebaseRemoteConfig.getLong("last_version_supported");
        Log.d("Colplan", "Remote param lastVersionSupported:"+ version);
        return version;
    }
}
