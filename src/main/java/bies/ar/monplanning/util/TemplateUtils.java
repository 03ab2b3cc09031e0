/*
 * Builds user-facing text: the invitation message with its share link, and a capitalised
 * month-and-year title.
 */
package bies.ar.monplanning.util;

import android.content.Context;
import android.net.Uri;

import bies.ar.monplanning.R;

import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

public class TemplateUtils {
    public final static int MIN_VERSION = 56; //Version formatée
    //Template Invitation
    public static String templateInvitation(Context context, String code){
        //System.lineSeparator() => Retour à la ligne
        String msg = context.getString(R.string.invit_debut)+", "+ Objects.requireNonNull(System.lineSeparator());
        msg += context.getString(R.string.invit_phrase_1, context.getString(R.string.app_name));
        msg += context.getString(R.string.invit_phrase_2, sharingUrl(context, code), code);
        return msg;
    }

    //Créé l'url associé au code de partage pour le dynamic link
    public static Uri sharingUrl(Context context, String code){
        // Code AB12 gives the server address followed by /share?key=AB12; the code is appended as
        // given.
        return Uri.parse(RemoteConfigUtils.getServerAdress()+"/share?key="+code);
    }

    //Retourne le nom du mois complet + l'année
    public static String monthFormat(Calendar cal) {
        return capitalizeFirstLetter(cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())) + " "+ cal.get(Calendar.YEAR);
    }

    public static String capitalizeFirstLetter(String original) {
        String ret = original;
        // Null and empty strings come back unchanged; the first character is upper-cased with the
        // default locale.
        if (ret != null && !ret.isEmpty()){
            ret = ret.substring(0, 1).toUpperCase() +
                    ret.substring(1);
        }
        return ret;
    }
}
