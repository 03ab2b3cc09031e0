/*
 * Base helper for building SQLite statements as strings and for converting Calendar values to and
 * from stored text. The SQL keywords are kept as space-padded constants so that fragments can be
 * joined directly, valeurSQL quotes literal values, and the comparison helpers build WHERE
 * conditions. The static formatters give a fixed text layout for dates, which the parse methods
 * read back.
 */
package bies.ar.monplanning.bdd;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MonSQLite {

    /**
     * English locale keeps digits and layout independent of the device locale.
     */
    static SimpleDateFormat monFormatDate = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
    /**
     * The same patterns in the default locale, read only by toOldCalendar.
     */
    static SimpleDateFormat monAncienFormatDate = new SimpleDateFormat("yyyy-MM-dd");
    static SimpleDateFormat monFormatHeure = new SimpleDateFormat("HH:mm",Locale.ENGLISH);

    static SimpleDateFormat monFormatDateHeure = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.ENGLISH);
    static SimpleDateFormat monAncienFormatDateHeure = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    static SimpleDateFormat monFormatDateMois = new SimpleDateFormat("yyyy-MM",Locale.ENGLISH);
    SimpleDateFormat monFormatDate2 = new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH);

    /**
     * Keywords carry their own spaces, so for example SELECT + ALL + FROM + "t" gives " SELECT  *
     * FROM t"; COUNT, SUM and ABS have none because a parenthesis follows them.
     */
    protected String
            COUNTALL = "COUNT(*)",
            COUNT = "COUNT",
            SUM = "SUM",
            ABS = "ABS",
            AND = " AND ",
            OR = " OR ",
            ISNULL = " IS NULL ",
            ISNOTNULL = " IS NOT NULL ",
            WHERE = " WHERE ",
            GROUPBY = " GROUP BY ",
            ORDERBY = " ORDER BY ",
            ASC = " ASC ",
            DESC = " DESC ",
            NULL = "null",
            SELECT = " SELECT ",
            DELETE = " DELETE ",
            ALL = " * ",
            SELECTDISTINCT = " SELECT DISTINCT ",
            UNION = " UNION ALL " , FROM = " FROM " , EGAL = " = ", DIFFERENT = " != ",
            AS = " AS ", ON = " ON ",
            LEFTJOIN = " LEFT JOIN ", NATURALJOIN  = " NATURAL JOIN ", INNERJOIN = " INNER JOIN ",
            LIMIT = " LIMIT ",
            CASE = " CASE ", END = " END ", WHEN = " WHEN ", THEN = " THEN ", ELSE = " ELSE ",
            INSERT = " INSERT ", UPDATE = " UPDATE ",
            SET = " SET ", REPLACE = " REPLACE ",
            IGNORE = " IGNORE ",
            INTO = " INTO ", VALUES = " VALUES ", IN = " IN ";

    /**
     * Doubles single quotes inside the literal: O'Brien becomes 'O''Brien', and null becomes the
     * unquoted keyword null.
     */
    protected String valeurSQL(String v){
        return (v==null?NULL:"'"+v.replaceAll("'","''")+"'");
    }
    protected String entreParenthese(String nom){ return " ("+nom+") "; }

    public static String formatDate(Calendar calendar) { return calendar==null?null:monFormatDate.format(calendar.getTime()); }

    public static String formatDateHeure(Calendar calendar) { return calendar==null?null:monFormatDateHeure.format(calendar.getTime()); }

    public static String formatDateMois(Calendar calendar) { return calendar==null?null:monFormatDateMois.format(calendar.getTime()); }

    /**
     * A colon selects the date-time pattern, otherwise the date-only pattern is used; null or
     * empty gives null, but on a ParseException the stack trace is printed and a Calendar holding
     * the current time is returned.
     */
    public static Calendar toCalendar(String s){
        if (s == null || s.equals("")) return null;
        Calendar calendar = Calendar.getInstance();
        try {
            if (s.contains(":"))
                calendar.setTime(monFormatDateHeure.parse(s));
            else
                calendar.setTime(monFormatDate.parse(s));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }
    public static Calendar toOldCalendar(String s){
        if (s == null || s.equals("")) return null;
        Calendar calendar = Calendar.getInstance();
        try {
            if (s.contains(":"))
                calendar.setTime(monAncienFormatDateHeure.parse(s));
            else
                calendar.setTime(monAncienFormatDate.parse(s));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    public static String formatHeure(Calendar calendar) { return calendar==null?null:monFormatHeure.format(calendar.getTime()); }

    /**
     * The space join produces the "date time" text that the colon check sends to the date-time
     * pattern.
     */
    public Calendar toCalendar(String jour, String heure){return toCalendar(jour+" "+heure);}

    /**
     * Null or empty gives null; other non-numeric text makes BigDecimal throw
     * NumberFormatException.
     */
    public BigDecimal newDecimal(String s){
        if (s == null || s.equals("")) return null;
        return new BigDecimal(s);
    }


    /**
     * A null value gives "c1 IS NULL ", because "= null" never matches in SQL; estEgal("nom", "a")
     * gives "nom = 'a'".
     */
    public String estEgal(String c1, String c2) { return c2 == null ? c1 + ISNULL : c1 + EGAL + valeurSQL(c2); }

    public String estDifferent(String c1, String c2) { return c2 == null ? c1 + ISNOTNULL : c1 + DIFFERENT + valeurSQL(c2); }

    public String estEgal(Champ c1, String c2){ return estEgal(c1.nom,c2); }

    public String estDifferent(Champ c1, String c2){ return estDifferent(c1.nom,c2); }

    /**
     * Example: table "t" and a column named "id" give "t.id".
     */
    public String prefix(String table, Champ nom){ return prefix(table, nom.nom); }

    public String prefix(String table, String nom){ return table+"."+nom; }

    /**
     * Compares as text, which orders correctly for zero-padded yyyy-MM-dd values; a null date
     * becomes the quoted text 'null'.
     */
    public String inferieurOuEgalA(String nom, String date){ return nom+" <= '"+String.valueOf(date).replace("'","''")+"'"; }

    public String inferieurA(String nom, String date){ return nom+" < '"+String.valueOf(date).replace("'","''")+"'"; }

    public String superieurOuEgalA(String nom, String date){ return nom+" >= '"+String.valueOf(date).replace("'","''")+"'"; }

    public String superieurA(String nom, String date){ return nom+" > '"+String.valueOf(date).replace("'","''")+"'"; }

    /**
     * strftime returns text, the two-digit month such as "03", so compare it with zero-padded
     * strings; year gives four digits.
     */
    public String month(String nom) { return "strftime('%m',"+ nom +")"; }

    public String year(String nom) { return "strftime('%Y',"+ nom +")"; }

}
