/*
 * Application subclass that hands out the app-wide billing and advertising lifecycle objects, each
 * fetched through its class's getInstance with this Application. It also runs a DexBridge hook in
 * onCreate.
 */
package bies.ar.monplanning;

import android.app.Application;

import bies.ar.monplanning.advertise.AppLovinAdvertiseLifecycle;
import bies.ar.monplanning.billing.BillingClientLifecycle;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * A singleton class for providing [BillingClientLifecycle] throughout the app.
 */
public class MyScheduleApp extends Application {

    public BillingClientLifecycle getBillingClientLifecycle() {
        return BillingClientLifecycle.getInstance(this);
    }

    public AppLovinAdvertiseLifecycle getAppLovinAdvertiseLifecycle(){
        return AppLovinAdvertiseLifecycle.getInstance(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lbies/ar/monplanning/MyScheduleApp;->onCreate()V");
        // Called before super.onCreate, so the hook runs ahead of the base Application setup.
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
    }
}
