/*
 * Creates or edits a day type of the current planning, with label, description, colour and a
 * duration in hours and minutes. Setup runs in the same order as the appointment screen, and the
 * colour spinner is fed from a cursor of colours that the activity keeps open until onDestroy. On
 * validation the label must be non-empty and unique in the planning when new or renamed; the type
 * is then inserted or updated, an upload is requested and RESULT_OK returned, while an unchanged
 * edit returns RESULT_CANCELED. A content observer keeps the open form in step with stored changes
 * and closes it when the planning or type disappears.
 */
package bies.ar.monplanning.activity;

import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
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
import bies.ar.monplanning.adapter.SpinnerCursorAdapterCouleur;
import bies.ar.monplanning.bdd.MesTables;
import bies.ar.monplanning.databinding.ActivityAjouterTypeBinding;
import bies.ar.monplanning.objet.Connection;
import bies.ar.monplanning.objet.Planning;
import bies.ar.monplanning.objet.TypeJournee;

import java.util.Locale;

public class ActivityEditerType extends AppCompatActivity {

    ActivityAjouterTypeBinding binding;

    static final String HEURE = "heure";
    static final String MINUTE = "minute";
    Planning monPlanning;
    private SpinnerCursorAdapterCouleur monAdapter;
    protected MesTables maBase;
    /**
     * -1 means no picker value was saved; initAffichage applies only values other than -1.
     */
    int heureSaved = -1, minuteSaved = -1;
    /**
     * Backs the colour adapter and is also moved by setSpinnerSelection; it is closed in
     * onDestroy.
     */
    Cursor cursorCouleur;
    private int id;
    TypeJournee typeJournee;
    Connection maConnection;
    private ContentObserver mObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        initIHM();
        initVariable(savedInstanceState);
        initAffichage();
        initActions();
    }

    public void initIHM() {
        this.setFinishOnTouchOutside(false);
        binding = ActivityAjouterTypeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The hour picker goes up to 24, so a duration of a whole day can be entered; minutes run
        // 0 to 59 with two digits.
        binding.heure.setMaxValue(24);
        binding.minute.setMinValue(0);
        binding.minute.setMaxValue(59);
        binding.minute.setFormatter(i -> String.format(Locale.ENGLISH, "%02d", i));
    }

    public void initVariable(Bundle savedInstanceState) {
        this.maBase = MesTables.getInstance(this);
        this.monPlanning = Planning.getInstance();
        this.maConnection = Connection.getInstance(this);
        // An id of -1 means the planning is not loaded yet, so it is loaded again from the values
        // kept in preferences.
        if(this.monPlanning.getId() == -1) {
            SharedPreferences parametres = getSharedPreferences("parametres", MODE_PRIVATE);
            maBase.chargerPlanning(this, this.monPlanning, maConnection.getUid(), parametres.getInt("U", -1), parametres.getBoolean("is_sub", false));
        }
        id = getIntent().getIntExtra("id", -1);
        if (id != -1)
        {
            // Edit mode: the type is looked up inside the current planning, and the screen is
            // closed if it does not exist.
            typeJournee = maBase.getTypeJournee(monPlanning.getId(), id);
            if(typeJournee == null){
                finish();
            }
        }
        // Colours offered by the spinner, queried with the planning id and this type's id, which
        // is -1 for a new type.
        cursorCouleur = maBase.getCouleurLibre(monPlanning.getId(), id);
        monAdapter = new SpinnerCursorAdapterCouleur(this, cursorCouleur);

        if (savedInstanceState != null) {
            heureSaved = savedInstanceState.getInt(HEURE);
            minuteSaved = savedInstanceState.getInt(MINUTE);
        }else{
            heureSaved = -1;
            minuteSaved = -1;
        }

    }

    public void initAffichage() {
        // The adapter is set first so setSpinnerSelection can count and search its rows.
        binding.spinnerCouleur.setAdapter(monAdapter);
        if(typeJournee != null)
        {
            binding.editTextLibelle.append(typeJournee.getLibelle());
            binding.editTextDescription.append(typeJournee.getDescription());
            binding.heure.setValue(typeJournee.getNbHeure());
            binding.minute.setValue(typeJournee.getNbMinute());
            setSpinnerSelection(typeJournee.getCouleurID());
        }
        // Saved picker values win over the stored duration after recreation.
        if(heureSaved != -1){
            binding.heure.setValue(heureSaved);
        }
        if(minuteSaved != -1){
            binding.minute.setValue(minuteSaved);
        }
    }

    public void initActions() {
        this.mObserver = new ContentObserver(new Handler(Looper.getMainLooper()))
        {
            @Override
            public void onChange(boolean selfChange) {
                if (!monPlanning.isPlanningAlwaysAvailable(maBase)) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else {
                    if (id != -1) {
                        TypeJournee temp = maBase.getTypeJournee(monPlanning.getId(), id);
                        if (temp == null) {
                            setResult(RESULT_CANCELED);
                            finish();
                        } else {
                            // Only fields whose stored value changed are rewritten, so the user's
                            // other edits are kept.
                            if (typeJournee.getNbHeure() != temp.getNbHeure() || typeJournee.getNbMinute() != temp.getNbMinute()) {
                                binding.heure.setValue(temp.getNbHeure());
                                binding.minute.setValue(temp.getNbMinute());
                            }
                            if (!typeJournee.getLibelle().equals(temp.getLibelle())) {
                                binding.editTextLibelle.setText("");
                                binding.editTextLibelle.append(temp.getLibelle());
                            }
                            // Covers a description that went from null to a value as well as one
                            // whose text changed.
                            if((typeJournee.getDescription() == null && temp.getDescription() != null) || !typeJournee.getDescription().equals(temp.getDescription())) {
                                binding.editTextDescription.setText("");
                                binding.editTextDescription.append(temp.getDescription());
                            }
                        }
                        // Keeps the latest stored copy for the next change and for isChange.
                        typeJournee = temp;
                    }
                }
            }
        };
        // Only notifications for exactly this URI trigger onChange; the observer is removed in
        // onDestroy.
        getContentResolver().registerContentObserver(Constants.AUTHORITY_URI, false, this.mObserver);
    }

    public void onClickCancel(View view) {

        setResult(RESULT_CANCELED);
        finish();
    }

    public void onClickOk(View view) {
        if (binding.editTextLibelle.getText().toString().isEmpty()) {
            Toast toast = Toast.makeText(this, getString(R.string.libelle_manquant), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            if(typeJournee == null)
            {
                // A new type may not reuse a label that already exists in this planning; the form
                // stays open so it can be changed.
                if (maBase.libelleExiste(monPlanning.getId(), binding.editTextLibelle.getText().toString()))
                {
                    Toast toast = Toast.makeText(this, getString(R.string.libelle_existant), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    // The colour id is read from the Ligne tag on the selected spinner view.
                    maBase.insertType(maConnection.getIdConnection(), monPlanning.getId(), binding.editTextLibelle.getText().toString(),
                            ((SpinnerCursorAdapterCouleur.Ligne) binding.spinnerCouleur.getSelectedView().getTag()).getId(),
                            binding.editTextDescription.getText().toString(), binding.heure.getValue(), binding.minute.getValue());
                    maConnection.upload(true);
                    setResult(RESULT_OK);
                    finish();
                }
            }else{
                if(isChange()) {
                    // Uniqueness is checked only when the label was changed, so an edited type
                    // does not clash with its own name.
                    if (!typeJournee.getLibelle().equals(binding.editTextLibelle.getText().toString())) {
                        if (maBase.libelleExiste(monPlanning.getId(), binding.editTextLibelle.getText().toString())) {
                            Toast toast = Toast.makeText(this, getString(R.string.libelle_existant), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return;
                        }
                    }
                    maBase.updateType(id, monPlanning.getId(), binding.editTextLibelle.getText().toString(),
                            ((SpinnerCursorAdapterCouleur.Ligne) binding.spinnerCouleur.getSelectedView().getTag()).getId(),
                            binding.editTextDescription.getText().toString(), binding.heure.getValue(), binding.minute.getValue());
                    maConnection.upload(true);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Unlike the appointment screen, an unchanged edit returns RESULT_CANCELED.
                    Log.d("Colplan", "No change");
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Read back in initVariable as heureSaved and minuteSaved.
        outState.putInt(HEURE, binding.heure.getValue());
        outState.putInt(MINUTE, binding.minute.getValue());
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        Rect outRect = new Rect();

        binding.editTextDescription.getGlobalVisibleRect(outRect);

        // A press inside either text field goes to default handling; any other touch the views do
        // not consume hides the keyboard and clears focus from both fields and the spinner.
        if ((outRect.contains((int)event.getX(), (int)event.getY())) && (event.getAction() == MotionEvent.ACTION_DOWN)){
            return super.onTouchEvent(event);
        } else {
            binding.editTextLibelle.getGlobalVisibleRect(outRect);

            if ((outRect.contains((int)event.getX(), (int)event.getY())) && (event.getAction() == MotionEvent.ACTION_DOWN))
            {
                return super.onTouchEvent(event);
            } else {
                cacherClavier();
                binding.editTextLibelle.clearFocus();
                binding.editTextDescription.clearFocus();
                binding.spinnerCouleur.clearFocus();
            }
        }
        return true;
    }

    public void cacherClavier() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Also skips the call when the input method service is not returned.
        if (this.getCurrentFocus() != null && imm != null)
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(this.mObserver);
        // The cursor is closed only when the screen is destroyed, since the adapter uses it until
        // then.
        cursorCouleur.close();
    }

    /**
     * Linear scan of the cursor rows for the matching colour id; for example a match on row 2
     * selects position 2, and with no match position 0 stays selected. It leaves the cursor on the
     * last row checked.
     */
    private void setSpinnerSelection(int couleurId) {
        int position = 0;

        for (int i = 0; i < binding.spinnerCouleur.getCount(); i++) {
            cursorCouleur.moveToPosition(i);
            if (cursorCouleur.getInt(MesTables.INDEX_COULEUR_ID) == couleurId) {
                position = i;
                break;
            }
        }
        binding.spinnerCouleur.setSelection(position);
    }
    /**
     * Compares the form with the stored type field by field, reading the colour from the selected
     * spinner view's tag.
     */
    private boolean isChange(){
        if(typeJournee == null)
        {
            return true;
        }
        if(!typeJournee.getLibelle().equals(binding.editTextLibelle.getText().toString()))
        {
            return true;
        }
        if(typeJournee.getNbHeure() != binding.heure.getValue())
        {
            return true;
        }
        if(typeJournee.getNbMinute() != binding.minute.getValue())
        {
            return true;
        }
        if(!typeJournee.getDescription().equals(binding.editTextDescription.getText().toString()))
        {
            return true;
        }
        if(typeJournee.getCouleurID() != ((SpinnerCursorAdapterCouleur.Ligne) binding.spinnerCouleur.getSelectedView().getTag()).getId())
        {
            return true;
        }
        return false;
    }
}
