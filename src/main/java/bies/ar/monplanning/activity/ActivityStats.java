/*
 * Shows per-type day statistics for the loaded planning over an interval picked by month, by year
 * or by two custom dates. startDate and endDate hold the interval: reloadDate derives them from
 * mois, annee and type, the date pickers set them directly, and each change ends in chargerDonnee,
 * which re-queries and rebuilds the list. ajouterTot merges the type rows, the "aucun" row and a
 * computed Total row into the adapter's cursor. Type and dates survive recreation through the
 * saved state, and a content change reloads the figures or closes the screen when the planning is
 * no longer available.
 */
package bies.ar.monplanning.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import bies.ar.monplanning.Constants;
import bies.ar.monplanning.R;
import bies.ar.monplanning.adapter.RvCursorAdapterStats;
import bies.ar.monplanning.bdd.Bdd;
import bies.ar.monplanning.bdd.MesTables;
import bies.ar.monplanning.databinding.ActivityStatsBinding;
import bies.ar.monplanning.objet.Connection;
import bies.ar.monplanning.objet.Planning;
import bies.ar.monplanning.util.TemplateUtils;

import com.whiteelephant.monthpicker.MonthPickerDialog;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ActivityStats extends AppCompatActivity {

    /**
     * Display type values held in type and saved under TYPE; MOIS is used when nothing was saved.
     */
    public static final int MOIS = 1;
    public static final int ANNEE = 2;
    public static final int CUSTOM = 3;

    static final String START_DATE = "start_date";
    static final String END_DATE = "end_date";
    static final String TYPE = "type";

    // Date par défaut (date du jour)
    Calendar moisAnnee;
    /**
     * Interval bounds passed to both queries. In month and year mode reloadDate overwrites them;
     * in custom mode only the date pickers change them.
     */
    Calendar startDate;
    Calendar endDate;
    // Mois choisi (par défaut : date du jour)
    int mois;
    int annee;


    ActivityStatsBinding binding;

    // Bdd
    protected MesTables maBase;
    private ContentObserver mObserver;
    Planning monPlanning;
    Connection maConnection;


    // Adapter
    RvCursorAdapterStats monAdapter;

    // Type d'affichage (par mois, par année ou personnalisé)
    int type = MOIS;

    // Data
    public Cursor cursorStats;
    public Cursor cursorStatsAucun;
    /**
     * The merged cursor handed to the adapter; it wraps the two query cursors, so its rows are
     * theirs plus an optional Total row.
     */
    public Cursor cursorStatsAvecTot;

    /**
     * Sort order read from preferences and passed to both statistics queries.
     */
    int triType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the binding must exist before initVariable, whose reloadDate and
        // chargerDonnee write to views, and dates and data must be loaded before initAffichage
        // shows them.
        super.onCreate(savedInstanceState);
        initIHM();
        initVariable(savedInstanceState);
        initAffichage();
        initActions();
    }

    public void initIHM() {
        // Binding
        binding = ActivityStatsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    public void initVariable(Bundle savedInstanceState) {
        // Préférences
        SharedPreferences prefs = getSharedPreferences("parametres", MODE_PRIVATE);
        // TT holds the sort order; without a saved value the creation order is used.
        triType = prefs.getInt("TT", MesTables.TRI_CREATION);
        // BDD
        maBase = MesTables.getInstance(this);
        monPlanning = Planning.getInstance();
        maConnection = Connection.getInstance(this);
        // Charger le planning s'il n'est pas encore chargé
        if (monPlanning.getId() == -1) {
            maBase.chargerPlanning(this, monPlanning, maConnection.getUid(), prefs.getInt("U", -1), prefs.getBoolean("is_sub", false));
        }
        // Récupérer l'année et le mois par défaut à afficher
        Intent intentionExterieure = getIntent();
        // MONTH arrives 1-based and becomes the 0-based value Calendar.MONTH expects: an extra of
        // 3 gives mois = 2.
        mois = intentionExterieure.getIntExtra("MONTH", -1) - 1;
        annee = intentionExterieure.getIntExtra("YEAR", -1);

        if (mois == - 1 || annee == -1) this.finish();

        // Choix du mois exact
        moisAnnee = Calendar.getInstance();
        // The day is set to the 1st before the month, so that a day past the month's end (the
        // 31st for February) does not roll into the next month; the time of day stays. The result
        // feeds the month and year labels.
        moisAnnee.set(Calendar.DAY_OF_MONTH, 1);
        moisAnnee.set(Calendar.MONTH, mois);
        moisAnnee.set(Calendar.YEAR, annee);

        // A recreated activity takes back its display type and both dates, so a custom interval
        // survives rotation.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt(TYPE);
            startDate = (Calendar) savedInstanceState.getSerializable(START_DATE);
            endDate = (Calendar) savedInstanceState.getSerializable(END_DATE);
        }

        // On a first start type is still MOIS, so reloadDate fills both dates with the month from
        // the intent.
        if (startDate == null || endDate == null) { reloadDate(); }

        chargerDonnee();
    }

    public void displayDates() {
        // Affiche les dates au bon format suivant la locale du téléphone
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
        binding.startDate.setText(dateFormat.format(startDate.getTime()));
        binding.endDate.setText(dateFormat.format(endDate.getTime()));
        binding.tvMonth.setText(TemplateUtils.monthFormat(moisAnnee));
        binding.tvYear.setText(String.valueOf(moisAnnee.get(Calendar.YEAR)));
    }

    /**
     * Syncs the three radio buttons and the month, year and custom panels with type; a value
     * outside the three constants leaves them as the layout declares.
     */
    public void initAffichage() {
        displayDates();
        // Affichage sélectionné
        switch (type) {
            case MOIS:
                binding.radioButtonMois.setChecked(true);
                binding.radioButtonAnnee.setChecked(false);
                binding.radioButtonCustom.setChecked(false);
                binding.viewCustom.setVisibility(View.GONE);
                binding.viewMonth.setVisibility(View.VISIBLE);
                binding.viewYear.setVisibility(View.GONE);
                break;
            case ANNEE:
                binding.radioButtonMois.setChecked(false);
                binding.radioButtonAnnee.setChecked(true);
                binding.radioButtonCustom.setChecked(false);
                binding.viewCustom.setVisibility(View.GONE);
                binding.viewMonth.setVisibility(View.GONE);
                binding.viewYear.setVisibility(View.VISIBLE);
                break;
            case CUSTOM:
                binding.radioButtonMois.setChecked(false);
                binding.radioButtonAnnee.setChecked(false);
                binding.radioButtonCustom.setChecked(true);
                binding.viewCustom.setVisibility(View.VISIBLE);
                binding.viewMonth.setVisibility(View.GONE);
                binding.viewYear.setVisibility(View.GONE);
                break;
        }
    }

    public void initActions() {


        // Month and year modes recompute the interval from mois and annee before reloading.
        binding.radioButtonMois.setOnClickListener(v -> {
            binding.radioButtonCustom.setChecked(false);
            binding.radioButtonMois.setChecked(true);
            binding.radioButtonAnnee.setChecked(false);
            binding.viewCustom.setVisibility(View.GONE);
            binding.viewMonth.setVisibility(View.VISIBLE);
            binding.viewYear.setVisibility(View.GONE);
            type = MOIS;
            reloadDate();
            chargerDonnee();
        });
        binding.radioButtonAnnee.setOnClickListener(v -> {
            binding.radioButtonCustom.setChecked(false);
            binding.radioButtonAnnee.setChecked(true);
            binding.radioButtonMois.setChecked(false);
            binding.viewCustom.setVisibility(View.GONE);
            binding.viewMonth.setVisibility(View.GONE);
            binding.viewYear.setVisibility(View.VISIBLE);
            type = ANNEE;
            reloadDate();
            chargerDonnee();
        });
        // Custom mode does not call reloadDate, so it starts from the interval of the mode just
        // left.
        binding.radioButtonCustom.setOnClickListener(v -> {
            binding.radioButtonCustom.setChecked(true);
            binding.radioButtonMois.setChecked(false);
            binding.radioButtonAnnee.setChecked(false);
            binding.viewCustom.setVisibility(View.VISIBLE);
            binding.viewMonth.setVisibility(View.GONE);
            binding.viewYear.setVisibility(View.GONE);
            type = CUSTOM;
            chargerDonnee();
        });
        binding.viewEndDate.setOnClickListener(v -> openEndDatePicker());
        binding.viewStartDate.setOnClickListener(v -> openStartDatePicker());
        binding.viewMonth.setOnClickListener(v -> openMonthPicker());
        binding.viewYear.setOnClickListener(v -> openYearPicker());
        binding.topAppBar.setNavigationOnClickListener(v  -> {
            setResult(RESULT_OK);
            finish();
        });

        // When the planning is no longer available the screen closes instead of reloading
        // statistics for it.
        mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                if (!monPlanning.isPlanningAlwaysAvailable(maBase)) {
                    finish();
                } else {
                    chargerDonnee();
                }
            }
        };
        getContentResolver().registerContentObserver(Constants.AUTHORITY_URI, false, mObserver);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        // Calendar is Serializable, so both dates go into the bundle whole, time of day included.
        savedInstanceState.putInt(TYPE, type);
        savedInstanceState.putSerializable(START_DATE, startDate);
        savedInstanceState.putSerializable(END_DATE, endDate);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Every reload re-queries the interval with triType and builds a fresh adapter and layout
     * manager. The previous cursors are closed first.
     */
    public void chargerDonnee() {
        // The old query cursors are closed before new ones replace them. cursorStats is null only
        // before the first load, and both are assigned together only here.
        if (cursorStats != null) { cursorStats.close(); cursorStatsAucun.close(); }
        // Cursor contenant tous les types (sauf "aucun")

        cursorStats = maBase.getTypesJourneeDansInterval(monPlanning.getId(), startDate, endDate, triType);

        // Cursor contenant uniquement le type "aucun"
        cursorStatsAucun = maBase.getTypeAucunDansInterval(monPlanning.getId(), startDate, endDate, triType);

        // Cursor contenant "cursorStats" + "type aucun" + "Total"
        cursorStatsAvecTot = ajouterTot(cursorStats, cursorStatsAucun);

        monAdapter = new RvCursorAdapterStats(cursorStatsAvecTot);
        binding.recyclerViewStats.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerViewStats.setAdapter(monAdapter);
        manageRecyclerViewDisplay();

    }

    private void openMonthPicker(){

        // The picker opens on the current mois and annee and allows 30 years either side of annee.
        // The lambda's annee parameter shadows the field, hence this.annee; the interval is then
        // recomputed for the current type.
        new MonthPickerDialog.Builder(this, (selectedMonth, annee) -> {
            mois = selectedMonth;
            this.annee = annee;
            reloadDate();
            chargerDonnee();
        }, annee, mois)
                .setActivatedMonth(mois)
                .setActivatedYear(annee)
                .setMinYear(annee -30)
                .setMaxYear(annee + 30)
                .setTitle(getString(R.string.select_month))
                .build()
                .show();

    }

    /**
     * The start picker cannot go past endDate and the end picker cannot go before startDate, so
     * the pickers keep start no later than end. Only year, month and day are replaced; the time of
     * day stays.
     */
    private void openStartDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
            (view, year, month, dayOfMonth) -> {
                startDate.set(Calendar.YEAR, year);
                startDate.set(Calendar.MONTH, month);
                startDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                displayDates();
                chargerDonnee();
            }, startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.getDatePicker().setMaxDate(endDate.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Mirror of openStartDatePicker with the bound reversed.
     */
    private void openEndDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
            (view, year, month, dayOfMonth) -> {
                endDate.set(Calendar.YEAR, year);
                endDate.set(Calendar.MONTH, month);
                endDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                displayDates();
                chargerDonnee();
            }, endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Only annee changes and mois stays, so year mode still builds the whole chosen year, since
     * DAY_OF_YEAR ignores the month.
     */
    private void openYearPicker() {
        new MonthPickerDialog.Builder(this, (selectedMonth, annee) -> {
            this.annee = annee;
            reloadDate();
            chargerDonnee();
        }, annee, mois)
            .setActivatedYear(annee)
            .setTitle("Select a year")
            .showYearOnly()
            .setMinYear(annee -30)
            .setMaxYear(annee + 30)
            .build()
            .show();
    }

    /**
     * Totals are built from the INDEX_STATS_* columns: the day count nb, the type hours/minutes,
     * the extra hours/minutes and the recovered hours/minutes. Only the type duration is multiplied
     * by nb; extra and recovered hours are added once per row as the query returns them.
     */
    public Cursor ajouterTot(Cursor cursorJournee, Cursor cursorAucun) {

        int totalHeuresRecup = 0;
        int totalJours = 0;
        int totalMinutes = 0;
        int totalHeuresSup = 0;
        int totalHeures = 0;
        int totalMinutesSup = 0;
        int totalMinutesRecup = 0;

        if (cursorJournee.moveToFirst()) {
            do {
                // Ajout des infos à celle du Type "aucun"
                int nb = cursorJournee.getInt(MesTables.INDEX_STATS_NB_JOUR);
                int heureType = cursorJournee.getInt(MesTables.INDEX_STATS_HEURE);
                int minuteType = cursorJournee.getInt(MesTables.INDEX_STATS_MINUTE);
                int heureSup = cursorJournee.getInt(MesTables.INDEX_STATS_HEURE_SUP);
                int minuteSup = cursorJournee.getInt(MesTables.INDEX_STATS_MINUTE_SUP);
                int heureRecup = cursorJournee.getInt(MesTables.INDEX_STATS_HEURE_RECUP);
                int minuteRecup = cursorJournee.getInt(MesTables.INDEX_STATS_MINUTE_RECUP);

                // Rows whose type duration is 0h00 add nothing to totalJours, so they never cause
                // a Total row.
                if (heureType != 0 || minuteType != 0) {
                    totalJours += nb;
                    // Whole hours go to totalHeures and leftover minutes to totalMinutes. Example:
                    // nb=3 at 7h45 adds 21 + 135/60 = 23 to totalHeures and 135%60 = 15 to
                    // totalMinutes, giving 23h15.
                    totalHeures += (heureType * nb + ((minuteType * nb) / 60));
                    totalMinutes += (minuteType * nb) % 60;
                }

                // Extra and recovered time is checked apart from the type duration, so a 0h00 type
                // row can still add to these totals. Example: heureSup 1 with minuteSup 90 adds 1
                // + 90/60 = 2 hours and 90 % 60 = 30 minutes.
                if (heureSup != 0 || minuteSup != 0) {
                    totalHeuresSup += heureSup + (minuteSup / 60);
                    totalMinutesSup += (minuteSup % 60);
                }

                if (heureRecup != 0 || minuteRecup != 0) {
                    totalHeuresRecup += heureRecup + (minuteRecup / 60);
                    totalMinutesRecup += (minuteRecup % 60);
                }
            } while (cursorJournee.moveToNext());
        }

        boolean isCursorAucunUsed = false;

        // Only the first row of the aucun cursor is read, and only its extra and recovered time;
        // its day count never reaches totalJours.
        if (cursorAucun.moveToFirst()) {
            int heureSup = cursorAucun.getInt(MesTables.INDEX_STATS_HEURE_SUP);
            int minuteSup = cursorAucun.getInt(MesTables.INDEX_STATS_MINUTE_SUP);
            int heureRecup = cursorAucun.getInt(MesTables.INDEX_STATS_HEURE_RECUP);
            int minuteRecup = cursorAucun.getInt(MesTables.INDEX_STATS_MINUTE_RECUP);

            if (heureSup != 0 || minuteSup != 0) {
                // The flag becomes true only when that row carries extra or recovered time;
                // otherwise the aucun row is left out of the merged list.
                isCursorAucunUsed = true;
                totalHeuresSup += heureSup + (minuteSup / 60);
                totalMinutesSup += (minuteSup % 60);
            }

            if (heureRecup != 0 || minuteRecup != 0) {
                isCursorAucunUsed = true;
                totalHeuresRecup += heureRecup + (minuteRecup / 60);
                totalMinutesRecup += (minuteRecup % 60);
            }
        }

        // Carry the accumulated minutes into hours once, after all rows are summed. Example:
        // totalMinutes = 135 adds 2 to totalHeures and leaves 15.
        totalHeures += (totalMinutes / 60);
        totalMinutes = totalMinutes % 60;

        // Same carry for extra and recovered minutes: 30 and 45 from two rows make 75, giving 1
        // more hour and 15 minutes.
        totalHeuresSup += (totalMinutesSup / 60);
        totalMinutesSup = totalMinutesSup % 60;

        totalHeuresRecup += (totalMinutesRecup / 60);
        totalMinutesRecup = totalMinutesRecup % 60;

        // Ajout de la ligne [Total] si besoin
        if (totalJours != 0) {
            // The Total row has _id -1 and the blanc colour. Its values follow the header by
            // position: the ninth and tenth hold the recovered hours and minutes.
            MatrixCursor mc = new MatrixCursor(new String[] {"_id" , Bdd.TYPE_LIBELLE.nom, "nb", Bdd.TYPE_NB_HEURE.nom, Bdd.TYPE_NB_MINUTE.nom, Bdd.COULEUR_CODE.nom, Bdd.EXTRA_NB_HEURE_SUPP.nom, Bdd.EXTRA_NB_MINUTE_SUPP.nom, Bdd.EXTRA_NB_HEURE_SUPP.nom, Bdd.EXTRA_NB_MINUTE_SUPP.nom});
            mc.addRow(new Object[] {-1, getString(R.string.total), totalJours, totalHeures, totalMinutes, ContextCompat.getColor(this, R.color.blanc), totalHeuresSup, totalMinutesSup, totalHeuresRecup, totalMinutesRecup});
            // Les trois cursors doivent avoir les mêmes champs
            if (isCursorAucunUsed) {
                // The merge order puts the type rows first, then the aucun row, then Total last.
                return new MergeCursor(new Cursor[] { cursorStats, cursorAucun, mc});
            } else {
                return new MergeCursor(new Cursor[] { cursorStats, mc});
            }
        } else {
            if (isCursorAucunUsed) {
                return new MergeCursor(new Cursor[] { cursorStats, cursorAucun });
            } else {
                return new MergeCursor(new Cursor[] { cursorStats});
            }
        }
    }

    /**
     * Rebuilds moisAnnee and the interval for month or year mode from mois and annee. CUSTOM has
     * no case, so custom dates are kept and only the labels refresh.
     */
    private void reloadDate() {

        switch (type) {
            case MOIS:
                // Choix du mois exact
                moisAnnee = Calendar.getInstance();
                moisAnnee.set(Calendar.DAY_OF_MONTH, 1);
                moisAnnee.set(Calendar.MONTH, mois);
                moisAnnee.set(Calendar.YEAR, annee);

                // Récupérer le premier jour du mois
                startDate = (Calendar) moisAnnee.clone();
                // The actual minimum is 1 and the actual maximum is the month's length, so
                // February of a leap year gives the 1st to the 29th. Both clones keep the current
                // time of day.
                startDate.set(Calendar.DAY_OF_MONTH, startDate.getActualMinimum(Calendar.DAY_OF_MONTH));

                // Récupérer le dernier jour
                endDate = (Calendar) moisAnnee.clone();
                endDate.set(Calendar.DAY_OF_MONTH, endDate.getActualMaximum(Calendar.DAY_OF_MONTH));
                break;

            case ANNEE:
                // Choix du mois exact
                moisAnnee = Calendar.getInstance();
                moisAnnee.set(Calendar.DAY_OF_MONTH, 1);
                moisAnnee.set(Calendar.MONTH, mois);
                moisAnnee.set(Calendar.YEAR, annee);

                // Récupérer le premier jour de l'année
                startDate = (Calendar) moisAnnee.clone();
                // DAY_OF_YEAR from 1 to its actual maximum, 365 or 366 in a leap year, covers the
                // whole year of annee whatever mois is.
                startDate.set(Calendar.DAY_OF_YEAR, startDate.getActualMinimum(Calendar.DAY_OF_YEAR));

                // Récupérer le dernier jour
                endDate = (Calendar) moisAnnee.clone();
                endDate.set(Calendar.DAY_OF_YEAR, endDate.getActualMaximum(Calendar.DAY_OF_YEAR));
                break;
        }

        displayDates();
    }

    void manageRecyclerViewDisplay() {
        // The merged cursor is empty only when no type row, no aucun row and no Total row was
        // added.
        if (cursorStatsAvecTot.getCount() != 0) {
            binding.recyclerViewStats.setVisibility(View.VISIBLE);
            binding.textViewEmpty.setVisibility(View.GONE);
        } else {
            binding.recyclerViewStats.setVisibility(View.GONE);
            binding.textViewEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the two query cursors are closed here; removing the observer stops reloads into a
        // destroyed activity.
        cursorStats.close();
        cursorStatsAucun.close();
        getContentResolver().unregisterContentObserver(mObserver);
    }
}
