/*
 * Shows one statistics row per cursor row: a label, a text summary and a background colour, read
 * at the INDEX_STATS_ column positions from MesTables. bindView picks the summary by row id. Id -1
 * gets genererTexteTotal, which prints the stored values as they are. Id 0 gets genererTexte
 * without details, which prints only overtime. Any other id gets genererTexte with details, which
 * scales the per-day time by the day count. Row views are built once with a Ligne holder and
 * refilled on each bind.
 */
package bies.ar.monplanning.activity;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import bies.ar.monplanning.R;

import java.util.Locale;

import static bies.ar.monplanning.bdd.MesTables.*;

class CursorAdapterStats extends CursorAdapter {

    /**
     * Kept so that the summary builders can read string resources.
     */
    private Context monContext;
    private LayoutInflater mInflater;

    CursorAdapterStats(Context context, Cursor c) {
        //aucun flag
        super(context, c, 0);
        this.monContext = context;
        mInflater = LayoutInflater.from(monContext);
    }

    //on inflate juste la vue, on ne renseigne pas son contenu conformément à la documentation
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View v = mInflater.inflate(R.layout.listview_stats, parent, false);
        initLigne(v);

        return v;
    }

    //ON RENSEIGNE LE CONTENU ET SEULEMENT LE CONTENU CONFORMEMENT A LA DOCUMENTATION
    @Override
    public void bindView(View v, final Context context, Cursor cursor) {
        Ligne vh = (Ligne) v.getTag();

        //id
        vh.id = cursor.getInt(INDEX_STATS_ID);
        //libelle
        vh.tvLibelle.setText(cursor.getString(INDEX_STATS_LIBELLE));
        //description

        switch (vh.id) {
            // Row id -1 prints the figures unchanged, with no scaling by the day count.
            case -1:
                vh.tvDescription.setText(genererTexteTotal(cursor.getInt(INDEX_STATS_NB_JOUR), cursor.getInt(INDEX_STATS_HEURE), cursor.getInt(INDEX_STATS_MINUTE), cursor.getInt(INDEX_STATS_HEURE_SUP), cursor.getInt(INDEX_STATS_MINUTE_SUP)));
                break;
            // Row id 0 shows overtime only, or an empty description when it has none.
            case 0:
                vh.tvDescription.setText(genererTexte(false, cursor.getInt(INDEX_STATS_NB_JOUR), cursor.getInt(INDEX_STATS_HEURE), cursor.getInt(INDEX_STATS_MINUTE), cursor.getInt(INDEX_STATS_HEURE_SUP), cursor.getInt(INDEX_STATS_MINUTE_SUP)));
                break;
            default:
                vh.tvDescription.setText(genererTexte(true, cursor.getInt(INDEX_STATS_NB_JOUR), cursor.getInt(INDEX_STATS_HEURE), cursor.getInt(INDEX_STATS_MINUTE), cursor.getInt(INDEX_STATS_HEURE_SUP), cursor.getInt(INDEX_STATS_MINUTE_SUP)));
                break;
        }
        //fond
        vh.llFond.setBackgroundColor(cursor.getInt(INDEX_STATS_COULEUR));
    }


    private void initLigne(View v) {
        Ligne vh = new Ligne();
        vh.id = -1;
        vh.tvLibelle = v.findViewById(R.id.textViewLibelle);
        vh.tvDescription = v.findViewById(R.id.textViewDescription);
        vh.llFond = v.findViewById(R.id.cadre);
        v.setTag(vh);
    }

    /**
     * Builds the summary text; it stays empty when details is false and both overtime values are
     * 0.
     */
    private String genererTexte(boolean details, int nbJours, int nbHeures, int nbMinutes, int nbHeureSup, int nbMinuteSup) {

        String chaine = "";
        if (details) {

            // Only exactly 1 takes the singular label; 0 and every other count take the plural.
            if (nbJours == 1) {
                chaine = nbJours + " " + monContext.getString(R.string.day);
            } else {
                chaine = nbJours + " " + monContext.getString(R.string.days);
            }

            if (nbHeures != 0 || nbMinutes != 0) {
                // The per-day time is multiplied by the day count and extra minutes are carried
                // into hours, e.g. 3 days of 7:30 gives 90 minutes, so 21 + 1 = 22 hours and 30
                // minutes, shown as "22:30".
                int minutesTotal = nbMinutes * nbJours;

                int heuresTotal = nbHeures * nbJours + minutesTotal / 60;
                minutesTotal = minutesTotal % 60;

                chaine += "\n" + heuresTotal + ":" + String.format(Locale.ENGLISH, "%02d", minutesTotal) + " " + monContext.getString(R.string.hours);
            }

            if (nbHeureSup != 0 || nbMinuteSup != 0) {
                // Overtime is not multiplied by days; only minutes of 60 or more are carried, e.g.
                // 1 hour and 75 minutes gives "2:15".
                int heuresSup = nbHeureSup + nbMinuteSup / 60;
                nbMinuteSup = nbMinuteSup % 60;

                chaine += "\n" + monContext.getString(R.string.heures_sup) + heuresSup + ":" + String.format(Locale.ENGLISH, "%02d", nbMinuteSup);
            }

        } else {
            // Without details, any day count and regular hours are left out and only overtime is
            // printed.
            if (nbHeureSup != 0 || nbMinuteSup != 0) {
                int heuresSup = nbHeureSup + nbMinuteSup / 60;
                nbMinuteSup = nbMinuteSup % 60;

                chaine = monContext.getString(R.string.heures_sup) + heuresSup + ":" + String.format(Locale.ENGLISH, "%02d", nbMinuteSup);
            }
        }
        return chaine;
    }

    /**
     * Summary for the id -1 row: hours and minutes are printed as given, with no scaling by days
     * and no carrying of minutes into hours, e.g. 40 and 75 prints "40:75".
     */
    private String genererTexteTotal(int nbJours, int nbHeures, int nbMinutes, int nbHeureSup, int nbMinuteSup) {

        String chaine;

        if (nbJours == 1) {
            chaine = nbJours + " " + monContext.getString(R.string.day);
        } else {
            chaine = nbJours + " " + monContext.getString(R.string.days);
        }

        if (nbHeures != 0 || nbMinutes != 0) {
            // A line for regular time is added only when hours or minutes is non-zero, and the
            // same holds for overtime below.
            chaine += "\n" + nbHeures + ":" + String.format(Locale.ENGLISH, "%02d", nbMinutes) + " " + monContext.getString(R.string.hours);
        }

        if (nbHeureSup != 0 || nbMinuteSup != 0) {
            chaine += "\n" + monContext.getString(R.string.heures_sup) + nbHeureSup + ":" + String.format(Locale.ENGLISH, "%02d", nbMinuteSup);
        }

        return chaine;
    }


    private class Ligne {
        int id;
        TextView tvLibelle;
        TextView tvDescription;
        LinearLayout llFond;
    }
}
