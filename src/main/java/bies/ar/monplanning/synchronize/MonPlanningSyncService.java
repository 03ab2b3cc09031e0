package bies.ar.monplanning.synchronize;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

//Service par lequel le système lance les synchronisations de MonPlanningSyncAdapter
public class MonPlanningSyncService extends Service {

    private static final Object sSyncAdapterLock = new Object();
    private static MonPlanningSyncAdapter sSyncAdapter = null;

    /**
     * One adapter for the whole process, so that syncs run one after another.
     */
    @Override
    public void onCreate() {
        synchronized (sSyncAdapterLock) {
            if (sSyncAdapter == null) {
                sSyncAdapter = new MonPlanningSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return sSyncAdapter.getSyncAdapterBinder();
    }
}
