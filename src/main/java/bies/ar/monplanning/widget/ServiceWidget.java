/*
 * Builds a ListProvider for each adapter request, passing on the intent that holds the widget id.
 */
package bies.ar.monplanning.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class ServiceWidget extends RemoteViewsService{
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new ListProvider(getApplicationContext(), intent);
    }
}
