/*
 * Creates or edits one appointment on a given day, with an optional reminder. onCreate builds the
 * form, loads the shared planning, reads the day from the "DAY" extra and, when an "id" extra is
 * given, the stored appointment and its alert, then fills the fields and wires the listeners.
 * Validating inserts or updates the appointment in the local database, asks the connection to
 * upload, inserts or deletes the alert and refreshes alarms. A content observer on the app's
 * authority URI keeps the form in step with changes made elsewhere and closes it when the planning
 * or appointment is gone. The edited day is a static Calendar shared with the nested date picker
 * dialog.
 */
package bies.ar.monplanning.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.DialogFragment;

import bies.ar.monplanning.Constants;
import bies.ar.monplanning.R;
import bies.ar.monplanning.bdd.MesTables;
import bies.ar.monplanning.databinding.ActivityAjouterRendezVousBinding;
import bies.ar.monplanning.objet.Alert;
import bies.ar.monplanning.objet.Connection;
import bies.ar.monplanning.objet.Planning;
import bies.ar.monplanning.objet.RendezVous;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ActivityEditerRendezVous extends AppCompatActivity {

    ActivityAjouterRendezVousBinding binding;

    static final String USER_ID = "user_id";
    static final String USER_NAME = "user_name";
    /**
     * Bundle keys for the picker values, so a recreated screen shows the time the user had chosen
     * rather than the stored one.
     */
    static final String HEURE = "heure";
    static final String MINUTE = "minute";
    Planning monPlanning;
    Alert alert;
    /**
     * Static so the static DatePickerFragment can read and write it; it holds the appointment day
     * taken from the intent and is shared by every instance of this screen.
     */
    static Calendar jour;
    DialogFragment dateDialog;
    protected MesTables maBase;
    /**
     * -1 means nothing was saved; initAffichage applies only values other than -1.
     */
    int heureSaved = -1, minuteSaved = -1;
    int id;
    RendezVous leRendezVous;
    Connection maConnection;
    private ContentObserver mObserver;
    /**
     * Parallel lists: spinner position i shows spinnerlib.get(i) and stands for spinnerVal.get(i),
     * with position 0 meaning no reminder.
     */
    ArrayList<String> spinnerlib = new ArrayList<>();
    ArrayList<String> spinnerVal = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: initIHM inflates the binding every later step uses, and initVariable must
        // set jour, leRendezVous and alert before initAffichage displays them.
        initIHM();
        initVariable(savedInstanceState);
        initAffichage();
        initActions();
    }

    public void initIHM() {
        this.setFinishOnTouchOutside(false);
        binding = ActivityAjouterRendezVousBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Hours go up to 23, and minutes run 0 to 59 and are drawn with two digits, so 5 shows as
        // 05.
        binding.heure.setMaxValue(23);
        binding.minute.setMinValue(0);
        binding.minute.setMaxValue(59);
        binding.minute.setFormatter(i -> String.format(Locale.ENGLISH, "%02d", i));

        // Each value after "0" is an "HH:MM" lead time before the appointment; for example
        // position 3 maps to "00:15", fifteen minutes earlier.
        spinnerlib.add(getString(R.string.aucun));
        spinnerVal.add("0");
        spinnerlib.add(getString(R.string.alert_option1));
        spinnerVal.add("00:00");
        spinnerlib.add(getString(R.string.alert_option2));
        spinnerVal.add("00:05");
        spinnerlib.add(getString(R.string.alert_option3));
        spinnerVal.add("00:15");
        spinnerlib.add(getString(R.string.alert_option4));
        spinnerVal.add("00:30");
        spinnerlib.add(getString(R.string.alert_option5));
        spinnerVal.add("01:00");
        spinnerlib.add(getString(R.string.alert_option6));
        spinnerVal.add("02:00");
        spinnerlib.add(getString(R.string.alert_option7));
        spinnerVal.add("24:00");
        spinnerlib.add(getString(R.string.alert_option8));
        spinnerVal.add("48:00");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerlib);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerAlert.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume because the user may have switched notifications on or off in
        // system settings while away.
        refreshAlert();
    }

    public void initVariable(Bundle savedInstanceState) {
        this.maBase = MesTables.getInstance(this);
        this.maConnection = Connection.getInstance(this);
        this.monPlanning = Planning.getInstance();
        // An id of -1 means the planning is not loaded yet, so it is loaded again from the "U"
        // user key and "is_sub" flag kept in preferences.
        if (this.monPlanning.getId() == -1) {
            SharedPreferences parametres = getSharedPreferences("parametres", MODE_PRIVATE);
            maBase.chargerPlanning(this, this.monPlanning, maConnection.getUid(), parametres.getInt("U", -1), parametres.getBoolean("is_sub", false));
        }
        // The day must come with the intent; initAffichage formats it straight away.
        jour = (Calendar) getIntent().getSerializableExtra("DAY");
        id = getIntent().getIntExtra("id", -1);
        // An id other than -1 means edit mode; if the appointment no longer exists the screen is
        // closed.
        if(id != -1) {
            leRendezVous = maBase.getRendezVous(id);
            if(leRendezVous == null){
                finish();
            }
            // Can be null when the appointment has no reminder.
            alert = maBase.getAlert(id);
        }
        if (savedInstanceState != null) {
            heureSaved = savedInstanceState.getInt(HEURE);
            minuteSaved = savedInstanceState.getInt(MINUTE);
        } else {
            heureSaved = -1;
            minuteSaved = -1;
        }
    }

    public void initAffichage() {
        DateFormat df = DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault());
        binding.textViewDate.setText(df.format(jour.getTime()));
        // New appointments default to 12 h; stored values override this, and saved picker values
        // override both.
        binding.heure.setValue(12);
        if(leRendezVous != null){
            binding.editTextLibelle.append(leRendezVous.getLibelle());
            binding.heure.setValue(leRendezVous.getHeure());
            binding.minute.setValue(leRendezVous.getMinute());
        }
        if(heureSaved != -1){
            binding.heure.setValue(heureSaved);
        }
        if(minuteSaved != -1){
            binding.minute.setValue(minuteSaved);
        }
        if(alert != null) {
            // Selects the entry whose value equals the stored option string, for example "01:00"
            // selects position 5.
            binding.spinnerAlert.setSelection(spinnerVal.indexOf(alert.getOption()));
        }
        refreshAlert();
    }

    public void initActions() {
        binding.annuler.setOnClickListener(this::onClickAnnuler);
        binding.valider.setOnClickListener(this::onClickValider);
        binding.textViewDate.setOnClickListener(this::onClickDate);
        // Every change of reminder choice rechecks whether the notifications-disabled warning
        // should show.
        binding.spinnerAlert.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                refreshAlert();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The handler on the main looper makes onChange run on the UI thread, where it may touch
        // the views.
        this.mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                // A planning that is no longer available closes the screen at once.
                if (!monPlanning.isPlanningAlwaysAvailable(maBase)) {
                    finish();
                } else {
                    if (id != -1) {
                        RendezVous temp = maBase.getRendezVous(id);
                        if (temp == null) {
                            setResult(RESULT_CANCELED);
                            finish();
                            return;
                        } else {
                            // Only fields whose stored value changed are rewritten, so edits the
                            // user made to other fields are kept.
                            if (leRendezVous.getHeure() != temp.getHeure() || leRendezVous.getMinute() != temp.getMinute()) {
                                binding.heure.setValue(temp.getHeure());
                                binding.minute.setValue(temp.getMinute());
                            }
                            if (!leRendezVous.getLibelle().equals(temp.getLibelle())) {
                                binding.editTextLibelle.setText("");
                                binding.editTextLibelle.append(temp.getLibelle());
                            }
                        }
                        // Keeps the latest stored copy so the next change and isChange compare
                        // against it.
                        leRendezVous = temp;
                    }
                }
            }
        };
        // Passing false means only notifications for exactly this URI trigger onChange; the
        // observer is removed in onDestroy.
        getContentResolver().registerContentObserver(Constants.AUTHORITY_URI, false, this.mObserver);
    }

    private void onClickDate(View view) {
        // Created on first use; the checks below stop a quick second tap from showing the dialog
        // twice.
        if (dateDialog == null) dateDialog = new DatePickerFragment();
        if (!dateDialog.isAdded() && !dateDialog.isVisible())
            dateDialog.show(getSupportFragmentManager(), "datePicker");
    }

    private void onClickValider(View view) {
        // An empty label blocks saving: a centred toast shows and the form stays open.
        if (binding.editTextLibelle.getText().toString().isEmpty()) {
            Toast toast = Toast.makeText(this, getString(R.string.libelle_manquant), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            if(leRendezVous == null) {
                // The new row id, cast from long to int, is kept in id so the alert below is
                // linked to this appointment.
                id = (int) maBase.insertRendezVous(maConnection.getIdConnection(), monPlanning.getId(), jour, binding.heure.getValue(), binding.minute.getValue(), binding.editTextLibelle.getText().toString());
                maConnection.upload(true);
                // With an ArrayAdapter the selected item id equals the position, so 0 is "none"
                // and the id also indexes spinnerVal.
                if(binding.spinnerAlert.getSelectedItemId() != 0) {
                    Calendar dateAlert = calculerDateHeureAlert();
                    maBase.insertAlert(monPlanning.getId(), id, dateAlert, spinnerVal.get((int)binding.spinnerAlert.getSelectedItemId()), false);
                    maBase.updateAlarm(this);
                }
            } else {
                // In edit mode nothing is written unless a field differs from the stored
                // appointment.
                if(isChange()) {
                    maBase.updateRendezVous(id, jour, binding.heure.getValue(), binding.minute.getValue(), binding.editTextLibelle.getText().toString());
                    maConnection.upload(true);
                    if(binding.spinnerAlert.getSelectedItemId() == 0)
                    {
                        // Choosing "none" removes any existing reminder.
                        maBase.deleteAlert(id);
                    } else {
                        Calendar dateAlert = calculerDateHeureAlert();
                        maBase.insertAlert(monPlanning.getId(), id, dateAlert, spinnerVal.get((int)binding.spinnerAlert.getSelectedItemId()), false);
                    }
                    maBase.updateAlarm(this);
                } else {
                    Log.d("Colplan", "No change");
                }
            }

            // RESULT_OK is returned even when an unchanged edit wrote nothing.
            setResult(RESULT_OK);
            finish();
        }
    }

    private void onClickAnnuler(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Called by the date picker after it has changed jour.
     */
    public void rafraichirDate() {
        DateFormat df = DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault());
        binding.textViewDate.setText(df.format(jour.getTime()));
    }

    /**
     * Static and stateless, so it works on the shared jour and reaches the screen through
     * requireActivity, which must be this activity.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the edited day as the default date in the picker
            final int year = jour.get(Calendar.YEAR);
            // Calendar months start at 0, the same as DatePickerDialog, so they pass through
            // unchanged.
            final int month = jour.get(Calendar.MONTH);
            final int day = jour.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), R.style.MyDatePickerDialogTheme, this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Store the chosen date and refresh its display
            jour.set(Calendar.YEAR, year);
            jour.set(Calendar.MONTH, month);
            jour.set(Calendar.DAY_OF_MONTH, day);
            ((ActivityEditerRendezVous) requireActivity()).rafraichirDate();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(USER_ID, monPlanning.getId());
        outState.putString(USER_NAME, monPlanning.getNom());
        // Read back in initVariable as heureSaved and minuteSaved.
        outState.putInt(HEURE, binding.heure.getValue());
        outState.putInt(MINUTE, binding.minute.getValue());
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Rect outRect = new Rect();

        binding.editTextLibelle.getGlobalVisibleRect(outRect);

        // A press inside the label field goes to default handling; any other touch the views do
        // not consume hides the keyboard and clears the field's focus.
        if ((outRect.contains((int) event.getX(), (int) event.getY())) && (event.getAction() == MotionEvent.ACTION_DOWN)) {
            return super.onTouchEvent(event);
        } else {
            cacherClavier();
            binding.editTextLibelle.clearFocus();
            return true;
        }
    }

    /**
     * The window token comes from the focused view, so nothing is done when no view has focus.
     */
    public void cacherClavier() {
        InputMethodManager imm = (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (this.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * Works on a clone so the shared day is not changed. Example: 14:10 with option "01:00" gives
     * 13:10, and "24:00" gives 14:10 on the day before, since subtracting hours carries into the
     * date.
     */
    public Calendar calculerDateHeureAlert() {
        Calendar dateAlert = (Calendar) jour.clone();
        dateAlert.set(Calendar.HOUR_OF_DAY, binding.heure.getValue());
        dateAlert.set(Calendar.MINUTE, binding.minute.getValue());
        dateAlert.set(Calendar.SECOND, 0);
        // Options 0 (none) and 1 (at the time of the appointment) need no offset
        if(binding.spinnerAlert.getSelectedItemId() != 0 && binding.spinnerAlert.getSelectedItemId() != 1)
        {
            String temp = spinnerVal.get((int)binding.spinnerAlert.getSelectedItemId());
            // Splits "HH:MM" at the colon, so "00:15" gives 0 hours and 15 minutes.
            int heure = Integer.parseInt(temp.substring(0, temp.indexOf(":")));
            int minute = Integer.parseInt(temp.substring(temp.indexOf(":")+1));
            dateAlert.add(Calendar.HOUR, -heure);
            dateAlert.add(Calendar.MINUTE, -minute);
        }
        return dateAlert;
    }

    /**
     * The warning shows only when a reminder is chosen while the app's notifications are off.
     */
    public void refreshAlert() {
        if(binding.spinnerAlert.getSelectedItemId() != 0
                && !NotificationManagerCompat.from(this).areNotificationsEnabled())
        {
            binding.textViewNotificationDisable.setVisibility(View.VISIBLE);
        } else {
            binding.textViewNotificationDisable.setVisibility(View.GONE);
        }
    }
    private boolean isChange(){
        DateFormat df = DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault());
        if(leRendezVous == null)
        {
            return true;
        }
        // The stored date is formatted in the same FULL style as the date label, so a day picked
        // in the dialog counts as a change.
        if(!df.format(leRendezVous.getDate().getTime()).equals(binding.textViewDate.getText().toString()))
        {
            return true;
        }
        if(leRendezVous.getHeure() != binding.heure.getValue())
        {
            return true;
        }
        if(leRendezVous.getMinute() != binding.minute.getValue())
        {
            return true;
        }
        if(!leRendezVous.getLibelle().equals(binding.editTextLibelle.getText().toString()))
        {
            return true;
        }
        // The reminder counts as changed when one is picked and none was stored, or when the
        // picked position differs from the stored option's position.
        if(alert == null && binding.spinnerAlert.getSelectedItemId() != 0)
        {
            return true;
        }
        if(alert != null && binding.spinnerAlert.getSelectedItemId() != spinnerVal.indexOf(alert.getOption()))
        {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initActions.
        getContentResolver().unregisterContentObserver(this.mObserver);
    }
}
