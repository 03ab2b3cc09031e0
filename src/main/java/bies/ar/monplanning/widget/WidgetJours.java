/*
 * Draws a widget showing several days of a planning. The widget's settings (planning, subscription
 * flag, day count, veille, offset) are kept in SavedPrefUtils under its widget ID. onUpdate resets
 * the offset and redraws. The previous and next buttons send broadcasts back to this provider;
 * onReceive moves the stored offset by one day and redraws only that widget through
 * updateAppWidget.
 */
package bies.ar.monplanning.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import bies.ar.monplanning.R;
import bies.ar.monplanning.activity.ActivityJournee;
import bies.ar.monplanning.bdd.MesTables;
import bies.ar.monplanning.objet.Connection;
import bies.ar.monplanning.objet.Journee;
import bies.ar.monplanning.objet.Planning;
import bies.ar.monplanning.util.SavedPrefUtils;

import java.util.Calendar;

/**
 * Widget of 3 to 5 days, from the day before today (when "veille" is set) plus offset days.
 * Built like WidgetJournee; a tap on a day opens it read-only in ActivityJournee.
 */
public class WidgetJours extends AppWidgetProvider {

    /**
     * Actions of the previous and next buttons. bouton sets them on the broadcast, and onReceive
     * matches them against the incoming action.
     */
    public static String WIDGET_BUTTON_SUIVANT = "bies.ar.monplanning.action.WIDGET_BUTTON_SUIVANT";
    public static String WIDGET_BUTTON_PRECEDENT = "bies.ar.monplanning.action.WIDGET_BUTTON_PRECEDENT";

    // The five day slots of widget_jours.
    private static final int[] JOUR = {R.id.jour1, R.id.jour2, R.id.jour3, R.id.jour4, R.id.jour5};
    /**
     * Each array is indexed by slot, so entry i of every array belongs to the same day. The loop
     * runs over JOUR.length, so every array must have at least that many entries.
     */
    private static final int[] VOIR_JOUR = {R.id.voirjour1, R.id.voirjour2, R.id.voirjour3, R.id.voirjour4, R.id.voirjour5};
    private static final int[] CARTOUCHE = {R.id.cartouche1, R.id.cartouche2, R.id.cartouche3, R.id.cartouche4, R.id.cartouche5};
    private static final int[] JOUR_SEMAINE = {R.id.textViewJour1, R.id.textViewJour2, R.id.textViewJour3, R.id.textViewJour4, R.id.textViewJour5};
    private static final int[] JOUR_MOIS = {R.id.textViewJourMois1, R.id.textViewJourMois2, R.id.textViewJourMois3, R.id.textViewJourMois4, R.id.textViewJourMois5};
    private static final int[] LIBELLE = {R.id.textViewLibelle1, R.id.textViewLibelle2, R.id.textViewLibelle3, R.id.textViewLibelle4, R.id.textViewLibelle5};
    private static final int[] RDV = {R.id.rdv1, R.id.rdv2, R.id.rdv3, R.id.rdv4, R.id.rdv5};
    private static final int[] NB_RV = {R.id.textViewNbRV1, R.id.textViewNbRV2, R.id.textViewNbRV3, R.id.textViewNbRV4, R.id.textViewNbRV5};
    private static final int[] RV = {R.id.textViewRV1, R.id.textViewRV2, R.id.textViewRV3, R.id.textViewRV4, R.id.textViewRV5};
    private static final int[] EXTRA = {R.id.extra1, R.id.extra2, R.id.extra3, R.id.extra4, R.id.extra5};
    private static final int[] ENCERCLER = {R.id.encercler1, R.id.encercler2, R.id.encercler3, R.id.encercler4, R.id.encercler5};

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        MesTables baseDonnees = MesTables.getInstance(context);
        for (int appWidgetId : appWidgetIds) {
            // Every system update brings the widget back to today.
            SavedPrefUtils.saveOffset(context, appWidgetId, 0);
            // The offset is saved before drawing, so a later button press starts from 0.
            updateAppWidget(context, appWidgetManager, baseDonnees, appWidgetId, 0);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Drops this widget's planning, day count, veille and offset.
        for (int appWidgetId : appWidgetIds)
            SavedPrefUtils.removePref(context, appWidgetId);
        super.onDeleted(context, appWidgetIds);
    }

    /**
     * Redraws one widget. offset is the number of days to shift every slot, read from and saved to
     * the prefs by the callers.
     */
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, MesTables baseDonnees,
                                int appWidgetId, int offset) {
        int planningId = SavedPrefUtils.loadPlanningIdPref(context, appWidgetId);
        boolean planningIsSub = SavedPrefUtils.loadPlanningIsSubPref(context, appWidgetId);
        int nbJour = SavedPrefUtils.loadNbJourPref(context, appWidgetId);
        boolean veille = SavedPrefUtils.loadVeillePref(context, appWidgetId);

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_jours);
        views.setViewVisibility(R.id.attente, View.GONE);

        Connection conn = Connection.getInstance(context);
        // The planning comes from the stored planning ID and subscription flag for the current
        // account's uid.
        Planning plan = baseDonnees.getPlanning(conn.getUid(), planningId, planningIsSub);

        if(plan.isPlanningAlwaysAvailable(baseDonnees)) {
            views.setViewVisibility(R.id.no_planning, View.GONE);
            views.setViewVisibility(R.id.widget, View.VISIBLE);

            // The planning name and its icon (subscription or own) are shown only when the account
            // has more than one planning.
            if(baseDonnees.getNbPlanning(conn.getUid()) > 1) {
                views.setTextViewText(R.id.textViewNom, baseDonnees.getNomPlanning(planningId, planningIsSub));
                views.setTextViewCompoundDrawables(R.id.textViewNom, planningIsSub ? R.drawable.ic_sub : R.drawable.ic_planning, 0, 0, 0);
                views.setViewVisibility(R.id.textViewNom, View.VISIBLE);
            }
            else
                views.setViewVisibility(R.id.textViewNom, View.GONE);

            // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so
            // after a shift each slot opens its new date.
            int flag = PendingIntent.FLAG_UPDATE_CURRENT;
            // From API 31 a PendingIntent must declare its mutability explicitly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                flag = flag | PendingIntent.FLAG_MUTABLE;

            // Read once, so every slot is compared against the same moment.
            Calendar aujourdhui = Calendar.getInstance();
            for (int i = 0; i < JOUR.length; i++) {
                // Slots past the day count are hidden. For example, with nbJour 3, jour4 and jour5
                // are GONE.
                if (i >= nbJour) {
                    views.setViewVisibility(JOUR[i], View.GONE);
                    continue;
                }
                views.setViewVisibility(JOUR[i], View.VISIBLE);
                Calendar jour_n = Calendar.getInstance();
                // Day shift is offset plus the slot index, minus one when veille is set. With
                // veille and offset 2, slot 0 is tomorrow (2 + 0 − 1 = 1). Without veille and with
                // offset −1, slot 0 is yesterday.
                jour_n.add(Calendar.DAY_OF_YEAR, offset + (veille ? i - 1 : i));
                Journee journee = baseDonnees.getJournee(plan, jour_n);

                views.setTextViewText(JOUR_SEMAINE[i], journee.getJourSemaineToString());
                views.setTextViewText(JOUR_MOIS[i], journee.getJourMoisToString());
                // A colour of 0 is treated as unset and falls back to white.
                views.setInt(CARTOUCHE[i], "setBackgroundColor", journee.getCouleur() == 0
                        ? ContextCompat.getColor(context, R.color.blanc) : journee.getCouleur());
                views.setTextViewText(LIBELLE[i], journee.getLibelle());

                // The count and text of the appointments appear only when the day has at least
                // one.
                if(journee.getNbRendezVous() > 0) {
                    views.setTextViewText(NB_RV[i], String.valueOf(journee.getNbRendezVous()));
                    views.setTextViewText(RV[i], journee.getRendezVous());
                    views.setViewVisibility(RDV[i], View.VISIBLE);
                }
                else
                    views.setViewVisibility(RDV[i], View.GONE);

                // Recovered time first, as in WidgetJournee; INVISIBLE keeps the icon's space.
                if(journee.hasHeuresRecup()) {
                    views.setViewVisibility(EXTRA[i], View.VISIBLE);
                    views.setImageViewResource(EXTRA[i], R.drawable.ic_recovery_hour);
                }
                else if(journee.hasHeuresSupRecup()) {
                    views.setViewVisibility(EXTRA[i], View.VISIBLE);
                    views.setImageViewResource(EXTRA[i], R.drawable.ic_extra_hour);
                }
                else
                    views.setViewVisibility(EXTRA[i], View.INVISIBLE);

                // Today is circled, as in the month grid.
                views.setImageViewResource(ENCERCLER[i], R.drawable.ic_encercler);
                // Only a day whose compareTo against aujourdhui returns 0 gets the circle.
                views.setViewVisibility(ENCERCLER[i], journee.compareTo(aujourdhui) == 0 ? View.VISIBLE : View.INVISIBLE);

                // ActivityJournee opens a day of the given planning read-only.
                Intent intentJour = new Intent(context, ActivityJournee.class);
                intentJour.putExtra("DAY", journee.getDate());
                intentJour.putExtra("planningId", planningId);
                intentJour.putExtra("planningIsSub", planningIsSub);
                // Extras do not count when PendingIntents are matched, so each widget and slot
                // needs its own request code. For example, widget 7 slot 2 gives 7 * 5 + 2 = 37.
                views.setOnClickPendingIntent(VOIR_JOUR[i],
                        PendingIntent.getActivity(context, appWidgetId * JOUR.length + i, intentJour, flag));
            }

            // Both buttons use request code appWidgetId. Their different actions keep the two
            // PendingIntents apart.
            views.setOnClickPendingIntent(R.id.buttonSuivant, bouton(context, appWidgetId, WIDGET_BUTTON_SUIVANT, flag));
            views.setOnClickPendingIntent(R.id.buttonPrecedent, bouton(context, appWidgetId, WIDGET_BUTTON_PRECEDENT, flag));
        }
        else {
            // An unavailable planning shows only the no_planning panel. No click intents are set
            // in that case.
            views.setViewVisibility(R.id.no_planning, View.VISIBLE);
            views.setViewVisibility(R.id.widget, View.GONE);
        }

        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Builds an explicit broadcast to this provider that carries the widget's ID, so onReceive
     * knows which widget to shift.
     */
    private static PendingIntent bouton(Context context, int appWidgetId, String action, int flag) {
        Intent intent = new Intent(context, WidgetJours.class);
        intent.setAction(action);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        return PendingIntent.getBroadcast(context, appWidgetId, intent, flag);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class dispatches the standard widget broadcasts to onUpdate and onDeleted.
        super.onReceive(context, intent);

        // pas is 1 for next, −1 for previous and 0 for any other action, which then falls through
        // with no effect.
        int pas = WIDGET_BUTTON_SUIVANT.equals(intent.getAction()) ? 1
                : WIDGET_BUTTON_PRECEDENT.equals(intent.getAction()) ? -1 : 0;
        if (pas != 0 && intent.getExtras() != null) {
            // If the ID extra is missing, the offset is read and saved under −1.
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            // For example, a stored offset of 2 with previous gives 1. That value is saved before
            // the redraw, so repeated presses add up.
            int offset = SavedPrefUtils.loadOffset(context, appWidgetId) + pas;
            SavedPrefUtils.saveOffset(context, appWidgetId, offset);
            updateAppWidget(context, AppWidgetManager.getInstance(context), MesTables.getInstance(context), appWidgetId, offset);
        }
    }
}
