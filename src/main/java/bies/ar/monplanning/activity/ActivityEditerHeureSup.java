/*
 * Edits the overtime or recovered time entry of one day for the current planning. Two pickers hold
 * the hour and minute as absolute values, a radio group picks extra hours or recup, and a text
 * field holds the description. onCreate must build the binding before filling it and load the
 * entry before showing it, so initIHM, initVariable, initAffichage and initActions run in that
 * order. A content observer refreshes the form while it is open and closes it once the planning is
 * no longer available. OK writes the entry only when isChange finds a difference, then uploads and
 * returns RESULT_OK; otherwise it returns RESULT_CANCELED.
 */
package bies.ar.monplanning.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import bies.ar.monplanning.Constants;
import bies.ar.monplanning.bdd.MesTables;
import bies.ar.monplanning.databinding.ActivityAjouterHeureSupBinding;
import bies.ar.monplanning.objet.Connection;
import bies.ar.monplanning.objet.HeuresSup;
import bies.ar.monplanning.objet.Planning;

import java.util.Calendar;
import java.util.Locale;

public class ActivityEditerHeureSup extends AppCompatActivity {

    protected MesTables          maBase;

    /**
     * Bundle keys under which onSaveInstanceState stores the picker values, read back by
     * initVariable after a recreation.
     */
    static final String HEURE  = "heure";
    static final String MINUTE = "minute";
    /**
     * Picker values restored after a recreation; -1 means nothing was saved, so initAffichage
     * keeps the stored entry's values.
     */
    int                    heureSaved = -1;
    int                    minuteSaved = -1;
    ActivityAjouterHeureSupBinding binding;
    Planning                       monPlanning;
    Connection                     maConnection;
    /**
     * Last entry read from the database: the baseline for isChange and for the observer's
     * comparison, replaced on each notification.
     */
    HeuresSup                      lesHeuresSup;
    private ContentObserver mObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIHM();
        initVariable(savedInstanceState);
        initAffichage();
        initActions();
    }

    public void initIHM(){
        // With false, a touch outside the window does not finish the activity.
        setFinishOnTouchOutside(false);
        binding = ActivityAjouterHeureSupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.heure.setMaxValue(24);
        binding.minute.setMinValue(0);
        binding.minute.setMaxValue(59);
        // Minutes are shown on two digits, so 5 reads "05".
        binding.minute.setFormatter(value -> String.format(Locale.ENGLISH, "%02d", value));
    }

    public void initVariable(Bundle savedInstanceState){
        maBase = MesTables.getInstance(this);
        monPlanning = Planning.getInstance();
        maConnection = Connection.getInstance(this);

        // On doit lire la préférence
        if (monPlanning.getId() == -1){
            // An id of -1 means no planning is loaded yet. The last used id "U" and the "is_sub"
            // flag from the "parametres" preferences go to chargerPlanning, so the entry below is
            // read for a real planning.
            SharedPreferences maPref = getSharedPreferences("parametres", Context.MODE_PRIVATE);
            int lastUid = maPref.getInt("U", -1);
            boolean isSub = maPref.getBoolean("is_sub", false);
            maBase.chargerPlanning(this, monPlanning, maConnection.getUid(), lastUid, isSub);
        }

        // The "DAY" extra must hold a Calendar. The entry is looked up by planning id and that
        // day.
        lesHeuresSup = maBase.getHeuresSup(monPlanning.getId(), (Calendar) this.getIntent().getSerializableExtra("DAY"));
        // Récupérer le bundle
        if (savedInstanceState != null){
            // These values override the stored entry in initAffichage, so a rotation keeps the
            // user's picker edits.
            this.heureSaved = savedInstanceState.getInt(HEURE);
            this.minuteSaved = savedInstanceState.getInt(MINUTE);
        }
        else{
            this.heureSaved = -1;
            this.minuteSaved = -1;
        }
    }

    public void initAffichage(){
        // Without an entry, the pickers and radio group keep their layout defaults.
        if (lesHeuresSup != null) {
            if (lesHeuresSup.getDescription() != null) {
                binding.editTextDescription.append(lesHeuresSup.getDescription());
            }
            // The pickers show absolute values. isHeuresRecup picks the radio button: a negative
            // hour or minute is recup, so 0 h -30 is recup too.
            binding.heure.setValue(lesHeuresSup.getAbsoluteHeure());
            binding.minute.setValue(lesHeuresSup.getAbsoluteMinute());
            if (!lesHeuresSup.isHeuresRecup()){
                binding.radioGroup.check(binding.radioButtonExtra.getId());
            }
            else{
                binding.radioGroup.check(binding.radioButtonRecup.getId());
            }
        }

        // Applied after the stored entry so they win. For example, stored 2 h, user turned to 3 h,
        // then rotated: heureSaved is 3 and 3 is shown.
        if ( heureSaved != -1 ){
            binding.heure.setValue(heureSaved);
        }
        if ( minuteSaved != -1){
            binding.minute.setValue(minuteSaved);
        }
    }

    public void initActions(){
        // The handler is on the main looper, so onChange runs on the UI thread and may touch the
        // views.
        mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            public void onChange(boolean unused) {
                // The planning is checked first; if it is gone, the form closes before any lookup.
                if (!monPlanning.isPlanningAlwaysAvailable(maBase)) {
                    finish();
                    return;
                }
                HeuresSup lesHeures = maBase.getHeuresSup(monPlanning.getId(), (Calendar) getIntent().getSerializableExtra("DAY"));
                // The pickers and the recup choice are rewritten only when the stored values
                // changed, so unrelated notifications keep the user's edits.
                if ( (lesHeuresSup.getHeure()!=lesHeures.getHeure() ) || (lesHeuresSup.getMinute()!=lesHeures.getMinute() )){
                    binding.heure.setValue(lesHeures.getAbsoluteHeure());
                    binding.minute.setValue(lesHeures.getAbsoluteMinute());
                    binding.radioGroup.check(lesHeures.isHeuresRecup() ? binding.radioButtonRecup.getId() : binding.radioButtonExtra.getId());
                }
                // The field is rewritten only when the stored description went from null to text,
                // or from one text to a different one.
                if ( (lesHeuresSup.getDescription() == null) && (lesHeures.getDescription() != null) || (lesHeuresSup.getDescription() != null && !lesHeuresSup.getDescription().equals(lesHeures.getDescription())) ){
                    binding.editTextDescription.setText("");
                    binding.editTextDescription.append(lesHeures.getDescription());
                }
                // The fresh entry becomes the baseline, so the next notification and isChange
                // compare against it.
                lesHeuresSup = lesHeures;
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
        if ( isChange() ){
            // Recup is stored with both parts negated. For example, recup 1 h 30 sends -1 and -30,
            // while extra 1 h 30 sends 1 and 30.
            boolean isRecup = binding.radioGroup.getCheckedRadioButtonId() == binding.radioButtonRecup.getId();
            maBase.insertExtraHours(lesHeuresSup.getDate(), monPlanning.getId(), isRecup?-1*binding.heure.getValue():binding.heure.getValue(), isRecup?-1*binding.minute.getValue():binding.minute.getValue(), binding.editTextDescription.getText().toString());
            // The upload comes after the insert, once the new values are stored locally.
            maConnection.upload(true);
            setResult(Activity.RESULT_OK);
        }
        else{
            // Nothing is written and the caller gets RESULT_CANCELED.
            Log.d("Colplan", "No change");
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the two picker values are put in the bundle.
        outState.putInt(HEURE, binding.heure.getValue() );
        outState.putInt(MINUTE, binding.minute.getValue() );
        super.onSaveInstanceState(outState);
    }

    // Masquer le clavier quand on touche en dehors de la zone de saisie

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // getGlobalVisibleRect fills outRect with the description field's visible area in screen
        // coordinates.
        Rect outRect = new Rect();
        binding.editTextDescription.getGlobalVisibleRect(outRect);
        // An ACTION_DOWN inside the description's on-screen rect is passed on. Any other touch hides
        // the keyboard, drops focus and is consumed.
        if ( (outRect.contains((int) ev.getX(), (int) ev.getY())) && (ev.getAction() == MotionEvent.ACTION_DOWN) ) {
            return super.onTouchEvent(ev);
        }
        else if ( (outRect.contains((int) ev.getX(), (int) ev.getY())) && (ev.getAction() == MotionEvent.ACTION_DOWN) ) {
            return super.onTouchEvent(ev);
        }
        else{
            cacherClavier();
            binding.editTextDescription.clearFocus();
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
        // True when hour, minute, recup mode or description differ from the last loaded entry.
        // The pickers hold absolute values, so the stored ones are compared without their sign.
        if (lesHeuresSup.getAbsoluteHeure() != binding.heure.getValue()){
            return true;
        }
        else if (lesHeuresSup.getAbsoluteMinute() != binding.minute.getValue()){
            return true;
        }
        else if (lesHeuresSup.isHeuresRecup() != (binding.radioGroup.getCheckedRadioButtonId() == binding.radioButtonRecup.getId())){
            return true;
        }
        else if (!binding.editTextDescription.getText().toString().equals(lesHeuresSup.getDescription())){
            // When the stored description is null, equals(null) is false, so this branch returns
            // true whatever the field holds.
            return true;
        }
        else{
            return false;
        }
    }

}
