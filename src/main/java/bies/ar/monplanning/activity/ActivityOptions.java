/*
 * Edits four display settings stored in the "parametres" preferences: the week and auto-scroll
 * switches ("S", "M") and the first-day-of-week and sort-order spinner positions ("FDOW", "TT").
 * onCreate fills the spinner lists, reads the stored values, shows them in the widgets and then
 * wires the two buttons. Valider writes all four values and returns RESULT_OK; annuler returns
 * RESULT_CANCELED and writes nothing.
 */
package bies.ar.monplanning.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;

import bies.ar.monplanning.R;
import bies.ar.monplanning.bdd.MesTables;
import bies.ar.monplanning.databinding.ActivityOptionsBinding;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ActivityOptions extends AppCompatActivity {

    ActivityOptionsBinding binding;
    ArrayList<String> spinnerlibFDOW = new ArrayList<>();
    ArrayList<String> spinnerlibTri = new ArrayList<>();
    private boolean semaine;
    private boolean autoScroll;
    private int firstDayOfWeek, triType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIHM();                  // initialistaion de l'interface graphique
        initVariable();      // initialisation des variables membres
        initAffichage();        // initilisation des données affichée
        initActions();                  // initilisation des actions utilisateurs
    }

    public void initIHM() {
        this.setFinishOnTouchOutside(false);
        binding = ActivityOptionsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // spinner
        Calendar c = Calendar.getInstance();
        // Entry order gives the stored positions their meaning: 0 is the default, 1 is Sunday and
        // 2 is Monday.
        spinnerlibFDOW.add(getString(R.string.par_defaut));

        // Setting DAY_OF_WEEK lets getDisplayName return that day's full name in the device
        // locale.
        c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        spinnerlibFDOW.add(c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));

        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        spinnerlibFDOW.add(c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerlibFDOW);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerOptionFirstDayOfWeek.setAdapter(adapter);


        // Positions 0 to 2 are creation order, alphabetical order and recurrence order; the stored
        // "TT" index refers to this order.
        spinnerlibTri.add(getString(R.string.ordre_creation));
        spinnerlibTri.add(getString(R.string.ordre_alpha));
        spinnerlibTri.add(getString(R.string.ordre_recurrence));
        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerlibTri);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerOrdreType.setAdapter(adapter2);
    }

    public void initVariable() {
        SharedPreferences mesPreference = getSharedPreferences("parametres", Context.MODE_PRIVATE);
        semaine = mesPreference.getBoolean("S", false);
        autoScroll = mesPreference.getBoolean("M", true);
        // Both indexes are read with fallbacks (0 and TRI_CREATION) and passed straight to
        // setSelection, so a stored value must be a valid spinner position.
        firstDayOfWeek = mesPreference.getInt("FDOW", 0);
        triType = mesPreference.getInt("TT", MesTables.TRI_CREATION);
    }

    public void initAffichage() {
        binding.switchWeek.setChecked(semaine);
        binding.switchScrolling.setChecked(autoScroll);
        binding.spinnerOptionFirstDayOfWeek.setSelection(firstDayOfWeek);
        binding.spinnerOrdreType.setSelection(triType);
    }

    public void initActions() {
        // action sur le bouton annuler
        binding.annuler.setOnClickListener(v -> {
            // Closes without touching the preferences, so the stored values stay as they were.
            setResult(RESULT_CANCELED);
            finish();
        });


        // action sur le bouton valider
        binding.valider.setOnClickListener(v -> {
            SharedPreferences mesPreference = getSharedPreferences("parametres", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mesPreference.edit();

            editor.putBoolean("S", binding.switchWeek.isChecked());
            editor.putBoolean("M", binding.switchScrolling.isChecked());
            // Spinner positions are stored, not day or sort constants; any reader of "FDOW" or
            // "TT" must map them back using the list order above.
            editor.putInt("FDOW", binding.spinnerOptionFirstDayOfWeek.getSelectedItemPosition());
            editor.putInt("TT", binding.spinnerOrdreType.getSelectedItemPosition());

            // apply commits asynchronously, but the new values are readable from these preferences
            // at once, before the result reaches the caller.
            editor.apply();

            setResult(RESULT_OK);
            finish();
        });
    }
}
