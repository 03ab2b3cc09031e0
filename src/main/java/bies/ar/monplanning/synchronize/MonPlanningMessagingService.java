package bies.ar.monplanning.synchronize;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import bies.ar.monplanning.objet.Connection;

//Reçoit le jeton de messagerie, qui sert d'identifiant à l'appareil auprès du serveur, et les messages du
//serveur qui annoncent quelque chose à télécharger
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

    /**
     * The server tells that something is to download: a subscription's planning when the data
     * names its sub_id, else what changed in the account.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        String idSub = message.getData().get("sub_id");
        if (idSub != null) {
            Connection.getInstance(this).downloadSub(idSub, true);
        } else {
            Connection.getInstance(this).download(true);
        }
    }
}
