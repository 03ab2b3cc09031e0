/*
 * Shows statistics of day types for the current planning over one month or its whole year, with a
 * total row. onCreate reads the sort order and the MONTH and YEAR extras, makes sure the shared
 * Planning is loaded, and builds moisAnnee on day 1 of that month before the first chargerDonnee
 * call. chargerDonnee queries two cursors for the chosen interval, ajouterTot merges them with a
 * computed total, and the result feeds a new CursorAdapterStats. The radio buttons switch type and
 * reload. A content observer reloads on every database notification or finishes once the planning
 * is deleted, and onDestroy closes the cursors and unregisters the observer.
 */
package bies.ar.monplanning.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import bies.ar.monplanning.R;
import bies.ar.monplanning.bdd.Bdd;
import bies.ar.monplanning.bdd.MesTables;
import bies.ar.monplanning.objet.Connection;
import bies.ar.monplanning.objet.Planning;

import java.util.Calendar;
import java.util.Locale;

public class ActivityInfosMois extends AppCompatActivity {

    /**
     * Bundle key under which the selected range survives recreation.
     */
    static final String TYPE = "type";
    public static final int MOIS = 1;
    public static final int ANNEE = 2;
    protected MesTables maBase;
    ImageView annuler;
    RadioButton rbMois, rbAnnee;
    ListView lvStats;
    int type = MOIS;
    Planning monPlanning;
    Connection maConnection;
    CursorAdapterStats monAdapter;
    Calendar moisAnnee;
    /**
     * triType is the sort order passed to both interval queries, read from preference "TT" with
     * TRI_CREATION as default.
     */
    int mois, annee, triType;
    /**
     * cursorStats and cursorStatsAucun are always replaced together by chargerDonnee, which closes
     * the previous pair first; onDestroy closes the last pair.
     */
    public Cursor cursorStats;
    public Cursor cursorStatsAucun;
    public Cursor cursorStatsAvecTot;
    private ContentObserver mObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIHM();
        initVariable(savedInstanceState);
        initAffichage();
        initActions();
    }

    public void initIHM() {
        setContentView(R.layout.activity_info_mois);
        annuler = findViewById(R.id.annuler);
        lvStats = findViewById(R.id.listViewStats);
        rbMois = findViewById(R.id.radioButtonMois);
        rbAnnee = findViewById(R.id.radioButtonAnnee);
    }

    public void initVariable(Bundle savedInstanceState) {
        SharedPreferences sharedPreferences = getSharedPreferences("parametres", Context.MODE_PRIVATE);
        triType = sharedPreferences.getInt("TT", MesTables.TRI_CREATION);
        maBase = MesTables.getInstance(this);
        monPlanning = Planning.getInstance();
        maConnection = Connection.getInstance(this);
        // When no planning is loaded in the shared singleton, the one saved under "U" and "is_sub"
        // is loaded so the queries have an id to use.
        if (monPlanning.getId() == -1) {
            int idPlanning = sharedPreferences.getInt("U", -1);
            maBase.chargerPlanning(this, monPlanning, maConnection.getUid(), idPlanning, sharedPreferences.getBoolean("is_sub", false));
        }
        mois = getIntent().getIntExtra("MONTH", -1);
        annee = getIntent().getIntExtra("YEAR", -1);
        // A missing MONTH or YEAR extra finishes the screen.
        if (mois == -1 || annee == -1) finish();
        moisAnnee = Calendar.getInstance();
        // Day 1 first, so that a 31st does not roll a shorter month over into the next.
        moisAnnee.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar months are zero-based, so a MONTH extra of 3 becomes Calendar.MARCH (2). The
        // queries take their bounds from moisAnnee.
        moisAnnee.set(Calendar.MONTH, mois - 1);
        moisAnnee.set(Calendar.YEAR, annee);
        // A restored range overrides the MOIS default, so a rotation keeps the year view if it was
        // selected.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt(TYPE);
        }
        // Must run after moisAnnee and type are set, since both decide the query interval.
        chargerDonnee();

    }

    public void initAffichage() {
        // Month names may come lowercase from the locale, so "mars" becomes "Mars", followed by
        // the year.
        rbMois.setText(capitalizeFirstLetter(moisAnnee.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())) + " " + String.valueOf(moisAnnee.get(Calendar.YEAR)));
        rbAnnee.setText(String.valueOf(moisAnnee.get(Calendar.YEAR)));
        switch (type) {
            case MOIS:
                rbMois.setChecked(true);
                rbAnnee.setChecked(false);
                break;
            case ANNEE:
                rbMois.setChecked(false);
                rbAnnee.setChecked(true);
                break;
        }
        // tvInfos is shown instead of the list when the merged cursor has no rows.
        lvStats.setEmptyView(findViewById(R.id.tvInfos));

    }

    public void initActions() {
        // Each radio button unchecks the other itself, records the range in type and rebuilds the
        // list.
        rbMois.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbMois.setChecked(true);
                rbAnnee.setChecked(false);
                type = MOIS;
                chargerDonnee();
            }
        });
        rbAnnee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbAnnee.setChecked(true);
                rbMois.setChecked(false);
                type = ANNEE;
                chargerDonnee();
            }
        });
        annuler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });
        mObserver = new ContentObserver(
                new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                // The id and sub flag of the shared planning decide which planning is checked for
                // deletion.
                if (maBase.planningIsDeleted(monPlanning.isSub(), monPlanning.getId()))
                    finish();
                else {
                    chargerDonnee();
                }
            }
        };
        getContentResolver().registerContentObserver(ActivityPlanning.AUTHORITY_URI, false, mObserver);
    }

    public String capitalizeFirstLetter(String str) {
        if (str == null || str.length() == 0) return str;
        // Only the first character is upper-cased; the rest is left as is.
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putInt(TYPE, type);
        super.onSaveInstanceState(savedInstanceState);
    }

    @SuppressWarnings("deprecation")
    public static int getColor(Context context, int id) {
        if (Build.VERSION.SDK_INT >= 23) {
            return ContextCompat.getColor(context, id);
        } else {
            //noinspection deprecation
            return context.getResources().getColor(id);
        }
    }

    /**
     * Rebuilds the cursors and the adapter for the selected range on every call, closing the
     * previous ones.
     */
    public void chargerDonnee() {
        if (cursorStats != null) { cursorStats.close(); cursorStatsAucun.close(); }
        // Clones keep moisAnnee on day 1 of its month, so debut starts the month and only fin is
        // moved.
        Calendar debut = (Calendar) moisAnnee.clone();
        Calendar fin = (Calendar) moisAnnee.clone();
        switch (type) {
            case MOIS:
                // fin becomes the month's last day, for example 28 for February in a non-leap
                // year, 31 for January.
                fin.set(Calendar.DAY_OF_MONTH, fin.getActualMaximum(Calendar.DAY_OF_MONTH));
                cursorStats = maBase.getTypesJourneeDansInterval(monPlanning.getId(), debut, fin, triType);
                cursorStatsAucun = maBase.getTypeAucunDansInterval(monPlanning.getId(), debut, fin, triType);
                cursorStatsAvecTot = ajouterTot(cursorStats, cursorStatsAucun);
                monAdapter = new CursorAdapterStats(ActivityInfosMois.this, cursorStatsAvecTot);
                lvStats.setAdapter(monAdapter);
                break;
            case ANNEE:
                // The year range runs from day 1 to day 365, or 366 in a leap year.
                debut.set(Calendar.DAY_OF_YEAR, 1);
                fin.set(Calendar.DAY_OF_YEAR, fin.getActualMaximum(Calendar.DAY_OF_YEAR));
                cursorStats = maBase.getTypesJourneeDansInterval(monPlanning.getId(), debut, fin, triType);
                cursorStatsAucun = maBase.getTypeAucunDansInterval(monPlanning.getId(), debut, fin, triType);
                cursorStatsAvecTot = ajouterTot(cursorStats, cursorStatsAucun);
                monAdapter = new CursorAdapterStats(ActivityInfosMois.this, cursorStatsAvecTot);
                lvStats.setAdapter(monAdapter);
                break;
        }
    }

    /**
     * Sums counted days, worked time and extra time over every row, then appends a total row.
     * Example: a row with nbJour 3, h 7 and m 40 adds 3 to nb, 21 + 120 / 60 = 23 to heure and 120
     * % 60 = 0 to minute.
     */
    public Cursor ajouterTot(Cursor curseur, Cursor curseur_aucun) {
        int heure = 0;
        int minute = 0;
        int nb = 0;
        int heureExtra = 0;
        int minuteExtra = 0;
        boolean ajoutAucun = false;
        if (curseur.moveToFirst()) {
            do {
                int nbJour = curseur.getInt(MesTables.INDEX_STATS_NB_JOUR);
                int h = curseur.getInt(MesTables.INDEX_STATS_HEURE);
                int m = curseur.getInt(MesTables.INDEX_STATS_MINUTE);
                int he = curseur.getInt(MesTables.INDEX_STATS_HEURE_SUP);
                int em = curseur.getInt(MesTables.INDEX_STATS_MINUTE_SUP);
                // Rows whose type has no duration are left out of the day count and the worked
                // time.
                if (h != 0 || m != 0) {
                    nb += nbJour;
                    heure += (h * nbJour) + ((m * nbJour) / 60);
                    minute += ((m * nbJour) % 60);
                }
                // Extra time is added once per row, not multiplied by nbJour.
                if (he != 0 || em != 0) {
                    heureExtra += he + (em / 60);
                    minuteExtra += (em % 60);
                }
            }
            while (curseur.moveToNext());
        }
        // Only the first row of the "aucun" cursor is read.
        if (curseur_aucun.moveToFirst()) {
            int he = curseur_aucun.getInt(MesTables.INDEX_STATS_HEURE_SUP);
            int em = curseur_aucun.getInt(MesTables.INDEX_STATS_MINUTE_SUP);
            // The "aucun" row is shown only when it carries extra time.
            if (he != 0 || em != 0) {
                heureExtra += he + (em / 60);
                minuteExtra += (em % 60);
                ajoutAucun = true;
            }
        }
        // Minutes are carried into hours, so 130 minutes become 2 more hours and 10 minutes; extra
        // time is carried the same way.
        heure += minute / 60;
        minute = minute % 60;
        heureExtra += minuteExtra / 60;
        minuteExtra = minuteExtra % 60;
        // The total row appears only when at least one timed day was counted; it gets _id -1 and
        // the white colour.
        if (nb != 0) {
            MatrixCursor curs = new MatrixCursor(new String[]{"_id", Bdd.TYPE_LIBELLE.nom, "nb", Bdd.TYPE_NB_HEURE.nom, Bdd.TYPE_NB_MINUTE.nom, Bdd.COULEUR_CODE.nom, Bdd.EXTRA_NB_HEURE_SUPP.nom, Bdd.EXTRA_NB_MINUTE_SUPP.nom});
            curs.addRow(new Object[]{-1, getString(R.string.total), nb, heure, minute, getColor(ActivityInfosMois.this, R.color.blanc), heureExtra, minuteExtra});
            // Rows are ordered data rows, then the "aucun" row, then the total last.
            if (ajoutAucun)
                return new MergeCursor(new Cursor[]{cursorStats, curseur_aucun, curs});
            else
                return new MergeCursor(new Cursor[]{cursorStats, curs});

        } else if (ajoutAucun) {
            return new MergeCursor(new Cursor[]{cursorStats, curseur_aucun});
        } else return new MergeCursor(new Cursor[]{cursorStats});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the last pair of cursors built by chargerDonnee.
        cursorStats.close();
        cursorStatsAucun.close();
        getContentResolver().unregisterContentObserver(mObserver);
    }
}
