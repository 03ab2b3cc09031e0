/*
 * Creates a planning or renames an existing one, chosen by the "id" intent extra. When the extra
 * is -1, the form creates a new planning; otherwise the current name is loaded and shown for
 * editing. onCreate runs initIHM, initVariable, initAffichage and initActions in order, because
 * the name must be read before it is shown. OK refuses an empty label, and refuses a label
 * userNameExiste reports for the user's uid, both on creation and on rename. Such refusals show a
 * toast and keep the form open. Successful writes upload and return RESULT_OK. A content observer
 * keeps the shown name in step with the database while editing.
 */
package bies.ar.monplanning.activity;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import bies.ar.monplanning.Constants;
import bies.ar.monplanning.R;
import bies.ar.monplanning.bdd.MesTables;
import bies.ar.monplanning.databinding.ActivityAjouterPlanningBinding;
import bies.ar.monplanning.objet.Connection;
import bies.ar.monplanning.objet.Planning;

public class ActivityEditerPlanning extends AppCompatActivity {


    ActivityAjouterPlanningBinding binding;
    protected MesTables maBase;
    Planning                       monPlanning;
    Connection                     maConnection;
    /**
     * Planning being edited, or -1 for a new one; set once in initVariable.
     */
    private int id;
    /**
     * Last known stored name, used by isChange and by the observer; set only in edit mode, so it
     * stays null on creation.
     */
    String name;

    private ContentObserver mObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIHM();
        initVariable();
        initAffichage();
        initActions();
    }

    public void initIHM(){
        setFinishOnTouchOutside(false);
        binding = ActivityAjouterPlanningBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    public void initVariable(){
        maBase = MesTables.getInstance(this);
        monPlanning = Planning.getInstance();
        maConnection = Connection.getInstance(this);
        // The default of -1 makes a missing extra mean creation.
        id = getIntent().getIntExtra("id", -1);
        if (id != -1){
            name = maBase.getNomPlanning(id, false);
        }
    }

    public void initAffichage(){
        if (id != -1){
            // Only edit mode prefills the field, with the name read in initVariable.
            binding.editTextLibelle.append(name);
        }
    }

    public void initActions(){
        mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            public void onChange(boolean unused) {
                // In creation mode notifications are ignored, as there is no stored name to
                // compare with.
                if (id != -1){
                    if (!monPlanning.isPlanningAlwaysAvailable(maBase)) {
                        finish();
                        return;
                    }
                    String nomPlanning = maBase.getNomPlanning(id, false);
                    // The field is reset only when the stored name changed, so unrelated
                    // notifications keep typed text. For example, if the stored name goes from "A"
                    // to "B", the field shows "B".
                    if ( !name.equals(nomPlanning)){
                        binding.editTextLibelle.setText("");
                        binding.editTextLibelle.append(nomPlanning);
                    }
                    // The stored name becomes the new baseline for isChange.
                    name = nomPlanning;
                }
            }
        };
        // With notifyForDescendants false, only notifications for this exact URI reach the
        // observer.
        getContentResolver().registerContentObserver(Constants.AUTHORITY_URI, false, mObserver);
    }

    public void onClickCancel(View v){
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    public void onClickOk(View v){
        // Il faut commencer par controler qu'il y a le libellé
        if (binding.editTextLibelle.getText().toString().isEmpty()){
            // An empty label writes nothing; the toast is centred and the form stays open.
            Toast toast = Toast.makeText(this, getString(R.string.libelle_manquant), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        else {
            // Si on est dans le cas d'insertion on verifie que le libellé n'existe pas
            if (id == -1) {
                // On creation, a label already used for this uid is refused.
                if (maBase.userNameExiste(binding.editTextLibelle.getText().toString(), maConnection.getUid())){
                    Toast toast = Toast.makeText(this, getString(R.string.libelle_existant), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                else{
                    // On insert et on remonte le résultat
                    int monId = maBase.insertPlanning(binding.editTextLibelle.getText().toString(), maConnection.getUid(), maConnection.getIdConnection());
                    if (monPlanning.getId() == -1) {
                        // Si aucun planning n'est défini, on les active de suite
                        maBase.chargerPlanning(this, monPlanning, maConnection.getUid(), monId, false);
                    }
                    // The upload follows the local insert, then the caller gets RESULT_OK.
                    maConnection.upload(true);
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
            // Cas d'update
            else{
                // In edit mode isChange is true only when the field differs from the stored name.
                if (isChange()){
                    // On verifie si le nouveau libellé est différent de l'ancien qu'il n'existe pas
                    if ( !name.equals(binding.editTextLibelle.getText().toString())) {
                        // On etait sur une modif mais on a changé le nom pour un nom existant
                        if (maBase.userNameExiste(binding.editTextLibelle.getText().toString(), maConnection.getUid())) {
                            // The new label already exists for this uid: the toast is shown and
                            // return leaves the form open without updating.
                            Toast toast = Toast.makeText(this, getString(R.string.libelle_existant), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return;
                        }
                    }
                    // The rename is stored, then uploaded, and the caller gets RESULT_OK.
                    maBase.updatePlanning(id, binding.editTextLibelle.getText().toString());
                    maConnection.upload(true);
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                else{
                    // An unchanged label writes nothing and returns RESULT_CANCELED.
                    Log.d("Colplan", "No change");
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            }
        }
    }

    // Masquer le clavier quand on touche en dehors de la zone de saisie

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Rect outRect = new Rect();
        // getGlobalVisibleRect fills outRect with the label field's visible area in screen
        // coordinates.
        binding.editTextLibelle.getGlobalVisibleRect(outRect);
        // An ACTION_DOWN inside the label's on-screen rect is passed on. Any other touch hides the
        // keyboard, drops focus and is consumed.
        if ( (outRect.contains((int) ev.getX(), (int) ev.getY())) && (ev.getAction() == MotionEvent.ACTION_DOWN) ) {
            return super.onTouchEvent(ev);
        }
        else{
            cacherClavier();
            binding.editTextLibelle.clearFocus();
            return true;
        }
    }

    /**
     * Hides the soft keyboard for the window of the focused view; does nothing when no view has
     * focus or the service is unavailable.
     */
    public void cacherClavier(){
        InputMethodManager input = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (getCurrentFocus() != null && input != null) {
            // Masquer le clavier depuis la vue de l'édition et la fenêtre via l'InputManager associé à l'activité.
            input.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the resolver from calling onChange on this activity after it is
        // destroyed.
        getContentResolver().unregisterContentObserver(mObserver);
    }

    // Méthodes privées

    private boolean isChange(){
        if (id == -1){
            // Creation always counts as a change.
            return true;
        }
        else if (!name.equals(binding.editTextLibelle.getText().toString())){
            // For example, stored "Work" and field "Work2" return true.
            return true;
        }
        else{
            return false;
        }
    }

}
