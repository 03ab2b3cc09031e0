/*
 * Shows one day of a planning and lets the user edit it: date header, day type label and colour,
 * description, extra or recovery hours, and the list of appointments. initVariable reads the
 * planning, the day and the appointment cursor from MesTables and builds the adapter, and
 * initAffichage then renders them, so it must run after initVariable. Edits open other activities
 * through commonActivityResultLauncher, and a RESULT_OK reloads both steps. A ContentObserver on
 * Constants.AUTHORITY_URI reloads the same way on database changes, or closes the screen if the
 * planning is no longer available. onDestroy releases the ad view, the observer and the cursor.
 */
package bies.ar.monplanning.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;

import bies.ar.monplanning.Constants;
import bies.ar.monplanning.R;
import bies.ar.monplanning.adapter.RvCursorAdapterRdv;
import bies.ar.monplanning.bdd.MesTables;
import bies.ar.monplanning.databinding.ActivityJourneeBinding;
import bies.ar.monplanning.objet.Connection;
import bies.ar.monplanning.objet.Journee;
import bies.ar.monplanning.objet.Planning;
import bies.ar.monplanning.util.RemoteConfigUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * cette activité permet de gérer la journée :
 * -ajout/modifications des rendez-vous
 * -consultation des informations
 * -ajout/modifications/suppression des heures superieur et des récupérations
 * -modification type de la journée
 */
public class ActivityJournee extends AppCompatActivity {



    Planning monPlanning;

    public MesTables maBase;
    public Cursor cursorRendezVous;
    RvCursorAdapterRdv monAdapter;
    /**
     * The day being shown, rebuilt from the database on every initVariable.
     */
    Journee laJournee;
    ActivityJourneeBinding binding;


    Connection maConnection;
    /**
     * True when editing controls must be hidden: set when another planning is opened by id, or
     * when the current planning is a subscribed one.
     */
    boolean readOnly;



    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started. Shared by the type, appointment and extra-hours editors, and
     * any cancelled result leaves the screen unchanged.
     */
    ActivityResultLauncher<Intent> commonActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    initVariable();
                    initAffichage();
                }
            });


    /**
     * lorsque l'activité est créer, il faut initialiser les variables et l'affichage
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIHM();
        initVariable();
        initAffichage();
        initActions();
    }

    /**
     * On initialise l'ihm de l'activité
     */
    public void initIHM() {
        binding = ActivityJourneeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    /**
     * On initialise toutes les variables de l'activité
     */
    public void initVariable() {
        maBase = MesTables.getInstance(this);
        maConnection = Connection.getInstance(this);

        // A "planningId" extra opens a specific planning read straight from the database, always
        // read-only. Without it, the shared planning instance is used and loaded on demand.
        if(getIntent().getIntExtra("planningId",-1) != -1) {
            monPlanning = maBase.getPlanning(maConnection.getUid(), getIntent().getIntExtra("planningId",-1),
                    getIntent().getBooleanExtra("planningIsSub",false));
            readOnly = true;
        }
        else {
            monPlanning = Planning.getInstance();
            if(monPlanning.getId() == -1) {
                SharedPreferences sp = ActivityJournee.this.getSharedPreferences("parametres", MODE_PRIVATE);
                maBase.chargerPlanning(this,monPlanning,maConnection.getUid(),sp.getInt("U",-1),sp.getBoolean("is_sub",false));
            }
            readOnly = monPlanning.isSub();
        }

        // The day to show comes from the "DAY" extra as a Calendar.
        laJournee = maBase.getJournee(monPlanning, (Calendar) getIntent().getSerializableExtra("DAY"));
        if(monPlanning.isShowRdv()) {
            // initVariable runs again after each edit, so the previous cursor is closed before a
            // new query replaces it.
            if (cursorRendezVous != null) cursorRendezVous.close();
            cursorRendezVous = maBase.getRendezVous(monPlanning, laJournee.getDate());
        }

        // The adapter is recreated on each reload; the second argument enables the edit and delete
        // buttons only when not read-only.
        monAdapter = new RvCursorAdapterRdv(cursorRendezVous, !readOnly);

        // The ad block is hidden unless both the planning allows ads and the remote config flag
        // enables the rectangle ad.
        if (!monPlanning.isDisplayAd() || !RemoteConfigUtils.getAdvRectangleParam()) {
            binding.layoutIncluded.getRoot().setVisibility(View.GONE);
        } else {
            binding.layoutIncluded.adViewContainer.loadAd();
        }

    }

    public void onClickDeleteRdvButton(View view) {
        // The adapter stores the row position in the button's tag; the cursor is moved there to
        // read the appointment id.
        int pos = (int) view.getTag();
        cursorRendezVous.moveToPosition(pos);
        final int idrendezVous = cursorRendezVous.getInt(MesTables.INDEX_RV_ID);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setMessage(getResources().getString(R.string.confirmer_suppression_rv))
                .setPositiveButton(R.string.oui, (dialog, id) -> {
                    Toast toast = Toast.makeText(ActivityJournee.this, getString(R.string.suppression_rv), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    // The appointment's alert is removed with it, and alarms are rescheduled, so
                    // no reminder fires for a deleted appointment. The cursor is then re-queried
                    // and swapped in so the list and the empty-state text reflect the deletion
                    // before the upload.
                    maBase.deleteRendezVous(idrendezVous);
                    maBase.deleteAlert(idrendezVous);
                    maBase.updateAlarm(ActivityJournee.this);
                    cursorRendezVous.close();
                    cursorRendezVous = maBase.getRendezVous(monPlanning, laJournee.getDate());
                    monAdapter.swapCursor(cursorRendezVous);
                    manageRecyclerViewDisplay();
                    maConnection.upload(true);
                    toast.show();
                })
                .setNegativeButton(R.string.non, null);
        builder.show();
    }

    public void onClickEditRdvButton(View view) {
        int pos = (int) view.getTag();
        cursorRendezVous.moveToPosition(pos);
        final int idrendezVous = cursorRendezVous.getInt(MesTables.INDEX_RV_ID);
        Intent intent = new Intent();
        intent.setClass(ActivityJournee.this, ActivityEditerRendezVous.class);
        // The editor receives the appointment id to edit an existing entry; onClickAddRdv sends
        // only the day.
        intent.putExtra("id", idrendezVous);
        intent.putExtra("DAY", laJournee.getDate());
        commonActivityResultLauncher.launch(intent);
    }

    public void initAffichage() {

        DateFormat df = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
        String lesDetails = df.format(laJournee.getDate().getTime());

        binding.topAppBar.setTitle(lesDetails);
        binding.vueJour.textViewJourSemaine.setText(laJournee.getJourSemaineToString());
        binding.vueJour.textViewJourMois1.setText(laJournee.getJourMoisToString());
        binding.vueJour.textViewMois.setText(laJournee.getMoisToString());
        // A colour of 0 means the day type has no colour, so the frame falls back to white.
        if (laJournee.getCouleur() != 0) {
            binding.vueJour.cadre.setBackgroundColor(laJournee.getCouleur());
        } else {
            binding.vueJour.cadre.setBackgroundResource(R.color.blanc);
        }

        if (!laJournee.getLibelle().isEmpty()) {
            binding.textViewTitre.setText(laJournee.getLibelle());
        } else {
            binding.textViewTitre.setText(R.string.aucun);
        }

        if (!laJournee.getDescription().isEmpty()) {
            binding.textViewDescription.setText(laJournee.getDescription());
            binding.textViewDescription.setVisibility(View.VISIBLE);
        } else {
            binding.textViewDescription.setVisibility(View.GONE);
        }
        binding.textViewNbHeureSup.setText(laJournee.getFormattedExtra(this));

        // With recorded hours, the label names only the kind present: recovery or extra. With
        // none, a combined label mentions both.
        if(laJournee.hasHeuresSupRecup()) {
            if(laJournee.hasHeuresRecup()) {
                binding.extraRecovery.setText(getString(R.string.heures_recup));
            }
            else {
                binding.extraRecovery.setText(getString(R.string.heures_sup));
            }
        }
        else {
            binding.extraRecovery.setText(getString(R.string.label_extra_recov,getString(R.string.heures_sup),getString(R.string.heures_recup)));
        }

        if (laJournee.getDescriptionHeureSup() != null && !laJournee.getDescriptionHeureSup().isEmpty()) {
            binding.textViewDescriptionHeureSup.setText(laJournee.getDescriptionHeureSup());
            binding.textViewDescriptionHeureSup.setVisibility(View.VISIBLE);
        } else {
            binding.textViewDescriptionHeureSup.setVisibility(View.GONE);
        }

        // Any description or a non-zero hour or minute count counts as existing extra hours. This
        // shows the erase button and switches the button icon from add to edit.
        if((laJournee.getDescriptionHeureSup() != null && !laJournee.getDescriptionHeureSup().isEmpty()) || laJournee.getNbHeureSup() != 0 || laJournee.getNbMinuteSup() != 0) {
            binding.eraseExtra.setVisibility(View.VISIBLE);
            binding.modifierHeureSup.setImageDrawable(AppCompatResources.getDrawable(ActivityJournee.this, R.drawable.ic_create));
        }
        else {
            binding.eraseExtra.setVisibility(View.GONE);
            binding.modifierHeureSup.setImageDrawable(AppCompatResources.getDrawable(ActivityJournee.this, R.drawable.ic_add));
        }

        // Set again on every reload so the newly created adapter is attached.
        binding.recyclerViewRdv.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerViewRdv.setAdapter(monAdapter);

        // Runs after the visibility choices above, so in read-only mode it overrides the erase
        // button made visible there.
        if(readOnly) {
            binding.modifierHeureSup.setVisibility(View.GONE);
            binding.ajouterRv.setVisibility(View.GONE);
            binding.modifier.setVisibility(View.GONE);
            binding.eraseExtra.setVisibility(View.GONE);
        }

        manageRecyclerViewDisplay();
    }

    public void initActions() {

        // In read-only mode no edit listeners are attached. Both the edit button and the type area
        // open the type selection screen.
        if (!readOnly) {
            binding.modifier.setOnClickListener(this::onClickModify);
            binding.ajouterRv.setOnClickListener(this::onClickAddRdv);
            binding.eraseExtra.setOnClickListener(this::onClickEraseExtra);
            binding.type.setOnClickListener(this::onClickModify);
            binding.modifierHeureSup.setOnClickListener(this::onClickModifyHeureSup);
        }

        binding.topAppBar.setNavigationOnClickListener(view -> {
            setResult(RESULT_OK);
            finish();
        });

        // The handler runs onChange on the main thread so the views can be updated directly. The
        // planning is checked first because it may have been removed, in which case reloading it
        // would not be meaningful.
        mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                if(!monPlanning.isPlanningAlwaysAvailable(maBase)) {
                    finish();
                    return;
                }

                initVariable();
                initAffichage();
            }
        };

        // With notifyForDescendants false, only changes notified on this exact URI trigger a
        // reload.
        getContentResolver().registerContentObserver(Constants.AUTHORITY_URI,false,mObserver);
    }

    public void onClickModify(View v) {
        Intent intent = new Intent();
        intent.setClass(ActivityJournee.this, ActivitySelectionType.class);
        intent.putExtra("DAY", laJournee.getDate());
        commonActivityResultLauncher.launch(intent);
    }

    public void onClickAddRdv(View v) {
        Intent intent = new Intent();
        intent.setClass(ActivityJournee.this, ActivityEditerRendezVous.class);
        intent.putExtra("DAY", laJournee.getDate());
        commonActivityResultLauncher.launch(intent);
    }

    public void onClickModifyHeureSup(View v) {
        Intent intent = new Intent();
        intent.setClass(ActivityJournee.this, ActivityEditerHeureSup.class);
        intent.putExtra("DAY", laJournee.getDate());
        commonActivityResultLauncher.launch(intent);
    }

    public void onClickEraseExtra(View v) {
        // Captured before the dialog so both the question and the confirmation toast name the same
        // kind of hours.
        final boolean isRecup = laJournee.hasHeuresRecup();
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setMessage(getResources().getString(isRecup ? R.string.confirmer_suppression_recov : R.string.confirmer_suppression_extra))
                .setPositiveButton(R.string.oui, (dialog, id) -> {
                    Toast toast = Toast.makeText(ActivityJournee.this, getString(isRecup ? R.string.suppression_recov : R.string.suppression_extra), Toast.LENGTH_SHORT);
                    // Erasing is done by writing zero hours, zero minutes and an empty description
                    // for the day, not by deleting a row.
                    maBase.insertExtraHours(laJournee.getDate(), monPlanning.getId(), 0, 0, "");
                    maConnection.upload(true);
                    toast.show();
                    initVariable();
                    initAffichage();
                })
                .setNegativeButton(R.string.non, null);
        builder.show();
    }

    void manageRecyclerViewDisplay() {
        // A null cursor occurs when the planning does not show appointments, and is treated like
        // an empty list.
        if (cursorRendezVous == null || cursorRendezVous.getCount() == 0) {
            binding.recyclerViewRdv.setVisibility(View.GONE);
            binding.tvAucun.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerViewRdv.setVisibility(View.VISIBLE);
            binding.tvAucun.setVisibility(View.GONE);
        }

    }

    /**
     * Registered in initActions, which runs once from onCreate, and unregistered in onDestroy.
     */
    private ContentObserver mObserver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.layoutIncluded.adViewContainer.destroy();
        // Without unregistering, database changes would keep calling into the destroyed activity.
        getContentResolver().unregisterContentObserver(mObserver);
        if(cursorRendezVous != null) {
            cursorRendezVous.close();
        }
    }
}
