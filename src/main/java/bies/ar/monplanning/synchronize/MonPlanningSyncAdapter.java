package bies.ar.monplanning.synchronize;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.util.Log;

import bies.ar.monplanning.bdd.MesTables;
import bies.ar.monplanning.util.RemoteConfigUtils;
import bies.ar.monplanning.util.SavedPrefUtils;

//Gère les synchronisations
public class MonPlanningSyncAdapter extends AbstractThreadedSyncAdapter {
    private static final String TAG = "MonPlanningSyncAdapter";

    MonPlanningSyncAdapter(Context _context, boolean _autoinit) {
        super(_context, _autoinit);
    }

    /**
     * The extras choose the work. update_device_id only re-registers the device. Otherwise sens
     * picks upload, download or both. A REQUEST_FAIL result schedules a retry, and SESSION_EXPIRED
     * marks the session as expired.
     */
    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        // Starts a remote config fetch without waiting, so this run may still use earlier values.
        RemoteConfigUtils.init();

        MesTables bdd = new MesTables(getContext());
        //VERIFICATION-NE PAS EFFACER - POUR FORCER LA SYNCHRO
        boolean forcerTotal = extras.getBoolean("All", false);
        boolean maj_device_id = extras.getBoolean("update_device_id", false);
        //1/ On récupère les paramètres nécessaires
        String uid = extras.getString("uid", "");
        String devId = extras.getString("devID", "");
        String oldDevID = extras.getString("oldDevID", "");
        int connectId = extras.getInt("connectID", 0);
        String numAbo = extras.getString("sub_id", "");
        String jwtToken = extras.getString("token", "");
        String sens = extras.getString("sens", "all");
        //2/ On lance les téléchargements voulus
        ColplanServeurSynch remoteMgr = new ColplanServeurSynch(getContext());

        if(maj_device_id){
            int ret = remoteMgr.updateDeviceId(connectId, oldDevID, devId);
            if (ret == ColplanServeurSynch.REQUEST_FAIL) {
                // delayUntil is in seconds since the epoch, hence the /1000. 3600 is one hour.
                Log.d(TAG, "Echec - On recommence dans 1 heure");
                syncResult.stats.numIoExceptions++;
                //Définir le prochain essai
                syncResult.delayUntil = System.currentTimeMillis() / 1000 + 3600;
            }
        }
        else { //Mise à jour normale
            // Without a connection id, device id and token, no transfer is tried and nothing is
            // recorded in syncResult.
            if (connectId != 0 && !devId.isEmpty() && !jwtToken.isEmpty()) {
                int retour;
                switch (sens){
                    case "upload":
                        // When forcerTotal is true, the one-shot flag is not read because of the
                        // short-circuit, so it stays set for a later run.
                        retour = remoteMgr.upload(uid, connectId, devId, jwtToken, bdd, forcerTotal || SavedPrefUtils.getOneShotParam(getContext(),"upload_all"));
                        if (retour == ColplanServeurSynch.REQUEST_FAIL) {
                            Log.d(TAG,"Echec - On recommence dans 30 minutes");
                            syncResult.stats.numIoExceptions++;
                            //Définir le prochain essai
                            syncResult.delayUntil = System.currentTimeMillis()/1000 + 1800;
                        } else if (retour == ColplanServeurSynch.SESSION_EXPIRED){
                            SavedPrefUtils.setSessionJustExpired(getContext());
                        }
                        break;
                    case "download" :
                        retour = remoteMgr.download(uid, connectId, devId, jwtToken, bdd, forcerTotal || SavedPrefUtils.getOneShotParam(getContext(),"download_all"));
                        if (retour == ColplanServeurSynch.REQUEST_FAIL) {
                            Log.d(TAG,"Echec - On recommence dans 30 minutes");
                            syncResult.stats.numIoExceptions++;
                            //Définir le prochain essai
                            syncResult.delayUntil = System.currentTimeMillis()/1000 + 1800;
                        } else if (retour == ColplanServeurSynch.SESSION_EXPIRED){
                            SavedPrefUtils.setSessionJustExpired(getContext());
                        }
                        break;
                    case "all" :
                        // Upload runs before download. retour holds the upload result and retourDownload
                        // the download result.
                        retour = remoteMgr.upload(uid, connectId, devId, jwtToken, bdd, forcerTotal || SavedPrefUtils.getOneShotParam(getContext(),"upload_all"));
                        int retourDownload = remoteMgr.download(uid, connectId, devId, jwtToken, bdd, forcerTotal || SavedPrefUtils.getOneShotParam(getContext(),"download_all"));
                        // A failure in either direction takes precedence over an expired session.
                        // The total sync time is stamped only when both results are REQUEST_DONE.
                        if (retour == ColplanServeurSynch.REQUEST_FAIL || retourDownload == ColplanServeurSynch.REQUEST_FAIL) {
                            Log.d(TAG,"Echec - On recommence dans 30 minutes");
                            syncResult.stats.numIoExceptions++;
                            //Définir le prochain essai
                            syncResult.delayUntil = System.currentTimeMillis()/1000 + 1800;
                        } else if (retour == ColplanServeurSynch.SESSION_EXPIRED || retourDownload == ColplanServeurSynch.SESSION_EXPIRED){
                            SavedPrefUtils.setSessionJustExpired(getContext());
                        }
                        else {
                            SavedPrefUtils.updateLastTotalSynch(getContext());
                        }
                        break;
                }
            }
        }
        // This runs in every mode, including after a device id update.
        if (!numAbo.equals("") && !devId.isEmpty()) {
            // S'il y a un abonnement à ajouter, la mise à jour le mettra à jour sinon il faudra enlever le planning
            if (bdd.isSubDisabled(numAbo)){
                // A disabled subscription is removed on the server. Otherwise its planning is
                // downloaded.
                if (!remoteMgr.unsubscibe(numAbo)) {
                    Log.d(TAG,"Echec - On recommence dans 30 minutes");
                    syncResult.stats.numIoExceptions++;
                    //Définir le prochain essai
                    syncResult.delayUntil = System.currentTimeMillis()/1000 + 1800;
                }
            } else if (!remoteMgr.downloadSub(numAbo, devId, jwtToken, bdd, forcerTotal)) {
                Log.d(TAG,"Echec - On recommence dans 30 minutes");
                syncResult.stats.numIoExceptions++;
                //Définir le prochain essai
                syncResult.delayUntil = System.currentTimeMillis()/1000 + 1800;
            }
        }
    }

}
