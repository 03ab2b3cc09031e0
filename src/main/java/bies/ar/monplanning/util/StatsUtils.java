/*
 * Formats work statistics as newline-separated lines: a day count with singular or plural label,
 * total hours, overtime (heures_sup) and recovery (heures_recup), each time written hours:minutes
 * with two-digit minutes; sections whose hours and minutes are both zero are left out.
 */
package bies.ar.monplanning.util;

import android.content.Context;

import bies.ar.monplanning.R;

import java.util.Locale;

public class StatsUtils {
    public static String genererTexte(
            Context context, boolean est_jour,
            int nbj, int lh, int lm,
            int sh, int sm,
            int rh, int rm) {
        String txt_stats = "";
        if (est_jour){
            if (nbj==1){
                txt_stats += nbj + " " + context.getString(R.string.day);
            }
            else {
                txt_stats += nbj + " " + context.getString(R.string.days);
            }
            if (lh != 0 || lm != 0){ //S'il y a des heures d'indiquer
                // Per-day hours are multiplied by nbj with minutes carried: 3 days of 7:30 give
                // 7*3 + 90/60 = 22 and 90 % 60 = 30, shown as "22:30".
                txt_stats += "\n"+(lh*nbj + (lm*nbj)/60) + ":"+String.format(Locale.ENGLISH,
                                    "%02d", (lm*nbj)%60) + " " + context.getString(R.string.hours);
            }
        }
        if ((sh != 0 || sm != 0)) {
            // Carries whole hours out of the minutes, e.g. 1 h 75 min becomes 2:15.
            sh += sm/60;
            sm = sm%60;
            // When est_jour is false the text may still be empty here, and this avoids a leading
            // newline.
            if (!txt_stats.isEmpty()){
                txt_stats += "\n";
            }
            txt_stats += context.getString(R.string.heures_sup) + ": " + sh + ":"+String.format(Locale.ENGLISH, "%02d", sm);
        }
        if ((rh != 0 || rm != 0)) {
            rh += rm/60;
            rm = rm%60;
            if (!txt_stats.isEmpty()){
                txt_stats += "\n";
            }
            txt_stats += context.getString(R.string.heures_recup) + ": " + rh + ":"+String.format(Locale.ENGLISH, "%02d", rm);
        }
        return txt_stats;
    }

    /**
     * The day line is always written, so every later section starts with a newline; values print
     * as passed, without multiplying by nbj or carrying minutes, so minutes of 60 or more appear
     * unchanged.
     */
    public static String genererTexteTotal(Context context, int nbj, int lh, int lm, int sh, int sm, int rh, int rm) {
        String txt_stats = "";
        if (nbj==1){
            txt_stats += nbj + " " + context.getString(R.string.day);
        }
        else {
            txt_stats += nbj + " " + context.getString(R.string.days);
        }
        if (lh != 0 || lm != 0){ //S'il y a des heures d'indiquer
            txt_stats += "\n"+lh + ":"+String.format(Locale.ENGLISH,
                    "%02d", lm) + " " + context.getString(R.string.hours);
        }
        if ((sh != 0 || sm != 0)) {
            txt_stats += "\n"+context.getString(R.string.heures_sup) + ": " + sh + ":"+String.format(Locale.ENGLISH, "%02d", sm);
        }
        if ((rh != 0 || rm != 0)) {
            txt_stats += "\n"+context.getString(R.string.heures_recup) + ": " + rh + ":"+String.format(Locale.ENGLISH, "%02d", rm);
        }
        return txt_stats;
    }
}
