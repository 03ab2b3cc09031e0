/*
 * Keeps a local planning database and a remote server in step through blocking JSON POST requests
 * sent with Volley. Each public method builds its body in a getBody override, queues the request
 * and waits up to 30 seconds on a RequestFuture, so the calling thread blocks. A download hands
 * each non-empty response array to a jsonTo method, which builds SQL VALUES rows through valeur,
 * nombre and sousRequete and gives them to the MesTables insert and update methods; listeners and
 * widgets are then told to refresh. An upload works the other way: dataToJson reads changed rows
 * through cursors and sends them, and the sync time is stored only when the server answers ok. The
 * shared preference "X" in "parametres" is sent as nbPlanning and can be raised by a download
 * response.
 */
package bies.ar.monplanning.synchronize;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;

import bies.ar.monplanning.Constants;
import bies.ar.monplanning.bdd.Bdd;
import bies.ar.monplanning.bdd.MesTables;
import bies.ar.monplanning.util.ConnectUtils;
import bies.ar.monplanning.util.RemoteConfigUtils;
import bies.ar.monplanning.widget.WidgetJournee;
import bies.ar.monplanning.widget.WidgetJours;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.net.HttpURLConnection;
import java.util.Calendar;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ColplanServeurSynch {

    private static final String TAG = "ColplanServeurSynch";
    /**
     * Result codes returned by download and upload. REQUEST_DONE means a response arrived, even
     * one whose result is not "ok". REQUEST_FAIL covers timeouts, interruptions and parse errors.
     * SESSION_EXPIRED is returned only for an HTTP 401 auth failure.
     */
    public static final int REQUEST_DONE=0, REQUEST_FAIL=1, SESSION_EXPIRED=2;

    /**
     * Used for the request queue, the "parametres" preferences, content change notifications and
     * widget broadcasts, so every method depends on it.
     */
    private final Context context;

    public ColplanServeurSynch(Context context) {
        this.context = context;
    }

    /**
     * Fetches the account's changes and writes them to the main tables, with no _SUB suffix, under
     * login ID. It returns one of the three result codes. downLoadAll asks for everything (delta
     * 0) rather than only changes (delta 1). Widgets are refreshed on every handled outcome.
     */
    public int download(String ID, int connectID, String deviceID, String token, MesTables bdd, Boolean downLoadAll) {
        Log.d(TAG, "Debut download ");
        RequestQueue requestQueue = ConnectUtils.RequestQueue(context);
        String url = RemoteConfigUtils.getServerAdress() + "/download";
        int retour = REQUEST_FAIL;

        RequestFuture<JSONObject> future = RequestFuture.newFuture();

        // The empty JSONObject given to the constructor is not what gets sent: getBody is
        // overridden and builds the real payload when Volley sends the request.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(), future, future) {
            @Override
            public byte[] getBody() {
                // Read at send time, not when download was called, so a value written by an
                // earlier response is picked up here. The default is 1 when nothing is stored.
                SharedPreferences settings = context.getSharedPreferences("parametres", 0);
                int nbPlanning = settings.getInt("X", 1);

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("token",token);
                    jsonObject.put("apiVersion", 2);
                    jsonObject.put("deviceID", deviceID);
                    jsonObject.put("connectID", connectID);
                    // downLoadAll true sends delta 0 (full set); false sends delta 1 (only
                    // changes).
                    if (downLoadAll)
                        jsonObject.put("delta", 0);
                    else
                        jsonObject.put("delta", 1);
                    jsonObject.put("nbPlanning", nbPlanning);

                } catch (Exception e) {
                    Log.e(TAG, "Error: " + e.getMessage());
                    FirebaseCrashlytics.getInstance().setUserId(String.valueOf(connectID));
                    FirebaseCrashlytics.getInstance().log(e.toString());
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Download error"));
                }
                // The body is still returned after a put failure, so the server may receive a
                // partial object rather than the request being dropped.
                return jsonObject.toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };

        requestQueue.add(jsonObjectRequest);

        try {
            // Blocks until the listener fires or 30 seconds pass. A timeout throws
            // TimeoutException, which leaves retour at REQUEST_FAIL.
            JSONObject response = future.get(30, TimeUnit.SECONDS);

            if (future.isDone()) {
                Log.d(TAG, "reponse=" + response.toString());
                // A result other than "ok" skips every write but still reaches retour =
                // REQUEST_DONE below. A missing "result" key throws JSONException, which the
                // generic catch turns into REQUEST_FAIL.
                if (response.getString("result").equals("ok")) {
                    boolean notifyChange = false;
                    // All six arrays are read before any table is written, so a response missing
                    // one of these keys changes nothing locally and ends in the generic catch.
                    JSONArray arrayPlan = response.getJSONArray("plannings");
                    JSONArray arrayType = response.getJSONArray("types");
                    JSONArray arrayJour = response.getJSONArray("journees");
                    JSONArray arrayRDV = response.getJSONArray("rdvs");
                    JSONArray arrayExtra = response.getJSONArray("extras");
                    JSONArray arrayShare = response.getJSONArray("publicShares");

                    // The order matters. Types, days, appointments, extras and shares find their
                    // planning row through a subquery on the planning table, and days also look up
                    // their type. So plannings must be inserted first, then types, then the rest.
                    if (arrayPlan.length() > 0) {
                        jsonToPlanning(bdd, ID, arrayPlan, false);
                        notifyChange = true;
                    }
                    if (arrayType.length() > 0) {
                        jsonToType(bdd, arrayType, false);
                        notifyChange = true;
                    }
                    if (arrayJour.length() > 0) {
                        jsonToJournee(bdd, arrayJour, false);
                        notifyChange = true;
                    }
                    if (arrayRDV.length() > 0) {
                        jsonToRdv(bdd, arrayRDV, false);
                        notifyChange = true;
                    }
                    if (arrayExtra.length() > 0) {
                        jsonToExtra(bdd, arrayExtra, false);
                        notifyChange = true;
                    }
                    if (arrayShare.length() > 0) {
                        jsonToPublicShare(bdd, arrayShare);
                        notifyChange = true;
                    }
                    // Sent once after all tables are written rather than once per table, and only
                    // when at least one array had rows.
                    if (notifyChange)
                        context.getContentResolver().notifyChange(Constants.AUTHORITY_URI, null, false);
                }
                // Le serveur peut indiquer un nouveau nombre de plannings autorises
                if (response.has("nbPl")) {
                    // nbPl is applied whatever the result value was, as long as the key is
                    // present.
                    SharedPreferences settings = context.getSharedPreferences("parametres", 0);
                    int nbPl = response.getInt("nbPl");
                    int nbPlanning = settings.getInt("X", 1);
                    // Stored -1 is never overwritten, a reply of -1 always replaces another stored
                    // value, and otherwise the value can only grow. Examples: stored 1, nbPl 3
                    // gives 3; stored 3, nbPl 2 keeps 3; stored 2, nbPl -1 gives -1; stored -1,
                    // nbPl 5 keeps -1.
                    if (nbPlanning != -1 && (nbPlanning < nbPl || nbPl == -1)) {
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt("X", nbPl);
                        editor.apply();
                    }
                }
            } else {
                FirebaseCrashlytics.getInstance().setUserId(String.valueOf(connectID));
                FirebaseCrashlytics.getInstance().log("Download : " + response.toString());
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Download error"));
                Log.d(TAG, "reponse=" + response);
            }
            // Reached whenever a response was parsed without exception, whether or not the result
            // was "ok".
            retour=REQUEST_DONE;
        } catch (InterruptedException e) {/* No handler here */
        } catch (TimeoutException e) {/* No handler here */
        } catch (ExecutionException e) {
            //Mise a jour des param de connexion si besoin
            if (e.toString().contains("Trust anchor for certification path not found") ) {
                // For a certificate trust failure, the connection setting is toggled in
                // ConnectUtils so the next request can be built differently. The error is not sent
                // to Crashlytics and the result stays REQUEST_FAIL.
                ConnectUtils.toogleParamWithSocketFactory(context);
            } else if (e.getCause() instanceof AuthFailureError && ((AuthFailureError) e.getCause()).networkResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // Reached only when the Volley cause is an AuthFailureError whose network response
                // has status 401. The caller then gets SESSION_EXPIRED instead of REQUEST_FAIL.
                Log.d(TAG, "erreur de token");
                retour = SESSION_EXPIRED;
            } else {
                // Any other network or server error is recorded under the connection ID as a
                // generic RuntimeException, with the real error text sent as a log line.
                FirebaseCrashlytics.getInstance().setUserId(String.valueOf(connectID));
                FirebaseCrashlytics.getInstance().log("Download : " + e);
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Download error"));
            }
        } catch (Exception e) {
            // Catches JSONException from a malformed or incomplete response, among other errors.
            // retour stays REQUEST_FAIL.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        Log.d(TAG, "Fin download ");
        // Runs after success and after every caught failure, so widgets are redrawn even when
        // nothing changed.
        majWidget();
        return retour;
    }

    /**
     * Fetches one subscription's data into the _SUB tables. It returns true when any response
     * arrived, whether or not the result was "ok", and false on timeout, interruption or error.
     */
    public Boolean downloadSub(String subID, String deviceID, String token, MesTables bdd, boolean downLoadAll) {
        Log.d(TAG, "Debut download sub ");
        RequestQueue requestQueue = ConnectUtils.RequestQueue(context);
        String url = RemoteConfigUtils.getServerAdress() + "/download";
        boolean retour = false;

        RequestFuture<JSONObject> future = RequestFuture.newFuture();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(), future, future){
            @Override
            public byte[] getBody() {
                // This body has no apiVersion, connectID or nbPlanning, unlike download. The
                // server tells the two apart by the presence of subID.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("token", token);
                    jsonObject.put("deviceID", deviceID);
                    jsonObject.put("subID", subID);
                    if (downLoadAll)
                        jsonObject.put("delta", 0);
                    else
                        jsonObject.put("delta", 1);


                } catch (Exception e) {
                    Log.e(TAG, "Error: " + e.getMessage());
                    FirebaseCrashlytics.getInstance().setUserId(String.valueOf(subID));
                    FirebaseCrashlytics.getInstance().log(e.toString());
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Download sub error"));
                }
                return jsonObject.toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };

        requestQueue.add(jsonObjectRequest);

        try {
            JSONObject response = future.get(30, TimeUnit.SECONDS);

            if (future.isDone()) {
                Log.d(TAG, "reponse=" + response.toString());
                if (response.getString("result").equals("ok")) {
                    boolean notifyChange = false;
                    JSONArray arrayPlan = response.getJSONArray("plannings");
                    JSONArray arrayType = response.getJSONArray("types");
                    JSONArray arrayJour = response.getJSONArray("journees");
                    JSONArray arrayRDV = response.getJSONArray("rdvs");
                    JSONArray arrayExtra = response.getJSONArray("extras");
                    JSONArray arrayShare = response.getJSONArray("publicShares");

                    if (arrayPlan.length() > 0) {
                        // Subscription plannings are stored with login ID "0", and the true flag
                        // sends every jsonTo method to its _SUB tables.
                        jsonToPlanning(bdd, "0", arrayPlan, true);
                        notifyChange = true;
                    }
                    if (arrayType.length() > 0) {
                        jsonToType(bdd, arrayType, true);
                        notifyChange = true;
                    }
                    if (arrayJour.length() > 0) {
                        jsonToJournee(bdd, arrayJour, true);
                        notifyChange = true;
                    }
                    if (arrayRDV.length() > 0) {
                        jsonToRdv(bdd, arrayRDV, true);
                        notifyChange = true;
                    }
                    if (arrayExtra.length() > 0) {
                        jsonToExtra(bdd, arrayExtra, true);
                        notifyChange = true;
                    }
                    // Un abonnement ne recoit qu'une seule regle de partage, stockee avec l'abonnement
                    if (arrayShare.length() == 1) {
                        // Share rules are not inserted through jsonToPublicShare here. They are
                        // applied only when exactly one arrives; zero or several leave the
                        // subscription's rules unchanged.
                        JSONObject sub = arrayShare.getJSONObject(0);

                        // The subscription is tied to the local ID of the first planning in this
                        // response, looked up by its cr_id and cr_ts. When the response carries no
                        // planning, -1 is passed.
                        int userID = -1;
                        if (arrayPlan.length() > 0)
                            userID = bdd.getPlanning(arrayPlan.getJSONObject(0).getString("cr_id"), arrayPlan.getJSONObject(0).getString("cr_ts"));

                        // The three flags are passed as the server's strings, with no conversion.
                        bdd.updateSubRules(subID, userID, sub.getString("bShareRdvs"), sub.getString("bShareExtras"), sub.getString("bDisabled"));
                        notifyChange = true;
                    }
                    if (notifyChange)
                        context.getContentResolver().notifyChange(Constants.AUTHORITY_URI, null, false);
                }

            } else {
                FirebaseCrashlytics.getInstance().setUserId(String.valueOf(subID));
                FirebaseCrashlytics.getInstance().log("Download sub : " + response.toString());
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Download sub error"));
                Log.d(TAG, "reponse=" + response);
            }
            // true only says a response was received. It does not say the result was "ok".
            retour = true;
        } catch (InterruptedException e) {/* No handler here */
        } catch (TimeoutException e) {/* No handler here */
        } catch (ExecutionException e) {
            //Mise a jour des param de connexion si besoin
            if (e.toString().contains("Trust anchor for certification path not found") ) {
                ConnectUtils.toogleParamWithSocketFactory(context);
            }
            // Unlike download, the error is recorded even after the certificate setting is
            // toggled. A 401 gets no special result and just yields false.
            FirebaseCrashlytics.getInstance().setUserId(String.valueOf(subID));
            FirebaseCrashlytics.getInstance().log("Download sub : " + e);
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Download sub error"));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        Log.d(TAG, "Fin download sub");
        majWidget();
        return retour;
    }

    /**
     * Sends local rows changed since the last sync, or all rows when fullSynchro is true. On an
     * "ok" reply it moves the sync time forward. It returns REQUEST_DONE without any request when
     * there is nothing to send. Widgets are not refreshed here.
     */
    public int upload(String ID, int connectID, String deviceID, String token,  MesTables bdd, Boolean fullSynchro) {
        RequestQueue requestQueue = ConnectUtils.RequestQueue(context);
        String url = RemoteConfigUtils.getServerAdress() + "/upload";
        int retour = REQUEST_FAIL;

        // Taken before the rows are read, so the time stored on success is from before the read,
        // not from after the response.
        long last_ts = Calendar.getInstance().getTimeInMillis();

        Log.d(TAG, "Debut upload ");
        // Built once on the calling thread before the request is queued. getBody then reuses this
        // object rather than querying the database again.
        final JSONObject content = dataToJson(bdd, ID, fullSynchro);
        // null means dataToJson failed: nothing is sent and the sync time stays, so the next upload
        // reads the same rows again.
        if (content == null) return retour;
        // An empty object means no section had rows, so there is no network call.
        if (content.length() == 0) {
            Log.d(TAG, "Rien a uploader");
            return REQUEST_DONE;
        }

        RequestFuture<JSONObject> future = RequestFuture.newFuture();

        // The body wraps the collected content with the same identity fields as download, plus
        // delta 0 for a full sync or 1 for a delta.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(), future, future) {
            @Override
            public byte[] getBody() {
                JSONObject jsonObject = new JSONObject();
                try {
                    SharedPreferences settings = context.getSharedPreferences("parametres", 0);
                    int nbPlanning = settings.getInt("X", 1);

                    jsonObject.put("token", token);
                    jsonObject.put("deviceID", deviceID);
                    jsonObject.put("connectID", connectID);
                    jsonObject.put("content", content);
                    jsonObject.put("apiVersion", 2);
                    jsonObject.put("nbPlanning", nbPlanning);

                    if (fullSynchro)
                        jsonObject.put("delta", 0);
                    else
                        jsonObject.put("delta", 1);

                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                return jsonObject.toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };

        requestQueue.add(jsonObjectRequest);

        try {
            JSONObject response = future.get(30, TimeUnit.SECONDS);

            if (future.isDone()) {
                Log.d(TAG, "reponse=" + response.toString());
                if (response.getString("result").equals("ok")) {
                    Log.d(TAG, " last ts = " + last_ts);
                    // This is the only place the sync time advances. Any other result leaves it
                    // unchanged, so the next delta upload reads the same rows again.
                    bdd.setSynchroFaite(0, 0, last_ts);
                }
                // REQUEST_DONE is returned even when the result was not "ok", although in that
                // case the sync time was not saved.
                retour = REQUEST_DONE;
            } else {
                FirebaseCrashlytics.getInstance().setUserId(String.valueOf(connectID));
                Log.d(TAG, "reponse=" + response.toString());
                FirebaseCrashlytics.getInstance().log("Upload : " + response.toString());
            }
        } catch (InterruptedException e) {/* No handler here */
        } catch (TimeoutException e) {/* No handler here */
        } catch (ExecutionException e) {
            //Mise a jour des param de connexion si besoin
            if (e.toString().contains("Trust anchor for certification path not found") ) {
                ConnectUtils.toogleParamWithSocketFactory(context);
            } else if (e.getCause() instanceof AuthFailureError && ((AuthFailureError) e.getCause()).networkResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // Same 401 detection as in download. The caller gets SESSION_EXPIRED and the sync
                // time stays unchanged.
                Log.d(TAG, "erreur de token");
                retour = SESSION_EXPIRED;
            } else {
                FirebaseCrashlytics.getInstance().setUserId(String.valueOf(connectID));
                FirebaseCrashlytics.getInstance().log("Download : " +  e);
                FirebaseCrashlytics.getInstance().recordException( new RuntimeException("Upload error"));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        Log.d(TAG, "Fin upload ");
        return retour;
    }

    /**
     * Asks the server to drop a subscription. It returns true when any response arrived and false
     * on timeout, interruption or error. No local table is changed here.
     */
    public boolean unsubscibe(String subID) {
        Log.d(TAG, "Début Unsubscribe");
        RequestQueue requestQueue = ConnectUtils.RequestQueue(context);
        String url = RemoteConfigUtils.getServerAdress() + "/unsubscribe";
        boolean retour = false;

        RequestFuture<JSONObject> future = RequestFuture.newFuture();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(), future, future){
            @Override
            public byte[] getBody() {
                JSONObject jsonObject = new JSONObject();
                try {
                    // The body carries only subID, with no token or device ID.
                    jsonObject.put("subID", subID);

                } catch (Exception e) {
                    Log.e(TAG, "Error: " + e.getMessage());
                    FirebaseCrashlytics.getInstance().setUserId(String.valueOf(subID));
                    FirebaseCrashlytics.getInstance().log(e.toString());
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Unsubscribe error"));
                }
                return jsonObject.toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };

        requestQueue.add(jsonObjectRequest);

        try {
            JSONObject response = future.get(30, TimeUnit.SECONDS);

            if (future.isDone()) {
                Log.d(TAG, "reponse=" + response.toString());
                // Only an "ok" result notifies content observers. Other results still make the
                // method return true.
                if (response.getString("result").equals("ok"))
                    context.getContentResolver().notifyChange(Constants.AUTHORITY_URI, null, false);

            } else {
                FirebaseCrashlytics.getInstance().setUserId(String.valueOf(subID));
                FirebaseCrashlytics.getInstance().log("Unsubscribe : " + response.toString());
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Unsubscribe error"));
                Log.d(TAG, "reponse=" + response);
            }
            // Like downloadSub, true means a response was parsed, not that the server accepted the
            // request.
            retour = true;
        } catch (InterruptedException e) {/* No handler here */
        } catch (TimeoutException e) {/* No handler here */
        } catch (ExecutionException e) {
            //Mise a jour des param de connexion si besoin
            if (e.toString().contains("Trust anchor for certification path not found") ) {
                ConnectUtils.toogleParamWithSocketFactory(context);
            }
            FirebaseCrashlytics.getInstance().setUserId(String.valueOf(subID));
            FirebaseCrashlytics.getInstance().log("Unsubscribe : " + e);
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Unsubscribe error"));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        Log.d(TAG, "Fin Unsubscribe");
        return retour;
    }

    /**
     * Tells the server that this connection now uses newDeviceID in place of oldDeviceID. It
     * returns REQUEST_DONE only on an "ok" result and REQUEST_FAIL otherwise.
     */
    public int updateDeviceId(int connexionID, String oldDeviceID, String newDeviceID) {
        Log.d(TAG, "Debut update Device ID ");

        RequestQueue requestQueue = ConnectUtils.RequestQueue(context);
        String url = RemoteConfigUtils.getServerAdress() + "/update-device-id";
        int retour = REQUEST_FAIL;

        RequestFuture<JSONObject> future = RequestFuture.newFuture();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(), future, future){
            @Override
            public byte[] getBody() {
                JSONObject jsonObject = new JSONObject();
                try {
                    // The new ID goes under the same "deviceID" key the other requests use.
                    jsonObject.put("oldDeviceID", oldDeviceID);
                    jsonObject.put("deviceID", newDeviceID);
                    jsonObject.put("connectID", connexionID);
                } catch (Exception e) {
                    Log.e(TAG, "Error: " + e.getMessage());
                    FirebaseCrashlytics.getInstance().setUserId(String.valueOf(oldDeviceID));
                    FirebaseCrashlytics.getInstance().log(e.toString());
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException("update Device ID error"));
                }
                return jsonObject.toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };

        requestQueue.add(jsonObjectRequest);

        try {
            JSONObject response = future.get(30, TimeUnit.SECONDS);

            if (future.isDone()) {
                Log.d(TAG, "reponse=" + response.toString());
                // Here, unlike download and upload, a result other than "ok" leaves REQUEST_FAIL.
                if (response.getString("result").equals("ok"))
                    retour = REQUEST_DONE;

            } else
                retour=REQUEST_DONE;

        } catch (InterruptedException e) {/* No handler here */
        } catch (TimeoutException e) {/* No handler here */
        } catch (ExecutionException e) {
            //Mise a jour des param de connexion si besoin
            if (e.toString().contains("Trust anchor for certification path not found") ) {
                // This method has no 401 branch, so an auth failure is recorded and returns
                // REQUEST_FAIL like any other error.
                ConnectUtils.toogleParamWithSocketFactory(context);
            } else {
                FirebaseCrashlytics.getInstance().setUserId(String.valueOf(oldDeviceID));
                FirebaseCrashlytics.getInstance().log("Download : " +  e);
                FirebaseCrashlytics.getInstance().recordException( new RuntimeException("update Device ID error"));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        Log.d(TAG, "Fin update Device ID ");
        return retour;
    }

    /**
     * Builds the upload content with one array per table, each under its own key. An exception
     * stops the collection, closes the cursor being read and returns null, so that no part of the
     * content is sent.
     */
    private JSONObject dataToJson(MesTables bdd, String ID, boolean fullSynchro) {
        Cursor cursor = null;
        long date_last_sync = 0L;
        JSONObject jsonObjet = new JSONObject();
        JSONArray tableau = new JSONArray();
        JSONObject object;

        try {
            // A full sync leaves the cutoff at 0 and passes it to every cursor query; a delta sync
            // uses the stored sync time from getDerniereSynchro.
            if (!fullSynchro)
                date_last_sync = bdd.getDerniereSynchro(0, 0);
            // Values are read by column position, so the key mapping depends on the column order
            // returned by each getCursor method.
            cursor = bdd.getCursorPlanning(date_last_sync, ID);
            if (cursor.moveToFirst()) {
                do {
                    object = new JSONObject();
                    object.put("cr_ts", cursor.getString(0));
                    object.put("cr_id", cursor.getString(1));
                    object.put("nom", cursor.getString(2));
                    object.put("deleted", cursor.getString(3));
                    object.put("lm_ts", cursor.getString(4));
                    tableau.put(object);
                } while (cursor.moveToNext());
            }
            cursor.close();
            if (tableau.length() != 0)
                jsonObjet.put("plannings", tableau);


            tableau = new JSONArray();
            cursor = bdd.getCursorTypesJournee(date_last_sync, ID);
            if (cursor.moveToFirst()) {
                do {
                    object = new JSONObject();
                    object.put("pl_cr_ts", cursor.getString(0));
                    object.put("pl_cr_id", cursor.getString(1));
                    object.put("cr_ts", cursor.getString(2));
                    object.put("cr_id", cursor.getString(3));
                    object.put("libelle", cursor.getString(4));
                    // Types read couleur from column 6 and description from column 5, so these two
                    // positions are not in key order.
                    object.put("couleur", cursor.getString(6));
                    object.put("description", cursor.getString(5));
                    object.put("heure", cursor.getString(7));
                    object.put("minute", cursor.getString(8));
                    object.put("deleted", cursor.getString(9));
                    object.put("lm_ts", cursor.getString(10));
                    // The flag is inverted: a column value of 0 is sent as "1", and any other
                    // value as "0".
                    if (cursor.getInt(11)==0)
                        object.put("type_aucun", "1");
                    else
                        object.put("type_aucun", "0");

                    tableau.put(object);
                } while (cursor.moveToNext());
            }
            cursor.close();
            if (tableau.length() != 0)
                jsonObjet.put("types", tableau);

            tableau = new JSONArray();
            // Days come from two cursors, getCursorJournee and getCursorJourneeVide, and their
            // rows go into the same array, so the server receives one "journees" list.
            cursor = bdd.getCursorJournee(date_last_sync, ID);
            if (cursor.moveToFirst()) {
                do {
                    // Rows with a null date are skipped rather than sent.
                    if (cursor.getString(2) != null) {
                        object = new JSONObject();
                        object.put("pl_cr_ts", cursor.getString(0));
                        object.put("pl_cr_id", cursor.getString(1));
                        // Single quotes are removed from the stored date text before sending.
                        object.put("date", cursor.getString(2).replaceAll("'", ""));
                        object.put("ty_cr_ts", cursor.getString(3));
                        object.put("ty_cr_id", cursor.getString(4));
                        object.put("lm_ts", cursor.getString(5));

                        tableau.put(object);
                    }
                } while (cursor.moveToNext());
            }

            cursor.close();
            // The second day cursor fills the same tableau, which is not reset between the two
            // reads.
            cursor = bdd.getCursorJourneeVide(date_last_sync, ID);
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(2) != null) {
                        object = new JSONObject();
                        object.put("pl_cr_ts", cursor.getString(0));
                        object.put("pl_cr_id", cursor.getString(1));
                        object.put("date", cursor.getString(2).replaceAll("'", ""));
                        object.put("ty_cr_ts", cursor.getString(3));
                        object.put("ty_cr_id", cursor.getString(4));
                        object.put("lm_ts", cursor.getString(5));

                        tableau.put(object);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

            // The key is added only when at least one day row survived the null-date filter, so an
            // empty section is left out rather than sent empty.
            if (tableau.length() != 0)
                jsonObjet.put("journees", tableau);

            tableau = new JSONArray();
            cursor = bdd.getCursorRDV(date_last_sync, ID);
            if (cursor.moveToFirst()) {
                do {
                    object = new JSONObject();
                    object.put("pl_cr_ts", cursor.getString(0));
                    object.put("pl_cr_id", cursor.getString(1));
                    object.put("cr_ts", cursor.getString(2));
                    object.put("cr_id", cursor.getString(3));
                    object.put("date", cursor.getString(4));
                    object.put("heure", cursor.getString(5));
                    object.put("minute", cursor.getString(6));
                    object.put("libelle", cursor.getString(7));
                    object.put("deleted", cursor.getString(8));
                    object.put("lm_ts", cursor.getString(9));

                    tableau.put(object);
                } while (cursor.moveToNext());
            }
            cursor.close();
            if (tableau.length() != 0)
                jsonObjet.put("rdvs", tableau);

            tableau = new JSONArray();
            cursor = bdd.getCursorExtra(date_last_sync, ID);
            if (cursor.moveToFirst()) {
                do {
                    object = new JSONObject();
                    object.put("pl_cr_ts", cursor.getString(0));
                    object.put("pl_cr_id", cursor.getString(1));
                    // Extras have no null-date guard. A null here throws inside the try, and the
                    // whole method then returns null.
                    object.put("date", cursor.getString(2).replaceAll("'", ""));
                    object.put("heure", cursor.getString(3));
                    object.put("minute", cursor.getString(4));
                    object.put("description", cursor.getString(5));
                    object.put("lm_ts", cursor.getString(6));
                    tableau.put(object);
                } while (cursor.moveToNext());
            }
            cursor.close();
            if (tableau.length() != 0)
                jsonObjet.put("extras", tableau);

            tableau = new JSONArray();
            cursor = bdd.getCursorPublicShare(date_last_sync, ID);
            if (cursor.moveToFirst()) {
                do {
                    object = new JSONObject();
                    object.put("cr_ts", cursor.getString(0));
                    object.put("cr_id", cursor.getString(1));
                    // Single quotes are removed from the share token before sending.
                    object.put("shareToken", cursor.getString(2).replaceAll("'", ""));
                    object.put("bShareRdvs", cursor.getString(3));
                    object.put("bShareExtras", cursor.getString(4));
                    object.put("bDisabled", cursor.getString(5));
                    object.put("lm_ts", cursor.getString(6));
                    tableau.put(object);
                } while (cursor.moveToNext());
            }
            cursor.close();
            if (tableau.length() != 0)
                jsonObjet.put("publicShares", tableau);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            // Only the cursor open when the exception happened needs closing here, since each
            // earlier cursor was closed after its loop.
            if (cursor != null) cursor.close();
            return null;
        }
        return jsonObjet;
    }

    /**
     * Turns server plannings into SQL VALUES rows in batches and also calls updatePlanning for
     * each object. One bad element is recorded and skipped without stopping the others.
     */
    private void jsonToPlanning(MesTables bdd, String loginID, JSONArray arrayPlan, boolean downloadSub) {
        // Rows are joined with "," and given the limit 500. A true return from ajouterLigne
        // triggers a flush of the buffered rows.
        BufferLignes bufferLignes = new BufferLignes(",", 500);
        String table_planning = "UTILISATEUR";
        if (downloadSub)
            table_planning = "UTILISATEUR_SUB";

        for (int i = 0; i < arrayPlan.length(); i++) {
            try {
                JSONObject object = arrayPlan.getJSONObject(i);
                // Example: cr_id "5", cr_ts "42", nom "Tom's", deleted "0", lm_ts "99" and login
                // ID "7" give " (5 , 42 , 'Tom''s' , 0 , '7' , 99)". The login ID is wrapped in
                // quotes here directly, not passed through valeur.
                if (bufferLignes.ajouterLigne(" (" + nombre(object.getString("cr_id")) + " , " +
                        nombre(object.getString("cr_ts")) + " , " + valeur(object.getString("nom")) + " , " +
                        nombre(object.getString("deleted")) + " , '" + loginID + "' , " + nombre(object.getString("lm_ts")) + ")")) {
                    // The batch is written and emptied before the next row is added, so one insert
                    // never holds more rows than the buffer accepts.
                    bdd.insertPlanning(table_planning, bufferLignes.toString());
                    bufferLignes.reset();
                }


                //on upddate les planning
                bdd.updatePlanning(table_planning, object.getString("cr_id"), object.getString("cr_ts")
                        , object.getString("nom"), object.getString("deleted"), loginID, object.getString("lm_ts") );
            } catch (JSONException e) {
                // A missing key in one element skips that element, including its update call, and
                // the loop goes on.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        //S'il reste des entrée dans les buffers, on insert
        if (!bufferLignes.isEmpty())
            bdd.insertPlanning(table_planning, bufferLignes.toString());

        // Called after the last partial batch has been inserted.
        bufferLignes.close();
    }

    /**
     * Writes day types, each linked to its planning through a subquery rather than a local ID.
     * That planning row must already exist when the batch is inserted.
     */
    private void jsonToType(MesTables bdd, JSONArray arrayType, boolean downloadSub) {
        String table_planning = "UTILISATEUR", table_type = "TYPE_JOURNEE";
        if (downloadSub) {
            table_planning = "UTILISATEUR_SUB";
            table_type = "TYPE_JOURNEE_SUB";
        }

        BufferLignes bufferLignes = new BufferLignes(",", 500);
        JSONObject object;
        // $1$ and $2$ are placeholders that sousRequete replaces with the planning's cr_ts and
        // cr_id.
        String plan_id,idPlanning = "(SELECT "+Bdd.TYPE_PLANNING_ID+" FROM "+ table_planning +" WHERE "+ Bdd.PLANNING_CR_TS +" = $1$  AND "+ Bdd.PLANNING_CR_ID +" = $2$ )";

        for (int i = 0; i < arrayType.length(); i++) {
            try {
                object = arrayType.getJSONObject(i);
                // Example: pl_cr_ts "42" and pl_cr_id "5" produce the template with "= 42  AND"
                // and "= 5 )". The database then resolves the planning ID when the row is
                // inserted.
                plan_id = sousRequete(idPlanning, object.getString("pl_cr_ts"), object.getString("pl_cr_id"));
                // Column order in the row: cr_id, cr_ts, planning subquery, libelle, description,
                // couleur, heure, minute, deleted, lm_ts.
                if (bufferLignes.ajouterLigne(" (" + nombre(object.getString("cr_id")) + " , " +
                        nombre(object.getString("cr_ts")) + " , " + plan_id + " , " +
                        valeur(object.getString("libelle")) + " , " + valeur(object.getString("description")) + " , " +
                        nombre(object.getString("couleur")) + " , " + nombre(object.getString("heure")) + " , " +
                        nombre(object.getString("minute")) + " , " + nombre(object.getString("deleted")) + " , " + nombre(object.getString("lm_ts")) + ")" )) {
                    bdd.insertType(table_type, bufferLignes.toString());
                    bufferLignes.reset();
                }

                // The update receives the raw strings and the parent planning's keys, not the
                // subquery.
                bdd.updateType(table_planning, table_type, object.getString("pl_cr_id"), object.getString("pl_cr_ts")
                        , object.getString("cr_id"), object.getString("cr_ts"), object.getString("libelle")
                        , object.getString("couleur"), object.getString("description"), object.getString("heure")
                        , object.getString("minute"), object.getString("deleted"), object.getString("lm_ts"));
            } catch (JSONException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        //S'il reste des entrée dans les buffers, on insert
        if (!bufferLignes.isEmpty())
            bdd.insertType(table_type, bufferLignes.toString());

        bufferLignes.close();
    }

    /**
     * Writes days with two subqueries, one for the planning and one for the type, so both parent
     * tables must already hold the referenced rows.
     */
    private void jsonToJournee(MesTables bdd, JSONArray arrayJour, boolean downloadSub) {
        String table_planning = "UTILISATEUR", table_type = "TYPE_JOURNEE", table_journee = "JOURNEE";

        if (downloadSub) {
            table_planning = "UTILISATEUR_SUB";
            table_type = "TYPE_JOURNEE_SUB";
            table_journee = "JOURNEE_SUB";
        }

        BufferLignes bufferLignes = new BufferLignes(",", 500);
        JSONObject object;
        String plan_id,type_id,idPlanning = "(SELECT "+Bdd.TYPE_PLANNING_ID+" FROM "+ table_planning +" WHERE "+ Bdd.PLANNING_CR_TS +" = $1$  AND "+ Bdd.PLANNING_CR_ID +" = $2$ )";
        String idType = "(SELECT "+Bdd.TYPE_ID+" FROM "+ table_type +" WHERE "+ Bdd.TYPE_CR_TS +" = $1$  AND "+ Bdd.TYPE_CR_ID +" = $2$ )";


        for (int i = 0; i < arrayJour.length(); i++) {
            try {
                object = arrayJour.getJSONObject(i);
                plan_id = sousRequete(idPlanning, object.getString("pl_cr_ts"), object.getString("pl_cr_id"));
                // A ty_cr_ts of "0" marks a day without a type. The literal 0 is written instead
                // of a lookup.
                if (!object.getString("ty_cr_ts").equals("0")) {
                    type_id = sousRequete(idType, object.getString("ty_cr_ts"), object.getString("ty_cr_id"));
                } else
                    type_id="0";

                // Example row: date "2020-01-02", planning 42/5, no type, lm_ts "99" give "
                // ('2020-01-02' , (SELECT ...) , 0 , 99)". The date always goes through valeur, so
                // it is quoted.
                if (bufferLignes.ajouterLigne(" (" + valeur(object.getString("date")) + " , " +
                        plan_id + " , " + type_id + " , " + nombre(object.getString("lm_ts")) + ")" )) {
                    bdd.insertJournee(table_journee, bufferLignes.toString());
                    bufferLignes.reset();
                }


                // The update gets the type keys as received, including "0" for a day without a
                // type.
                bdd.updateJournee(table_planning, table_type, table_journee,  object.getString("pl_cr_id")
                        , object.getString("pl_cr_ts"), object.getString("ty_cr_id"), object.getString("ty_cr_ts")
                        , object.getString("date"), object.getString("lm_ts"));
            } catch (JSONException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        //S'il reste des entrée dans les buffers, on insert
        if (!bufferLignes.isEmpty())
            bdd.insertJournee(table_journee, bufferLignes.toString());

        bufferLignes.close();
    }

    /**
     * Writes appointments under their planning subquery, in batches, then updates each one by its
     * own keys.
     */
    private void jsonToRdv(MesTables bdd, JSONArray arrayRDV, boolean downloadSub) {
        String table_planning = "UTILISATEUR", table_rdv = "RENDEZ_VOUS";
        if (downloadSub) {
            table_planning = "UTILISATEUR_SUB";
            table_rdv = "RENDEZ_VOUS_SUB";
        }

        BufferLignes bufferLignes = new BufferLignes(",", 500);
        JSONObject object;
        String plan_id,idPlanning = "(SELECT "+Bdd.TYPE_PLANNING_ID+" FROM "+ table_planning +" WHERE "+ Bdd.PLANNING_CR_TS +" = $1$  AND "+ Bdd.PLANNING_CR_ID +" = $2$ )";

        for (int i = 0; i < arrayRDV.length(); i++) {
            try {
                object = arrayRDV.getJSONObject(i);
                plan_id = sousRequete(idPlanning, object.getString("pl_cr_ts"), object.getString("pl_cr_id"));
                // Column order: cr_id, cr_ts, planning subquery, date, libelle, heure, minute,
                // deleted, lm_ts. Date and label are always quoted, and the rest go through
                // nombre.
                if (bufferLignes.ajouterLigne(" (" + nombre(object.getString("cr_id")) + " , " +
                        nombre(object.getString("cr_ts")) + " , " + plan_id + " , " + valeur(object.getString("date")) +
                        " , " + valeur(object.getString("libelle")) + " , " +
                        nombre(object.getString("heure")) + " , " + nombre(object.getString("minute")) + " , " +
                        nombre(object.getString("deleted")) + " , " + nombre(object.getString("lm_ts")) + ")")) {
                    bdd.insertRendezVous(table_rdv, bufferLignes.toString());
                    bufferLignes.reset();
                }

                bdd.updateRendezVous(table_planning, table_rdv, object.getString("pl_cr_id"), object.getString("pl_cr_ts")
                        , object.getString("cr_id"), object.getString("cr_ts"), object.getString("date")
                        , object.getString("libelle"), object.getString("heure"), object.getString("minute")
                        , object.getString("deleted"), object.getString("lm_ts"));
            } catch (JSONException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        //S'il reste des entrée dans les buffers, on insert
        if (!bufferLignes.isEmpty())
            bdd.insertRendezVous(table_rdv, bufferLignes.toString());

        bufferLignes.close();
    }

    /**
     * Writes extra hours. These rows have no cr_id or cr_ts of their own, so the update call
     * identifies them by planning keys and date.
     */
    private void jsonToExtra(MesTables bdd, JSONArray arrayExtra, boolean downloadSub) {
        String table_planning = "UTILISATEUR", table_extra = "EXTRA";
        if (downloadSub) {
            table_planning = "UTILISATEUR_SUB";
            table_extra = "EXTRA_SUB";
        }

        BufferLignes bufferLignes = new BufferLignes(",", 500);
        JSONObject object;
        String plan_id,idPlanning = "(SELECT "+Bdd.TYPE_PLANNING_ID+" FROM "+ table_planning +" WHERE "+ Bdd.PLANNING_CR_TS +" = $1$  AND "+ Bdd.PLANNING_CR_ID +" = $2$ )";

        for (int i = 0; i < arrayExtra.length(); i++) {
            try {
                object = arrayExtra.getJSONObject(i);
                plan_id = sousRequete(idPlanning, object.getString("pl_cr_ts"), object.getString("pl_cr_id"));
                // Column order: planning subquery, date, heure, minute, description, lm_ts.
                if (bufferLignes.ajouterLigne(" (" + plan_id + " , " + valeur(object.getString("date")) +
                        " , " + nombre(object.getString("heure")) + " , " + nombre(object.getString("minute")) + " , " +
                        valeur(object.getString("description")) + " , " + nombre(object.getString("lm_ts")) + ")")) {
                    bdd.insertExtraHours(table_extra, bufferLignes.toString());
                    bufferLignes.reset();
                }


                bdd.updateExtraHours(table_planning, table_extra, object.getString("pl_cr_id"), object.getString("pl_cr_ts")
                        , object.getString("date"), object.getString("heure"), object.getString("minute"), object.getString("description")
                        , object.getString("lm_ts"));
            } catch (JSONException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        //S'il reste des entrée dans les buffers, on insert
        if (!bufferLignes.isEmpty())
            bdd.insertExtraHours(table_extra, bufferLignes.toString());

        bufferLignes.close();
    }

    /**
     * Writes public share rules for the account's own plannings. There is no _SUB variant, and
     * subscriptions handle shares in downloadSub instead.
     */
    private void jsonToPublicShare(MesTables bdd, JSONArray arrayShare) {
        // Fixed to the main planning table because shares are only written from download.
        String table_planning = "UTILISATEUR";

        BufferLignes bufferLignes = new BufferLignes(",", 500);
        JSONObject object;
        String plan_id,idPlanning = "(SELECT "+Bdd.TYPE_PLANNING_ID+" FROM "+ table_planning +" WHERE "+ Bdd.PLANNING_CR_TS +" = $1$  AND "+ Bdd.PLANNING_CR_ID +" = $2$ )";

        for (int i = 0; i < arrayShare.length(); i++) {
            try {
                object = arrayShare.getJSONObject(i);

                // A share carries its planning's own cr_ts and cr_id, not pl_-prefixed keys, so
                // those are what fill the subquery.
                plan_id = sousRequete(idPlanning, object.getString("cr_ts"), object.getString("cr_id"));

                // bDisabled goes through valeur and is always quoted, while the two share flags go
                // through nombre and stay unquoted when they are numbers or true/false.
                if (bufferLignes.ajouterLigne(" (" + plan_id + " , " + valeur(object.getString("shareToken"))+ " , " +
                        nombre(object.getString("bShareRdvs")) + " , " + nombre(object.getString("bShareExtras")) + " , " +
                        valeur(object.getString("bDisabled")) + " , " + nombre(object.getString("lm_ts")) + ")")) {
                    bdd.insertPublicShare( bufferLignes.toString());
                    bufferLignes.reset();
                }


                bdd.updatePublicShare(object.getString("cr_id"), object.getString("cr_ts")
                        , object.getString("shareToken"), object.getString("bShareRdvs"), object.getString("bShareExtras")
                        , object.getString("bDisabled"), object.getString("lm_ts") );
            } catch (JSONException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        //S'il reste des entrée dans les buffers, on insert
        if (!bufferLignes.isEmpty())
            bdd.insertPublicShare( bufferLignes.toString());

        bufferLignes.close();
    }

    /**
     * Met à jour les widgets qui affiche des données
     */
    private void majWidget() {
        //Appel du Broadcast Intent pour rafraichir les widgets
        Intent jours = new Intent(context, WidgetJours.class);
        // The explicit update action with the provider class as target makes each widget provider
        // redraw.
        jours.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

        // Every placed instance of this provider is listed. With no widget on the home screen the
        // array is empty and the broadcast still goes out.
        int[] ids = AppWidgetManager.getInstance(context.getApplicationContext()).getAppWidgetIds(new ComponentName(context.getApplicationContext(), WidgetJours.class));
        jours.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);

        // Sent whether or not any data changed.
        context.sendBroadcast(jours);

        // Same refresh for the second widget provider, using its own list of IDs.
        Intent jour = new Intent(context, WidgetJournee.class);
        jour.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

        int[] id = AppWidgetManager.getInstance(context.getApplicationContext()).getAppWidgetIds(new ComponentName(context.getApplicationContext(), WidgetJournee.class));
        jour.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,id);

        context.sendBroadcast(jour);
    }

    /**
     * Builds an SQL string literal. Each single quote is doubled and the text wrapped in quotes,
     * so "Tom's" becomes 'Tom''s'. Java null becomes the bare word null.
     */
    private String valeur(String texte) {
        if (texte==null)
            return "null";
        else
            return "'" + texte.replaceAll("'", "''") + "'";
    }

    /**
     * Leaves integers, decimals and the lowercase words null, true and false unquoted. Everything
     * else is quoted through valeur. Examples: "-3.5" stays -3.5, "12a" becomes '12a', and "NULL"
     * becomes 'NULL' because the match is case-sensitive.
     */
    private String nombre(String texte) {
        if (texte != null && texte.matches("-?\\d+(\\.\\d+)?|null|true|false"))
            return texte;
        return valeur(texte);
    }

    /**
     * Fills a template that contains $1$ before $2$. ts goes in the first slot and id in the
     * second, each through nombre.
     */
    private String sousRequete(String modele, String ts, String id) {
        // Only the first occurrence of each placeholder is used. The templates in this class
        // contain each one exactly once.
        int i = modele.indexOf("$1$");
        int j = modele.indexOf("$2$");
        // The +3 skips each three-character placeholder. Example: "A $1$ B $2$ C" with ts "42" and
        // id "x" gives "A 42 B 'x' C".
        return modele.substring(0, i) + nombre(ts) + modele.substring(i + 3, j) + nombre(id) + modele.substring(j + 3);
    }
}
