/*
 * Supplies the rows of a home-screen widget's appointment list for a single day. The constructor
 * reads the widget id from the intent and loads that widget's saved planning id and sub flag. Each
 * data change rebuilds the list from the database for today shifted by the widget's saved day
 * offset. The list is then rendered one row per appointment, as hour:minute plus a label.
 */
package bies.ar.monplanning.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import bies.ar.monplanning.R;
import bies.ar.monplanning.bdd.MesTables;
import bies.ar.monplanning.objet.Connection;
import bies.ar.monplanning.objet.Planning;
import bies.ar.monplanning.objet.RendezVous;
import bies.ar.monplanning.util.SavedPrefUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ListProvider implements RemoteViewsService.RemoteViewsFactory {
    private ArrayList<RendezVous> listItemList = new ArrayList<>();
    private Context context = null;
    private int planningId;
    private boolean planningIsSub;
    private int appWidgetId;

    public MesTables maBase;

    /**
     * The planning id and sub flag are read once here, so a later change to the widget's saved
     * planning only takes effect in a new factory; the day offset, by contrast, is re-read on
     * every reload.
     */
    public ListProvider(Context context, Intent intent) {
        this.context = context;

        maBase = MesTables.getInstance(context);

        // Without the extra, the id is INVALID_APPWIDGET_ID, and the preferences are then looked
        // up under that id.
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);

        planningId = SavedPrefUtils.loadPlanningIdPref(context, appWidgetId);
        planningIsSub = SavedPrefUtils.loadPlanningIsSubPref(context, appWidgetId);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {

        // Cleared first so that a reload replaces the rows instead of appending to them.
        listItemList.clear();

        Calendar date_ref= Calendar.getInstance();

        Connection conn =  Connection.getInstance(context);
        Planning planning = maBase.getPlanning(conn.getUid(), planningId, planningIsSub);
        // This is the same offset WidgetJournee saves when a button is tapped, so with offset 2
        // both the list and the header show the day after tomorrow.
        int offset = SavedPrefUtils.loadOffset(context, appWidgetId);
        date_ref.add(Calendar.DAY_OF_YEAR, offset);

        Cursor reqRendezVous = maBase.getRendezVous(planning, date_ref);
        if(reqRendezVous.moveToFirst()) {
            do {
                // Columns 2 and 3 are passed as the two ints and column 1 as the text; every row
                // gets id 0 and shares the same date_ref Calendar instance.
                RendezVous rv = new RendezVous(0, date_ref, reqRendezVous.getInt(2), reqRendezVous.getInt(3), reqRendezVous.getString(1));
                listItemList.add(rv);
            } while(reqRendezVous.moveToNext());
        }
        reqRendezVous.close();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getCount() {
        return listItemList.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        final RemoteViews remoteView = new RemoteViews(
                context.getPackageName(), R.layout.listview_rendez_vous);

        // A position past the end of the current list gets an empty row view instead of an
        // exception.
        if(position < listItemList.size()) {

            RendezVous rv = listItemList.get(position);

            // Only the minutes are padded, using English-locale digits, so hour 9 minute 5 shows
            // "9:05".
            remoteView.setTextViewText(R.id.textViewHeure, rv.getHeure() + ":"
                    + String.format(Locale.ENGLISH, "%02d", rv.getMinute()));
            remoteView.setTextViewText(R.id.textViewTypeName, rv.getLibelle());
        }
        return remoteView;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host use its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, which hasStableIds reports as stable.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }


}
