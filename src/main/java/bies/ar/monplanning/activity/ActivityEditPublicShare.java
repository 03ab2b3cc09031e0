/*
 * Edits the options of a planning's public share, namely sharing appointments and sharing extras,
 * in one of two modes chosen by the intent action. With ACTION_INSERT it warns the user, then
 * POSTs to the server's "/get-share-token" endpoint and stores the returned token as a new share.
 * Otherwise it updates the existing share's options in the local database. Both paths then call
 * maConnection.upload(true) and finish with RESULT_OK. The switch states survive recreation
 * through the saved instance state.
 */
package bies.ar.monplanning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import bies.ar.monplanning.R;
import bies.ar.monplanning.bdd.MesTables;
import bies.ar.monplanning.databinding.ActivityEditPublicShareBinding;
import bies.ar.monplanning.objet.Connection;
import bies.ar.monplanning.util.ConnectUtils;
import bies.ar.monplanning.util.RemoteConfigUtils;
import bies.ar.monplanning.util.WaitingScreenUtils;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONObject;

public class ActivityEditPublicShare extends AppCompatActivity {

    private ActivityEditPublicShareBinding binding;
    protected MesTables maBase;
    Connection maConnection;
    WaitingScreenUtils waitingScreenUtils;
    boolean newPublicShare;
    int planningId;
    String pl_cr;
    String pl_ts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditPublicShareBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        maBase = MesTables.getInstance(this);
        maConnection = Connection.getInstance(this);
        waitingScreenUtils = new WaitingScreenUtils(this);

        // Null-checked first, since an intent launched without an action returns null here.
        newPublicShare = getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_INSERT);
        // Falls back to -1 when the caller passes no id.
        planningId = getIntent().getIntExtra("id", -1);
        if (newPublicShare) {
            // Read only for a new share; they are sent to the server in the token request body.
            pl_cr = getIntent().getStringExtra("pl_cr");
            pl_ts = getIntent().getStringExtra("pl_ts");
        }

        binding.switchShareRdv.setChecked(getIntent().getBooleanExtra("shareRdv", false));
        binding.switchShareExtra.setChecked(getIntent().getBooleanExtra("shareExtra", false));


        // Saved state is applied after the intent extras so a recreated screen keeps the user's
        // edits instead of the original values.
        if (savedInstanceState != null) {
            binding.switchShareRdv.setChecked(savedInstanceState.getBoolean("switchShareRdv"));
            binding.switchShareExtra.setChecked(savedInstanceState.getBoolean("switchShareExtra"));
        }

        binding.buttonCancel.setOnClickListener(view -> {
            setResult(RESULT_CANCELED);
            finish();
        });

        binding.buttonOK.setOnClickListener(view -> {
            // Existing share: options change locally and the upload pushes them.
            if (!newPublicShare) {
                maBase.updateOptionOfPublicShare(planningId, binding.switchShareRdv.isChecked(), binding.switchShareExtra.isChecked());
                maConnection.upload(true);
                setResult(RESULT_OK);
                finish();
            } else {

                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);

                builder.setMessage(R.string.public_share_warning_text)
                        .setTitle(R.string.public_share_warning_title)
                        .setPositiveButton(R.string.oui, (dialog, id) -> {
                            // Switch values are captured when the request is built. The waiting
                            // screen stays up until the response or error listener dismisses it.
                            GetShareTokenRequest getShareTokenRequest = new GetShareTokenRequest(planningId, pl_cr, pl_ts, binding.switchShareRdv.isChecked(), binding.switchShareExtra.isChecked());
                            ConnectUtils.RequestQueue(this).add(getShareTokenRequest);
                            waitingScreenUtils.display(false);
                        })
                        .setNegativeButton(R.string.non, null);

                builder.show();


            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putBoolean("switchShareExtra", binding.switchShareExtra.isChecked());
        savedInstanceState.putBoolean("switchShareRdv", binding.switchShareRdv.isChecked());
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * POST request whose listeners run on this activity. Only a "result" of "ok" stores the share
     * and closes the screen. Any other result leaves the screen open, with the waiting screen
     * dismissed in finally. A response missing either key throws, which is caught and shown as a
     * connection error.
     */
    private class GetShareTokenRequest extends JsonObjectRequest {
        private static final String TAG = "Colplan getShareToken";
        /**
         * Credentials are read from maConnection when the request object is created, not when it
         * is sent.
         */
        private final String token = maConnection.getToken();
        private final String deviceID = maConnection.getIdDevice();
        private final int connexionID = maConnection.getIdConnection();
        private final String pl_cr;
        private final String pl_ts;
        private final boolean shareExtra;
        private final boolean shareRdv;

        GetShareTokenRequest(int planningId, String pl_cr, String pl_ts, boolean shareRdv, boolean shareExtra) {
            super(Request.Method.POST, RemoteConfigUtils.getServerAdress() + "/get-share-token", null,
                    response -> {
                        try {
                            Log.d(TAG, "reponse=" + response.toString());
                            String result = response.getString("result");
                            String shareToken = response.getString("shareToken");

                            if (result.equals("ok")) {  //On traite la reponse
                                maBase.insertPublicShare(planningId, shareToken, shareRdv, shareExtra);
                                maConnection.upload(true);
                                setResult(RESULT_OK);
                                finish();
                            }
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                            Toast.makeText(ActivityEditPublicShare.this, R.string.error_connect, Toast.LENGTH_LONG).show();
                        } finally {
                            waitingScreenUtils.dismiss();
                        }
                    }, e -> {
                waitingScreenUtils.dismiss();
                FirebaseCrashlytics.getInstance().log("getShareToken volley error :" + e.toString());
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException("getShareToken error"));
                Toast.makeText(ActivityEditPublicShare.this, R.string.error_connect, Toast.LENGTH_LONG).show();
                setResult(RESULT_CANCELED);
                finish();
            });
            this.pl_cr = pl_cr;
            this.pl_ts = pl_ts;
            this.shareExtra = shareExtra;
            this.shareRdv = shareRdv;
        }

        @Override
        public byte[] getBody() {
            JSONObject params = new JSONObject();
            try {
                params.put("token", token);
                params.put("deviceID", deviceID);
                params.put("connectID", connexionID);
                params.put("pl_cr", pl_cr);
                params.put("pl_ts", pl_ts);
                params.put("bShareRdvs", shareRdv ? 1 : 0);
                params.put("bShareExtras", shareExtra ? 1 : 0);

            } catch (Exception e) {
                Log.e(TAG, "Error : " + e.getMessage());
                FirebaseCrashlytics.getInstance().setUserId(String.valueOf(connexionID));
                FirebaseCrashlytics.getInstance().log(e.toString());
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException("getShareToken error"));
            }
            return params.toString().getBytes();
        }

        @Override
        public String getBodyContentType() {
            // Declares JSON to match the body built in getBody.
            return "application/json";
        }
    }
}
