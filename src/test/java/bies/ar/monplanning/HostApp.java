package bies.ar.monplanning;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.google.firebase.provider.FirebaseInitProvider;

/**
 * The app as Robolectric hosts it (robolectric.properties). Robolectric 4.18.1 does not install the
 * manifest's providers at start as Android does, so this installs Firebase's init provider before the
 * app's onCreate, as the system would.
 */
public class HostApp extends MyScheduleApp {

    @Override
    public void onCreate() {
        try {
            ProviderInfo info = getPackageManager().getProviderInfo(new ComponentName(this, FirebaseInitProvider.class), 0);
            new FirebaseInitProvider().attachInfo(this, info);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
