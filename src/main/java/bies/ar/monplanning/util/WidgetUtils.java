/*
 * Makes the app's two home-screen widget types redraw. It sends each provider the standard update
 * broadcast with the IDs of that provider's placed instances.
 */
package bies.ar.monplanning.util;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import bies.ar.monplanning.widget.WidgetJournee;
import bies.ar.monplanning.widget.WidgetJours;

public class WidgetUtils {

    /**
     * Asks every placed widget to redraw itself, as the sync does after a download.
     */
    public static void majWidget(Context context, AppCompatActivity activity) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        for (Class<?> widget : new Class<?>[]{WidgetJours.class, WidgetJournee.class}) {
            Intent intent = new Intent(context, widget);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            // The IDs come from the manager for that provider's component. The array is empty when
            // no instance of that widget is placed.
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
                    appWidgetManager.getAppWidgetIds(new ComponentName(context, widget)));
            activity.sendBroadcast(intent);
        }
    }
}
