package bies.ar.monplanning.synchronize;

import com.google.firebase.messaging.FirebaseMessagingService;

import bies.ar.monplanning.objet.Connection;

//Reçoit le jeton de messagerie, qui sert d'identifiant à l'appareil auprès du serveur
public class MonPlanningMessagingService extends FirebaseMessagingService {

    /**
     * Stores the new device id; when it replaces another one, the server is told.
     */
    @Override
    public void onNewToken(String token) {
        Connection connection = Connection.getInstance(this);
        String ancien = connection.getIdDevice();
        connection.setIdDevice(token, this);
        if (!ancien.isEmpty() && !ancien.equals(token)) {
            connection.updateDeviceId(ancien, token);
        }
    }
}
