/*
 * Shows whether the current planning has an active public share and lets the user enable it or
 * send its key. refreshData scans the user's public-share rows for the planning's id and copies
 * the name, the token and the pl_cr id and timestamp into fields. refreshDisplay then switches the
 * on and off views from shareActived. The share button opens ActivityEditPublicShare as an insert,
 * and when that returns RESULT_OK both methods run again so the new token appears. The send button
 * builds an invitation text from the token and hands it to a chooser.
 */
package bies.ar.monplanning.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import bies.ar.monplanning.R;
import bies.ar.monplanning.bdd.MesTables;
import bies.ar.monplanning.databinding.ActivityShareBinding;
import bies.ar.monplanning.objet.Connection;
import bies.ar.monplanning.objet.Planning;
import bies.ar.monplanning.util.TemplateUtils;

public class ActivityQuickShare extends AppCompatActivity {

    private ActivityShareBinding binding;

    protected MesTables maBase;
    Planning monPlanning;
    Connection maConnection;

    String planningCrId, planningCrTs;
    String token;
    String nom;
    boolean shareActived = false;

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity reaches STARTED. Any result other than RESULT_OK leaves the screen unchanged.
     */
    ActivityResultLauncher<Intent> intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if(result.getResultCode() == RESULT_OK){
                    Toast.makeText(this,R.string.public_share_enable,Toast.LENGTH_LONG).show();
                    refreshData();
                    refreshDisplay();
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityShareBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        maBase = MesTables.getInstance(this);
        maConnection = Connection.getInstance(this);
        monPlanning = Planning.getInstance();

        refreshData();
        refreshDisplay();

        binding.buttonQuit.setOnClickListener((v)->{
            setResult(RESULT_CANCELED);
            finish();
        });

        // A tap outside the window no longer finishes the activity, so buttonQuit is the way out
        // offered here, with RESULT_CANCELED.
        setFinishOnTouchOutside(false);

    }

    public void onClickShareButton(View v){
        Intent n = new Intent();
        n.setClass(this, ActivityEditPublicShare.class);
        n.setAction(Intent.ACTION_INSERT);
        // Passes the planning id plus the pl_cr values found by refreshData; if no share row
        // matched, those two extras are null.
        n.putExtra("id",monPlanning.getId());
        n.putExtra("pl_cr",planningCrId);
        n.putExtra("pl_ts",planningCrTs);
        intentActivityResultLauncher.launch(n);
    }

    void refreshData(){
        Cursor planningPublicList = maBase.getPublicShareList(maConnection.getUid());
        if(planningPublicList.moveToFirst()){
            do{
                if(planningPublicList.getInt(MesTables.INDEX_PUS_ID) == monPlanning.getId()) {
                    // A share counts as active only when a token is stored and the disabled column
                    // is 0. A row with a token but disabled set to 1 shows as off.
                    shareActived = planningPublicList.getString(MesTables.INDEX_PUS_TOKEN) != null && planningPublicList.getInt(MesTables.INDEX_PUS_DISABLED) == 0;
                    planningCrId = planningPublicList.getString(MesTables.INDEX_PUS_PL_CR_ID);
                    planningCrTs = planningPublicList.getString(MesTables.INDEX_PUS_PL_CR_TS);

                    nom = planningPublicList.getString(MesTables.INDEX_PUS_LIBELLE);
                    token = planningPublicList.getString(MesTables.INDEX_PUS_TOKEN);

                    // Stops at the first row carrying the planning's id. If none matches, the
                    // fields keep their previous values, which are false and null on the first
                    // load.
                    break;
                }
            }while(planningPublicList.moveToNext());
        }
        planningPublicList.close();
    }

    void refreshDisplay(){
        // nom stays null when no row matched, which leaves the name view empty.
        binding.textViewPlanningName.setText(nom);

        if(shareActived){
            binding.imageShareOff.setVisibility(View.GONE);
            binding.imageShareOn.setVisibility(View.VISIBLE);

            binding.buttonShare.setVisibility(View.GONE);
            binding.viewSharingKey.setVisibility(View.VISIBLE);
            binding.textViewSharingKey.setText(token);
            binding.buttonSendKey.setEnabled(true);
        }else{
            binding.imageShareOff.setVisibility(View.VISIBLE);
            binding.imageShareOn.setVisibility(View.GONE);

            binding.buttonShare.setVisibility(View.VISIBLE);
            binding.viewSharingKey.setVisibility(View.GONE);
            // Without an active share there is no key to send, so the send button is disabled
            // while the share button is offered instead.
            binding.buttonSendKey.setEnabled(false);
        }
    }

    public void onClickSendInvite(View v){
        // The invitation text is built around the stored token. The chooser lets the user pick
        // which app sends it as plain text.
        String envoi = TemplateUtils.templateInvitation(this,token);

        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(android.content.Intent.EXTRA_TEXT,envoi);
        startActivity(Intent.createChooser(i, getString(R.string.share_with)));
    }
}
