package bies.ar.monplanning.widget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.RemoteViewsService;

public class ServiceWidget extends RemoteViewsService{
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
        // Each request builds a new factory, which reads the widget id from the intent itself.
        ListProvider pro = new ListProvider(getApplicationContext(), intent);
        return pro;
    }
}
