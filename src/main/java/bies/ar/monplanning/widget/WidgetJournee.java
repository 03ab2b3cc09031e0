/*
 * Draws a home-screen widget showing one day of a planning and lets the user step forward or back
 * by a day. A system update resets each widget's saved day offset to zero and redraws it. The next
 * and previous buttons broadcast back to this class, which shifts the saved offset by one and
 * redraws. The redraw builds the whole layout from the planning saved for that widget id and
 * points the list at ServiceWidget, whose ListProvider reads the same saved offset to choose the
 * day's appointments.
 */
package bies.ar.monplanning.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import bies.ar.monplanning.R;
import bies.ar.monplanning.bdd.MesTables;
import bies.ar.monplanning.objet.Connection;
import bies.ar.monplanning.objet.Journee;
import bies.ar.monplanning.objet.Planning;
import bies.ar.monplanning.util.SavedPrefUtils;

import java.util.Calendar;

/**
 * Implementation of App Widget functionality.
 */
public class WidgetJournee extends AppWidgetProvider {

    /**
     * These are used as the intent actions of the button broadcasts and are matched with equals in
     * onReceive.
     */
    public static String WIDGET_BUTTON_SUIVANT = "bies.ar.monplanning.action.WIDGET_BUTTON_SUIVANT_2";
    public static String WIDGET_BUTTON_PRECEDENT = "bies.ar.monplanning.action.WIDGET_BUTTON_PRECEDENT_2";

    @Override
    public void  onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        MesTables baseDonnees = MesTables.getInstance(context);

        for (int appWidgetId : appWidgetIds) {
            // Each system update puts the widget back on today and discards any day the user had
            // navigated to.
            SavedPrefUtils.saveOffset(context, appWidgetId, 0);
            updateAppWidget(context, appWidgetManager, baseDonnees, appWidgetId, 0);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // When the user deletes the widget, delete the preference associated with it.
        for (int appWidgetId : appWidgetIds) {
            // Clears this widget's stored settings through SavedPrefUtils so they do not outlive
            // the widget.
            SavedPrefUtils.removePref(context, appWidgetId);
        }

        super.onDeleted(context, appWidgetIds);
    }

    /**
     * Replaces the widget's whole layout with a freshly built RemoteViews for today plus offset
     * days. The list does not use this offset argument; ListProvider reads the saved one, so
     * callers save the offset before calling.
     */
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, MesTables baseDonnees,
                                int appWidgetId, int offset) {

        Log.d("Colplan", "widget id " + appWidgetId);

        int planningId = SavedPrefUtils.loadPlanningIdPref(context, appWidgetId);
        boolean planningIsSub = SavedPrefUtils.loadPlanningIsSubPref(context, appWidgetId);

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_journee);
        Log.d("Colplan", "planning id " + planningId);
        Log.d("Colplan", "planning is sub " + planningIsSub);

        // Hides the waiting indicator once real content is drawn.
        views.setViewVisibility(R.id.attente, View.GONE);

        Connection conn =  Connection.getInstance(context);
        Planning plan = baseDonnees.getPlanning(conn.getUid(), planningId, planningIsSub);

        // When the planning is unavailable, only the no-planning panel is shown; the buttons and
        // the list adapter are left unset.
        if(plan.isPlanningAlwaysAvailable(baseDonnees)) {
            views.setViewVisibility(R.id.no_planning, View.GONE);
            views.setViewVisibility(R.id.widget, View.VISIBLE);

            int nbPlanning = baseDonnees.getNbPlanning(conn.getUid());
            // The planning name appears only when the user has more than one planning, with an
            // icon that tells a subscribed planning from an own one.
            if(nbPlanning > 1) {
                String nom = baseDonnees.getNomPlanning(planningId, planningIsSub);
                views.setTextViewText(R.id.textViewNom, nom);
                if(planningIsSub)
                    views.setTextViewCompoundDrawables(R.id.textViewNom, R.drawable.ic_sub, 0, 0, 0);
                else
                    views.setTextViewCompoundDrawables(R.id.textViewNom, R.drawable.ic_planning, 0, 0, 0);
                views.setViewVisibility(R.id.textViewNom, View.VISIBLE);
            }
            else
                views.setViewVisibility(R.id.textViewNom, View.GONE);

            Calendar jour_n = Calendar.getInstance();
            // Calendar.add rolls over larger fields, so December 31 plus 1 becomes January 1 of
            // the next year, and offset -1 gives yesterday.
            jour_n.add(Calendar.DAY_OF_YEAR, offset);
            Journee journee = baseDonnees.getJournee(plan, jour_n);
            views.setTextViewText(R.id.textViewJourSemaine, journee.getJourSemaineToString());
            views.setTextViewText(R.id.textViewJourMois1, journee.getJourMoisToString());
            views.setTextViewText(R.id.textViewMois, journee.getMoisToString());
            // A colour of 0 counts as no colour and falls back to the white resource.
            if(journee.getCouleur() == 0)
                views.setInt(R.id.cadre, "setBackgroundColor", ContextCompat.getColor(context, R.color.blanc));
            else
                views.setInt(R.id.cadre, "setBackgroundColor", journee.getCouleur());

            // An empty label shows the no_infos placeholder instead of a blank title.
            if(!journee.getLibelle().isEmpty())
                views.setTextViewText(R.id.textViewTitre, journee.getLibelle());
            else
                views.setTextViewText(R.id.textViewTitre, context.getString(R.string.no_infos));

            // The description view is collapsed when the text is empty, so it takes no space.
            if(!journee.getDescription().isEmpty()) {
                views.setTextViewText(R.id.textViewDescription, journee.getDescription());
                views.setViewVisibility(R.id.textViewDescription, View.VISIBLE);
            }
            else
                views.setViewVisibility(R.id.textViewDescription, View.GONE);

            // Negative values are tested first, so -1 h with +30 min shows the recovery icon. When
            // both values are zero, the icon is made INVISIBLE, which keeps its space in the
            // layout.
            if(journee.getNbHeureSup() < 0 || journee.getNbMinuteSup() < 0) {
                views.setViewVisibility(R.id.extra, View.VISIBLE);
                views.setInt(R.id.extra, "setImageResource", R.drawable.ic_recovery_hour);
            }
            else
                if(journee.getNbHeureSup() > 0 || journee.getNbMinuteSup() > 0) {
                    views.setViewVisibility(R.id.extra, View.VISIBLE);
                    views.setInt(R.id.extra, "setImageResource", R.drawable.ic_extra_hour);
                }
                else
                    views.setViewVisibility(R.id.extra, View.INVISIBLE);

            Intent serviceIntent = new Intent(context, ServiceWidget.class);
            serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            serviceIntent.putExtra("day", journee.getDate());
            serviceIntent.putExtra("user", planningId);
            // Filter equality ignores extras but compares data, so putting the intent's own URI in
            // the data makes the adapter intents of different widget ids distinct and keeps the
            // system from sharing one factory between widgets.
            serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
            views.setRemoteAdapter(R.id.listViewRV, serviceIntent);

            // FLAG_UPDATE_CURRENT makes a re-registered intent replace the extras of the existing
            // one; from Android S on, a mutability flag must be given explicitly.
            int flag = PendingIntent.FLAG_UPDATE_CURRENT;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                flag = flag | PendingIntent.FLAG_MUTABLE;

            Intent intentSuivant = new Intent(context, WidgetJournee.class);
            intentSuivant.setAction(WIDGET_BUTTON_SUIVANT);
            intentSuivant.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // Using the widget id as the request code gives each widget its own PendingIntent; the
            // next and previous intents differ by action, so they do not collide.
            views.setOnClickPendingIntent(R.id.buttonSuivant,
                    PendingIntent.getBroadcast(context, appWidgetId, intentSuivant, flag));

            Intent intentPrecedent = new Intent(context, WidgetJournee.class);
            intentPrecedent.setAction(WIDGET_BUTTON_PRECEDENT);
            intentPrecedent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            views.setOnClickPendingIntent(R.id.buttonPrecedent,
                    PendingIntent.getBroadcast(context, appWidgetId, intentPrecedent, flag));
        }
        else {
            views.setViewVisibility(R.id.no_planning, View.VISIBLE);
            views.setViewVisibility(R.id.widget, View.GONE);
        }

        // This makes the list factory run onDataSetChanged, so ListProvider reloads for the newly
        // saved offset; it happens on both branches.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.listViewRV);
        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling super first keeps the standard update and delete broadcasts routed to onUpdate
        // and onDeleted.
        super.onReceive(context, intent);

        Log.d("Colplan", "widget onRecive");

        if(intent.getExtras() != null) {
            if (WIDGET_BUTTON_SUIVANT.equals(intent.getAction())) {
                int appWidgetId = -1;
                Bundle extras = intent.getExtras();
                if(extras != null)
                    appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);

                MesTables baseDonnees = MesTables.getInstance(context);
                int offset = SavedPrefUtils.loadOffset(context, appWidgetId);
                // Each tap moves one day with no bound, so three taps from today give offset 3.
                offset++;
                // The offset is saved before the redraw so that ListProvider, which reads it from
                // preferences, lists the same day as the header.
                SavedPrefUtils.saveOffset(context, appWidgetId, offset);
                updateAppWidget(context, AppWidgetManager.getInstance(context), baseDonnees, appWidgetId, offset);
            }
            else if(WIDGET_BUTTON_PRECEDENT.equals(intent.getAction())) {
                int appWidgetId = -1;
                Bundle extras = intent.getExtras();
                if(extras != null)
                    appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);

                MesTables baseDonnees = MesTables.getInstance(context);
                int offset = SavedPrefUtils.loadOffset(context, appWidgetId);
                // This mirrors the next button, and the offset can go negative: two taps from
                // today give -2, the day before yesterday.
                offset--;
                SavedPrefUtils.saveOffset(context, appWidgetId, offset);
                updateAppWidget(context, AppWidgetManager.getInstance(context), baseDonnees, appWidgetId, offset);
            }
        }
    }



}
