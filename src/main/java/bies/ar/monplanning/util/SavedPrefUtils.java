/*
 * Reads and writes the app's settings in the private "parametres" preferences file, also used by
 * ConnectUtils. Per-planning settings use a key prefix followed by the planning id, so planning
 * 3's day count lives under "nb_jour_3"; app-wide values use fixed keys. Every write goes through
 * apply, which updates the in-memory copy at once and saves to disk in the background, so a read
 * right after a write sees the new value. One-shot flags are cleared by the read that finds them
 * set, and two timestamps hold the last total sync and last advertisement in epoch milliseconds.
 */
package bies.ar.monplanning.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class SavedPrefUtils {

    //Clés pour sauvegarder les préférences
    private static final String PREF_PLANNING_ID = "user_id_";
    private static final String PREF_PLANNING_IS_SUB = "is_sub_";
    private static final String PREF_NB_JOUR = "nb_jour_";
    private static final String PREF_VEILLE = "veille_";
    private static final String OFFSET = "offset_";
    private static final String NB_BUG_ACCOUNT = "account_bug";


    public static void saveHasPurchasePref(Context context, boolean isPurchased) {
        // Mode 0 is the value of Context.MODE_PRIVATE, so this opens the same file as the other
        // methods.
        SharedPreferences prefs = context.getSharedPreferences("parametres", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("has_purchase", isPurchased);
        editor.apply();
    }

    public static int loadPlanningIdPref(Context context, int id) {
        SharedPreferences prefs = context.getSharedPreferences("parametres", Context.MODE_PRIVATE);
        int ret = prefs.getInt( PREF_PLANNING_ID+id, -1);
        // -1 marks a missing key: id 3 with no "user_id_3" reads the app-wide "U" key, then 1 if
        // that is absent too; a stored -1 takes the same fallback.
        if (ret == -1) {
            // si on n'a pas encore ajouté cette pref pour ce planning on va chercherla valeur dans l'ancienne clé ("U")
            ret = prefs.getInt("U", 1);
        }
        return ret;
    }

    public static void savePlanningIdPref(Context context,  int id, int linkedId) {
        SharedPreferences prefs = context.getSharedPreferences("parametres", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PREF_PLANNING_ID+id, linkedId);
        editor.apply();
    }

    public static void savePlanningIsSubPref(Context context, int id, boolean isSub) {
        SharedPreferences prefs = context.getSharedPreferences("parametres", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PREF_PLANNING_IS_SUB+id, isSub);
        editor.apply();
    }

    public static boolean loadPlanningIsSubPref(Context context,  int id) {
        SharedPreferences prefs = context.getSharedPreferences("parametres", Context.MODE_PRIVATE);
        return prefs.getBoolean(PREF_PLANNING_IS_SUB+id, false);
    }

    public static int loadNbJourPref(Context context, int id) {
        SharedPreferences prefs = context.getSharedPreferences("parametres", Context.MODE_PRIVATE);
        // A planning with no stored value gets 5.
        return prefs.getInt(PREF_NB_JOUR+id, 5);
    }

    public static void saveNbJourPref(Context context, int id, int nbJour) {
        SharedPreferences prefs = context.getSharedPreferences("parametres", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PREF_NB_JOUR+id, nbJour);
        editor.apply();
    }

    public static boolean loadVeillePref(Context context, int id) {
        SharedPreferences prefs = context.getSharedPreferences("parametres", Context.MODE_PRIVATE);
        return prefs.getBoolean(PREF_VEILLE+id, true);
    }

    public static void saveVeillePref(Context context, int id, boolean isSet) {
        SharedPreferences prefs = context.getSharedPreferences("parametres", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PREF_VEILLE+id, isSet);
        editor.apply();
    }

    public static int loadOffset(Context context, int id) {
        SharedPreferences prefs = context.getSharedPreferences("parametres", Context.MODE_PRIVATE);
        return prefs.getInt(OFFSET+id, 0);
    }

    public static void saveOffset(Context context, int id, int offset) {
        SharedPreferences prefs = context.getSharedPreferences("parametres", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(OFFSET+id, offset);
        editor.apply();
    }

    /**
     * Removes the id, day-count, veille and offset entries of one planning; keys that were never
     * set are simply ignored.
     */
    public static void removePref(Context context, int id) {
        SharedPreferences prefs = context.getSharedPreferences("parametres", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(PREF_PLANNING_ID+id);
        editor.remove(PREF_NB_JOUR+id);
        editor.remove(PREF_VEILLE+id);
        editor.remove(OFFSET+id);
        editor.apply();
    }

    public static void setOneShotParam(Context context, String param, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("parametres", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The caller's key shares the file with every other setting, so a flag name such as
        // "upload_all" must not match another key.
        editor.putBoolean(param, value);
        editor.apply();
    }

    public static void incrementeNbBugAccount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("parametres", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Starts from 0 when the key is absent, so the first call stores 1.
        editor.putInt(NB_BUG_ACCOUNT, prefs.getInt(NB_BUG_ACCOUNT, 0) + 1);
        editor.apply();
    }

    public static void resetNbBugAccount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("parametres", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(NB_BUG_ACCOUNT, 0);
        editor.apply();
    }

    public static int getNbBugAccount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("parametres", Context.MODE_PRIVATE);
        return prefs.getInt(NB_BUG_ACCOUNT, 0);
    }

    /**
     * A true flag is reset to false before true is returned, so only the first read after
     * setOneShotParam(..., true) sees it. In the sync adapter the call follows forcerTotal ||, so
     * when a total sync is forced the flag is not read and stays set for the next sync.
     */
    public static boolean getOneShotParam(Context context, String param) {
        SharedPreferences prefs = context.getSharedPreferences("parametres", Context.MODE_PRIVATE);
        boolean ret = prefs.getBoolean(param, false);
        if (ret) {  //On supprime après la lecture
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(param, false);
            editor.apply();
        }
        return ret;
    }

    //Etant donné que les 1eres synchro sont lentes on essai d'en faire le moins possible
    //On sauvegarde l'heure de la dernière synchro totale en ms
    public static long getLastTotalSynch(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("parametres", Context.MODE_PRIVATE);
        // Returns 0 until updateLastTotalSynch has run once.
        return prefs.getLong("last_total_synch", 0);
    }

    public static void updateLastTotalSynch(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("parametres", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // getTimeInMillis gives the current instant in milliseconds since the epoch, independent
        // of time zone.
        editor.putLong("last_total_synch", Calendar.getInstance().getTimeInMillis());
        editor.apply();
    }

    /**
     * Set when the server reports an expired session (SESSION_EXPIRED).
     */
    public static void setSessionJustExpired(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("parametres", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Only ever sets true; the sync adapter calls it when a result is SESSION_EXPIRED and no
        // request failed.
        editor.putBoolean("session_expired", true);
        editor.apply();
    }

    public static long getLastAdvertiseTime(Context context) {
        // Mode 0 again opens the same private file; returns 0 until updateLastAdvertiseTime has
        // run.
        SharedPreferences prefs = context.getSharedPreferences("parametres", 0);
        return prefs.getLong("last_advertise_time", 0);
    }

    public static void updateLastAdvertiseTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("parametres", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("last_advertise_time", Calendar.getInstance().getTimeInMillis());
        editor.apply();
    }
}
