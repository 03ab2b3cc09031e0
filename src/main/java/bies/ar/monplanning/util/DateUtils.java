/*
 * Widens a month to whole weeks for a calendar grid, giving the first and last days to show;
 * debutSem 2 starts weeks on Monday, any other value on Sunday, and the input Calendar is cloned
 * rather than changed.
 */
package bies.ar.monplanning.util;

import java.util.Calendar;

public class DateUtils {

    public static Calendar premierJourAAfficher(Calendar mois, int debutSem) {
        Calendar cal = (Calendar) mois.clone();
        cal.set(Calendar.DAY_OF_MONTH, mois.getActualMinimum(Calendar.DAY_OF_MONTH));
        //On prend une semaine entière
        if (debutSem == 2) {
            //Dimanche
            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                cal.add(Calendar.DAY_OF_YEAR, -6);
            } else {
                // A month starting on Wednesday (4) steps back 4 - 2 = 2 days to Monday; Sunday
                // needs the -6 case above.
                cal.add(Calendar.DAY_OF_YEAR, - (cal.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY));
            }
        } else {
            cal.add(Calendar.DAY_OF_YEAR, - (cal.get(Calendar.DAY_OF_WEEK)-Calendar.SUNDAY));
        }
        return cal;
    }

    public static Calendar dernierJourAAfficher(Calendar fin, int debutSem) {
        Calendar cal = (Calendar) fin.clone();
        cal.set(Calendar.DAY_OF_MONTH,  fin.getActualMaximum(Calendar.DAY_OF_MONTH));
        if (debutSem == 2) {
            if ((cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)) return cal;
            // A month ending on Thursday (5) moves 8 - 5 = 3 days forward to Sunday.
            cal.add(Calendar.DAY_OF_YEAR, 8 - cal.get(Calendar.DAY_OF_WEEK));
        } else {
            if ((cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)) return cal;
            cal.add(Calendar.DAY_OF_YEAR, 7 - cal.get(Calendar.DAY_OF_WEEK));
        }
        return cal;
    }
}
