/*
 * Lists the user's plannings and subscriptions, marks the current one, and makes a tap on another
 * row the new current planning. The shared Planning is first loaded from the "U" and "is_sub"
 * preferences if its id is still -1. The list cursor then comes from getPlanning, and the adapter
 * tracks the selection as an id plus a sub flag, with every match comparing both. A
 * ContentObserver on AUTHORITY_URI reloads the list on data changes; it is dropped in
 * onSaveInstanceState and onDestroy and registered again in onRestart. Management screens share
 * one launcher that reloads the list on RESULT_OK.
 */
package bies.ar.monplanning.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bies.ar.monplanning.Constants;
import bies.ar.monplanning.R;
import bies.ar.monplanning.adapter.RvCursorAdapterSelectPlanning;
import bies.ar.monplanning.bdd.MesTables;
import bies.ar.monplanning.databinding.ActivitySelectionPlanningBinding;
import bies.ar.monplanning.fragment.PlanningShortcutDialogFragment;
import bies.ar.monplanning.objet.Connection;
import bies.ar.monplanning.objet.Planning;

public class ActivitySelectionPlanning extends AppCompatActivity {

    //CONSTANTE
    static final String SELECTED = "selected";
    static final String IS_TYPE_SUB = "is_type_sub";

    ActivitySelectionPlanningBinding binding;
    //UTILISATION BASE DE DONNEES
    protected MesTables maBase;
    Connection maConnection;

    //VARIABLE POUR AFFICHAGE ET GESTION DE LA BASE DE DONNEES
    public Cursor cursorPlanning;

    //UTILISATION BASE INFORMATION APPLICATION
    Planning monPlanning;

    /**
     * Holds the checked selection. retrieveSelectedPosition, selection and the observer all read
     * or change it through getSelected, isSelectedSub and setSelected.
     */
    RvCursorAdapterSelectPlanning monAdapterPlanning;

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

        binding = ActivitySelectionPlanningBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initVariable(savedInstanceState);
        initAffichage();
        initActions();
    }

    //************************************** MENU **********************************************************
    //partie donnée
    public void initVariable(Bundle savedInstanceState) {
        SharedPreferences prefs = getSharedPreferences("parametres", Context.MODE_PRIVATE);
        maBase = MesTables.getInstance(this);
        monPlanning = Planning.getInstance();
        maConnection = Connection.getInstance(this);

        // An id of -1 is taken to mean no planning is loaded. It is then loaded from the choice
        // saved under "U" and "is_sub", using -1 and false when those keys are absent.
        if (monPlanning.getId()==-1){
            maBase.chargerPlanning(this, monPlanning,maConnection.getUid(), prefs.getInt("U", -1), prefs.getBoolean("is_sub",false));
        }
        cursorPlanning = maBase.getPlanning(maConnection.getUid(), true);
        int selected = monPlanning.getId();
        boolean isSub = monPlanning.isSub();
        // After recreation the saved pair wins over the loaded planning. onSaveInstanceState
        // writes these keys only when the selection isn't -1, so a missing key reads as -1.
        if(savedInstanceState != null) {
            selected = savedInstanceState.getInt(SELECTED, -1);
            isSub = savedInstanceState.getBoolean(IS_TYPE_SUB);
        }
        monAdapterPlanning = new RvCursorAdapterSelectPlanning(this,cursorPlanning,selected, isSub);

    }
    //partie affichage
    public void initAffichage() {
        binding.recyclerViewPlanning.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerViewPlanning.setAdapter(monAdapterPlanning);

        // Example: if the selected pair is id 4 as a subscription and the third row holds id 4
        // with IS_SUB 1, position 2 is returned and the list scrolls there. With no match nothing
        // scrolls.
        int positionPlanningSelected = retrieveSelectedPosition();

        if(positionPlanningSelected != RecyclerView.NO_POSITION) binding.recyclerViewPlanning.smoothScrollToPosition(positionPlanningSelected);
    }

    public int retrieveSelectedPosition(){
        if(cursorPlanning.moveToFirst()){
            do{
                // A row matches only when both the id and the sub flag agree, so a planning and a
                // subscription with the same id are told apart. The cursor is left on the matching
                // row, or past the end when none matches.
                if(cursorPlanning.getInt(MesTables.INDEX_PLANNING_ID) == monAdapterPlanning.getSelected() && (cursorPlanning.getInt(MesTables.INDEX_PLANNING_IS_SUB) == 1) == monAdapterPlanning.isSelectedSub()) return cursorPlanning.getPosition();
            }while(cursorPlanning.moveToNext());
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

        // Only buttonMenu is handled here; returning false for any other item leaves it to the
        // default menu handling.
        binding.topAppBar.setOnMenuItemClickListener((MenuItem item)->{
            if(item.getItemId() == R.id.buttonMenu){
                DialogFragment newFragment = PlanningShortcutDialogFragment.newInstance();
                newFragment.show(getSupportFragmentManager(), "dialog_share_options");
                return true;
            }
            return false;
        });

        // The handler on the main looper makes onChange run on the UI thread, so it can swap the
        // adapter's cursor directly.
        mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                rafraichirListe();
                // If the current planning is no longer available after the change, the first row
                // of the reloaded list is marked in the adapter instead. The shared Planning
                // itself is not reloaded here, and with an empty list the old mark stays.
                if(!monPlanning.isPlanningAlwaysAvailable(maBase)){
                    if(ActivitySelectionPlanning.this.cursorPlanning.moveToFirst()) monAdapterPlanning.setSelected(cursorPlanning.getInt(MesTables.INDEX_PLANNING_ID),cursorPlanning.getInt(MesTables.INDEX_PLANNING_IS_SUB) == 1);
                }
            }
        };

        // notifyForDescendants is false, so only notifications sent for AUTHORITY_URI itself
        // trigger a reload, not those for child URIs.
        getContentResolver().registerContentObserver(Constants.AUTHORITY_URI,false,mObserver);
    }

    public void rafraichirListe() {
        // Both the field and the adapter get the new cursor. selection and
        // retrieveSelectedPosition use positions from the field, and these must line up with the
        // rows shown.
        cursorPlanning = maBase.getPlanning(maConnection.getUid(), true);
        monAdapterPlanning.swapCursor(cursorPlanning);
    }

    //**************************************************************************************************
    //SELECTION  PLANNING
    //**************************************************************************************************
    public void selection(View v) {
        // The tag is read as a row position in cursorPlanning. moveToPosition returns false for an
        // out-of-range value, and then nothing happens.
        int position = (int) v.getTag();
        //on positionne le curseur
        if(cursorPlanning.moveToPosition(position)){
            //Si le planning sélectionné est modifié
            if (monPlanning.getId() != cursorPlanning.getInt(MesTables.INDEX_PLANNING_ID) || (monPlanning.isSub() != (cursorPlanning.getInt(MesTables.INDEX_PLANNING_IS_SUB) == 1))) {
                //on récupére l'identifiant du planning de la ligne
                monAdapterPlanning.setSelected(cursorPlanning.getInt(MesTables.INDEX_PLANNING_ID),(cursorPlanning.getInt(MesTables.INDEX_PLANNING_IS_SUB) == 1));
                monAdapterPlanning.notifyDataSetChanged();

                // The new choice is loaded into the shared Planning before finishing, so a caller
                // receiving RESULT_OK can read it at once. Tapping the row that is already current
                // matches neither test, and the screen stays open.
                maBase.chargerPlanning(this, monPlanning,maConnection.getUid(), monAdapterPlanning.getSelected(), monAdapterPlanning.isSelectedSub());

                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * managePlanning and manageSub share one launcher, so RESULT_OK from either reloads the list
     * but keeps the adapter's current selection.
     */
    public void managePlanning(){
        Intent n = new Intent();
        n.setClass(this, ActivityManagePlanning.class);
        commonActivityResultLauncher.launch(n);
    }

    public void manageSub(){
        Intent n = new Intent();
        n.setClass(this, ActivityManageSub.class);
        commonActivityResultLauncher.launch(n);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initActions and onRestart, so no observer outlives the
        // activity.
        getContentResolver().unregisterContentObserver(mObserver);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // -1 means nothing is selected, so no keys are written in that case.
        if(monAdapterPlanning.getSelected() != -1){
            savedInstanceState.putInt(SELECTED, monAdapterPlanning.getSelected());
            savedInstanceState.putBoolean(IS_TYPE_SUB,monAdapterPlanning.isSelectedSub());
        }

        super.onSaveInstanceState(savedInstanceState);
        getContentResolver().unregisterContentObserver(mObserver);
    }

    /**
     * Back from a screen that stopped this one: the observer let go in onSaveInstanceState is
     * registered again, and the changes made meanwhile are read.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getContentResolver().registerContentObserver(Constants.AUTHORITY_URI,false,mObserver);
        mObserver.onChange(false);
    }
}
