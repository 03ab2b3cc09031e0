/*
 * Lists the day types of the current planning and lets the user pick, add, edit or delete one. In
 * normal mode (MODE absent or MODE_NORMAL) it serves the day in extra "DAY". There, picking a type
 * other than the stored one saves the day, uploads and returns RESULT_OK; in any other mode the
 * picked id goes back in extra "ID". The list is sorted by the "TT" preference. A ContentObserver
 * reloads it on data changes, closes the screen if the planning is gone, and resets a deleted
 * selection to 0.
 */
package bies.ar.monplanning.activity;

import android.content.Context;
import android.content.DialogInterface;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bies.ar.monplanning.Constants;
import bies.ar.monplanning.R;
import bies.ar.monplanning.adapter.RvCursorAdapterType;
import bies.ar.monplanning.bdd.MesTables;
import bies.ar.monplanning.databinding.ActivitySelectionTypeBinding;
import bies.ar.monplanning.objet.Connection;
import bies.ar.monplanning.objet.Journee;
import bies.ar.monplanning.objet.Planning;
import bies.ar.monplanning.objet.TypeJournee;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Calendar;

public class ActivitySelectionType extends AppCompatActivity {

    //CONSTANTE
    static final String SELECTED = "selected";

    ActivitySelectionTypeBinding binding;
    //UTILISATION BASE DE DONNEES
    protected MesTables maBase;
    Connection maConnection;

    //VARIABLE POUR AFFICHAGE ET GESTION DE LA BASE DE DONNEES
    public Cursor cursorType;

    //UTILISATION BASE INFORMATION APPLICATION
    Planning monPlanning;
    /**
     * Set only in normal mode; isChange and selection read it only after checking that mode.
     */
    Journee laJournee;

    /**
     * Sort order read once from "TT", defaulting to TRI_CREATION, and reused by every
     * rafraichirListe so reloads keep the same order.
     */
    int triType;

    /**
     * Holds the selected type id, where 0 means none. selection, the observer, supprimer and
     * onSaveInstanceState all read or reset it.
     */
    RvCursorAdapterType monAdapter;

    ActivityResultLauncher<Intent> commonActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if(result.getResultCode() == RESULT_OK){
                    rafraichirListe();
                }
            });

    private ContentObserver mObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initIHM();
        initVariable(savedInstanceState);
        initAffichage();
        initActions();
    }

    //************************************** MENU **********************************************************
    //partie donnée
    public void initIHM() {
        binding = ActivitySelectionTypeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    public void initVariable(Bundle savedInstanceState) {
        maBase = MesTables.getInstance(this);
        monPlanning = Planning.getInstance();
        maConnection = Connection.getInstance(this);
        // An id of -1 is taken to mean no planning is loaded, so the choice saved under "U" and
        // "is_sub" is loaded first; the type query below needs a planning id.
        if (monPlanning.getId()==-1){
            SharedPreferences prefs = getSharedPreferences("parametres", Context.MODE_PRIVATE);
            maBase.chargerPlanning(this, monPlanning, maConnection.getUid(), prefs.getInt("U", -1), prefs.getBoolean("is_sub",false));
        }
        SharedPreferences prefs  = getSharedPreferences("parametres", Context.MODE_PRIVATE);
        triType  = prefs.getInt("TT", MesTables.TRI_CREATION);
        cursorType = maBase.getTypesJournee(monPlanning.getId(), triType);

        //Si l'on est en mode sélection de type
        if (getIntent().getIntExtra("MODE", Constants.MODE_NORMAL) == Constants.MODE_NORMAL) {
            //récupération de la journée concernée
            laJournee = maBase.getJournee(monPlanning,(Calendar) getIntent().getSerializableExtra("DAY"));

            int laSelection = laJournee.getId();
            // After recreation the saved selection replaces the day's stored type. getInt yields 0
            // if the key is absent.
            if(savedInstanceState != null) laSelection = savedInstanceState.getInt(SELECTED);

            monAdapter = new RvCursorAdapterType(cursorType, laSelection);

        }else{
            // 0 stands for no selected type, the same value the observer and supprimer fall back
            // to.
            int laSelection = 0;
            //Récupération du type en cours de sélection
            if(savedInstanceState != null) laSelection = savedInstanceState.getInt(SELECTED);
            monAdapter = new RvCursorAdapterType(cursorType, laSelection);
        }

    }
    //partie affichage
    public void initAffichage() {
        binding.recyclerViewType.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerViewType.setAdapter(monAdapter);

        int positionTypeSelected = retrieveSelectedPosition();

        if(positionTypeSelected != RecyclerView.NO_POSITION) binding.recyclerViewType.smoothScrollToPosition(positionTypeSelected);
    }

    public int retrieveSelectedPosition(){
        if(cursorType.moveToFirst()){
            do{
                // Only the id is compared. The cursor is left on the matching row, or past the end
                // when none matches.
                if(cursorType.getInt(MesTables.INDEX_TYPE_ID) == monAdapter.getSelected()) return cursorType.getPosition();
            }while(cursorType.moveToNext());
        }
        return RecyclerView.NO_POSITION;
    }

    //partie actions
    public void initActions() {
        //gère le clique retour
        binding.topAppBar.setNavigationOnClickListener((v)->{
                    setResult(RESULT_CANCELED);
                    finish();
                });

        binding.buttonAdd.setOnClickListener((v)->{
            Intent n = new Intent();
            n.setClass(this, ActivityEditerType.class);
            commonActivityResultLauncher.launch(n);
        });

        mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                // If the planning was removed elsewhere, the screen closes without setting a
                // result. Otherwise the list is reloaded, and a selected type that was deleted
                // falls back to 0.
                if(!monPlanning.isPlanningAlwaysAvailable(maBase)){
                    finish();
                }else {
                    rafraichirListe();
                    if (maBase.typeIsDeleted(monAdapter.getSelected())) {
                        monAdapter.setSelected(0);
                    }
                }
            }
        };

        // Registered for the whole life of the activity until onDestroy. notifyForDescendants is
        // false, so only notifications for AUTHORITY_URI itself trigger it.
        getContentResolver().registerContentObserver(Constants.AUTHORITY_URI,false,mObserver);
    }

    public void rafraichirListe() {
        cursorType = maBase.getTypesJournee(monPlanning.getId(), triType);

        monAdapter.swapCursor(cursorType);
    }

    //**************************************************************************************************
    //SUPPRESSION TYPE
    //**************************************************************************************************
    public void supprimer(View v) {
        // Here the tag holds a type id, unlike selection, where it holds a cursor position.
        int idType = (int) v.getTag();

        // When no type object comes back for this id, no dialog opens and nothing is deleted.
        TypeJournee typeObjet = maBase.getTypeJournee(monPlanning.getId(), idType);
        //on test l'objet
        if (typeObjet != null) {
            //on ouvre un popup de confirmation
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            // The message is filled by replacing the literal "%1$" with the type's label rather
            // than by formatting.
            builder.setMessage(getResources().getString(R.string.confirmer_suppression).replace("%1$", typeObjet.getLibelle()))
                    .setPositiveButton(R.string.oui, (DialogInterface dialog, int which) -> {
                        // The toast is built before the delete but shown only after the list has
                        // been reloaded.
                        Toast toast = Toast.makeText(this, getString(R.string.suppression).replace("%1$", typeObjet.getLibelle()), Toast.LENGTH_SHORT);

                        toast.setGravity(Gravity.CENTER, 0, 0);
                        maBase.deleteType(idType, monPlanning.getId());
                        // If the deleted type was the selected one, the selection falls back to 0
                        // so no removed id stays checked. upload(true) then sends the change.
                        if (idType == monAdapter.getSelected()) monAdapter.setSelected(0);
                        maConnection.upload(true);
                        rafraichirListe();
                        toast.show();
                    })
                    .setNegativeButton(R.string.non, null);
            builder.show();
        }

    }

    //**************************************************************************************************
    //MODIFICATION DU TYPE
    //**************************************************************************************************
    public void modifier(View v) {
        // The tag holds a type id. Passing it as "id" asks ActivityEditerType to edit that type,
        // whereas buttonAdd launches it without this extra.
        int idType  = (int) v.getTag();
        //on ouvre l'activité d'edition en passant en paramétre l'identifiant du type
        Intent n = new Intent();
        n.setClass(this, ActivityEditerType.class);
        n.putExtra("id", idType);
        commonActivityResultLauncher.launch(n);
    }

    //**************************************************************************************************
    //SELECTION  TYPE
    //**************************************************************************************************
    public void selection(View v) {
        // The tag is a cursor position, so it must match the rows of the current cursorType.
        int position = (int) v.getTag();

        //on positionne le curseur
        cursorType.moveToPosition(position);
        int id = cursorType.getInt(MesTables.INDEX_TYPE_ID);

        monAdapter.setSelected(id);
        monAdapter.notifyDataSetChanged();

        //Si l'on étais en mode sélection type, l'activité n'effectue l'enregistrement que si la journée est changée
        if (getIntent().getIntExtra("MODE", Constants.MODE_NORMAL) == Constants.MODE_NORMAL) {
            // Example: the day is stored with type 3. Tapping type 3 makes isChange false, nothing
            // is saved and the screen stays open. Tapping type 5 saves the day with 5, uploads and
            // returns RESULT_OK.
            if (isChange()){
                maBase.insertJournee(laJournee.getDate(),monPlanning.getId(), monAdapter.getSelected());
                maConnection.upload(true);
                setResult(RESULT_OK);
                finish();
            }
        //Si l'on est en mode de sélection du type de remplissage
        }else{
            //On ajoute la sélection à l'intent et on set result ok
            Intent n = new Intent();
            // Outside normal mode nothing is saved here; the caller receives the picked type id in
            // extra "ID".
            n.putExtra("ID",monAdapter.getSelected());
            setResult(RESULT_OK,n);
            finish();
        }
    }

    //**************************************************************************************************
    //VALIDATION DU FORMULAIRE
    //**************************************************************************************************
    private boolean isChange(){
        // The mode is checked again, so isChange is false outside normal mode, where laJournee is
        // null, before laJournee is read.
        return getIntent().getIntExtra("MODE", Constants.MODE_NORMAL) == Constants.MODE_NORMAL && laJournee.getId() != monAdapter.getSelected();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Saved every time, including 0 when no type is selected, and read back by initVariable in
        // both modes.
        savedInstanceState.putInt(SELECTED,monAdapter.getSelected());
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(mObserver);
    }
}
