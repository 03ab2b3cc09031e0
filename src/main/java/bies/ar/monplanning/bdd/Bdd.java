/*
 * Defines the app's SQLite schema as SQL strings built from Champ column descriptors, creates it
 * on first open and brings older databases up to version 11 step by step. Each table's column
 * clause is built once and shared by a main table and its "_SUB" copy, so both get identical
 * columns and constraints. One helper instance, obtained through getInstance, keeps the Context
 * that onCreate and onUpgrade need to resolve colours, read a string and write preferences.
 * onCreate builds every table, seeds colours and the type 0 row, then adds indexes; onUpgrade
 * enters at the stored version and runs each later step in turn.
 */
package bies.ar.monplanning.bdd;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.core.content.ContextCompat;

import bies.ar.monplanning.R;
import bies.ar.monplanning.util.SavedPrefUtils;

import java.util.Calendar;

/**
 * SQLiteOpenHelper subclass with a private constructor, so instances come only from getInstance;
 * the constant SQL strings below are built once, when the class is initialised.
 */
public class Bdd extends SQLiteOpenHelper
{

    public static final String NOM_BDD = "Planning.db";
    /**
     * Latest schema version handled: onUpgrade has cases for stored versions 1 to 10, and each
     * falls through to the end.
     */
    static final int VERSION_BDD = 11;

    /**
     * Kind codes run from 0 to 5, with 0 covering every kind; the two direction codes are 0 for
     * upload and 1 for download.
     */
    public static final int SYNCH_TYPE_ALL = 0;
    static final int SYNCH_TYPE_USER = 1;
    static final int SYNCH_TYPE_TYPE = 2;
    static final int SYNCH_TYPE_JOURNEE = 3;
    static final int SYNCH_TYPE_RDV = 4;
    static final int SYNCH_EXTRA_HOURS = 5;
    public static final int SYNCH_SENS_UPLOAD = 0;
    public static final int SYNCH_SENS_DOWNLOAD = 1;

    /**
     * Table names; each of the five *_SUB tables is created from the same column clause as its
     * main table.
     */
    static final String TABLE_COULEUR = "COULEUR";
    static final String TABLE_ALARM = "ALARM";
    static final String TABLE_SYNCH = "SYNCH";
    public static final String TABLE_PLANNING = "UTILISATEUR";
    public static final String TABLE_TYPE_JOURNEE = "TYPE_JOURNEE";
    public static final String TABLE_JOURNEE = "JOURNEE";
    public static final String TABLE_RENDEZ_VOUS = "RENDEZ_VOUS";
    public static final String TABLE_PLANNING_SUB = "UTILISATEUR_SUB";
    public static final String TABLE_TYPE_JOURNEE_SUB = "TYPE_JOURNEE_SUB";
    public static final String TABLE_JOURNEE_SUB = "JOURNEE_SUB";
    public static final String TABLE_RENDEZ_VOUS_SUB = "RENDEZ_VOUS_SUB";
    public static final String TABLE_EXTRA = "EXTRA";
    public static final String TABLE_EXTRA_SUB = "EXTRA_SUB";
    static final String TABLE_PUBLIC_SHARE = "PUBLIC_SHARE";
    static final String TABLE_SUBSCRIPTION = "SUBSCRIPTION";
    static final String TABLE_PRIVATE_SHARE = "PRIVATE_SHARE";
    //CONSTRUCTION UTILISATEUR

    public static final Champ PLANNING_ID = new Champ(0, "iIdUser", "INTEGER PRIMARY KEY");
    /**
     * Each Champ takes the column's zero-based position, its name and its SQL type; the position
     * must match its place in the CREATE statement, because columnExist compares it with the
     * table's column count.
     */
    static final Champ PLANNING_NOM = new Champ(1, "cNameUser", "VARCHAR");
    static final Champ PLANNING_DEFAULT = new Champ(2, "bDefault", "INTEGER");
    static final Champ PLANNING_LM_TS = new Champ(3, "iTimestampLastModif", "INTEGER");
    public static final Champ PLANNING_CR_TS = new Champ(4, "iTimestampCreation", "INTEGER");
    public static final Champ PLANNING_CR_ID = new Champ(5, "idCreateur", "INTEGER");
    static final Champ PLANNING_DELETED = new Champ(6, "iDeleted", "INTEGER");
    static final Champ PLANNING_UID = new Champ(7, "uid", "VARCHAR");

    /**
     * Column clause shared by UTILISATEUR and UTILISATEUR_SUB; the order here is the order that
     * the Champ positions 0 to 7 describe.
     */
    private static final String CREATION_TABLE_PLANNING_ARG = " (" + PLANNING_ID.create() + ", " + PLANNING_NOM.create() + ", "
            + PLANNING_DEFAULT.create() + ", " + PLANNING_LM_TS.create() + ", " + PLANNING_CR_TS.create() + ", " + PLANNING_CR_ID.create()
            + ", " + PLANNING_DELETED.create() + ", " + PLANNING_UID.create() + ");";

    private static final String CREATION_TABLE_PLANNING = "CREATE TABLE " + TABLE_PLANNING + CREATION_TABLE_PLANNING_ARG;
    private static final String CREATION_TABLE_PLANNING_SUB = "CREATE TABLE " + TABLE_PLANNING_SUB + CREATION_TABLE_PLANNING_ARG;
    /**
     * This ALTER and UPDATE pair adds the last-modification column to an old table and backfills
     * it; the milliseconds are read once at class initialisation, so every backfilled row gets
     * that same value, not the time the statement runs. The Champ objects enter the SQL through
     * their string form.
     */
    private static final String ALTER_TABLE_PLANNING = "ALTER TABLE " + TABLE_PLANNING + " ADD COLUMN " + PLANNING_LM_TS.create();
    private static final String UPDATE_TABLE_PLANNING = "UPDATE " + TABLE_PLANNING + " SET " + PLANNING_LM_TS + "="
            + Calendar.getInstance().getTimeInMillis() + " WHERE " + PLANNING_LM_TS + " IS NULL";

    private static final String ALTER_TABLE_PLANNING_2 = "ALTER TABLE " + TABLE_PLANNING + " ADD COLUMN " + PLANNING_CR_TS.create();
    /**
     * Backfills creation times as load time plus the row id so rows stay distinct: with load time
     * T, rows 1 and 2 get T+1 and T+2. With creator 0 from UPDATE_TABLE_PLANNING_3, each
     * backfilled (creator, creation time) pair stays unique before CREATE_INDEX_PLANNING runs.
     */
    private static final String UPDATE_TABLE_PLANNING_2 = "UPDATE " + TABLE_PLANNING + " SET " + PLANNING_CR_TS + "="
            + Calendar.getInstance().getTimeInMillis() + " + " + PLANNING_ID + " WHERE " + PLANNING_CR_TS + " IS NULL";

    private static final String ALTER_TABLE_PLANNING_3 = "ALTER TABLE " + TABLE_PLANNING + " ADD COLUMN " + PLANNING_CR_ID.create();
    /**
     * Old rows get creator id 0 instead of NULL.
     */
    private static final String UPDATE_TABLE_PLANNING_3 = "UPDATE " + TABLE_PLANNING + " SET " + PLANNING_CR_ID + "= 0 WHERE " + PLANNING_CR_ID
            + " IS NULL";

    private static final String ALTER_TABLE_PLANNING_4 = "ALTER TABLE " + TABLE_PLANNING + " ADD COLUMN " + PLANNING_DELETED.create();
    private static final String UPDATE_TABLE_PLANNING_4 = "UPDATE " + TABLE_PLANNING + " SET " + PLANNING_DELETED + "= 0 WHERE "
            + PLANNING_DELETED + " IS NULL";

    /**
     * The uid column is added with no backfill, so upgraded rows keep NULL there.
     */
    private static final String ALTER_TABLE_PLANNING_5 = "ALTER TABLE " + TABLE_PLANNING + " ADD COLUMN " + PLANNING_UID.create();

    /**
     * No two plannings may share a creator id and creation timestamp; an insert that repeats a
     * pair fails with a constraint error. IF NOT EXISTS lets upgrade case 5 run this even when the
     * index already exists.
     */
    private static final String CREATE_INDEX_PLANNING = "CREATE UNIQUE INDEX IF NOT EXISTS indexPlannng ON " + TABLE_PLANNING + " ( "
            + PLANNING_CR_ID + "," + PLANNING_CR_TS + ")";

    private static final String CREATE_INDEX_PLANNING_SUB = "CREATE UNIQUE INDEX IF NOT EXISTS indexPlanningSub ON "
            + TABLE_PLANNING_SUB + " ( " + PLANNING_CR_ID + "," + PLANNING_CR_TS + ")";

    //CONSTRUCTION COULEUR


    public static final Champ COULEUR_ID = new Champ(0, "iIdCouleur", "INTEGER PRIMARY KEY");
    public static final Champ COULEUR_CODE = new Champ(1, "iCodeCouleur", "INTEGER");

    /**
     * Each colour row maps an id to a resolved colour integer; type rows refer to colours by that
     * id.
     */
    private static final String CREATION_TABLE_COULEUR = "CREATE TABLE " + TABLE_COULEUR + " (" + COULEUR_ID.create() + ", " + COULEUR_CODE.create()
            + ");";

    /**
     * Resource ids of the seed colours; a colour's position in this array becomes its COULEUR id,
     * so blanc is id 0 and the 39 entries yield ids 0 to 38. Reordering changes the colour each id
     * gets in newly created databases.
     */
    private int[] COULEUR = new int[]{R.color.blanc, R.color.md_amber_200, R.color.md_blue_200, R.color.md_brown_200, R.color.md_cyan_200,
            R.color.md_green_200, R.color.md_grey_300, R.color.md_indigo_200, R.color.md_lime_200, R.color.md_orange_200, R.color.md_pink_200,
            R.color.md_purple_200, R.color.md_yellow_200, R.color.md_red_200, R.color.md_teal_200, R.color.md_blue_grey_200,
            R.color.md_deep_orange_200, R.color.md_light_blue_200, R.color.md_deep_purple_200, R.color.md_light_green_200, R.color.md_amber_600,
            R.color.md_blue_600, R.color.md_brown_600, R.color.md_cyan_600, R.color.md_green_600, R.color.md_grey_600, R.color.md_indigo_600,
            R.color.md_lime_600, R.color.md_orange_600, R.color.md_pink_600, R.color.md_purple_600, R.color.md_yellow_600, R.color.md_red_600,
            R.color.md_teal_600, R.color.md_blue_grey_600, R.color.md_deep_orange_600, R.color.md_light_blue_600, R.color.md_deep_purple_600,
            R.color.md_light_green_600};

    //CONSTRUCTION TYPE JOURNEE


    public static final Champ TYPE_ID = new Champ(0, "iId", "INTEGER PRIMARY KEY");
    /**
     * Type rows hold start, end and duration times plus an hour and a minute count; positions 8
     * and 9 are what columnExist tests in the version 1 step.
     */
    public static final Champ TYPE_PLANNING_ID = new Champ(1, "iIdUser", "INTEGER");
    public static final Champ TYPE_LIBELLE = new Champ(2, "cLibelle", "VARCHAR");
    public static final Champ TYPE_COULEUR = new Champ(3, "iIdCouleur", "INTEGER");
    public static final Champ TYPE_DESCRIPTION = new Champ(4, "cDescription", "VARCHAR");
    public static final Champ TYPE_HEURE_DEBUT = new Champ(5, "hHeureDebut", "TIME");
    public static final Champ TYPE_HEURE_FIN = new Champ(6, "hHeureFin", "TIME");
    public static final Champ TYPE_DUREE = new Champ(7, "hDuree", "TIME");
    public static final Champ TYPE_NB_HEURE = new Champ(8, "iNbHeure", "INTEGER");
    public static final Champ TYPE_NB_MINUTE = new Champ(9, "iNbMinute", "INTEGER");
    public static final Champ TYPE_LM_TS = new Champ(10, "iTimestampLastModif", "INTEGER");
    public static final Champ TYPE_CR_TS = new Champ(11, "iTimestampCreation", "INTEGER");
    public static final Champ TYPE_CR_ID = new Champ(12, "idCreateur", "INTEGER");
    public static final Champ TYPE_DELETED = new Champ(13, "iDeleted", "INTEGER");

    /**
     * Clause shared by TYPE_JOURNEE and TYPE_JOURNEE_SUB; the foreign keys follow all the columns,
     * and in the SUB copy they still name the main tables.
     */
    private static final String CREATION_TYPE_JOURNEE_ARG = " (" + TYPE_ID.create() + ", " + TYPE_PLANNING_ID.create() + ", " + TYPE_LIBELLE.create()
            + ", " + TYPE_COULEUR.create() + ", " + TYPE_DESCRIPTION.create() + ", " + TYPE_HEURE_DEBUT.create() + ", " + TYPE_HEURE_FIN.create()
            + ", " + TYPE_DUREE.create() + ", " + TYPE_NB_HEURE.create() + ", " + TYPE_NB_MINUTE.create() + ", " + TYPE_LM_TS.create() + ", "
            + TYPE_CR_TS.create() + ", " + TYPE_CR_ID.create() + ", " + TYPE_DELETED.create() + ", "
            + fk(TYPE_COULEUR, TABLE_COULEUR, COULEUR_ID) + ", " + fk(TYPE_PLANNING_ID, TABLE_PLANNING, TYPE_ID) + ");";

    private static final String CREATION_TYPE_JOURNEE = "CREATE TABLE " + TABLE_TYPE_JOURNEE + CREATION_TYPE_JOURNEE_ARG;
    private static final String CREATION_TYPE_JOURNEE_SUB = "CREATE TABLE " + TABLE_TYPE_JOURNEE_SUB + CREATION_TYPE_JOURNEE_ARG;
    private static final String ALTER_TABLE_TYPE_JOURNEE = "ALTER TABLE " + TABLE_TYPE_JOURNEE + " ADD COLUMN " + TYPE_NB_HEURE.create();
    private static final String ALTER_TABLE_TYPE_JOURNEE_2 = "ALTER TABLE " + TABLE_TYPE_JOURNEE + " ADD COLUMN " + TYPE_NB_MINUTE.create();
    /**
     * Sets hours and minutes to 0 on every type row, with no WHERE, right after the version 1 step
     * adds those columns.
     */
    private static final String UPDATE_TABLE_TYPE_JOURNEE = "UPDATE " + TABLE_TYPE_JOURNEE + " SET " + TYPE_NB_HEURE + " = 0 , " + TYPE_NB_MINUTE
            + "= 0";

    private static final String ALTER_TABLE_TYPE_JOURNEE_3 = "ALTER TABLE " + TABLE_TYPE_JOURNEE + " ADD COLUMN " + TYPE_LM_TS.create();
    private static final String UPDATE_TABLE_TYPE_JOURNEE_2 = "UPDATE " + TABLE_TYPE_JOURNEE + " SET " + TYPE_LM_TS + "="
            + Calendar.getInstance().getTimeInMillis() + " WHERE " + TYPE_LM_TS + " IS NULL";

    private static final String ALTER_TABLE_TYPE_JOURNEE_4 = "ALTER TABLE " + TABLE_TYPE_JOURNEE + " ADD COLUMN " + TYPE_CR_TS.create();
    /**
     * Same row-id offset as UPDATE_TABLE_PLANNING_2, so backfilled types keep distinct creation
     * times for indexType.
     */
    private static final String UPDATE_TABLE_TYPE_JOURNEE_3 = "UPDATE " + TABLE_TYPE_JOURNEE + " SET " + TYPE_CR_TS + "="
            + Calendar.getInstance().getTimeInMillis() + " + " + TYPE_ID + " WHERE " + TYPE_CR_TS + " IS NULL";

    private static final String ALTER_TABLE_TYPE_JOURNEE_5 = "ALTER TABLE " + TABLE_TYPE_JOURNEE + " ADD COLUMN " + TYPE_CR_ID.create();
    private static final String UPDATE_TABLE_TYPE_JOURNEE_4 = "UPDATE " + TABLE_TYPE_JOURNEE + " SET " + TYPE_CR_ID + "= 0 WHERE " + TYPE_CR_ID
            + " IS NULL";

    private static final String ALTER_TABLE_TYPE_JOURNEE_6 = "ALTER TABLE " + TABLE_TYPE_JOURNEE + " ADD COLUMN " + TYPE_DELETED.create();
    private static final String UPDATE_TABLE_TYPE_JOURNEE_5 = "UPDATE " + TABLE_TYPE_JOURNEE + " SET " + TYPE_DELETED + "= 0 WHERE " + TYPE_DELETED
            + " IS NULL";

    private static final String CREATE_INDEX_TYPE = "CREATE UNIQUE INDEX IF NOT EXISTS indexType ON " + TABLE_TYPE_JOURNEE + " ( " + TYPE_CR_ID
            + "," + TYPE_CR_TS + ")";

    private static final String CREATE_INDEX_TYPE_SUB = "CREATE UNIQUE INDEX IF NOT EXISTS indexTypeSub ON " + TABLE_TYPE_JOURNEE_SUB + " ( "
            + TYPE_CR_ID + "," + TYPE_CR_TS + ")";

    //CONSTRUCTION JOURNEE


    static final Champ JOUR_PLANNING_ID = new Champ(0, "iIdUser", "INTEGER");
    /**
     * Day rows have no surrogate id: planning id and date together form the primary key, so a
     * planning holds at most one row per date and a second insert for that date conflicts.
     */
    static final Champ JOUR_DATE = new Champ(1, "dDate", "DATE");
    static final Champ JOUR_ID_TYPE = new Champ(2, "iIdType", "INTEGER");
    static final Champ JOUR_LM_TS = new Champ(3, "iTimestamp", "INTEGER");

    /**
     * Column names handed to pk; their order here is the order of the composite key.
     */
    private static final String[] TABLE_JOURNEE_PK = new String[]{JOUR_PLANNING_ID.nom, JOUR_DATE.nom};

    private static final String CREATION_TABLE_JOURNEE_ARG = " (" + JOUR_PLANNING_ID.create() + ", " + JOUR_DATE.create() + ", "
            + JOUR_ID_TYPE.create() + ", " + JOUR_LM_TS.create() + ", " + pk(TABLE_JOURNEE_PK) + ", "
            + fk(JOUR_ID_TYPE, TABLE_TYPE_JOURNEE, TYPE_ID) + ", " + fk(JOUR_PLANNING_ID, TABLE_PLANNING, PLANNING_ID) + ");";

    private static final String CREATION_TABLE_JOURNEE = "CREATE TABLE " + TABLE_JOURNEE + CREATION_TABLE_JOURNEE_ARG;
    private static final String CREATION_TABLE_JOURNEE_SUB = "CREATE TABLE " + TABLE_JOURNEE_SUB + CREATION_TABLE_JOURNEE_ARG;
    private static final String ALTER_TABLE_JOURNEE = "ALTER TABLE " + TABLE_JOURNEE + " ADD COLUMN " + JOUR_LM_TS.create();
    /**
     * Backfill with the class-load time, as for the other UPDATE_TABLE constants.
     */
    private static final String UPDATE_TABLE_JOURNEE = "UPDATE " + TABLE_JOURNEE + " SET " + JOUR_LM_TS + "=" + Calendar.getInstance().getTimeInMillis()
            + " WHERE " + JOUR_LM_TS + " IS NULL";

    //CONSTRUCTION EXTRA JOURNEE

    static final Champ EXTRA_PLANNING_ID = new Champ(0, "iIdUser", "INTEGER");
    /**
     * Extra hours use the same (planning, date) key as JOURNEE, so there is at most one extra
     * record per planning and date.
     */
    static final Champ EXTRA_DATE = new Champ(1, "dDate", "DATE");
    public static final Champ EXTRA_NB_HEURE_SUPP = new Champ(2, "iNbHeureSup", "INTEGER");
    public static final Champ EXTRA_NB_MINUTE_SUPP = new Champ(3, "iNbMinuteSup", "INTEGER");
    static final Champ EXTRA_DESCRIPTION_HEURE_SUPP = new Champ(4, "cDescriptionHeureSupp", "VARCHAR");
    static final Champ EXTRA_LM_TS = new Champ(5, "iTimestamp", "INTEGER");

    private static final String[] TABLE_EXTRA_PK = new String[]{EXTRA_PLANNING_ID.nom, EXTRA_DATE.nom};

    private static final String CREATION_TABLE_EXTRA_ARG = " (" + EXTRA_PLANNING_ID.create() + ", " + EXTRA_DATE.create() + ", "
            + EXTRA_NB_HEURE_SUPP.create() + ", " + EXTRA_NB_MINUTE_SUPP.create() + ", " + EXTRA_DESCRIPTION_HEURE_SUPP.create() + ", "
            + EXTRA_LM_TS.create() + ", " + pk(TABLE_EXTRA_PK) + ", " + fk(EXTRA_PLANNING_ID, TABLE_PLANNING, PLANNING_ID) + ");";

    private static final String CREATION_TABLE_EXTRA = "CREATE TABLE " + TABLE_EXTRA + CREATION_TABLE_EXTRA_ARG;
    private static final String CREATION_TABLE_EXTRA_SUB = "CREATE TABLE " + TABLE_EXTRA_SUB + CREATION_TABLE_EXTRA_ARG;

    //CONSTRUCTION RENDEZ_VOUS

    static final Champ RV_ID = new Champ(0, "idRendezVous", "INTEGER PRIMARY KEY");
    /**
     * Appointments have their own integer id, so several can fall on one date; CREATION_INDEX_RV
     * indexes the date column.
     */
    static final Champ RV_PLANNING_ID = new Champ(1, "iIdUser", "INTEGER");
    static final Champ RV_DATE = new Champ(2, "dRvDate", "DATE");
    static final Champ RV_HEURE = new Champ(3, "iRvHeure", "INTEGER");
    static final Champ RV_MINUTE = new Champ(4, "iRvMinute", "INTEGER");
    static final Champ RV_LIBELLE = new Champ(5, "cRvLibelle", "VARCHAR");
    static final Champ RV_LM_TS = new Champ(6, "iTimestampLastModif", "INTEGER");
    static final Champ RV_CR_TS = new Champ(7, "iTimestampCreation", "INTEGER");
    static final Champ RV_CR_ID = new Champ(8, "idCreateur", "INTEGER");
    static final Champ RV_DELETED = new Champ(9, "iDeleted", "INTEGER");

    private static final String CREATION_TABLE_RENDEZ_VOUS_ARG = " (" + RV_ID.create() + ", " + RV_PLANNING_ID.create() + ", " + RV_DATE.create() + ", "
            + RV_HEURE.create() + ", " + RV_MINUTE.create() + ", " + RV_LIBELLE.create() + ", " + RV_LM_TS.create() + ", " + RV_CR_TS.create() + ", "
            + RV_CR_ID.create() + ", " + RV_DELETED.create() + ", " + fk(RV_PLANNING_ID, TABLE_PLANNING, PLANNING_ID) + ");";

    private static final String CREATION_TABLE_RENDEZ_VOUS = "CREATE TABLE " + TABLE_RENDEZ_VOUS + CREATION_TABLE_RENDEZ_VOUS_ARG;
    private static final String CREATION_TABLE_RENDEZ_VOUS_SUB = "CREATE TABLE " + TABLE_RENDEZ_VOUS_SUB + CREATION_TABLE_RENDEZ_VOUS_ARG;

    /**
     * Plain, non-unique date index, created without IF NOT EXISTS.
     */
    private static final String CREATION_INDEX_RV = "CREATE INDEX indexRV ON " + TABLE_RENDEZ_VOUS + " (" + RV_DATE.nom + ")";

    private static final String ALTER_TABLE_RENDEZ_VOUS = "ALTER TABLE " + TABLE_RENDEZ_VOUS + " ADD COLUMN " + RV_LM_TS.create();
    private static final String UPDATE_TABLE_RENDEZ_VOUS = "UPDATE " + TABLE_RENDEZ_VOUS + " SET " + RV_LM_TS + "=" + Calendar.getInstance().getTimeInMillis()
            + " WHERE " + RV_LM_TS + " IS NULL";

    private static final String ALTER_TABLE_RENDEZ_VOUS_2 = "ALTER TABLE " + TABLE_RENDEZ_VOUS + " ADD COLUMN " + RV_CR_TS.create();
    private static final String UPDATE_TABLE_RENDEZ_VOUS_2 = "UPDATE " + TABLE_RENDEZ_VOUS + " SET " + RV_CR_TS + "="
            + Calendar.getInstance().getTimeInMillis() + " + " + RV_ID + " WHERE " + RV_CR_TS + " IS NULL";

    private static final String ALTER_TABLE_RENDEZ_VOUS_3 = "ALTER TABLE " + TABLE_RENDEZ_VOUS + " ADD COLUMN " + RV_CR_ID.create();
    private static final String UPDATE_TABLE_RENDEZ_VOUS_3 = "UPDATE " + TABLE_RENDEZ_VOUS + " SET " + RV_CR_ID + "= 0 WHERE " + RV_CR_ID + " IS NULL";

    private static final String ALTER_TABLE_RENDEZ_VOUS_4 = "ALTER TABLE " + TABLE_RENDEZ_VOUS + " ADD COLUMN " + RV_DELETED.create();
    private static final String UPDATE_TABLE_RENDEZ_VOUS_4 = "UPDATE " + TABLE_RENDEZ_VOUS + " SET " + RV_DELETED + "= 0 WHERE " + RV_DELETED
            + " IS NULL";

    private static final String CREATE_INDEX_RDV = "CREATE UNIQUE INDEX IF NOT EXISTS indexRdv ON " + TABLE_RENDEZ_VOUS + " ( " + RV_CR_ID + ","
            + RV_CR_TS + ")";

    private static final String CREATE_INDEX_RDV_SUB = "CREATE UNIQUE INDEX IF NOT EXISTS indexRdvSub ON " + TABLE_RENDEZ_VOUS_SUB + " ( " + RV_CR_ID
            + "," + RV_CR_TS + ")";

    //CONSTRUCTION ALARM

    static final Champ AL_RDV_ID = new Champ(0, "idRendezVous", "INTEGER PRIMARY KEY");
    /**
     * The alarm key reuses the appointment id column name, so each appointment id holds at most
     * one alarm row; the date-time sits at position 2, which the version 3 step checks.
     */
    static final Champ AL_PLANNING_ID = new Champ(1, "iIdUser", "INTEGER");
    static final Champ AL_DATETIME = new Champ(2, "dtAlarm", "DATETIME");
    static final Champ AL_OPTION = new Champ(3, "cOption", "DATETIME");
    static final Champ AL_FINIT = new Champ(4, "bFinit", "DATETIME");
    static final Champ AL_LM_TS = new Champ(5, "iTimestampLastModif", "INTEGER");

    private static final String CREATION_TABLE_ALARM = "CREATE TABLE " + TABLE_ALARM + " (" + AL_RDV_ID.create() + ", " + AL_PLANNING_ID.create() + ", "
            + AL_DATETIME.create() + ", " + AL_OPTION.create() + ", " + AL_FINIT.create() + ", " + AL_LM_TS.create() + ", "
            + fk(AL_PLANNING_ID, TABLE_PLANNING, PLANNING_ID) + ");";

    private static final String CREATION_INDEX_ALARM = "CREATE INDEX indexAL ON " + TABLE_ALARM + " (" + AL_DATETIME.nom + ")";

    //CONSTRUCTION SYNCH

    static final Champ SYNCH_TYPE = new Champ(0, "iTypeModif", "INTEGER");
    /**
     * Type and direction form the composite key, so the table keeps one timestamp per pair.
     */
    static final Champ SYNCH_SENS = new Champ(1, "cOptions", "VARCHAR");
    static final Champ SYNCH_TIMESTAMP = new Champ(2, "iTimestamp", "INTEGER");

    private static final String[] TABLE_SYNCH_PK = new String[]{SYNCH_TYPE.nom, SYNCH_SENS.nom};

    private static final String CREATION_TABLE_SYNCH = "CREATE TABLE " + TABLE_SYNCH + " (" + SYNCH_TYPE.create() + ", " + SYNCH_SENS.create() + ", "
            + SYNCH_TIMESTAMP.create() + ", " + pk(TABLE_SYNCH_PK) + ");";

    //CONSTRUCTION PUBLIC_SHARE

    public static final Champ PUS_PLANNING_ID = new Champ(0, "iIdUser", "INTEGER PRIMARY KEY");
    /**
     * One share row per planning, since the planning id is the primary key.
     */
    public static final Champ PUS_SHARE_TOKEN = new Champ(1, "cShareToken", "VARCHAR");
    public static final Champ PUS_SHARE_RDV = new Champ(2, "bShareRdvs", "INTEGER");
    public static final Champ PUS_SHARE_EXTRA = new Champ(3, "bShareExtras", "INTEGER");
    public static final Champ PUS_DISABLED = new Champ(4, "bDisabled", "INTEGER");
    public static final Champ PUS_LM_TS = new Champ(5, "iTimestampLastModif", "INTEGER");

    private static final String CREATION_TABLE_PUBLIC_SHARE = "CREATE TABLE " + TABLE_PUBLIC_SHARE + " (" + PUS_PLANNING_ID.create() + ", "
            + PUS_SHARE_TOKEN.create() + ", " + PUS_SHARE_RDV.create() + ", " + PUS_SHARE_EXTRA.create() + ", " + PUS_DISABLED.create() + ", "
            + PUS_LM_TS.create() + ", " + fk(PUS_PLANNING_ID, TABLE_PLANNING, PLANNING_ID) + ");";

    //CONSTRUCTION SUBSCRIPTION

    public static final Champ SUB_ID = new Champ(0, "iIdSub", "VARCHAR PRIMARY KEY");
    /**
     * Subscriptions are keyed by a text id; planningId is a plain column with no foreign key.
     */
    public static final Champ SUB_NAME = new Champ(1, "cName", "VARCHAR");
    public static final Champ SUB_SHARE_TOKEN = new Champ(2, "cShareToken", "VARCHAR");
    public static final Champ SUB_SHARE_RDV = new Champ(3, "bShareRdvs", "INTEGER");
    public static final Champ SUB_SHARE_EXTRA = new Champ(4, "bShareExtras", "INTEGER");
    public static final Champ SUB_NOTIFICATION = new Champ(5, "bNotif", "INTEGER");
    public static final Champ SUB_PLANNING_ID = new Champ(6, "planningId", "INTEGER");
    public static final Champ SUB_DISABLED = new Champ(7, "bDisabled", "INTEGER");

    private static final String CREATION_TABLE_SUBSCRIPTION = "CREATE TABLE " + TABLE_SUBSCRIPTION + " (" + SUB_ID.create() + ", " + SUB_NAME.create()
            + ", " + SUB_SHARE_TOKEN.create() + ", " + SUB_SHARE_RDV.create() + ", " + SUB_SHARE_EXTRA.create() + ", " + SUB_NOTIFICATION.create()
            + ", " + SUB_PLANNING_ID.create() + ", " + SUB_DISABLED.create() + ");";

    /**
     * Kept for the singleton's whole life; onCreate and onUpgrade need it for colours, the "Aucun"
     * string and preferences.
     */
    private Context mContext;
    /**
     * Shared instance, built on the first getInstance call.
     */
    private static Bdd mInstance;
    //Construteur
    private Bdd(Context context, String nom, SQLiteDatabase.CursorFactory cursorFactory, int version)
    {
        // SQLiteOpenHelper does not open the file here; nothing is created until a database is
        // first requested.
        super(context, nom, cursorFactory, version);
        mContext = context;
    }
    //METHODE CREATION TABLE
    private static String fk(Champ champ, String table, Champ fk)
    {
        // Builds a table-level FOREIGN KEY clause from the column's string form, the referenced
        // table and the referenced column's string form.
        return "FOREIGN KEY (" + champ + ") REFERENCES " + table + " (" + fk + ")";
    }
    private static String pk(String[] pk)
    {
        // Needs at least one name, since pk[0] is read unconditionally. For {"iIdUser", "dDate"}
        // the result is " CONSTRAINT myPK PRIMARY KEY  (iIdUser, dDate)"; every composite key gets
        // the constraint name myPK.
        String pkString = " CONSTRAINT myPK PRIMARY KEY  (" + pk[0];
        for (int i = 1; i < pk.length; i++)
            pkString += ", " + pk[i];
        pkString += ")";
        return pkString;
    }
    //METHODE INSERTION COULEUR
    private String insertCouleurs(Context context, int[] codeCouleurs)
    {

        // Builds one multi-row INSERT; each row's id is the array index and its value the colour
        // int that ContextCompat.getColor resolves from the resource id.
        String insert = "INSERT INTO " + TABLE_COULEUR + " (" + COULEUR_ID + ", " + COULEUR_CODE + ") VALUES";
        int nbCouleurs = codeCouleurs.length;
        for (int i = 0; i < nbCouleurs; i++)
        {
            insert += " (" + i + ", " + ContextCompat.getColor(context, codeCouleurs[i]) + ")";
            // Comma only between rows: three entries give " (0, c0), (1, c1), (2, c2);". The array
            // must not be empty, or VALUES is left with no row.
            if (i + 1 < nbCouleurs)
                insert += ",";
        }
        insert += ";";
        return insert;
    }
    private String insertCouleur(int id, int couleur)
    {
        // Single-row form that takes an already resolved colour int, not a resource id.
        return "INSERT INTO " + TABLE_COULEUR + " (" + COULEUR_ID + ", " + COULEUR_CODE + ") VALUES (" + id + ", " + couleur + ");";
    }

    public void convertAllDate(SQLiteDatabase bdd)
    {
        // Rewrites old-format dates in the four tables that hold a date or date-time column, each
        // paired with its own modification-timestamp column.
        convertDateInTable(bdd, TABLE_JOURNEE, JOUR_DATE.nom, JOUR_LM_TS.nom);
        convertDateInTable(bdd, TABLE_RENDEZ_VOUS, RV_DATE.nom, RV_LM_TS.nom);
        convertDateInTable(bdd, TABLE_EXTRA, EXTRA_DATE.nom, EXTRA_LM_TS.nom);
        convertDateInTable(bdd, TABLE_ALARM, AL_DATETIME.nom, AL_LM_TS.nom);
    }

    public void convertDateInTable(SQLiteDatabase bdd, String table, String fieldDate, String fieldTimestamp)
    {
        MonSQLite mSQLite = new MonSQLite();
        // Reads distinct values only, so each old value triggers one UPDATE that covers every row
        // sharing it.
        Cursor c = bdd.rawQuery(mSQLite.SELECTDISTINCT + fieldDate + mSQLite.FROM + table, null);
        if (c.moveToFirst())
            do {
                String oldDate = c.getString(0);
                // dates without a "2" are still in the old format
                if (oldDate != null && !oldDate.contains("2"))
                {
                    Calendar cal = MonSQLite.toOldCalendar(oldDate);
                    String newDate;
                    // Values with a colon carry a time and get the date-and-time format; the rest
                    // get the date-only format. Both are parsed by toOldCalendar first.
                    if (oldDate.contains(":"))
                    {
                        newDate = MonSQLite.formatDateHeure(cal);
                        convertDate(bdd, mSQLite, table, fieldDate, fieldTimestamp, oldDate, newDate);
                    } else
                    {
                        newDate = MonSQLite.formatDate(cal);
                        convertDate(bdd, mSQLite, table, fieldDate, fieldTimestamp, oldDate, newDate);
                    }
                }
            } while (c.moveToNext());
        // When the table has no rows, moveToFirst is false and only this close runs.
        c.close();
    }

    public void convertDate(SQLiteDatabase bdd, MonSQLite mSQLite, String table, String fieldDate, String fieldTimestamp, String oldDate, String newDate)
    {
        // Read at each call, so rewritten rows are stamped with the migration time, unlike the
        // class-load time used by the backfill constants.
        long timestamp = Calendar.getInstance().getTimeInMillis();
        // One UPDATE per distinct value: every row holding the old value gets the new one and a
        // fresh timestamp.
        bdd.execSQL(mSQLite.UPDATE + table + mSQLite.SET + mSQLite.estEgal(fieldDate, newDate) + " , " + fieldTimestamp + mSQLite.EGAL + timestamp
                + mSQLite.WHERE + mSQLite.estEgal(fieldDate, oldDate));

    }
    //GETTEUR
    static synchronized Bdd getInstance(Context context, String nom, SQLiteDatabase.CursorFactory cursorFactory, int version)
    {
        // Synchronized, so concurrent first calls build only one helper. Later arguments are
        // ignored: the first caller's name, factory and version stay in effect.
        if (mInstance == null)
        {
            mInstance = new Bdd(context, nom, cursorFactory, version);
        }
        return mInstance;
    }
    //MODIFICATION BDD
    @Override
    public void onCreate(SQLiteDatabase bdd)
    {
        // SQLiteOpenHelper calls onCreate only when the file has no version yet; tables come
        // first, then the seed rows, then the indexes.
        bdd.execSQL(CREATION_TABLE_PLANNING);
        bdd.execSQL(CREATION_TABLE_COULEUR);
        bdd.execSQL(CREATION_TYPE_JOURNEE);
        bdd.execSQL(CREATION_TABLE_JOURNEE);
        bdd.execSQL(CREATION_TABLE_RENDEZ_VOUS);
        bdd.execSQL(CREATION_TABLE_ALARM);
        bdd.execSQL(CREATION_TABLE_SYNCH);
        bdd.execSQL(CREATION_TABLE_EXTRA);
        bdd.execSQL(CREATION_TABLE_PUBLIC_SHARE);
        bdd.execSQL(CREATION_TABLE_SUBSCRIPTION);
        bdd.execSQL(CREATION_TABLE_PLANNING_SUB);
        bdd.execSQL(CREATION_TYPE_JOURNEE_SUB);
        bdd.execSQL(CREATION_TABLE_JOURNEE_SUB);
        bdd.execSQL(CREATION_TABLE_RENDEZ_VOUS_SUB);
        bdd.execSQL(CREATION_TABLE_EXTRA_SUB);
        // Seeds colour ids 0 to 38 from COULEUR; the type 0 row below points at colour 0, the
        // first entry.
        bdd.execSQL(insertCouleurs(mContext, COULEUR));
        // Type 0 "Aucun", common to every planning (-1): a day can be set back to no type, and the
        // statistics count the hours of untyped days under it.
        bdd.execSQL("INSERT INTO " + TABLE_TYPE_JOURNEE + " (" + TYPE_ID + ", " + TYPE_PLANNING_ID + ", " + TYPE_LIBELLE
                + ", " + TYPE_COULEUR + ", " + TYPE_DELETED + ") VALUES (?, ?, ?, ?, ?)",
                new Object[]{0, -1, mContext.getString(R.string.aucun), 0, 0});

        // Indexes are added after the seed rows; from here the unique ones reject any row that
        // repeats a (creator, creation time) pair.
        bdd.execSQL(CREATE_INDEX_PLANNING);
        bdd.execSQL(CREATE_INDEX_TYPE);
        bdd.execSQL(CREATE_INDEX_RDV);
        bdd.execSQL(CREATION_INDEX_RV);
        bdd.execSQL(CREATION_INDEX_ALARM);
        bdd.execSQL(CREATE_INDEX_PLANNING_SUB);
        bdd.execSQL(CREATE_INDEX_TYPE_SUB);
        bdd.execSQL(CREATE_INDEX_RDV_SUB);
        // apply commits asynchronously; the key is reset to 0 whenever a fresh database is
        // created.
        SharedPreferences.Editor editor = mContext.getSharedPreferences("parametres", Context.MODE_PRIVATE).edit();
        editor.putInt("N", 0);
        editor.apply();

    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // each case falls through so every later migration step is applied too
        try
        {
            // SQLiteOpenHelper calls this inside one transaction when the stored version is lower
            // than the requested one; oldVersion picks the first step. Example: a version 6
            // database rewrites its dates, sets upload_all twice, creates the share, subscription
            // and _SUB tables, and sets download_all twice.
            switch (oldVersion)
            {
                case 1:
                    // Tests position 8: a table with columns 0 to 7 reports 8 rows, 8 > 8 is
                    // false, so the column is added; once added, 9 > 8 is true and a rerun skips
                    // it.
                    if (!columnExist(db, Bdd.TABLE_TYPE_JOURNEE, Bdd.TYPE_NB_HEURE))
                        db.execSQL(ALTER_TABLE_TYPE_JOURNEE);
                    if (!columnExist(db, Bdd.TABLE_TYPE_JOURNEE, Bdd.TYPE_NB_MINUTE))
                        db.execSQL(ALTER_TABLE_TYPE_JOURNEE_2);
                    db.execSQL(UPDATE_TABLE_TYPE_JOURNEE);
                case 2:
                    // RENDEZ VOUS
                    db.execSQL(CREATION_TABLE_RENDEZ_VOUS);
                    db.execSQL(CREATION_INDEX_RV);
                case 3:
                    if (!columnExist(db, Bdd.TABLE_ALARM, Bdd.AL_DATETIME))
                    {
                        // AJOUT DATE MAJ
                        db.execSQL(ALTER_TABLE_PLANNING);
                        db.execSQL(UPDATE_TABLE_PLANNING);
                        // AJOUT COLONNE TIMESTAMP DE CREATION
                        db.execSQL(ALTER_TABLE_PLANNING_2);
                        db.execSQL(UPDATE_TABLE_PLANNING_2);
                        // AJOUT ID CREATEUR
                        db.execSQL(ALTER_TABLE_PLANNING_3);
                        db.execSQL(UPDATE_TABLE_PLANNING_3);

                        // AJOUT FLAG DELETE
                        db.execSQL(ALTER_TABLE_PLANNING_4);
                        db.execSQL(UPDATE_TABLE_PLANNING_4);

                        //AJOUT UID UTILISATEUR
                        db.execSQL(ALTER_TABLE_PLANNING_5);

                        //TYPE JOURNEE
                        db.execSQL(ALTER_TABLE_TYPE_JOURNEE_3);
                        db.execSQL(UPDATE_TABLE_TYPE_JOURNEE_2);
                        db.execSQL(ALTER_TABLE_TYPE_JOURNEE_4);
                        db.execSQL(UPDATE_TABLE_TYPE_JOURNEE_3);
                        db.execSQL(ALTER_TABLE_TYPE_JOURNEE_5);
                        db.execSQL(UPDATE_TABLE_TYPE_JOURNEE_4);
                        db.execSQL(ALTER_TABLE_TYPE_JOURNEE_6);
                        db.execSQL(UPDATE_TABLE_TYPE_JOURNEE_5);
                        //JOURNEE
                        db.execSQL(ALTER_TABLE_JOURNEE);
                        db.execSQL(UPDATE_TABLE_JOURNEE);

                        //RENDEZ VOUS
                        db.execSQL(ALTER_TABLE_RENDEZ_VOUS);
                        db.execSQL(UPDATE_TABLE_RENDEZ_VOUS);
                        db.execSQL(ALTER_TABLE_RENDEZ_VOUS_2);
                        db.execSQL(UPDATE_TABLE_RENDEZ_VOUS_2);
                        db.execSQL(ALTER_TABLE_RENDEZ_VOUS_3);
                        db.execSQL(UPDATE_TABLE_RENDEZ_VOUS_3);
                        db.execSQL(ALTER_TABLE_RENDEZ_VOUS_4);
                        db.execSQL(UPDATE_TABLE_RENDEZ_VOUS_4);

                        //TABLE ALARM
                        db.execSQL(CREATION_TABLE_ALARM);
                        db.execSQL(CREATION_INDEX_ALARM);

                        //TABLE SYNCH
                        db.execSQL(CREATION_TABLE_SYNCH);
                    }
                case 4:
                    // Same test for the extra table: with no EXTRA table the count is 0, which is
                    // not above 2, so the table is created.
                    if (!columnExist(db, Bdd.TABLE_EXTRA, Bdd.EXTRA_NB_HEURE_SUPP))
                        db.execSQL(CREATION_TABLE_EXTRA);
                case 5:
                    // These use IF NOT EXISTS, so they run whether or not the indexes already
                    // exist.
                    db.execSQL(CREATE_INDEX_PLANNING);
                    db.execSQL(CREATE_INDEX_TYPE);
                    db.execSQL(CREATE_INDEX_RDV);
                case 6:
                    // Runs inside the upgrade transaction, so the date rewrite is undone if a
                    // later step throws.
                    convertAllDate(db);
                case 7:
                    // Preferences sit outside the database transaction, so flags set here survive
                    // a rolled-back upgrade.
                    SavedPrefUtils.setOneShotParam(mContext, "upload_all", true);
                case 8:
                    SavedPrefUtils.setOneShotParam(mContext, "upload_all", true);
                case 9:
                    // Creates the public share and subscription tables, the five _SUB tables and
                    // their unique indexes.
                    db.execSQL(CREATION_TABLE_PUBLIC_SHARE);
                    db.execSQL(CREATION_TABLE_SUBSCRIPTION);
                    db.execSQL(CREATION_TABLE_PLANNING_SUB);
                    db.execSQL(CREATION_TYPE_JOURNEE_SUB);
                    db.execSQL(CREATION_TABLE_JOURNEE_SUB);
                    db.execSQL(CREATION_TABLE_RENDEZ_VOUS_SUB);
                    db.execSQL(CREATION_TABLE_EXTRA_SUB);
                    db.execSQL(CREATE_INDEX_PLANNING_SUB);
                    db.execSQL(CREATE_INDEX_TYPE_SUB);
                    db.execSQL(CREATE_INDEX_RDV_SUB);
                    SavedPrefUtils.setOneShotParam(mContext, "display_news", true);
                    SavedPrefUtils.setOneShotParam(mContext, "download_all", true);
                case 10:
                    SavedPrefUtils.setOneShotParam(mContext, "download_all", true);
                // An unlisted old version reaches only default, and no step runs.
                default:
                    break;
            }
        } catch (SQLException e)
        {
            // A failing statement ends the remaining migration steps. The exception is thrown on,
            // so SQLiteOpenHelper rolls the upgrade back and keeps oldVersion: the steps run again
            // at the next open.
            e.printStackTrace();
            throw e;
        }

    }
    // the column exists when the table has more columns than its index
    private boolean columnExist(SQLiteDatabase bdd, String table, Champ champ)
    {
        Cursor c = bdd.rawQuery("PRAGMA table_info(" + table + ")", null);
        // Valid only while columns sit in the table in the order of their Champ positions.
        boolean col = (c.getCount() > champ.index);

        c.close();
        return col;
    }
    /**
     * This empty override replaces SQLiteOpenHelper's default, which throws on a downgrade;
     * opening with a lower version leaves the schema as it is, and the helper records the lower
     * version.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }
}
