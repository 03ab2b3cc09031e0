package bies.ar.monplanning.synchronize;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

//Ce service est le point de départ pour contacter l'authentificateur
public class PlanningAuthenticatorService extends Service {
    /**
     * A new authenticator is created on each bind, and its binder is handed to the account
     * framework.
     */
    @Override
    public IBinder onBind(Intent intent) {
        PlanningAuthenticator authenticator = new PlanningAuthenticator(this);
        return authenticator.getIBinder();
    }
}
