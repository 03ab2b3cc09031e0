/*
 * Contract for loading, showing and testing interstitial ads; the ready LiveData is an implicitly
 * static field, so every implementation shares one flag.
 */
package bies.ar.monplanning.advertise;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

public interface AdvertiseLifecycle {

    String TAG = "AdvertiseLifecycle";

    void chargerPub(Activity activity);
    void displayIntertitial();
    void testPub(Activity activity);
    MutableLiveData<Boolean> ready = new MutableLiveData<>();

}
