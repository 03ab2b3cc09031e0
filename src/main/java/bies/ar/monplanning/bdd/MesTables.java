/*
 * Stores and queries the planning app's data in SQLite: plannings, day types, days, extra hours,
 * appointments, public shares, subscriptions, alarms and sync timestamps. getInstance keeps one
 * instance and opens a single writable SQLiteDatabase held in static fields; the command helpers
 * reopen it before each statement they run. Local edits stamp rows with the current time in
 * milliseconds and mark deletions with a flag instead of removing rows. For sync, the getCursor*
 * methods export rows changed after a given timestamp, and the string-based insert and update
 * overloads apply incoming rows, matched on creation id and creation timestamp, only over older
 * data. Tables ending in _SUB hold subscribed plannings and are chosen when the Planning says
 * isSub().
 */
package bies.ar.monplanning.bdd;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;

import bies.ar.monplanning.NotificationPublisher;
import bies.ar.monplanning.objet.Alert;
import bies.ar.monplanning.objet.HeuresSup;
import bies.ar.monplanning.objet.Journee;
import bies.ar.monplanning.objet.Planning;
import bies.ar.monplanning.objet.RendezVous;
import bies.ar.monplanning.objet.TypeJournee;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * SQL keyword constants and helpers used unqualified below, such as SELECT, WHERE, estEgal,
 * prefix, entreParenthese, valeurSQL, formatDate and toCalendar, come from the MonSQLite
 * superclass chain.
 */
public class MesTables  extends MonSQLite {

    /**
     * Log tag used for every SQL statement and row count logged by the command helpers.
     */
    private static final String TAG = "planning_sql";

    /**
     * Positions of columns in the cursor returned by getPlanning(uid, withSub): the planning id,
     * the name aliased "name", and at position 2 the constant 0 for an owned planning or 1 for a
     * subscribed one.
     */
    public static final int INDEX_PLANNING_ID = 0;
    public static final int INDEX_PLANNING_NAME = 1;
    public static final int INDEX_PLANNING_DELETED = 4;
    public static final int INDEX_PLANNING_IS_SUB = 2;

    /**
     * Positions in the cursor from getCursorSubList: SUB_ID as _id, the subscription name, its
     * share token and its disabled flag.
     */
    public static final int INDEX_SUB_ID = 0;
    public static final int INDEX_SUB_LIBELLE = 1;
    public static final int INDEX_SUB_TOKEN = 2;
    public static final int INDEX_SUB_DISABLED = 3;

    /**
     * Positions of the appointment and extra-hours share flags in the cursor from
     * getPublicShareList, shared with INDEX_PUS_* below.
     */
    public static final int INDEX_SHARE_RDV = 3;
    public static final int INDEX_SHARE_EXTRA = 4;

    /**
     * Positions in the cursor from getTypesJournee: type id as _id, label, description and the
     * colour code taken from COULEUR.
     */
    public static final int INDEX_TYPE_ID = 0;
    public static final int INDEX_TYPE_LIBELLE = 1;
    public static final int INDEX_TYPE_DESCRIPTION = 2;
    public static final int INDEX_TYPE_COULEUR = 3;

    /**
     * Positions in the cursor from getCouleurLibre: colour id as _id, then its colour code.
     */
    public static final int INDEX_COULEUR_ID = 0;
    public static final int INDEX_COULEUR_CODE = 1;

    /**
     * Positions in the cursor from getRendezVous(Planning, Calendar): appointment id as _id,
     * label, hour and minute.
     */
    public static final int INDEX_RV_ID = 0;
    public static final int INDEX_RV_LIBELLE = 1;
    public static final int INDEX_RV_HEURE = 2;
    public static final int INDEX_RV_MINUTE = 3;

    /**
     * Positions in the cursors from getTypesJourneeDansInterval and getTypeAucunDansInterval,
     * which select the same ten columns: type id, label, day count, the type's hours and minutes,
     * colour, summed non-negative extra hours and minutes, then summed recovered hours and minutes
     * made positive with ABS.
     */
    public static final int INDEX_STATS_ID = 0;
    public static final int INDEX_STATS_LIBELLE = 1;
    public static final int INDEX_STATS_NB_JOUR = 2;
    public static final int INDEX_STATS_HEURE = 3;
    public static final int INDEX_STATS_MINUTE = 4;
    public static final int INDEX_STATS_COULEUR = 5;
    public static final int INDEX_STATS_HEURE_SUP = 6;
    public static final int INDEX_STATS_MINUTE_SUP = 7;
    public static final int INDEX_STATS_HEURE_RECUP = 8;
    public static final int INDEX_STATS_MINUTE_RECUP = 9;


    /**
     * Positions in the cursor from getJourneeMois: the day string, type id, label, colour code,
     * appointment count, earliest appointment's hour, minute and label, then extra hours and
     * minutes; hidden parts are selected as null so these positions never shift.
     */
    public static final int INDEX_CAL_JOUR = 0;
    public static final int INDEX_CAL_ID_TYPE = 1;
    public static final int INDEX_CAL_LIBELLE = 2;
    public static final int INDEX_CAL_COULEUR = 3;
    public static final int INDEX_CAL_NB_RDV = 4;
    public static final int INDEX_CAL_RDV_HEURE = 5;
    public static final int INDEX_CAL_RDV_MINUTE = 6;
    public static final int INDEX_CAL_RDV_LIBELLE = 7;
    public static final int INDEX_CAL_EXTRA_HEURE = 8;
    public static final int INDEX_CAL_EXTRA_MINUTE = 9;

    /**
     * Positions in the cursor from getPublicShareList; the creation id and timestamp sit at 6 and
     * 7, after the disabled flag at 5.
     */
    public static final int INDEX_PUS_ID = 0;
    public static final int INDEX_PUS_LIBELLE = 1;
    public static final int INDEX_PUS_TOKEN = 2;
    public static final int INDEX_PUS_PL_CR_ID = 6;
    public static final int INDEX_PUS_PL_CR_TS = 7;
    public static final int INDEX_PUS_DISABLED = 5;

    /**
     * Sort modes accepted by getTypesJournee, getTypesJourneeDansInterval and
     * getTypeAucunDansInterval; any other value leaves the rows unsorted.
     */
    public static final int TRI_CREATION = 0;
    public static final int TRI_ALPHA = 1;
    public static final int TRI_RECURRENCE = 2;

    /**
     * Positions in the cursor from getCursorPlanning, in its SELECT order: creation timestamp,
     * creation id, name, deleted flag and last-modified timestamp.
     */
    public static final int IDX_SYNCH_USER_CR_TS = 0;
    public static final int IDX_SYNCH_USER_CR_ID = 1;
    public static final int IDX_SYNCH_USER_NOM = 2;
    public static final int IDX_SYNCH_USER_DELETED = 3;
    public static final int IDX_SYNCH_USER_LM_TS = 4;

    /**
     * Positions in the cursor from getCursorTypesJournee: the owning planning's creation pair, the
     * type's creation pair, its fields, deleted flag, last-modified timestamp and finally the
     * local type id.
     */
    public static final int IDX_SYNCH_TYPE_USER_CR_TS = 0;
    public static final int IDX_SYNCH_TYPE_USER_CR_ID = 1;
    public static final int IDX_SYNCH_TYPE_CR_TS = 2;
    public static final int IDX_SYNCH_TYPE_CR_ID = 3;
    public static final int IDX_SYNCH_TYPE_LIBELLE = 4;
    public static final int IDX_SYNCH_TYPE_DESCRIPTION = 5;
    public static final int IDX_SYNCH_TYPE_COULEUR = 6;
    public static final int IDX_SYNCH_TYPE_HEURE = 7;
    public static final int IDX_SYNCH_TYPE_MINUTE = 8;
    public static final int IDX_SYNCH_TYPE_DELETED = 9;
    public static final int IDX_SYNCH_TYPE_LM_TS = 10;
    public static final int IDX_SYNCH_TYPE_ID = 11;

    /**
     * Positions in the cursors from getCursorJournee and getCursorJourneeVide; in the second, the
     * type creation pair at 3 and 4 is the literal 0, 0.
     */
    public static final int IDX_SYNCH_JOURNEE_USER_CR_TS = 0;
    public static final int IDX_SYNCH_JOURNEE_USER_CR_ID = 1;
    public static final int IDX_SYNCH_JOURNEE_DATE = 2;
    public static final int IDX_SYNCH_JOURNEE_TYPE_CR_TS = 3;
    public static final int IDX_SYNCH_JOURNEE_TYPE_CR_ID = 4;
    public static final int IDX_SYNCH_JOURNEE_LM_TS = 5;

    /**
     * Positions in the cursor from getCursorExtra: planning creation pair, date, hours, minutes,
     * description and last-modified timestamp.
     */
    public static final int IDX_SYNCH_EXTRA_USER_CR_TS = 0;
    public static final int IDX_SYNCH_EXTRA_USER_CR_ID = 1;
    public static final int IDX_SYNCH_EXTRA_DATE = 2;
    public static final int IDX_SYNCH_EXTRA_HEURE = 3;
    public static final int IDX_SYNCH_EXTRA_MINUTE = 4;
    public static final int IDX_SYNCH_EXTRA_DESCRIPTION = 5;
    public static final int IDX_SYNCH_EXTRA_LM_TS = 6;

    /**
     * Positions in the cursor from getCursorRDV: planning creation pair, appointment creation
     * pair, date, hour, minute, label, deleted flag and last-modified timestamp.
     */
    public static final int IDX_SYNCH_RDV_USER_CR_TS = 0;
    public static final int IDX_SYNCH_RDV_USER_CR_ID = 1;
    public static final int IDX_SYNCH_RDV_CR_TS = 2;
    public static final int IDX_SYNCH_RDV_CR_ID = 3;
    public static final int IDX_SYNCH_RDV_DATE = 4;
    public static final int IDX_SYNCH_RDV_HEURE = 5;
    public static final int IDX_SYNCH_RDV_MINUTE = 6;
    public static final int IDX_SYNCH_RDV_LIBELLE = 7;
    public static final int IDX_SYNCH_RDV_DELETED = 8;
    public static final int IDX_SYNCH_RDV_LM_TS = 9;

    /**
     * Positions in the cursor from getCursorPublicShare: planning creation pair, share token,
     * appointment and extra flags, disabled flag and last-modified timestamp.
     */
    public static final int IDX_SYNCH_PUS_USER_CR_TS = 0;
    public static final int IDX_SYNCH_PUS_USER_CR_ID = 1;
    public static final int IDX_SYNCH_PUS_SHARE_TOKEN = 2;
    public static final int IDX_SYNCH_PUS_SHARE_RDV = 3;
    public static final int IDX_SYNCH_PUS_SHARE_EXTRA = 4;
    public static final int IDX_SYNCH_PUS_DISABLED = 5;
    public static final int IDX_SYNCH_PUS_LM_TS = 6;

    /**
     * Static, so every MesTables instance shares the one helper and the one open database; the
     * constructor overwrites maBaseSQLite each time it runs.
     */
    private static Bdd maBaseSQLite;
    /**
     * Null until open() first runs; getPath and the methods that call database directly rather
     * than through the command helpers depend on it having been opened.
     */
    private static SQLiteDatabase database;

    private static MesTables mInstance;

    /**
     * Stores the Bdd helper obtained for the fixed database name and version; it does not open the
     * database, getInstance does that right after.
     */
    public MesTables(Context context) {
        maBaseSQLite = Bdd.getInstance(context, Bdd.NOM_BDD, null, Bdd.VERSION_BDD);
    }

    /**
     * Path of the open database file; database must already be set by open(), which getInstance
     * guarantees.
     */
    public String getPath(){
        return database.getPath();
    }

    /**
     * Creates the instance on the first call only, then calls open() on every call so a database
     * closed by close() is reopened before the instance is handed out.
     */
    public static MesTables getInstance(Context context){
        if(mInstance == null){
            mInstance = new MesTables(context);
        }
        open();
        return mInstance;
    }

    /**
     * Reopens only when the handle is missing or closed, so repeated calls reuse the same
     * connection; getWritableDatabase can throw SQLException, which propagates to the caller.
     */
    private static void open() throws SQLException {
        if(database == null || !database.isOpen()){
            database = maBaseSQLite.getWritableDatabase();
        }
    }

    /**
     * Closes both the connection and the helper; the command helpers reopen through open() on
     * their next call, while methods that call database directly do not.
     */
    void close() {
        database.close();
        maBaseSQLite.close();
    }

    /**
     * Runs a query with no bound arguments and logs it; calling getCount makes the query execute
     * now so the row count can be logged. The caller owns the cursor and must close it.
     */
    private Cursor commandSelect(String sql){
        open();
        Log.v(TAG, sql);
        Cursor res = database.rawQuery(sql, null);
        Log.v(TAG, res.getCount() + " resultats");
        return res;
    }

    /**
     * Same as the single-argument form but binds each '?' in sql to args in order, so values never
     * need quoting in the string.
     */
    private Cursor commandSelect(String sql, String... args){
        open();
        Log.v(TAG, sql);
        Cursor res = database.rawQuery(sql, args);
        Log.v(TAG, res.getCount() + " resultats");
        return res;
    }

    /**
     * Runs a statement that returns no rows, reopening the database first if needed; failures
     * surface as SQLException from execSQL.
     */
    private void commandSQL(String sql){
        open();
        Log.v(TAG, sql);
        database.execSQL(sql);
        Log.v(TAG, "Fin commandSQL");
    }

    /**
     * Binds args positionally to the '?' placeholders; the sync update methods below depend on
     * this order, repeating lm_ts when it appears twice.
     */
    private void commandSQL(String sql, Object... args){
        open();
        Log.v(TAG, sql);
        database.execSQL(sql, args);
        Log.v(TAG, "Fin commandSQL");
    }

    /**
     * Current wall-clock time in milliseconds since the epoch, used for creation and last-modified
     * timestamps.
     */
    private long getTimestamp(){
        return Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Creates an owned, not-deleted planning; creation and last-modified timestamps get the same
     * value so the new row counts as changed for the next getCursorPlanning call.
     */
    public int insertPlanning(String nom, String uid, int cr_id){
        long ts_now = getTimestamp();

        ContentValues values = new ContentValues();
        values.put(Bdd.PLANNING_NOM.getNom(), nom);
        values.put(Bdd.PLANNING_DELETED.getNom(), 0);
        values.put(Bdd.PLANNING_CR_ID.getNom(), cr_id);
        values.put(Bdd.PLANNING_UID.getNom(), uid);
        values.put(Bdd.PLANNING_CR_TS.getNom(), ts_now);
        values.put(Bdd.PLANNING_LM_TS.getNom(), ts_now);
        Log.d(TAG, "insert user");
        // CONFLICT_REPLACE removes any row that clashes on a table constraint before inserting;
        // the returned long row id is narrowed to int, and insertWithOnConflict returns -1 on
        // error.
        return (int) database.insertWithOnConflict("UTILISATEUR", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * valeurs is raw SQL for the VALUES part, one or more parenthesised tuples in the order cr_id,
     * cr_ts, name, deleted, uid, lm_ts; OR IGNORE skips any tuple that would break a constraint
     * instead of failing the whole statement.
     */
    public void insertPlanning(String utilisateurTable, String valeurs){
        commandSQL(INSERT + OR + IGNORE + INTO + utilisateurTable + entreParenthese(
                Bdd.PLANNING_CR_ID + ", " + Bdd.PLANNING_CR_TS + ", " + Bdd.PLANNING_NOM + ", " +
                        Bdd.PLANNING_DELETED + ", " + Bdd.PLANNING_UID + ", " + Bdd.PLANNING_LM_TS
                ) + VALUES + valeurs);
    }

    /**
     * Renames a planning by local id and refreshes lm_ts so the change is exported at the next
     * sync; CONFLICT_ABORT makes a constraint clash fail and leave the row unchanged.
     */
    public void updatePlanning(int idUtilisateur, String nom){
        long ts_now = getTimestamp();

        ContentValues values = new ContentValues();
        values.put(Bdd.PLANNING_NOM.getNom(), nom);
        values.put(Bdd.PLANNING_LM_TS.getNom(), ts_now);
        database.updateWithOnConflict(
                "UTILISATEUR",
                values,
                Bdd.PLANNING_ID + EGAL + idUtilisateur,
                null,
                SQLiteDatabase.CONFLICT_ABORT);
    }

    /**
     * Applies an incoming planning, located by its creation id and timestamp rather than the local
     * id, because local ids can differ between devices.
     */
    public void updatePlanning(String utilisateurTable, String planning_cr_id, String planning_cr_ts, String nom,  String deleted, String planning_uid, String lm_ts){
        // The last condition keeps the newest write: with stored lm_ts 1000, an incoming lm_ts of
        // 1500 updates the row, while 900 or 1000 leaves it alone. Arguments bind as name,
        // deleted, uid, lm_ts for SET, then cr_id, cr_ts, lm_ts for WHERE.
        commandSQL(UPDATE + OR + IGNORE + utilisateurTable + SET + Bdd.PLANNING_NOM + EGAL + "?" + " , " +
                Bdd.PLANNING_DELETED + EGAL + "?" + " , " + Bdd.PLANNING_UID + EGAL + "?" + " , " +
                Bdd.PLANNING_LM_TS + EGAL + "?" +
                WHERE + Bdd.PLANNING_CR_ID + EGAL + "?" +
                AND + Bdd.PLANNING_CR_TS + EGAL + "?" +
                AND + Bdd.PLANNING_LM_TS + "<" + "?",
                nom, deleted, planning_uid, lm_ts, planning_cr_id, planning_cr_ts, lm_ts
        );
    }

    /**
     * Soft delete: the row stays with deleted set to 1 and a fresh lm_ts, so the list queries hide
     * it and getCursorPlanning still exports the deletion.
     */
    public void deletePlanning(int idUtilisateur){
        long ts_now = getTimestamp();

        ContentValues values = new ContentValues();
        values.put(Bdd.PLANNING_DELETED.getNom(), 1);
        values.put(Bdd.PLANNING_LM_TS.getNom(), ts_now);
        database.updateWithOnConflict(
                "UTILISATEUR",
                values,
                Bdd.PLANNING_ID + EGAL + idUtilisateur,
                null,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Counts visible plannings: owned, not-deleted plannings for this uid, plus enabled
     * subscriptions joined to their not-deleted _SUB planning.
     */
    public int getNbPlanning(String uid){
        int nbPlanning = 0;

        String sql2 = "";
        // An empty uid stands for no account, matching rows whose uid is NULL or the empty string;
        // otherwise only rows with that exact uid count.
        if(uid.isEmpty())
            sql2 += AND + entreParenthese(Bdd.PLANNING_UID + ISNULL + OR + estEgal(Bdd.PLANNING_UID, ""));
        else
            sql2 += AND + estEgal(Bdd.PLANNING_UID, uid);

        Cursor resultset = commandSelect(
                SELECT + COUNTALL + FROM + "UTILISATEUR" + WHERE + Bdd.PLANNING_DELETED + EGAL + "0" + sql2);
        if (resultset.moveToFirst()) {
            nbPlanning = resultset.getInt(0);
        }
        resultset.close();
        // Subscriptions are counted without the uid filter; with 2 owned plannings and 1 enabled
        // subscription the result is 3.
        resultset = commandSelect(
                SELECT + COUNTALL + FROM + "UTILISATEUR_SUB" + INNERJOIN + "SUBSCRIPTION" +
                        ON + Bdd.SUB_PLANNING_ID + EGAL + Bdd.PLANNING_ID +
                        WHERE + Bdd.PLANNING_DELETED + EGAL + "0" +
                        AND + Bdd.SUB_DISABLED + EGAL + "0");
        if (resultset.moveToFirst()) {
            nbPlanning +=resultset.getInt(0);
        }
        resultset.close();

        return nbPlanning;
    }

    /**
     * Reads one planning into a new Planning; when no row matches, the object is returned as its
     * no-argument constructor left it.
     */
    public Planning getPlanning(String uid, int planning_id, boolean is_sub){
        Planning planning = new Planning();

        String utilisateurTable = is_sub ? "UTILISATEUR_SUB" : "UTILISATEUR";

        String join_sub = INNERJOIN + "SUBSCRIPTION" +
                ON + Bdd.SUB_PLANNING_ID + EGAL + Bdd.PLANNING_ID;
        String sql2 = "";
        if(uid.isEmpty()) {
            sql2 += AND + entreParenthese(Bdd.PLANNING_UID + ISNULL + OR + estEgal(Bdd.PLANNING_UID, ""));
        }else {
            sql2 += AND + estEgal(Bdd.PLANNING_UID, uid);
        }
        // For a subscription the name comes from SUBSCRIPTION, and SUB_SHARE_EXTRA and
        // SUB_SHARE_RDV are added as columns 2 and 3; own plannings select only two columns and
        // get the uid filter, subscriptions get the enabled filter instead.
        String sql = SELECT + Bdd.PLANNING_ID + ", " +
                (is_sub ? Bdd.SUB_NAME : Bdd.PLANNING_NOM) +
                (is_sub ? "," + Bdd.SUB_SHARE_EXTRA + "," + Bdd.SUB_SHARE_RDV : "") +
                FROM + utilisateurTable + (is_sub ? join_sub : "") +
                WHERE + estEgal(Bdd.PLANNING_ID, String.valueOf(planning_id)) +
                AND + Bdd.PLANNING_DELETED + EGAL + "0" +
                (is_sub ? AND + Bdd.SUB_DISABLED + EGAL + "0" : "") +
                (is_sub ? "" : sql2);
        Cursor resultset = commandSelect(sql);

        if (resultset.moveToFirst()) {
            planning.setId(resultset.getInt(0));
            planning.setNom(resultset.getString(1));
            planning.setSub(is_sub);
            // The !is_sub check comes first and short-circuits, so getInt(2) and getInt(3) are
            // read only for subscriptions, whose cursor has those columns; own plannings always
            // show extras and appointments.
            planning.setShowExtra(!is_sub || resultset.getInt(2) == 1);
            planning.setShowRdv(!is_sub || resultset.getInt(3) == 1);
        }
        resultset.close();

        return planning;
    }

    /**
     * Fills the given Planning in place and, when a row is found, saves its id and sub flag in the
     * "parametres" preferences under "U" and "is_sub".
     */
    public void chargerPlanning(Context context, Planning p, String uid, int planning_id, boolean is_sub){

        String utilisateurTable = is_sub ? "UTILISATEUR_SUB" : "UTILISATEUR";

        String join_sub = INNERJOIN + "SUBSCRIPTION" +
                ON + Bdd.SUB_PLANNING_ID + EGAL + Bdd.PLANNING_ID;
        String sql2 = "";
        if(uid.isEmpty()) {
            sql2 += AND + entreParenthese(Bdd.PLANNING_UID + ISNULL + OR + estEgal(Bdd.PLANNING_UID, ""));
        }else {
            sql2 += AND + estEgal(Bdd.PLANNING_UID, uid);
        }

        // No planning given: load the first one of the list, or empty p when there is none
        if(planning_id == -1){
            // getPlanning(uid, true) lists owned and subscribed plannings sorted by name, so this
            // recursive call loads the first by name, passing its column 2 flag as is_sub.
            Cursor res = getPlanning(uid, true);
            if (res.moveToFirst()){
                chargerPlanning(context, p, uid, res.getInt(0), res.getInt(2) == 1);
            }
            else {
                p.setId(-1);
                p.setNom("");
                p.setSub(false);
            }
            res.close();
            return;
        }

        String sql = SELECT + Bdd.PLANNING_ID + ", " +
                (is_sub ? Bdd.SUB_NAME : Bdd.PLANNING_NOM) +
                (is_sub ? "," + Bdd.SUB_SHARE_EXTRA + "," + Bdd.SUB_SHARE_RDV : "") +
                FROM + utilisateurTable + (is_sub ? join_sub : "") +
                WHERE + estEgal(Bdd.PLANNING_ID, String.valueOf(planning_id)) +
                AND + Bdd.PLANNING_DELETED + EGAL + "0" +
                (is_sub ? AND + Bdd.SUB_DISABLED + EGAL + "0" : "") +
                (is_sub ? "" : sql2);
        Cursor resultset = commandSelect(sql);
        // Same SELECT and short-circuit rule as getPlanning(String, int, boolean).
        if (resultset.moveToFirst()) {
            p.setId(resultset.getInt(0));
            p.setNom(resultset.getString(1));
            p.setSub(is_sub);
            p.setShowExtra(!is_sub || resultset.getInt(2) == 1);
            p.setShowRdv(!is_sub || resultset.getInt(3) == 1);

            SharedPreferences parametres = context.getSharedPreferences("parametres", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = parametres.edit();
            editor.putInt("U", resultset.getInt(0));
            editor.putBoolean("is_sub", is_sub);
            // apply writes the preferences in the background, so the saved planning is visible in
            // memory at once but may reach disk later.
            editor.apply();
        }
        else{
            // A requested planning that isn't found, for example deleted, disabled or under
            // another uid, falls back to the -1 path above and loads the first planning by name.
            if(planning_id != -1) {
                chargerPlanning(context, p, uid, -1, false);
            }
            else if(!is_sub) {
                chargerPlanning(context, p, uid, -1, true);
            }
            else {
                p.setId(-1);
                p.setNom("");
                p.setSub(false);
            }
        }
        resultset.close();
    }

    /**
     * Returns the display name, from SUBSCRIPTION for a subscription or UTILISATEUR otherwise,
     * without checking the deleted or disabled flags; "" when no row matches.
     */
    public String getNomPlanning(int planning_id, boolean is_sub){
        String nomPlanning = "";
        Cursor resultset = commandSelect(is_sub ?
                SELECT + Bdd.SUB_NAME + FROM + "UTILISATEUR_SUB" + INNERJOIN + "SUBSCRIPTION" +
                        ON + Bdd.SUB_PLANNING_ID + EGAL + Bdd.PLANNING_ID +
                        WHERE + estEgal(Bdd.PLANNING_ID, String.valueOf(planning_id)) :

                SELECT + Bdd.PLANNING_NOM +
                        FROM + "UTILISATEUR" +
                        WHERE + estEgal(Bdd.PLANNING_ID, String.valueOf(planning_id))
        );

        if (resultset.moveToFirst()) {
            nomPlanning = resultset.getString(0);
        }
        resultset.close();
        return nomPlanning;
    }

    public String getUidPlanning(int planning_id) {
        String uid = "";

        Cursor resultset = commandSelect(SELECT + ALL + FROM + "UTILISATEUR" +
                WHERE + estEgal(Bdd.PLANNING_ID, String.valueOf(planning_id))
        );

        if (resultset.moveToFirst()) {
            // The SELECT * column is read at the position Bdd gives for PLANNING_UID, so that
            // index must follow the table's column order; a NULL uid becomes "".
            String temp = resultset.getString(Bdd.PLANNING_UID.getIndex());
            uid = temp == null ? "" : temp;
        }
        resultset.close();

        return uid;
    }

    /**
     * A missing planning is reported as deleted, since deleted starts true and only a found row
     * can clear it.
     */
    public boolean planningIsDeleted(boolean isSub, int idPlanning) {
        boolean deleted = true;
        Cursor resultset = commandSelect(
                SELECT + ALL + FROM + (isSub ? "UTILISATEUR_SUB" : "UTILISATEUR") +
                        WHERE + estEgal(Bdd.PLANNING_ID, String.valueOf(idPlanning)));
        if (resultset.moveToFirst()) {
            deleted = resultset.getInt(Bdd.PLANNING_DELETED.getIndex()) != 0;
        }
        resultset.close();
        return deleted;
    }

    /**
     * True when an owned, not-deleted planning in the same uid scope already has this exact name;
     * the same empty-uid rule as getNbPlanning applies.
     */
    public boolean userNameExiste(String userName, String uid){
        boolean existe = false;
        String sql2 = "";
        if(uid.isEmpty())
            sql2 += AND + entreParenthese(Bdd.PLANNING_UID + ISNULL + OR + estEgal(Bdd.PLANNING_UID, ""));
        else
            sql2 += AND + estEgal(Bdd.PLANNING_UID, uid);

        Cursor resultset = commandSelect(
                SELECT + Bdd.PLANNING_ID + FROM + "UTILISATEUR" + WHERE + estEgal(Bdd.PLANNING_NOM, userName) +
                        AND + Bdd.PLANNING_DELETED + EGAL + "0" + sql2
        );
        if (resultset.moveToFirst()) {
            existe = true;
        }

        resultset.close();

        return existe;
    }

    /**
     * Finds the local id of a subscribed planning from its creation id and timestamp, bound as
     * arguments; returns -1 when there is none.
     */
    public int getPlanning(String cr_id, String cr_ts){
        Cursor resultSet = commandSelect(SELECT + Bdd.PLANNING_ID +
                AS + "_id" + FROM + "UTILISATEUR_SUB" +
                WHERE + Bdd.PLANNING_CR_ID + EGAL + "?" +
                AND + Bdd.PLANNING_CR_TS + EGAL + "?", cr_id, cr_ts);

        if (resultSet.moveToFirst()){
            int id = resultSet.getInt(0);
            resultSet.close();
            return id;
        }
        resultSet.close();

        return -1;
    }

    /**
     * Shortcut for an owned type: idType -1 leaves the id to the database, and isSub false targets
     * TYPE_JOURNEE.
     */
    public void insertType(int cr_id, int idPlanning, String libelle, int couleur, String description, int heure, int minute){
        insertType(cr_id, -1, idPlanning, false, libelle, couleur, description, heure, minute);
    }

    public void insertType(int cr_id, int idType, int idPlanning, boolean isSub, String libelle, int couleur, String description, int heure, int minute){
        long ts_now = getTimestamp();

        ContentValues values = new ContentValues();
        // Only a real id is written, so -1 never ends up stored as a type id.
        if(idType != -1) {
            values.put(Bdd.TYPE_ID.getNom(), idType);
        }
        values.put(Bdd.TYPE_PLANNING_ID.getNom(), idPlanning);
        values.put(Bdd.TYPE_LIBELLE.getNom(), libelle);
        values.put(Bdd.TYPE_COULEUR.getNom(), couleur);
        values.put(Bdd.TYPE_DESCRIPTION.getNom(), description);
        values.put(Bdd.TYPE_NB_HEURE.getNom(), heure);
        values.put(Bdd.TYPE_NB_MINUTE.getNom(), minute);
        values.put(Bdd.TYPE_DELETED.getNom(), 0);
        values.put(Bdd.TYPE_CR_ID.getNom(), cr_id);
        values.put(Bdd.TYPE_CR_TS.getNom(), ts_now);
        values.put(Bdd.TYPE_LM_TS.getNom(), ts_now);
        // CONFLICT_IGNORE drops a clashing row silently; insertWithOnConflict then returns -1,
        // which is the value logged.
        long rowId = database.insertWithOnConflict(isSub ? "TYPE_JOURNEE_SUB" : "TYPE_JOURNEE", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        Log.d(TAG, "Insert type " + rowId);
    }

    /**
     * valeurs holds the raw VALUES tuples, ordered cr_id, cr_ts, planning id, label, description,
     * colour, hours, minutes, deleted, lm_ts; OR IGNORE skips tuples that clash.
     */
    public void insertType(String typeJourneeTable, String valeurs){
        commandSQL(INSERT + OR + IGNORE + INTO + typeJourneeTable + entreParenthese(
                Bdd.TYPE_CR_ID + ", " + Bdd.TYPE_CR_TS + ", " + Bdd.TYPE_PLANNING_ID  + ", " +
                        Bdd.TYPE_LIBELLE + ", " + Bdd.TYPE_DESCRIPTION + ", " + Bdd.TYPE_COULEUR + ", " +
                        Bdd.TYPE_NB_HEURE + ", " + Bdd.TYPE_NB_MINUTE + ", " + Bdd.TYPE_DELETED + ", " + Bdd.TYPE_LM_TS) +
                VALUES + valeurs);
    }

    /**
     * Overwrites a type by local id and also sets deleted back to 0, so editing a deleted type
     * makes it visible again; lm_ts marks it for export.
     */
    public void updateType(int typeJourneeId, int idPlanning, String libelle, int couleur, String description, int heure, int minute){
        long ts_now = getTimestamp();

        ContentValues values = new ContentValues();
        values.put(Bdd.TYPE_PLANNING_ID.getNom(), idPlanning);
        values.put(Bdd.TYPE_LIBELLE.getNom(), libelle);
        values.put(Bdd.TYPE_COULEUR.getNom(), couleur);
        values.put(Bdd.TYPE_DESCRIPTION.getNom(), description);
        values.put(Bdd.TYPE_NB_HEURE.getNom(), heure);
        values.put(Bdd.TYPE_NB_MINUTE.getNom(), minute);
        values.put(Bdd.TYPE_DELETED.getNom(), 0);
        values.put(Bdd.TYPE_LM_TS.getNom(), ts_now);
        Log.d(TAG, "Update type");
        database.updateWithOnConflict(
                "TYPE_JOURNEE",
                values,
                Bdd.TYPE_ID + EGAL + typeJourneeId,
                null,
                SQLiteDatabase.CONFLICT_ABORT);
    }

    /**
     * Applies an incoming type found by its creation pair within the planning found by the
     * subquery on utilisateurTable, and only over an older lm_ts, as in updatePlanning.
     */
    public void updateType(String utilisateurTable, String typeJourneeTable, String planning_cr_id, String planning_cr_ts, String type_cr_id, String type_cr_ts, String libelle, String couleur, String description, String heure, String minute, String deleted, String lm_ts){
        // The subquery binds planning_cr_ts before planning_cr_id, the reverse of the parameter
        // order, which is why the argument list below swaps them.
        commandSQL(UPDATE + OR + IGNORE + typeJourneeTable + SET + Bdd.TYPE_LIBELLE + EGAL + "?" + " , " +
                Bdd.TYPE_DESCRIPTION + EGAL + "?" + " , " + Bdd.TYPE_COULEUR + EGAL + "?" + " , " +
                Bdd.TYPE_NB_HEURE + EGAL + "?" + " , " + Bdd.TYPE_NB_MINUTE + EGAL + "?" + " , " +
                Bdd.TYPE_DELETED + EGAL + "?" + " , " + Bdd.TYPE_LM_TS + EGAL + "?" +
                WHERE + Bdd.TYPE_CR_ID + EGAL + "?" +
                AND + Bdd.TYPE_CR_TS + EGAL + "?" +
                AND + Bdd.TYPE_PLANNING_ID + EGAL + entreParenthese(SELECT + Bdd.TYPE_PLANNING_ID + FROM + utilisateurTable +
                WHERE + Bdd.PLANNING_CR_TS + EGAL + "?" + AND + Bdd.PLANNING_CR_ID + EGAL + "?") +
                AND + Bdd.TYPE_LM_TS + "<" + "?",
                libelle, description, couleur, heure, minute, deleted, lm_ts,
                type_cr_id, type_cr_ts, planning_cr_ts, planning_cr_id, lm_ts);
    }

    /**
     * Checks for a not-deleted type with this label either in this planning or under planning id
     * -1, which the queries in this class always include alongside the current planning.
     */
    public boolean libelleExiste(int idPlanning, String libelle) {
        boolean existe = false;

        Cursor resultset = commandSelect(SELECT + Bdd.TYPE_ID + FROM + "TYPE_JOURNEE" +
                WHERE + estEgal(Bdd.TYPE_LIBELLE, libelle)  +
                AND + Bdd.TYPE_PLANNING_ID + IN + entreParenthese("-1," + idPlanning) +
                AND + Bdd.TYPE_DELETED + EGAL + "0"
        );
        if (resultset.moveToFirst()) {
            existe = true;
        }
        resultset.close();

        return existe;
    }

    /**
     * Soft-deletes the type within this planning, then moves every day of the planning that used
     * it to type 0, the id used for days with no type.
     */
    public void deleteType(int id, int idPlanning){
        long ts_now = getTimestamp();

        ContentValues values = new ContentValues();
        values.put(Bdd.TYPE_DELETED.getNom(), 1);
        values.put(Bdd.TYPE_LM_TS.getNom(), ts_now);
        database.updateWithOnConflict(
                "TYPE_JOURNEE",
                values,
                Bdd.TYPE_ID + EGAL + id +
                        AND + Bdd.TYPE_PLANNING_ID + EGAL + idPlanning,
                null,
                SQLiteDatabase.CONFLICT_REPLACE);
        // The days get the same ts_now as the type, so getCursorJourneeVide exports them as
        // untyped at the next sync.
        ContentValues values2 = new ContentValues();
        values2.put(Bdd.JOUR_ID_TYPE.getNom(), 0);
        values2.put(Bdd.JOUR_LM_TS.getNom(), ts_now);
        database.updateWithOnConflict(
                "JOURNEE",
                values2,
                Bdd.JOUR_ID_TYPE + EGAL + id +
                        AND + Bdd.JOUR_PLANNING_ID + EGAL + idPlanning,
                null,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * A type id with no row is reported as deleted.
     */
    public boolean typeIsDeleted(int typeId) {
        boolean deleted = true;
        Cursor resultset = commandSelect(
                SELECT + ALL + FROM + "TYPE_JOURNEE" +
                        WHERE + estEgal(Bdd.TYPE_ID, String.valueOf(typeId)));
        if (resultset.moveToFirst()) {
            deleted = resultset.getInt(Bdd.TYPE_DELETED.getIndex()) != 0;
        }
        resultset.close();
        return deleted;
    }

    /**
     * Returns null when the type is missing, deleted, or belongs to neither this planning nor
     * planning -1.
     */
    public TypeJournee getTypeJournee(int idPlanning, int idType){
        TypeJournee typeJournee = null;
        Cursor resultset = commandSelect(SELECT + Bdd.TYPE_ID + AS + "_id, " + Bdd.TYPE_LIBELLE + ", " + Bdd.TYPE_DESCRIPTION + ", " + Bdd.TYPE_COULEUR + ", " + Bdd.TYPE_NB_HEURE + ", " + Bdd.TYPE_NB_MINUTE +
                FROM + "TYPE_JOURNEE" + WHERE + Bdd.TYPE_ID + EGAL + idType +
                AND + Bdd.TYPE_PLANNING_ID + IN + entreParenthese("-1," + idPlanning) +
                AND + Bdd.TYPE_DELETED + EGAL + "0");
        if (resultset.moveToFirst()) {
            // The constructor takes the colour before the description, so columns are read in the
            // order 0, 1, 3, 2, 4, 5 rather than in SELECT order.
            typeJournee = new TypeJournee(resultset.getInt(0), resultset.getString(1),
                    resultset.getInt(3), resultset.getString(2), resultset.getInt(4), resultset.getInt(5));
        }
        resultset.close();
        return typeJournee;
    }

    /**
     * Counts JOURNEE rows across all plannings, not just one.
     */
    public int getNbDayParam() {
        int nb = 0;
        Cursor resultset = commandSelect(
                SELECT + COUNTALL + FROM + "JOURNEE");

        if (resultset.moveToFirst()) {
            nb = resultset.getInt(0);
        }
        resultset.close();
        return nb;
    }

    /**
     * Sets the type of one day; INSERT OR REPLACE overwrites any row that clashes on a table
     * constraint, and lm_ts is refreshed for export.
     */
    public void insertJournee(Calendar jour, int idPlanning, int idType){
        long ts_now = getTimestamp();
        commandSQL(INSERT + OR + REPLACE + INTO + "JOURNEE" + entreParenthese(
                Bdd.JOUR_DATE + ", " + Bdd.JOUR_PLANNING_ID + ", " + Bdd.JOUR_ID_TYPE + ", " + Bdd.JOUR_LM_TS) +
                VALUES + entreParenthese(
                valeurSQL(formatDate(jour))  + ", " +
                        idPlanning + ", " + idType + ", " + ts_now
        ));
    }

    /**
     * valeurs holds the raw VALUES tuples ordered date, planning id, type id, lm_ts; OR IGNORE
     * skips tuples that clash.
     */
    public void insertJournee(String journeeTable, String valeurs){
        commandSQL(INSERT + OR + IGNORE + INTO + journeeTable + entreParenthese(
                Bdd.JOUR_DATE + ", " + Bdd.JOUR_PLANNING_ID + ", " + Bdd.JOUR_ID_TYPE + ", " + Bdd.JOUR_LM_TS) +
                VALUES + valeurs);
    }

    /**
     * Builds everything shown for one day in one query, using the _SUB tables and the
     * subscription's share flags when the planning is a subscription.
     */
    public Journee getJournee(Planning planning, Calendar c){
        Journee journee;
        boolean showExtra = true;
        boolean showRdv = true;

        String journeeTable = "JOURNEE";
        String typeJourneeTable = "TYPE_JOURNEE";
        String extraTable = "EXTRA";
        String rdvTable = "RENDEZ_VOUS";

        if(planning.isSub()){
            showExtra = planning.isShowExtra();
            showRdv = planning.isShowRdv();
            journeeTable = "JOURNEE_SUB";
            typeJourneeTable = "TYPE_JOURNEE_SUB";
            extraTable = "EXTRA_SUB";
            rdvTable = "RENDEZ_VOUS_SUB";
        }


        // The FROM clause is a one-row derived table holding the date as "jour", and every join is
        // a LEFT JOIN, so a row comes back even when the day has no type, extras or appointments.
        String sql = SELECT+Bdd.JOUR_ID_TYPE+", "+Bdd.TYPE_LIBELLE+", "+Bdd.COULEUR_CODE+", "+
                Bdd.TYPE_DESCRIPTION+", " + COUNT + entreParenthese(prefix("rv", Bdd.RV_ID.getNom()))+", " +
                prefix("f",Bdd.RV_HEURE)+", "+ prefix("f",Bdd.RV_MINUTE)+", " + prefix("f",Bdd.RV_LIBELLE)+", "+
                Bdd.EXTRA_NB_HEURE_SUPP+", "+
                Bdd.EXTRA_NB_MINUTE_SUPP+", "+
                Bdd.EXTRA_DESCRIPTION_HEURE_SUPP+ ", jour" +
                FROM + "(SELECT " + valeurSQL(formatDate(c)) + " as jour)" +
                LEFTJOIN + journeeTable + ON + estEgal(prefix(journeeTable, Bdd.JOUR_DATE), formatDate(c)) +
                AND + prefix(journeeTable, Bdd.JOUR_PLANNING_ID) + EGAL + planning.getId() +
                LEFTJOIN+typeJourneeTable+ON+ Bdd.JOUR_ID_TYPE + EGAL + prefix(typeJourneeTable, Bdd.TYPE_ID) +
                AND + prefix(typeJourneeTable, Bdd.TYPE_PLANNING_ID) + IN + entreParenthese("-1,"+planning.getId()) +
                AND + prefix(typeJourneeTable,Bdd.TYPE_DELETED) + EGAL + "0" +
                LEFTJOIN+extraTable+ON + prefix(extraTable, Bdd.EXTRA_PLANNING_ID) + IN + entreParenthese("-1,"+planning.getId()) +
                AND + estEgal(prefix(extraTable,Bdd.EXTRA_DATE), formatDate(c)) +
                LEFTJOIN + "COULEUR" + ON + prefix("COULEUR",Bdd.COULEUR_ID) + EGAL +prefix(typeJourneeTable, Bdd.TYPE_COULEUR)+
                LEFTJOIN+rdvTable+AS+"rv"+ON + "jour" + EGAL + prefix("rv",Bdd.RV_DATE) +
                AND + prefix("rv",Bdd.RV_PLANNING_ID) + EGAL + planning.getId() +
                AND + prefix("rv",Bdd.RV_DELETED) + EGAL + "0"+
                LEFTJOIN+rdvTable+AS+"f"+ON +prefix("f",Bdd.RV_ID.getNom())+EGAL+
                entreParenthese(SELECT+Bdd.RV_ID+FROM+rdvTable+WHERE+estEgal(Bdd.RV_DATE, formatDate(c))+AND+ Bdd.RV_PLANNING_ID+EGAL+
                        planning.getId()+AND+Bdd.RV_DELETED+EGAL+"0"+ORDERBY+Bdd.RV_HEURE+ASC+", "+Bdd.RV_MINUTE+ASC+LIMIT+"1")+GROUPBY+prefix("rv", Bdd.RV_DATE);

        Cursor resultset = commandSelect(sql);

        if(resultset.moveToFirst()) {
            // Builds the summary only when there is at least one appointment; an earliest one at
            // hour 9, minute 5, labelled "Dentist" gives "9:05 - Dentist", with the minute padded
            // to two digits.
            String infoRDV = resultset.getInt(4) > 0 ?
                    resultset.getInt(5)+":"+String.format(Locale.ENGLISH, "%02d", resultset.getInt(6))+" - "+resultset.getString(7)
                    : "";
            // When the subscription doesn't share appointments or extras, those values are
            // replaced with 0 or "" here even though the query fetched them.
            journee = new Journee(c, resultset.getInt(0),
                    resultset.getInt(2), resultset.getString(1),
                    resultset.getString(3),
                    showRdv ? resultset.getInt(4) : 0,
                    showRdv ? infoRDV : "",
                    showExtra ? resultset.getInt(8) : 0,
                    showExtra ? resultset.getInt(9) : 0,
                    showExtra ? resultset.getString(10) : "");
        }else {
            journee = new Journee(c);
        }
        resultset.close();
        return journee;
    }

    /**
     * Returns a cursor for every day of a range in the INDEX_CAL_* layout; the caller owns it and
     * must close it.
     */
    public Cursor getJourneeMois(Planning planning, Calendar first, Calendar last){
        boolean showExtra = true;
        boolean showRdv = true;

        String journeeTable = "JOURNEE";
        String typeJourneeTable = "TYPE_JOURNEE";
        String extraTable = "EXTRA";
        String rdvTable = "RENDEZ_VOUS";

        if(planning.isSub()){
            showExtra = planning.isShowExtra();
            showRdv = planning.isShowRdv();
            journeeTable = "JOURNEE_SUB";
            typeJourneeTable = "TYPE_JOURNEE_SUB";
            extraTable = "EXTRA_SUB";
            rdvTable = "RENDEZ_VOUS_SUB";
        }

        // One row per day from first to last
        Calendar tmp = (Calendar) first.clone();
        String sqlUnion = "(SELECT '"+formatDate(tmp)+"' AS jour";
        // The check runs before each day is added, so with first on the 1st and last on the 3rd
        // the loop appends the 2nd, 3rd and 4th and stops once tmp has passed last.
        while(tmp.compareTo(last) <= 0) {
            tmp.add(Calendar.DAY_OF_YEAR, 1);
            sqlUnion += " UNION SELECT '"+formatDate(tmp)+"'";
        }
        sqlUnion += ")";

        // Columns for hidden appointments or extras are the literal null so the INDEX_CAL_*
        // positions stay fixed, and the matching joins are left out entirely.
        String sql = SELECT+"jour, "+ Bdd.JOUR_ID_TYPE+", "+Bdd.TYPE_LIBELLE+", "+Bdd.COULEUR_CODE+", "+
                (showRdv ? COUNT + entreParenthese(prefix("rv", Bdd.RV_ID.getNom())) : "null")+", " +
                (showRdv ? prefix("f",Bdd.RV_HEURE) : "null")+", "+
                (showRdv ? prefix("f",Bdd.RV_MINUTE) : "null")+", "+
                (showRdv ? prefix("f",Bdd.RV_LIBELLE) : "null")+", "+
                (showExtra? Bdd.EXTRA_NB_HEURE_SUPP : "null")+", "+
                (showExtra? Bdd.EXTRA_NB_MINUTE_SUPP : "null") +
                FROM + sqlUnion +
                LEFTJOIN + journeeTable + ON + prefix(journeeTable, Bdd.JOUR_DATE) + EGAL + "jour" +
                AND + prefix(journeeTable, Bdd.JOUR_PLANNING_ID) + EGAL + planning.getId() +
                LEFTJOIN+typeJourneeTable+ON+Bdd.JOUR_ID_TYPE + EGAL + prefix(typeJourneeTable, Bdd.TYPE_ID) +
                AND + prefix(typeJourneeTable, Bdd.TYPE_PLANNING_ID) + IN + entreParenthese("-1,"+planning.getId()) +
                AND + prefix(typeJourneeTable,Bdd.TYPE_DELETED) + EGAL + "0" +
                (showExtra ? LEFTJOIN+extraTable+ON + prefix(extraTable, Bdd.EXTRA_PLANNING_ID) + IN + entreParenthese("-1,"+planning.getId()) +
                        AND + prefix(extraTable,Bdd.EXTRA_DATE) + EGAL + "jour" : "") +
                LEFTJOIN + "COULEUR" + ON + prefix("COULEUR",Bdd.COULEUR_ID) + EGAL +prefix(typeJourneeTable, Bdd.TYPE_COULEUR)+
                (showRdv ? LEFTJOIN+rdvTable+AS+"rv"+ON + prefix("rv",Bdd.RV_DATE)+ EGAL + "jour" +
                        AND + prefix("rv",Bdd.RV_PLANNING_ID) + EGAL + planning.getId() +
                        AND + prefix("rv",Bdd.RV_DELETED) + EGAL + "0"+
                        LEFTJOIN+rdvTable+AS+"f"+ON +prefix("f",Bdd.RV_ID.getNom())+EGAL+
                        entreParenthese(SELECT+Bdd.RV_ID+FROM+rdvTable+WHERE+Bdd.RV_DATE+EGAL+"jour"+AND+ Bdd.RV_PLANNING_ID+EGAL+
                                planning.getId()+AND+Bdd.RV_DELETED+EGAL+"0"+ORDERBY+Bdd.RV_HEURE+ASC+", "+Bdd.RV_MINUTE+ASC+LIMIT+"1") : "")
                +GROUPBY+"jour";

        return commandSelect(sql);
    }

    /**
     * Applies an incoming day by date within the planning found by the subquery, only over an
     * older lm_ts.
     */
    public void updateJournee(String utilisateurTable, String typeJourneeTable, String journeeTable, String planning_cr_id, String planning_cr_ts, String type_cr_id, String type_cr_ts, String date, String lm_ts){

        // A type creation timestamp of "0" is what getCursorJourneeVide exports for a day with no
        // type, so the day is set to type 0 directly instead of being looked up.
        if (type_cr_ts.equals("0")) {
            String sql = UPDATE + OR + IGNORE + journeeTable + SET + Bdd.JOUR_ID_TYPE + EGAL + "0 ," + Bdd.JOUR_LM_TS + EGAL + "?" +
                    WHERE + Bdd.JOUR_DATE + EGAL + "?" +
                    AND + Bdd.TYPE_PLANNING_ID + EGAL + entreParenthese(SELECT + Bdd.TYPE_PLANNING_ID + FROM + utilisateurTable +
                    WHERE + Bdd.PLANNING_CR_TS + EGAL + "?" + AND + Bdd.PLANNING_CR_ID + EGAL + "?") +
                    AND + Bdd.JOUR_LM_TS + "<" + "?";
            commandSQL(sql, lm_ts, date, planning_cr_ts, planning_cr_id, lm_ts);
        } else {
            // Otherwise the local type id is found from the type's creation pair in
            // typeJourneeTable; arguments bind in the order of the '?' marks, subqueries included.
            String sql = UPDATE + OR + IGNORE + journeeTable + SET + Bdd.JOUR_ID_TYPE + EGAL +
                    entreParenthese(SELECT + Bdd.TYPE_ID + FROM + typeJourneeTable +
                            WHERE + Bdd.TYPE_CR_TS + EGAL + "?" + AND + Bdd.TYPE_CR_ID + EGAL + "?") +
                    "," + Bdd.JOUR_LM_TS + EGAL + "?" +
                    WHERE + Bdd.JOUR_DATE + EGAL + "?" + AND + Bdd.TYPE_PLANNING_ID + EGAL +
                    entreParenthese(SELECT + Bdd.TYPE_PLANNING_ID + FROM + utilisateurTable +
                            WHERE + Bdd.PLANNING_CR_TS + EGAL + "?" + AND + Bdd.PLANNING_CR_ID + EGAL + "?") +
                    AND + Bdd.JOUR_LM_TS + "<" + "?";
            commandSQL(sql, type_cr_ts, type_cr_id, lm_ts, date, planning_cr_ts, planning_cr_id, lm_ts);
        }
    }

    /**
     * Stores one day's extra hours; negative hours or minutes mark recovered time, which the
     * statistics queries sum separately.
     */
    public void insertExtraHours(Calendar jour, int idPlanning, int nbHeureSupp, int nbMinuteSupp, String description){
        long ts_now = getTimestamp();
        commandSQL(INSERT + OR + REPLACE + INTO + "EXTRA" + entreParenthese(
                Bdd.EXTRA_DATE + ", " + Bdd.EXTRA_PLANNING_ID + ", " + Bdd.EXTRA_NB_HEURE_SUPP + ", " +
                        Bdd.EXTRA_NB_MINUTE_SUPP + ", " + Bdd.EXTRA_DESCRIPTION_HEURE_SUPP + ", " + Bdd.EXTRA_LM_TS) +
                VALUES + entreParenthese(
                valeurSQL(formatDate(jour))  + ", " +
                        idPlanning + ", " + nbHeureSupp + ", " + nbMinuteSupp + ", " + valeurSQL(description) + ", " + ts_now
        ));
    }

    /**
     * Unlike the local insert, these tuples start with the planning id and then the date: planning
     * id, date, hours, minutes, description, lm_ts.
     */
    public void insertExtraHours(String extraTable, String valeurs){
        commandSQL(INSERT + OR + IGNORE + INTO + extraTable + entreParenthese(
                Bdd.EXTRA_PLANNING_ID + ", " + Bdd.EXTRA_DATE + ", " + Bdd.EXTRA_NB_HEURE_SUPP + ", " +
                        Bdd.EXTRA_NB_MINUTE_SUPP + ", " + Bdd.EXTRA_DESCRIPTION_HEURE_SUPP + ", " + Bdd.EXTRA_LM_TS) +
                VALUES + valeurs);
    }

    /**
     * Looks for the extra hours of a day under this planning or planning -1, reading SELECT *
     * columns at the positions Bdd gives; with no row it returns zero hours, zero minutes and an
     * empty description.
     */
    public HeuresSup getHeuresSup(int idPlanning, Calendar jour){

        HeuresSup heuresSup;
        Cursor resultset = commandSelect(SELECT + ALL + FROM + "EXTRA" +
                WHERE + Bdd.EXTRA_DATE + EGAL + valeurSQL(formatDate(jour))  +
                AND + Bdd.EXTRA_PLANNING_ID + IN + entreParenthese("-1,"+idPlanning) );
        if (resultset.moveToFirst()) {
            heuresSup = new HeuresSup(jour, resultset.getInt(Bdd.EXTRA_NB_HEURE_SUPP.getIndex()),
                    resultset.getInt(Bdd.EXTRA_NB_MINUTE_SUPP.getIndex()),
                    resultset.getString(Bdd.EXTRA_DESCRIPTION_HEURE_SUPP.getIndex()));
        } else {
            heuresSup = new HeuresSup(jour, 0, 0, "");
        }
        resultset.close();
        return  heuresSup;
    }

    /**
     * Applies incoming extra hours for a date, located through the planning subquery, only over an
     * older lm_ts.
     */
    public void updateExtraHours(String utilisateurTable, String extraTable, String planning_cr_id, String planning_cr_ts, String date, String nbHeureSupp, String nbMinuteSupp, String description, String lm_ts){
        commandSQL(UPDATE + OR + IGNORE + extraTable + SET + Bdd.EXTRA_NB_HEURE_SUPP + EGAL + "?" + "," +
                Bdd.EXTRA_NB_MINUTE_SUPP + EGAL + "?" + "," + Bdd.EXTRA_DESCRIPTION_HEURE_SUPP + EGAL + "?" + "," + Bdd.EXTRA_LM_TS + EGAL + "?" +
                WHERE + Bdd.EXTRA_DATE + EGAL + "?" + AND + Bdd.EXTRA_PLANNING_ID + EGAL +
                entreParenthese(SELECT + Bdd.TYPE_PLANNING_ID + FROM + utilisateurTable +
                        WHERE + Bdd.PLANNING_CR_TS + EGAL + "?" + AND + Bdd.PLANNING_CR_ID + EGAL + "?") +
                AND + Bdd.EXTRA_LM_TS + "<" + "?",
                nbHeureSupp, nbMinuteSupp, description, lm_ts, date, planning_cr_ts, planning_cr_id, lm_ts);
    }

    /**
     * Creates an appointment with creation and last-modified times both now and returns its row
     * id, or -1 if the insert fails.
     */
    public long insertRendezVous(int cr_id, int idPlanning, Calendar jour, int heure, int minute, String libelle){
        long ts_now = getTimestamp();

        ContentValues values = new ContentValues();
        values.put(Bdd.RV_DATE.getNom(), formatDate(jour));
        values.put(Bdd.RV_PLANNING_ID.getNom(), idPlanning);
        values.put(Bdd.RV_HEURE.getNom(), heure);
        values.put(Bdd.RV_MINUTE.getNom(), minute);
        values.put(Bdd.RV_LIBELLE.getNom(), libelle);
        values.put(Bdd.RV_DELETED.getNom(), 0);
        values.put(Bdd.RV_CR_ID.getNom(), cr_id);
        values.put(Bdd.RV_CR_TS.getNom(), ts_now);
        values.put(Bdd.RV_LM_TS.getNom(), ts_now);
        return database.insertWithOnConflict("RENDEZ_VOUS", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * valeurs holds the raw VALUES tuples ordered cr_id, cr_ts, planning id, date, label, hour,
     * minute, deleted, lm_ts; OR IGNORE skips tuples that clash.
     */
    public void insertRendezVous(String rendezVousTable, String valeurs){
        commandSQL(INSERT + OR + IGNORE + INTO + rendezVousTable + entreParenthese(
                Bdd.RV_CR_ID + ", " + Bdd.RV_CR_TS + ", " + Bdd.RV_PLANNING_ID  + ", " +
                        Bdd.RV_DATE + ", " + Bdd.RV_LIBELLE + ", " + Bdd.RV_HEURE + ", " +
                        Bdd.RV_MINUTE + ", " + Bdd.RV_DELETED + ", " + Bdd.RV_LM_TS) +
                VALUES + valeurs);
    }

    /**
     * Moves or renames an appointment by local id and refreshes lm_ts; the planning and the
     * deleted flag are left unchanged.
     */
    public void updateRendezVous(int rdvId, Calendar jour, int heure, int minute, String libelle){
        long ts_now = getTimestamp();

        ContentValues values = new ContentValues();
        values.put(Bdd.RV_DATE.getNom(), formatDate(jour));
        values.put(Bdd.RV_HEURE.getNom(), heure);
        values.put(Bdd.RV_MINUTE.getNom(), minute);
        values.put(Bdd.RV_LIBELLE.getNom(), libelle);
        values.put(Bdd.RV_LM_TS.getNom(), ts_now);
        database.updateWithOnConflict(
                "RENDEZ_VOUS",
                values,
                Bdd.RV_ID + EGAL + rdvId,
                null,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Applies an incoming appointment found by its creation pair within the planning found by the
     * subquery, only over an older lm_ts; the deleted flag is copied too, so remote deletions
     * arrive this way.
     */
    public void updateRendezVous(String utilisateurTable, String rendezVousTable, String planning_cr_id, String planning_cr_ts, String rv_cr_id, String rv_cr_ts, String date, String libelle, String heure, String minute, String deleted, String lm_ts){
        commandSQL(UPDATE + OR + IGNORE + rendezVousTable + SET + Bdd.RV_LIBELLE + EGAL + "?" + " , " +
                Bdd.RV_DATE + EGAL + "?" + " , " + Bdd.RV_HEURE + EGAL + "?" + " , " + Bdd.RV_MINUTE + EGAL + "?" + " , " +
                Bdd.RV_DELETED + EGAL + "?" + " , " + Bdd.RV_LM_TS + EGAL + "?" +
                WHERE + Bdd.RV_CR_ID + EGAL + "?" +
                AND + Bdd.RV_CR_TS + EGAL + "?" +
                AND + Bdd.RV_PLANNING_ID + EGAL + entreParenthese(SELECT + Bdd.TYPE_PLANNING_ID + FROM + utilisateurTable +
                WHERE + Bdd.PLANNING_CR_TS + EGAL + "?" + AND + Bdd.PLANNING_CR_ID + EGAL + "?") +
                AND + Bdd.RV_LM_TS + "<" + "?",
                libelle, date, heure, minute, deleted, lm_ts,
                rv_cr_id, rv_cr_ts, planning_cr_ts, planning_cr_id, lm_ts);
    }

    public void deleteRendezVous(int rdvId){
        long ts_now = getTimestamp();

        ContentValues values = new ContentValues();
        values.put(Bdd.PLANNING_DELETED.getNom(), 1);
        values.put(Bdd.PLANNING_LM_TS.getNom(), ts_now);
        database.updateWithOnConflict(
                "RENDEZ_VOUS",
                values,
                Bdd.RV_ID + EGAL + rdvId,
                null,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Returns null when the appointment is missing or flagged deleted; the stored date string is
     * turned back into a Calendar by toCalendar.
     */
    public RendezVous getRendezVous(int id){
        RendezVous rendezVous = null;
        Cursor resultset = commandSelect(
                SELECT + Bdd.RV_DATE + ", " + Bdd.RV_HEURE + ", " + Bdd.RV_MINUTE + ", " + Bdd.RV_LIBELLE +
                        FROM + "RENDEZ_VOUS" +
                        WHERE + Bdd.RV_ID + EGAL + id +
                        AND + Bdd.RV_DELETED + EGAL + "0");
        if (resultset.moveToFirst()) {
            rendezVous = new RendezVous(id, toCalendar(resultset.getString(0)),
                    resultset.getInt(1), resultset.getInt(2), resultset.getString(3));
        }
        resultset.close();
        return rendezVous;
    }

    /**
     * Creates or replaces the public share of a planning, enabled, with both booleans stored as 1
     * or 0.
     */
    public void insertPublicShare(int idPlanning, String share_token, boolean rdvShare, boolean extraShare){
        long ts_now = getTimestamp();

        ContentValues values = new ContentValues();
        values.put(Bdd.PUS_PLANNING_ID.getNom(), idPlanning);
        values.put(Bdd.PUS_SHARE_TOKEN.getNom(), share_token);
        values.put(Bdd.PUS_SHARE_RDV.getNom(), rdvShare ? 1 : 0);
        values.put(Bdd.PUS_SHARE_EXTRA.getNom(), extraShare ? 1 : 0);
        values.put(Bdd.PUS_DISABLED.getNom(), 0);
        values.put(Bdd.PUS_LM_TS.getNom(), ts_now);
        Log.d(TAG, "Insert public share");
        database.insertWithOnConflict("PUBLIC_SHARE", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Changes the share options by planning id and always sets disabled to 0, so editing the
     * options also re-enables the share.
     */
    public void updateOptionOfPublicShare(int idPlanning, boolean rdvShare, boolean extraShare) {
        long ts_now = getTimestamp();
        commandSQL(UPDATE + OR + IGNORE + "PUBLIC_SHARE" + SET +
                Bdd.PUS_SHARE_RDV + EGAL + (rdvShare ? 1 : 0) + "," +
                Bdd.PUS_SHARE_EXTRA + EGAL + (extraShare ? 1 : 0) + "," +
                Bdd.PUS_DISABLED + EGAL + "0," +
                Bdd.PUS_LM_TS + EGAL + ts_now +
                WHERE + Bdd.PUS_PLANNING_ID + EGAL + idPlanning
        );
    }

    /**
     * Finds the planning by its creation id and timestamp rather than the local id; only the
     * timestamp is bound as an argument.
     */
    public void disablePublicShare(int planning_cr_id, String planning_cr_ts) {
        long ts_now = getTimestamp();
        commandSQL(UPDATE + OR + IGNORE + "PUBLIC_SHARE" + SET +
                Bdd.PUS_DISABLED + EGAL + "1," +
                Bdd.PUS_LM_TS + EGAL + ts_now +
                WHERE + Bdd.PUS_PLANNING_ID + EGAL +
                entreParenthese(SELECT + Bdd.PLANNING_ID + FROM + "UTILISATEUR" +
                        WHERE + Bdd.PLANNING_CR_ID + EGAL + planning_cr_id + AND + Bdd.PLANNING_CR_TS + EGAL + "?"),
                planning_cr_ts);
    }

    /**
     * valeurs holds the raw VALUES tuples ordered planning id, token, appointment flag, extra
     * flag, disabled, lm_ts; OR IGNORE skips tuples that clash.
     */
    public void insertPublicShare(String valeurs){
        commandSQL(INSERT + OR + IGNORE + INTO + "PUBLIC_SHARE" + entreParenthese(
                Bdd.PUS_PLANNING_ID + ", " + Bdd.PUS_SHARE_TOKEN + ", " + Bdd.PUS_SHARE_RDV + ", " +
                        Bdd.PUS_SHARE_EXTRA + ", " + Bdd.PUS_DISABLED + ", " + Bdd.PUS_LM_TS) +
                VALUES + valeurs);
    }

    /**
     * Applies an incoming share, including a possibly new token, to the planning found by its
     * creation pair, only over an older lm_ts.
     */
    public void updatePublicShare(String planning_cr_id, String planning_cr_ts, String share_token, String rdvShare, String extraShare, String disabled, String lm_ts){
        commandSQL(UPDATE + OR + IGNORE + "PUBLIC_SHARE" + SET + Bdd.PUS_SHARE_TOKEN + EGAL + "?" + "," +
                Bdd.PUS_SHARE_RDV + EGAL + "?" + "," +
                Bdd.PUS_SHARE_EXTRA + EGAL + "?" + "," +
                Bdd.PUS_DISABLED + EGAL + "?" + "," +
                Bdd.PUS_LM_TS + EGAL + "?" +
                WHERE + Bdd.PUS_PLANNING_ID + EGAL +
                entreParenthese(SELECT + Bdd.TYPE_PLANNING_ID + FROM + "UTILISATEUR" +
                        WHERE + Bdd.PLANNING_CR_TS + EGAL + "?" + AND + Bdd.PLANNING_CR_ID + EGAL + "?") +
                AND + Bdd.PUS_LM_TS + "<" + "?",
                share_token, rdvShare, extraShare, disabled, lm_ts, planning_cr_ts, planning_cr_id, lm_ts);
    }

    /**
     * SUB_ID receives token and SUB_SHARE_TOKEN receives link; planning id 0 means no local
     * planning is linked yet until updateSubRules sets one.
     */
    public void insertSub(String token, String nom, String link, boolean rdvShare, boolean extraShare){
        ContentValues values = new ContentValues();
        values.put(Bdd.SUB_ID.getNom(), token);
        values.put(Bdd.SUB_NAME.getNom(), nom);
        values.put(Bdd.SUB_SHARE_TOKEN.getNom(), link);
        values.put(Bdd.SUB_SHARE_RDV.getNom(), rdvShare ? 1 : 0);
        values.put(Bdd.SUB_SHARE_EXTRA.getNom(), extraShare ? 1 : 0);
        values.put(Bdd.SUB_NOTIFICATION.getNom(), 0);
        values.put(Bdd.SUB_PLANNING_ID.getNom(), 0);
        values.put(Bdd.SUB_DISABLED.getNom(), 0);
        Log.d(TAG, "Insert sub");
        database.insertWithOnConflict("SUBSCRIPTION", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The flags are bound as strings exactly as given; passing planningId -1 leaves the linked
     * planning unchanged and updates only the flags.
     */
    public void updateSubRules(String token, int planningId, String rdvShare, String extraShare, String disabled){
        commandSQL(UPDATE + OR + IGNORE + "SUBSCRIPTION" + SET +
                Bdd.SUB_SHARE_RDV + EGAL + "?" + "," +
                Bdd.SUB_SHARE_EXTRA + EGAL + "?" + "," +
                Bdd.SUB_DISABLED + EGAL + "?" +
                (planningId != -1 ? ("," + Bdd.SUB_PLANNING_ID + EGAL + planningId) : "") +
                WHERE + Bdd.SUB_ID + EGAL + "?",
                rdvShare, extraShare, disabled, token);
    }

    /**
     * Renames a subscription found by SUB_ID.
     */
    public void updateSubName(String token, String nom){
        commandSQL(UPDATE + OR + IGNORE + "SUBSCRIPTION" + SET + estEgal(Bdd.SUB_NAME, nom) + WHERE + estEgal(Bdd.SUB_ID, token));
    }

    /**
     * A hard delete, unlike the flag-based deletions used for plannings, types and appointments.
     */
    public void deleteSub(String id){
        commandSQL(DELETE + FROM + "SUBSCRIPTION" + WHERE + estEgal(Bdd.SUB_ID, id));
    }

    /**
     * Matches on SUB_SHARE_TOKEN, the link stored by insertSub, not on SUB_ID.
     */
    public boolean isSubAlreadyExist(String id){
        boolean alreadyExist = false;
        Cursor resultset = commandSelect(
                SELECT + ALL + FROM + "SUBSCRIPTION" + WHERE + estEgal(Bdd.SUB_SHARE_TOKEN, id));
        if (resultset.moveToFirst()) {
            alreadyExist = true;
        }
        resultset.close();
        return alreadyExist;
    }

    /**
     * True when the share token belongs to a not-deleted planning of this uid, matching the uid
     * exactly.
     */
    public boolean isShareMine(String uid, String share){
        boolean exist = false;

        Cursor resultset = commandSelect(SELECT + ALL + FROM + "UTILISATEUR" + INNERJOIN + "PUBLIC_SHARE"+
            ON + prefix("UTILISATEUR",Bdd.PLANNING_ID)+EGAL+ prefix("PUBLIC_SHARE",Bdd.PUS_PLANNING_ID)+
            WHERE + estEgal(Bdd.PLANNING_UID, uid)+
            AND + prefix("UTILISATEUR",Bdd.PLANNING_DELETED) + EGAL + "0" +
            AND + estEgal(prefix("PUBLIC_SHARE", Bdd.PUS_SHARE_TOKEN), share));
        if (resultset.moveToFirst()) {
            exist = true;
        }
        resultset.close();
        return exist;
    }

    /**
     * Looks up by SUB_ID; a missing subscription counts as disabled, and only the stored value 1
     * counts as disabled when found.
     */
    public boolean isSubDisabled(String id){
        boolean disabled = true;
        Cursor resultset = commandSelect(
                SELECT + Bdd.SUB_DISABLED + FROM + "SUBSCRIPTION" + WHERE + estEgal(Bdd.SUB_ID, id));
        if (resultset.moveToFirst()) {
            disabled = resultset.getInt(0) == 1;
        }
        resultset.close();
        return disabled;
    }

    /**
     * Same rule, looking up by the linked planning id instead; if several rows share that id, only
     * the first is read.
     */
    public boolean isSubDisabled(int id){
        boolean disabled = true;
        Cursor resultset = commandSelect(
                SELECT + Bdd.SUB_DISABLED + FROM + "SUBSCRIPTION" + WHERE + Bdd.SUB_PLANNING_ID + EGAL + id);
        if (resultset.moveToFirst()) {
            disabled = resultset.getInt(0) == 1;
        }
        resultset.close();
        return disabled;
    }

    /**
     * Counts only subscriptions whose disabled flag is 0.
     */
    public int getNbSub(){
        int nbSub = 0;
        Cursor resultset = commandSelect(
                SELECT + COUNTALL + FROM + "SUBSCRIPTION" + WHERE + Bdd.SUB_DISABLED + EGAL + "0");
        if (resultset.moveToFirst()) {
            nbSub = resultset.getInt(0);
        }
        resultset.close();
        return nbSub;
    }

    /**
     * INSERT OR REPLACE, so a row that clashes on a constraint is replaced; the message goes in
     * AL_OPTION and finit is stored as 1 or 0.
     */
    public void insertAlert(int idPlanning, int idRdv, Calendar alertDateTime, String alertMessage, boolean finit){
        commandSQL(INSERT + OR + REPLACE + INTO + "ALARM" + entreParenthese(
                Bdd.AL_RDV_ID + ", " + Bdd.AL_PLANNING_ID + ", " + Bdd.AL_DATETIME  + ", " + Bdd.AL_OPTION + ", " + Bdd.AL_FINIT) +
                VALUES + entreParenthese(idRdv + ", " + idPlanning + ", " + valeurSQL(formatDateHeure(alertDateTime)) + ", " +
                valeurSQL(alertMessage) + ", " + (finit ? 1 : 0)));
    }

    /**
     * Reschedules with forceOff set to false.
     */
    public void updateAlarm(Context context){
        updateAlarm(context, false);
    }

    /**
     * Keeps at most one system alarm, set for the earliest pending alert, or cancels it when none
     * are left.
     */
    public void updateAlarm(Context context, boolean forceOff) {

        // Used only to format the time in the log message.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // FLAG_UPDATE_CURRENT reuses the same PendingIntent, so each call replaces the earlier
        // schedule and cancel finds it; from Android 12 the intent must also declare itself
        // mutable or immutable.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        Intent intentAlarm = new Intent(context, NotificationPublisher.class);
        // Request code 0 and an identical Intent let every call address the same PendingIntent.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intentAlarm, flags);

        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Calendar nextAlert = getDateHeureProchaineAlert();

        if (nextAlert != null) {
            long nextAlertTs = nextAlert.getTimeInMillis();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From Android 12, exact alarms need permission; without it an inexact RTC_WAKEUP
                // alarm is set instead.
                if (alarmMgr.canScheduleExactAlarms()) {
                    alarmMgr.setAlarmClock(new AlarmManager.AlarmClockInfo(nextAlertTs, pi), pi);
                } else {
                    alarmMgr.set(AlarmManager.RTC_WAKEUP, nextAlertTs, pi);
                }
            } else {
                alarmMgr.setAlarmClock(new AlarmManager.AlarmClockInfo(nextAlertTs, pi), pi);
            }
            Log.d("planning_alarm", "alarm set on " + format.format(nextAlert.getTime()));
        } else {
            if (alarmMgr != null) {
                alarmMgr.cancel(pi);
            }
        }
    }

    /**
     * Earliest alert that isn't finished and belongs to a not-deleted owned planning, ordered on
     * the stored text; null when there is none.
     */
    private Calendar getDateHeureProchaineAlert() {

        Cursor resultset = commandSelect(SELECT + Bdd.AL_DATETIME + FROM + "ALARM" + INNERJOIN+"UTILISATEUR" +
                ON + prefix("ALARM", Bdd.AL_PLANNING_ID) + EGAL + prefix("UTILISATEUR", Bdd.PLANNING_ID) +
                WHERE + estEgal(Bdd.AL_FINIT, "0") +
                AND + estEgal(Bdd.PLANNING_DELETED,"0") +
                ORDERBY + Bdd.AL_DATETIME + ASC + LIMIT + "1");


        Calendar nextAlert = null;
        if (resultset.moveToFirst()) {
            nextAlert = toCalendar(resultset.getString(0));
        }
        resultset.close();
        return nextAlert;
    }

    /**
     * Collects, earliest first, the appointments whose alert time is now or earlier and not yet
     * finished, compared as text against formatDateHeure of now.
     */
    public ArrayList<RendezVous> getAlertToShowAndUpdate(){
        ArrayList<RendezVous> alerts = new ArrayList<>();

        Cursor resultset = commandSelect(SELECT + prefix("RENDEZ_VOUS", Bdd.RV_ID) + ", " +
                Bdd.RV_DATE + ", " + Bdd.RV_HEURE + ", " + Bdd.RV_MINUTE + ", " +
                Bdd.RV_LIBELLE + FROM + "ALARM" + INNERJOIN +"RENDEZ_VOUS"+ON + prefix("RENDEZ_VOUS",Bdd.RV_ID)+EGAL + prefix("ALARM",Bdd.AL_RDV_ID) +
                WHERE + inferieurOuEgalA(Bdd.AL_DATETIME.getNom(), formatDateHeure(Calendar.getInstance())) +
                AND + estEgal(Bdd.AL_FINIT, "0") + ORDERBY + Bdd.AL_DATETIME + ASC);

        if(resultset.moveToFirst()) {
            // Each row becomes a RendezVous built from the joined appointment's id, date, hour,
            // minute and label.
            do {
                RendezVous rendezVous = new RendezVous(resultset.getInt(0), toCalendar(resultset.getString(1)),
                        resultset.getInt(2), resultset.getInt(3), resultset.getString(4));
                alerts.add(rendezVous);
            } while(resultset.moveToNext());
        }
        resultset.close();
        return alerts;
    }

    /**
     * Marking every alert of the appointment as finished takes it out of
     * getDateHeureProchaineAlert and getAlertToShowAndUpdate.
     */
    public void setAlertFait(int idRdv) {
        commandSQL(UPDATE +"ALARM" + SET + estEgal(Bdd.AL_FINIT, "1") + WHERE + Bdd.AL_RDV_ID + EGAL + idRdv);
    }

    /**
     * Removes every alert row of the appointment.
     */
    public void deleteAlert(int idRdv) {
        commandSQL(DELETE + FROM +"ALARM" + WHERE + Bdd.AL_RDV_ID + EGAL + idRdv);
    }

    /**
     * Returns null when there is no match; finit is true only when the stored value is 1.
     */
    public Alert getAlert(int idRdv) {
        Alert alert = null;

        Cursor resultset = commandSelect(SELECT + Bdd.AL_DATETIME + ", " + Bdd.AL_OPTION + ", " +Bdd.AL_FINIT +
                FROM +"ALARM" + WHERE + Bdd.RV_ID+EGAL+idRdv);
        if(resultset.moveToFirst()){
            alert = new Alert(idRdv, toCalendar(resultset.getString(0)), resultset.getString(1),
                    resultset.getInt(2) == 1);
        }
        resultset.close();
        return alert;
    }

    /**
     * Records a sync time for a type and direction; CONFLICT_REPLACE overwrites any row that
     * clashes on a table constraint.
     */
    public void setSynchroFaite(int type_sync, int sens_sync, long timestamp) {

        ContentValues values = new ContentValues();
        values.put(Bdd.SYNCH_TYPE.getNom(), type_sync);
        values.put(Bdd.SYNCH_SENS.getNom(), sens_sync);
        values.put(Bdd.SYNCH_TIMESTAMP.getNom(), timestamp);
        database.insertWithOnConflict(
                "SYNCH",
                null,
                values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Returns 0 when no sync is recorded, so a first sync's "lm_ts > timestamp" filter selects
     * every row.
     */
    public long getDerniereSynchro(int type_sync, int sens_sync){
        long timestamp = 0;
        Cursor resultset = commandSelect(
                SELECT + Bdd.SYNCH_TIMESTAMP + FROM + "SYNCH" +
                        WHERE + Bdd.SYNCH_TYPE + EGAL + type_sync +
                        AND + Bdd.SYNCH_SENS + EGAL + sens_sync);
        if (resultset.moveToFirst()) {
            timestamp = resultset.getLong(0);
        }
        resultset.close();
        return timestamp;
    }

    /**
     * Rows created with creation id 0 get the account's id, and those plannings also get its uid;
     * the three updates are independent, and days and extra hours carry no creation id.
     */
    public void update_all_cr_id_and_uid(int user_id, String uid){
        commandSQL(UPDATE + "UTILISATEUR" + SET + Bdd.PLANNING_CR_ID + EGAL + user_id + ", " + estEgal(Bdd.PLANNING_UID, uid) +
                WHERE + Bdd.PLANNING_CR_ID + EGAL + " 0 ");
        commandSQL(UPDATE + "TYPE_JOURNEE" + SET + Bdd.TYPE_CR_ID + EGAL + user_id + WHERE + Bdd.TYPE_CR_ID + EGAL + " 0 ");
        commandSQL(UPDATE + "RENDEZ_VOUS" + SET + Bdd.RV_CR_ID + EGAL + user_id + WHERE + Bdd.RV_CR_ID + EGAL + " 0 ");
    }

    /**
     * Counts not-deleted plannings whose uid is NULL or empty, the ones that have no account yet.
     */
    public int getNbPlanningToSync(){
        int planningToSync = 0;
        Cursor resultset = commandSelect(
                SELECT + COUNTALL + FROM + "UTILISATEUR" +
                        WHERE + entreParenthese(Bdd.PLANNING_UID + ISNULL  + OR + estEgal(Bdd.PLANNING_UID, "")) +
                        AND + Bdd.PLANNING_DELETED + EGAL + "0");
        if (resultset.moveToFirst()) {
            planningToSync = resultset.getInt(0);
        }
        resultset.close();

        return planningToSync;
    }

    public List<Planning> getPlanningList(String uid) {
        return getPlanningList(uid, false);
    }

    /**
     * Each row becomes a Planning from id, name and the 0/1 sub flag in column 2.
     */
    public ArrayList<Planning> getPlanningList(String uid, boolean withSub){

        ArrayList<Planning> bddPlanningList = new ArrayList<>();

        Cursor resultset = getPlanning(uid, withSub);

        if(resultset.moveToFirst()) {
            do {
                bddPlanningList.add(new Planning(resultset.getInt(0),resultset.getString(1),resultset.getInt(2)==1));
            } while(resultset.moveToNext());
        }
        resultset.close();
        return bddPlanningList;
    }

    public Cursor getPlanning(String uid){
        return getPlanning(uid, false);
    }

    /**
     * The uid filter applies only to owned plannings; subscriptions are added with the UNION when
     * withSub is set.
     */
    public Cursor getPlanning(String uid, boolean withSub){
        String sql2 = "";
        if(uid.isEmpty())
            sql2 += AND + entreParenthese(Bdd.PLANNING_UID + ISNULL + OR + estEgal(Bdd.PLANNING_UID, ""));
        else
            sql2 += AND + estEgal(Bdd.PLANNING_UID, uid);

        // The constant 0 or 1 becomes column 2 and tells owned and subscribed rows apart; both
        // names are aliased "name" so the whole union sorts by name. UNION also drops rows that
        // are exact duplicates.
        String sql = SELECT + Bdd.PLANNING_ID + ", " + Bdd.PLANNING_NOM + " AS name, 0" +
                FROM + "UTILISATEUR" + WHERE + Bdd.PLANNING_DELETED + EGAL + "0" + sql2;

        if(withSub){
            sql += UNION + SELECT + Bdd.PLANNING_ID + ", " + Bdd.SUB_NAME + " AS name , 1" +
                    FROM + "UTILISATEUR_SUB" + INNERJOIN + "SUBSCRIPTION" + ON + Bdd.SUB_PLANNING_ID + EGAL + Bdd.PLANNING_ID +
                    WHERE + Bdd.PLANNING_DELETED + EGAL + "0" +
                    AND + Bdd.SUB_DISABLED + EGAL + "0";
        }
        return commandSelect(sql + ORDERBY + "name");
    }

    /**
     * Lists the not-deleted types of this planning and of planning -1 with their colour codes; the
     * caller closes the cursor.
     */
    public Cursor getTypesJournee(int idPlanning, int trierPar){
        String sql;
        switch (trierPar){
            case TRI_ALPHA :
                // Ordering by planning id first puts the planning -1 types ahead of this
                // planning's, then sorts by label.
                sql = SELECT + Bdd.TYPE_ID + AS + "_id, " + Bdd.TYPE_LIBELLE + ", " + Bdd.TYPE_DESCRIPTION + ", " + Bdd.COULEUR_CODE +
                        FROM + "TYPE_JOURNEE" + NATURALJOIN + "COULEUR" + WHERE + Bdd.TYPE_PLANNING_ID + IN + entreParenthese("-1," + idPlanning) +
                        AND + Bdd.TYPE_DELETED + EGAL + "0" + ORDERBY + Bdd.TYPE_PLANNING_ID + "," + Bdd.TYPE_LIBELLE;
                break;
            case TRI_RECURRENCE :
                // The LEFT JOIN counts this planning's days per type, so unused types stay with nb
                // 0; the order is again planning id first, then most-used types first.
                sql = SELECT + Bdd.TYPE_ID + AS + "_id, " + Bdd.TYPE_LIBELLE + ", " + Bdd.TYPE_DESCRIPTION + ", " + Bdd.COULEUR_CODE + ", " +
                COUNT + entreParenthese(Bdd.JOUR_DATE.getNom()) + AS + "nb" +
                        FROM + "TYPE_JOURNEE" + NATURALJOIN + "COULEUR" + LEFTJOIN + "JOURNEE" +
                        ON + Bdd.JOUR_ID_TYPE + EGAL + Bdd.TYPE_ID + AND + prefix("JOURNEE", Bdd.TYPE_PLANNING_ID) +
                        EGAL + idPlanning + WHERE + prefix("TYPE_JOURNEE", Bdd.TYPE_PLANNING_ID) + IN + entreParenthese("-1," + idPlanning) +
                        AND + Bdd.TYPE_DELETED + EGAL + "0" + GROUPBY + Bdd.TYPE_ID + ORDERBY + prefix("TYPE_JOURNEE", Bdd.TYPE_PLANNING_ID) + ",nb"+ DESC;
                break;
            default :
                sql = SELECT + Bdd.TYPE_ID + AS + "_id, " + Bdd.TYPE_LIBELLE + ", " + Bdd.TYPE_DESCRIPTION + ", " + Bdd.COULEUR_CODE +
                        FROM + "TYPE_JOURNEE" + NATURALJOIN + "COULEUR" + WHERE + Bdd.TYPE_PLANNING_ID + IN + entreParenthese("-1," + idPlanning) +
                        AND + Bdd.TYPE_DELETED + EGAL + "0";
        }

        return commandSelect(sql);
    }

    /**
     * Lists every colour; the LEFT JOIN marks those already used by a not-deleted type of this
     * planning or planning -1.
     */
    public Cursor getCouleurLibre(int idPlanning, int idType){
        // The CASE puts the colour of idType first; then TYPE_ID IS NOT NULL sorts free colours
        // (0) before colours used by other types (1).
        return commandSelect(SELECTDISTINCT + prefix("COULEUR" , Bdd.COULEUR_ID) + AS + "_id, " +
                Bdd.COULEUR_CODE + FROM + "COULEUR" + LEFTJOIN + "TYPE_JOURNEE" +
                ON + prefix("COULEUR" , Bdd.COULEUR_ID) + EGAL + prefix("TYPE_JOURNEE", Bdd.TYPE_COULEUR) +
                AND + Bdd.TYPE_PLANNING_ID + IN + entreParenthese("-1," + idPlanning) +
                AND + Bdd.TYPE_DELETED + EGAL + "0" +
                ORDERBY + CASE + WHEN + Bdd.TYPE_ID + EGAL + idType + THEN + "1" + ELSE + "2" + END + ", " + Bdd.TYPE_ID + ISNOTNULL);
    }

    /**
     * Owned plannings of this uid changed after timestamp, in the IDX_SYNCH_USER_* layout; the uid
     * must match exactly.
     */
    public Cursor getCursorPlanning(long timestamp, String uid) {
        String sql = SELECT + Bdd.PLANNING_CR_TS + ", " + Bdd.PLANNING_CR_ID + ", " + Bdd.PLANNING_NOM + ", " +
                Bdd.PLANNING_DELETED + ", " + Bdd.PLANNING_LM_TS + FROM + "UTILISATEUR" +
                WHERE + Bdd.PLANNING_LM_TS + " > " + timestamp +
                AND + estEgal(Bdd.PLANNING_UID, uid);

        return commandSelect(sql);
    }

    /**
     * Types changed after timestamp in plannings of this uid, each sent with its planning's
     * creation pair so the receiving side can find the planning.
     */
    public Cursor getCursorTypesJournee(long timestamp, String uid) {
        String sql = SELECT + prefix("UTILISATEUR", Bdd.PLANNING_CR_TS) + ", " + prefix("UTILISATEUR", Bdd.PLANNING_CR_ID) + ", " + prefix("TYPE_JOURNEE", Bdd.TYPE_CR_TS) + ", " +
                prefix("TYPE_JOURNEE", Bdd.TYPE_CR_ID) + ", " + Bdd.TYPE_LIBELLE + ", " +
                Bdd.TYPE_DESCRIPTION + ", " + Bdd.TYPE_COULEUR + ", " + Bdd.TYPE_NB_HEURE + ", " +
                Bdd.TYPE_NB_MINUTE + ", " + prefix("TYPE_JOURNEE", Bdd.TYPE_DELETED) + ", " + prefix("TYPE_JOURNEE", Bdd.TYPE_LM_TS) +
                ", " + Bdd.TYPE_ID + FROM + "TYPE_JOURNEE" + INNERJOIN + "UTILISATEUR" + ON +
                prefix("UTILISATEUR", Bdd.PLANNING_ID) + EGAL + prefix("TYPE_JOURNEE", Bdd.TYPE_PLANNING_ID) +
                WHERE + prefix("TYPE_JOURNEE", Bdd.TYPE_LM_TS.getNom()) + " > " + timestamp +
                AND + estEgal(Bdd.PLANNING_UID, uid);

        return commandSelect(sql);
    }

    /**
     * Days changed after timestamp whose type is found in TYPE_JOURNEE for the same planning;
     * untyped days are exported by getCursorJourneeVide instead.
     */
    public Cursor getCursorJournee(long timestamp, String uid) {
        String sql = SELECT + prefix("UTILISATEUR", Bdd.PLANNING_CR_TS) + ", " + prefix("UTILISATEUR", Bdd.PLANNING_CR_ID) + ", " + Bdd.JOUR_DATE + ", " +
                prefix("TYPE_JOURNEE", Bdd.TYPE_CR_TS) + ", " + prefix("TYPE_JOURNEE", Bdd.TYPE_CR_ID) + ", " +
                prefix("JOURNEE", Bdd.JOUR_LM_TS) + FROM + "JOURNEE" + INNERJOIN + "UTILISATEUR" + ON +
                prefix("UTILISATEUR", Bdd.PLANNING_ID) + EGAL + prefix("JOURNEE", Bdd.JOUR_PLANNING_ID) +  INNERJOIN + "TYPE_JOURNEE" + ON +
                prefix("TYPE_JOURNEE", Bdd.TYPE_PLANNING_ID) + EGAL + prefix("JOURNEE", Bdd.JOUR_PLANNING_ID) +
                AND + prefix("TYPE_JOURNEE", Bdd.TYPE_ID) + EGAL + prefix("JOURNEE", Bdd.JOUR_ID_TYPE) +
                WHERE + prefix("JOURNEE", Bdd.JOUR_LM_TS) + " > " + timestamp +
                AND + estEgal(Bdd.PLANNING_UID, uid);

        return commandSelect(sql);
    }

    /**
     * Days of type 0 changed after timestamp, with 0, 0 in place of the type creation pair, which
     * updateJournee reads as "no type".
     */
    public Cursor getCursorJourneeVide(long timestamp, String uid) {
        String sql = SELECT + prefix("UTILISATEUR", Bdd.PLANNING_CR_TS) + ", " + prefix("UTILISATEUR", Bdd.PLANNING_CR_ID) + ", " + Bdd.JOUR_DATE + ", " +
                "0 , 0 , " +
                prefix("JOURNEE", Bdd.JOUR_LM_TS) + FROM + "JOURNEE" + INNERJOIN + "UTILISATEUR" + ON +
                prefix("UTILISATEUR", Bdd.PLANNING_ID) + EGAL + prefix("JOURNEE", Bdd.JOUR_PLANNING_ID) +
                WHERE + prefix("JOURNEE", Bdd.JOUR_LM_TS) + " > " + timestamp +
                AND + estEgal(Bdd.JOUR_ID_TYPE, "0") +
                AND + estEgal(Bdd.PLANNING_UID, uid);

        return commandSelect(sql);
    }

    /**
     * Appointments changed after timestamp, deleted ones included, so deletions reach the other
     * side.
     */
    public Cursor getCursorRDV(long timestamp, String uid) {
        String sql = SELECT + prefix("UTILISATEUR", Bdd.PLANNING_CR_TS) + ", " + prefix("UTILISATEUR", Bdd.PLANNING_CR_ID) + ", " +
                prefix("RENDEZ_VOUS", Bdd.RV_CR_TS) + ", " + prefix("RENDEZ_VOUS", Bdd.RV_CR_ID) + ", " +
                Bdd.RV_DATE + ", " + Bdd.RV_HEURE + ", " +
                Bdd.RV_MINUTE + ", " + Bdd.RV_LIBELLE + ", " + prefix("RENDEZ_VOUS", Bdd.RV_DELETED) + ", " +
                prefix("RENDEZ_VOUS", Bdd.RV_LM_TS) + FROM + "RENDEZ_VOUS" + INNERJOIN + "UTILISATEUR" + ON +
                prefix("UTILISATEUR", Bdd.PLANNING_ID) + EGAL + prefix("RENDEZ_VOUS", Bdd.RV_PLANNING_ID) +
                WHERE + prefix("RENDEZ_VOUS", Bdd.RV_LM_TS.getNom()) + " > " + timestamp +
                AND + estEgal(Bdd.PLANNING_UID, uid);

        return commandSelect(sql);
    }

    /**
     * Extra hours changed after timestamp, with the planning's creation pair.
     */
    public Cursor getCursorExtra(long timestamp, String uid) {
        String sql = SELECT + prefix("UTILISATEUR", Bdd.PLANNING_CR_TS) + ", " + prefix("UTILISATEUR", Bdd.PLANNING_CR_ID) + ", " +
                Bdd.EXTRA_DATE + ", " + Bdd.EXTRA_NB_HEURE_SUPP + ", " + Bdd.EXTRA_NB_MINUTE_SUPP + ", " +
                Bdd.EXTRA_DESCRIPTION_HEURE_SUPP + ", " + prefix("EXTRA", Bdd.EXTRA_LM_TS) + FROM + "EXTRA" + INNERJOIN + "UTILISATEUR" + ON+
                prefix("UTILISATEUR", Bdd.PLANNING_ID) + EGAL + prefix("EXTRA", Bdd.EXTRA_PLANNING_ID) +
                WHERE + prefix("EXTRA", Bdd.EXTRA_LM_TS) + " > " + timestamp+
                AND + estEgal(Bdd.PLANNING_UID, uid);
        return commandSelect(sql);
    }

    /**
     * Public shares changed after timestamp, including disabled ones.
     */
    public Cursor getCursorPublicShare(long timestamp, String uid) {
        String sql = SELECT + prefix("UTILISATEUR", Bdd.PLANNING_CR_TS) + ", " + prefix("UTILISATEUR", Bdd.PLANNING_CR_ID) + ", " +
                Bdd.PUS_SHARE_TOKEN + ", " + Bdd.PUS_SHARE_RDV + ", " + Bdd.PUS_SHARE_EXTRA + ", " + Bdd.PUS_DISABLED + ", " +
                prefix("PUBLIC_SHARE", Bdd.PUS_LM_TS) + FROM + "PUBLIC_SHARE" + INNERJOIN + "UTILISATEUR" + ON +
                prefix("UTILISATEUR", Bdd.PLANNING_ID) + EGAL + prefix("PUBLIC_SHARE", Bdd.PUS_PLANNING_ID)+
                WHERE + prefix("PUBLIC_SHARE", Bdd.PUS_LM_TS) + " > " + timestamp +
                AND + estEgal(Bdd.PLANNING_UID, uid);
        return commandSelect(sql);
    }

    /**
     * Per-type statistics for days from debut to fin, both ends included, in the INDEX_STATS_*
     * layout; the date bounds compare as text.
     */
    public Cursor getTypesJourneeDansInterval(int idPlanning, Calendar debut, Calendar fin, int trierPar){
        // EXTRA is joined twice: alias EXTRA keeps rows with non-negative hours and minutes, and
        // alias RECOV keeps rows with a negative part, whose sums ABS turns positive; a day with
        // -1 hour and -30 minutes adds 1 and 30 to the recovered columns.
        String sql = SELECT + Bdd.JOUR_ID_TYPE + AS + "_id, " + Bdd.TYPE_LIBELLE + ", " + COUNTALL + AS + "nb, " +
                prefix("TYPE_JOURNEE",Bdd.TYPE_NB_HEURE) + ", " + prefix("TYPE_JOURNEE",Bdd.TYPE_NB_MINUTE) +
                 ", " + Bdd.COULEUR_CODE + ", " + SUM + entreParenthese(prefix("EXTRA",Bdd.EXTRA_NB_HEURE_SUPP)) + ", " +
                SUM + entreParenthese(prefix("EXTRA",Bdd.EXTRA_NB_MINUTE_SUPP)) + ", " +
                ABS + entreParenthese(SUM + entreParenthese(prefix("RECOV",Bdd.EXTRA_NB_HEURE_SUPP))) + ", " +
                ABS + entreParenthese(SUM + entreParenthese(prefix("RECOV",Bdd.EXTRA_NB_MINUTE_SUPP))) +
                FROM + "JOURNEE" +
                INNERJOIN + "TYPE_JOURNEE" + ON + Bdd.JOUR_ID_TYPE + EGAL + prefix("TYPE_JOURNEE",Bdd.TYPE_ID) +
                INNERJOIN + "COULEUR" + ON + prefix("COULEUR",Bdd.COULEUR_ID) + EGAL + prefix("TYPE_JOURNEE",Bdd.TYPE_COULEUR) +
                AND + prefix("TYPE_JOURNEE",Bdd.TYPE_PLANNING_ID) + EGAL + idPlanning +
                LEFTJOIN + "EXTRA" + AS + "EXTRA" + ON + prefix("JOURNEE",Bdd.JOUR_DATE) + EGAL + prefix("EXTRA", Bdd.EXTRA_DATE) +
                AND + prefix("EXTRA", Bdd.EXTRA_NB_HEURE_SUPP) + " >= 0" +
                AND + prefix("EXTRA", Bdd.EXTRA_NB_MINUTE_SUPP) + " >= 0" +
                AND + prefix("EXTRA", Bdd.TYPE_PLANNING_ID) + EGAL + idPlanning +
                LEFTJOIN + "EXTRA" + AS + "RECOV" + ON + prefix("JOURNEE",Bdd.JOUR_DATE) + EGAL + prefix("RECOV", Bdd.EXTRA_DATE) +
                AND + entreParenthese(prefix("RECOV", Bdd.EXTRA_NB_HEURE_SUPP)+" < 0" + OR + prefix("RECOV", Bdd.EXTRA_NB_MINUTE_SUPP)+" < 0") +
                AND + prefix("RECOV", Bdd.TYPE_PLANNING_ID) + EGAL + idPlanning +
                WHERE + prefix("JOURNEE",Bdd.TYPE_PLANNING_ID) + EGAL + idPlanning +
                AND + Bdd.TYPE_DELETED + EGAL + "0" +
                AND + superieurOuEgalA(prefix("JOURNEE", Bdd.JOUR_DATE.getNom()), formatDate(debut)) +
                AND + inferieurOuEgalA(prefix("JOURNEE", Bdd.JOUR_DATE.getNom()), formatDate(fin)) +
                AND + estDifferent("_id", "0") +
                GROUPBY + prefix("JOURNEE",Bdd.JOUR_ID_TYPE);

        switch (trierPar){
            case TRI_ALPHA :
                sql += ORDERBY + Bdd.TYPE_LIBELLE;
                break;
            case TRI_RECURRENCE :
                sql += ORDERBY + "nb" + DESC;
                break;
            default: break;
        }
        return commandSelect(sql);
    }

    /**
     * Same columns for days in the range that have extra hours but no type: no JOURNEE row, or a
     * row with type 0.
     */
    public Cursor getTypeAucunDansInterval(int idPlanning, Calendar debut, Calendar fin, int trierPar){
        // The rows start from EXTRA aliased TOT, and the type with id 0 supplies the label and
        // colour; its hours and minutes are the literal 0.
        String sql = SELECT + " 0 " + AS + "_id, " + Bdd.TYPE_LIBELLE + ", " + COUNTALL + AS + "nb, " + 0 +
                ", " + 0 + ", " + Bdd.COULEUR_CODE + ", " + SUM + entreParenthese(prefix("EXTRA", Bdd.EXTRA_NB_HEURE_SUPP)) + ", " +
                SUM + entreParenthese(prefix("EXTRA", Bdd.EXTRA_NB_MINUTE_SUPP)) + ", " +
                ABS + entreParenthese(SUM + entreParenthese(prefix("RECOV", Bdd.EXTRA_NB_HEURE_SUPP))) + ", " +
                ABS + entreParenthese(SUM + entreParenthese(prefix("RECOV", Bdd.EXTRA_NB_MINUTE_SUPP))) + FROM +
                "EXTRA" + AS + "TOT" + INNERJOIN + "TYPE_JOURNEE" +
                ON + Bdd.TYPE_ID + EGAL + "0" +
                INNERJOIN + "COULEUR" + ON + prefix("COULEUR",Bdd.COULEUR_ID) + EGAL + prefix("TYPE_JOURNEE",Bdd.TYPE_COULEUR) +
                LEFTJOIN + "JOURNEE" +
                ON + prefix("JOURNEE", Bdd.JOUR_DATE) + EGAL + prefix("TOT", Bdd.EXTRA_DATE) +
                AND + prefix("JOURNEE", Bdd.TYPE_PLANNING_ID) + EGAL + idPlanning +
                LEFTJOIN + "EXTRA" + AS + "EXTRA" +
                ON + prefix("TOT", Bdd.JOUR_DATE) + EGAL + prefix("EXTRA", Bdd.EXTRA_DATE) +
                AND + prefix("EXTRA", Bdd.EXTRA_NB_HEURE_SUPP) + " >= 0" +
                AND + prefix("EXTRA", Bdd.EXTRA_NB_MINUTE_SUPP) + " >= 0" +
                AND + prefix("EXTRA", Bdd.TYPE_PLANNING_ID) + EGAL + idPlanning +
                LEFTJOIN + "EXTRA" + AS + "RECOV" +
                ON + prefix("TOT", Bdd.JOUR_DATE) + EGAL + prefix("RECOV", Bdd.EXTRA_DATE) +
                AND + entreParenthese(prefix("RECOV", Bdd.EXTRA_NB_HEURE_SUPP)+" < 0" + OR + prefix("RECOV", Bdd.EXTRA_NB_MINUTE_SUPP)+" < 0") +
                AND + prefix("RECOV", Bdd.TYPE_PLANNING_ID) + EGAL + idPlanning +
                WHERE + superieurOuEgalA(prefix("TOT", Bdd.JOUR_DATE.getNom()), formatDate(debut)) +
                AND + inferieurOuEgalA(prefix("TOT", Bdd.JOUR_DATE.getNom()), formatDate(fin)) +
                AND + prefix("TOT", Bdd.EXTRA_PLANNING_ID) + EGAL + idPlanning +
                AND + entreParenthese(
                        estEgal(prefix("JOURNEE", Bdd.JOUR_ID_TYPE),"0")+OR+estEgal(prefix("JOURNEE", Bdd.JOUR_ID_TYPE),null));

        switch (trierPar){
            case TRI_ALPHA :
                sql += ORDERBY + Bdd.TYPE_LIBELLE;
                break;
            case TRI_RECURRENCE :
                sql += ORDERBY + "nb" + DESC;
                break;
            default: break;
        }
        return commandSelect(sql);
    }

    /**
     * Not-deleted appointments of one day ordered by time, read from RENDEZ_VOUS_SUB for a
     * subscription.
     */
    public Cursor getRendezVous(Planning planning, Calendar jour){

        return commandSelect(
                SELECT + Bdd.RV_ID + AS + "_id, " + Bdd.RV_LIBELLE + ", " + Bdd.RV_HEURE + ", " + Bdd.RV_MINUTE +
                FROM + (planning.isSub() ? "RENDEZ_VOUS_SUB" : "RENDEZ_VOUS") +
                WHERE + Bdd.RV_PLANNING_ID + EGAL + planning.getId() +
                AND + estEgal(Bdd.RV_DATE, formatDate(jour)) +
                AND + Bdd.RV_DELETED + EGAL + 0 +
                ORDERBY + Bdd.RV_HEURE + ASC + ", " + Bdd.RV_MINUTE + ASC);
    }

    /**
     * Lists every not-deleted owned planning of this uid; the LEFT JOIN keeps plannings with no
     * share, whose share columns are then null.
     */
    public Cursor getPublicShareList(String uid){
        return commandSelect(SELECT + prefix("UTILISATEUR",Bdd.PLANNING_ID) + AS + "_id, " + Bdd.PLANNING_NOM + ", " +
                Bdd.PUS_SHARE_TOKEN + ", " + Bdd.PUS_SHARE_RDV + ", " + Bdd.PUS_SHARE_EXTRA + ", " + Bdd.PUS_DISABLED + ", " +
                Bdd.PLANNING_CR_ID + ", " + Bdd.PLANNING_CR_TS +
                FROM + "UTILISATEUR" +
                LEFTJOIN+ "PUBLIC_SHARE"+ON + prefix("UTILISATEUR",Bdd.PLANNING_ID) + EGAL + prefix("PUBLIC_SHARE",Bdd.PUS_PLANNING_ID) +
                WHERE + estEgal(Bdd.PLANNING_UID, uid)+
                AND + prefix("UTILISATEUR",Bdd.PLANNING_DELETED) + EGAL + "0"
                );
    }

    /**
     * Lists all subscriptions by name, disabled ones included; the deleted flag is null for a
     * subscription not yet linked to a _SUB planning.
     */
    public Cursor getCursorSubList(){
        return commandSelect(SELECT + Bdd.SUB_ID + AS + "_id, " + Bdd.SUB_NAME + ", " + Bdd.SUB_SHARE_TOKEN + ", " + Bdd.SUB_DISABLED +
                ", " + Bdd.PLANNING_DELETED +
                FROM + "SUBSCRIPTION" + LEFTJOIN + "UTILISATEUR_SUB" +
                ON + Bdd.SUB_PLANNING_ID + EGAL + Bdd.PLANNING_ID +
                ORDERBY + Bdd.SUB_NAME
        );
    }
}
