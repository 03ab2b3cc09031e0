/*
 * Lists the subscriptions held in the local database and manages adding, renaming and removing
 * them. Adding opens ActivityAddSub, either from the button or directly when the activity starts
 * with an "ADD_KEY" extra. When that screen returns a token, the token is checked locally and then
 * sent to the server's /subscribe endpoint by SubRequest. A successful reply inserts the
 * subscription, opens the rename screen and starts its download. Deleting removes the local row
 * and then calls the server's unsubscribe on a background thread. A content observer and both
 * result launchers reload the list.
 */
package bies.ar.monplanning.activity;

import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import bies.ar.monplanning.Constants;
import bies.ar.monplanning.R;
import bies.ar.monplanning.adapter.RvCursorAdapterSub;
import bies.ar.monplanning.bdd.MesTables;
import bies.ar.monplanning.databinding.ActivitySubBinding;
import bies.ar.monplanning.objet.Connection;
import bies.ar.monplanning.synchronize.ColplanServeurSynch;
import bies.ar.monplanning.util.ApplicationExecutors;
import bies.ar.monplanning.util.ConnectUtils;
import bies.ar.monplanning.util.RemoteConfigUtils;
import bies.ar.monplanning.util.WaitingScreenUtils;

import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONObject;

public class ActivityManageSub extends AppCompatActivity {

    /**
     * Provides the background executor used for the unsubscribe call and the main-thread executor
     * used to update the UI afterwards.
     */
    ApplicationExecutors applicationExecutors;

    ActivitySubBinding binding;
    RvCursorAdapterSub mAdapter;
    MesTables maBase;
    Connection maConnection;
    Cursor cursorSub;
    /**
     * Shown before network work starts; every reply path of SubRequest and the unsubscribe
     * callback dismiss it.
     */
    WaitingScreenUtils waitingScreenUtils;
    ContentObserver mObserver;

    ActivityResultLauncher<Intent> newSubResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Reloads the list first. The token defaults to an empty string when the result
                // carries no Intent.
                if (result.getResultCode() == RESULT_OK) {
                    this.refreshData();

                    String token="";
                    if(result.getData()!=null)
                        token=result.getData().getStringExtra("token");

                    // Checks run in order. A token already subscribed, or a share owned by the
                    // current uid, only shows a toast. Only the last branch sends the request and
                    // shows the waiting screen, which the request's listeners dismiss.
                    if(maBase.isSubAlreadyExist(token)) {
                        Toast.makeText(this, R.string.sub_already_exist, Toast.LENGTH_LONG).show();
                    } else if(maBase.isShareMine(maConnection.getUid(), token)) {
                        Toast.makeText(this, R.string.share_is_yours, Toast.LENGTH_LONG).show();
                    } else {
                        SubRequest monSubRequest = new SubRequest(token);
                        // The request runs asynchronously; Volley delivers its callbacks on the
                        // main thread by default, so they can update views and show toasts.
                        ConnectUtils.RequestQueue(this).add(monSubRequest);

                        waitingScreenUtils.display(false);
                    }
                }
            });

    /**
     * Used for the rename screen; an OK result reloads the list so the new name appears.
     */
    ActivityResultLauncher<Intent> intentResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) {
            this.refreshData();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);

        binding = ActivitySubBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        maBase = MesTables.getInstance(this);
        maConnection = Connection.getInstance(this);
        waitingScreenUtils = new WaitingScreenUtils(this);
        applicationExecutors= new ApplicationExecutors();

        // The cursor must exist before the adapter is built and before refreshDisplay reads its
        // count.
        cursorSub = maBase.getCursorSubList();
        mAdapter = new RvCursorAdapterSub(cursorSub);
        refreshDisplay();

        binding.recyclerViewSub.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerViewSub.setAdapter(mAdapter);


        binding.topAppBar.setNavigationOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });

        binding.buttonAdd.setOnClickListener(v -> {
                    // The add screen opens only when a device id exists, because SubRequest sends
                    // that id in its body. Otherwise the user gets an error toast, the event is
                    // logged to Crashlytics, and Firebase Messaging auto-init is turned on if it
                    // was off.
                    if (this.maConnection.getIdDevice().isEmpty()) {
                        showToast(R.string.error_connect);
                        FirebaseCrashlytics.getInstance().log("Firebase Instance noId");
                        FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Connection error"));
                        if(!FirebaseMessaging.getInstance().isAutoInitEnabled()) FirebaseMessaging.getInstance().setAutoInitEnabled(true);
                    } else {
                        Intent i = new Intent();
                        i.setClass(ActivityManageSub.this, ActivityAddSub.class);
                        newSubResultLauncher.launch(i);
                    }
                }
        );

        // Uses a main-looper handler so refreshData runs on the UI thread; it is unregistered in
        // onDestroy.
        mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                refreshData();
            }
        };

        // Observer les changements de la table principale (ajout sub)
        getContentResolver().registerContentObserver(Constants.AUTHORITY_URI, false, mObserver);

        // Recuperation du parametre si on demarre depuis un lien ajout de sub
        String keyPass = getIntent().getStringExtra("ADD_KEY");
        // With an "ADD_KEY" extra, the add screen opens at once with the key passed as "KEY",
        // through the same launcher and token checks as the button.
        if (keyPass != null) {
            Intent i = new Intent();
            i.setClass(ActivityManageSub.this, ActivityAddSub.class);
            i.putExtra("KEY", keyPass);
            newSubResultLauncher.launch(i);
        }
    }

    public void showToast(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        getContentResolver().unregisterContentObserver(mObserver);
    }

    // *********************************************************************************
    // DEBUT DE FONCTIONS DE GESTION DES CLICS
    // *********************************************************************************
    void refreshData() {
        // Queries a new cursor and swaps it into the adapter before updating the empty state.
        cursorSub = maBase.getCursorSubList();
        mAdapter.swapCursor(cursorSub);
        refreshDisplay();
    }

    void refreshDisplay() {
        // With no rows the list is hidden and the empty-state text is shown instead.
        if (cursorSub.getCount() == 0) {
            binding.recyclerViewSub.setVisibility(View.GONE);
            binding.textViewEmpty.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerViewSub.setVisibility(View.VISIBLE);
            binding.textViewEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * The subscription is read at the position stored in the tag when the button is clicked, so a
     * list refreshed while the dialog is open does not change it. The local row is removed before
     * the server call.
     */
    public void onClickDeleteSubButton(View v) {
        int position = (int) v.getTag();
        cursorSub.moveToPosition(position);
        String idSub = this.cursorSub.getString(MesTables.INDEX_SUB_ID);
        //Construction de la fénêtre d'alerte
        MaterialAlertDialogBuilder dial2 = new MaterialAlertDialogBuilder(this);
        dial2.setMessage(getResources().getString(bies.ar.monplanning.R.string.confirmer_suppression_sub))
                .setPositiveButton(bies.ar.monplanning.R.string.oui, (dialog, id) -> {
                    // unsubscribe shows the waiting screen and reports completion with a toast
                    // once the server call returns.
                    this.maBase.deleteSub(idSub);
                    unsubscribe(idSub);
                })
                .setNegativeButton(bies.ar.monplanning.R.string.non, null);
        dial2.show();
    }

    public void onClickEditSubButton(View v) {
        int position = (int) v.getTag();

        cursorSub.moveToPosition(position);
        // Reads the id and label at the tagged position and opens the rename screen with them.
        changeSubName(cursorSub.getString(MesTables.INDEX_SUB_ID), cursorSub.getString(MesTables.INDEX_SUB_LIBELLE));
    }

    // Appelé par le bouton d'edition ou apres un abonnement reussi
    private void changeSubName(String id, String name) {
        //on va uniquement lancer l'activité d'edition de nom de sub
        Intent i = new Intent();
        // The rename screen receives the subscription id and its current name; its OK result
        // reloads the list.
        i.setClass(this, ActivitySubName.class);
        i.putExtra("id", id);
        i.putExtra("name", name);
        intentResultLauncher.launch(i);
    }

    public void unsubscribe(String idSub) {
        // The waiting screen is shown on the calling thread before the work moves to the
        // background. The server object is created and called there, and only the dismiss and
        // toast are posted back to the main thread.
        waitingScreenUtils.display(false);

        applicationExecutors.getBackground().execute(() -> {
            ColplanServeurSynch server = new ColplanServeurSynch(this);
            server.unsubscibe(idSub);

            applicationExecutors.getMainThread().execute(() -> {
                waitingScreenUtils.dismiss();
                Toast.makeText(this, R.string.sub_deleted, Toast.LENGTH_LONG).show();
            });
        });
    }

    /**
     * POSTs to the remote-config server address plus "/subscribe". The JSON request argument is
     * null because getBody supplies the body.
     */
    private class SubRequest extends JsonObjectRequest {
        private static final String TAG = "Colplan subscription";
        private final String shareToken;
        private final String deviceID;

        SubRequest(String token) {
            super(Method.POST,
                    RemoteConfigUtils.getServerAdress() + "/subscribe",
                    null,
                    response -> {
                        // Only a result of "ok" is acted on; any other result value does nothing
                        // but dismiss the waiting screen in finally. A missing or mistyped field
                        // is caught, recorded and reported with the connection-error toast.
                        try {
                            Log.d(TAG, "reponse=" + response.toString());
                            String result = response.getString("result");
                            if (result.equals("ok")) {
                                String subId = response.getString("subId");
                                String subName = response.getString("name");
                                // A value of 1 in "shareRdvs" or "shareExtras" becomes true for
                                // the matching read-only flag; any other number becomes false.
                                boolean readOnlyRdvs = response.getInt("shareRdvs") == 1;
                                boolean readOnlyExtras = response.getInt("shareExtras") == 1;

                                // The row is inserted before the rename screen opens and before
                                // downloadSub starts for the new id.
                                maBase.insertSub(subId, subName, token, readOnlyRdvs, readOnlyExtras);
                                changeSubName(subId, subName);
                                maConnection.downloadSub(subId, false);
                            }
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                            Toast.makeText(ActivityManageSub.this, R.string.error_connect, Toast.LENGTH_LONG).show();
                        } finally {
                            waitingScreenUtils.dismiss();
                        }
                    },
                    error -> {
                        // A trust-anchor failure toggles a connection setting in ConnectUtils. The
                        // error is then still reported to the user below.
                        if (error.getMessage() != null && error.getMessage().contains("Trust anchor for certification path not found")) {
                            ConnectUtils.toogleParamWithSocketFactory(ActivityManageSub.this);
                        }

                        // A 404 reply is shown as an invalid key; every other failure, including
                        // one with no HTTP response, is logged to Crashlytics and shown as a
                        // connection error.
                        if (error.networkResponse != null && (error.networkResponse.statusCode == 404)) {
                            Toast.makeText(ActivityManageSub.this, R.string.error_invalid_key, Toast.LENGTH_LONG).show();
                        } else {
                            FirebaseCrashlytics.getInstance().log("subscription volley error :" + error);
                            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("subscription error"));

                            Toast.makeText(ActivityManageSub.this, R.string.error_connect, Toast.LENGTH_LONG).show();
                        }
                        waitingScreenUtils.dismiss();
                    });
            // These fields are set after the super call, but Volley reads them only in getBody
            // when it sends the request, so they are set by then.
            shareToken=token;
            deviceID = maConnection.getIdDevice();
        }


        @Override
        public byte[] getBody() {
            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("shareToken", shareToken);
                jsonBody.put("deviceID", deviceID);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
                FirebaseCrashlytics.getInstance().log(e.toString());
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException("subscription error"));
            }

            // The body contains shareToken and deviceID and is encoded with the platform default
            // charset, which is UTF-8 on Android.
            return jsonBody.toString().getBytes();
        }

        @Override
        public String getBodyContentType() {
            return "application/json";
        }

    }
}
