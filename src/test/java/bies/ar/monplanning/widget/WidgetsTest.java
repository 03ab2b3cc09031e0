/*
 * Robolectric tests of the home-screen widgets. setUp builds one planning with a "Matin" day today
 * and a 9:30 appointment tomorrow. placer() adds a widget through ShadowAppWidgetManager and saves
 * its settings, and envoyer() hands broadcasts straight to the widget's provider. Each test then
 * reads the views the provider last pushed, the appointment list from ServiceWidget, or the saved
 * preferences. The last test checks that the setup screens add nothing without the purchase.
 */
package bies.ar.monplanning.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import bies.ar.monplanning.R;
import bies.ar.monplanning.Singletons;
import bies.ar.monplanning.activity.ActivityConfigurationWidgetJournee;
import bies.ar.monplanning.activity.ActivityConfigurationWidgetJours;
import bies.ar.monplanning.bdd.MesTables;
import bies.ar.monplanning.util.SavedPrefUtils;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private Context context;
    private ShadowAppWidgetManager widgets;
    private int planningId;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        context = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(context));
        MesTables maBase = MesTables.getInstance(context);
        planningId = maBase.insertPlanning("Travail", "", 0);
        maBase.insertType(0, planningId, "Matin", 3, "6h-14h", 8, 0);
        Cursor types = maBase.getTypesJournee(planningId, MesTables.TRI_CREATION);
        // In creation order the new type sits at position 1, after the type the planning already
        // had, so today gets "Matin".
        types.moveToPosition(1);
        maBase.insertJournee(Calendar.getInstance(), planningId, types.getInt(MesTables.INDEX_TYPE_ID));
        // The appointment is set for tomorrow rather than today, so the tests can check that it
        // shows only with the day it belongs to.
        maBase.insertRendezVous(0, planningId, jour(1), 9, 30, "Dentiste");
    }

    private static Calendar jour(int offset) {
        // Each call reads the clock anew, so jour(0) is today and jour(1) is tomorrow.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, offset);
        return c;
    }

    /** Places a widget, saves its planning as its setup screen does and lets the system update it. */
    private int placer(Class<? extends android.appwidget.AppWidgetProvider> provider, int layout) {
        // The preferences are saved as the setup screen would save them, with 3 days for the days
        // widget. Only then is the update sent, so the provider finds them when it draws.
        int id = widgets.createWidget(provider, layout);
        SavedPrefUtils.savePlanningIdPref(context, id, planningId);
        SavedPrefUtils.saveNbJourPref(context, id, 3);
        envoyer(id, AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        return id;
    }

    private void envoyer(int id, String action) {
        // The broadcast goes straight to the provider's onReceive. For an update,
        // AppWidgetProvider takes the ids array; the single id is also set for the widget's own
        // button actions.
        widgets.getAppWidgetProviderFor(id).onReceive(context, new Intent(action)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
    }

    private String texte(int id, int viewId) {
        // Reads from the view the provider last pushed for this widget.
        return ((TextView) widgets.getViewFor(id).findViewById(viewId)).getText().toString();
    }

    @Test
    public void theOneDayWidgetShowsTheDayTypeAndMovesToTheNextAndPreviousDay() {
        int id = placer(WidgetJournee.class, R.layout.widget_journee);
        assertEquals("Matin", texte(id, R.id.textViewTitre));
        // The date field holds today's day of the month.
        assertEquals(String.valueOf(jour(0).get(Calendar.DAY_OF_MONTH)), texte(id, R.id.textViewJourMois1));

        envoyer(id, WidgetJournee.WIDGET_BUTTON_SUIVANT);
        // Tomorrow has no day type, so the title falls back to no_infos.
        assertEquals(context.getString(R.string.no_infos), texte(id, R.id.textViewTitre));
        assertEquals(String.valueOf(jour(1).get(Calendar.DAY_OF_MONTH)), texte(id, R.id.textViewJourMois1));

        envoyer(id, WidgetJournee.WIDGET_BUTTON_PRECEDENT);
        assertEquals("Matin", texte(id, R.id.textViewTitre));
    }

    @Test
    public void theOneDayWidgetListsTheAppointmentsOfTheDayItShows() {
        int id = placer(WidgetJournee.class, R.layout.widget_journee);
        // Moving to tomorrow first means the list is built for the day shown, which holds the one
        // appointment.
        envoyer(id, WidgetJournee.WIDGET_BUTTON_SUIVANT);

        RemoteViewsService.RemoteViewsFactory liste = Robolectric.setupService(ServiceWidget.class)
                .onGetViewFactory(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        // onDataSetChanged runs before getCount, as a launcher would call it, so that the factory
        // loads its rows.
        liste.onDataSetChanged();

        assertEquals(1, liste.getCount());
        View ligne = liste.getViewAt(0).apply(context, null);
        assertEquals("9:30", ((TextView) ligne.findViewById(R.id.textViewHeure)).getText().toString());
        assertEquals("Dentiste", ((TextView) ligne.findViewById(R.id.textViewTypeName)).getText().toString());
    }

    @Test
    public void theDaysWidgetShowsTheChosenNumberOfDaysFromTheDayBefore() {
        int id = placer(WidgetJours.class, R.layout.widget_jours);
        View vue = widgets.getViewFor(id);
        // With 3 days saved, slots 1 to 3 show and slots 4 and 5 are hidden.
        assertEquals(View.VISIBLE, vue.findViewById(R.id.jour3).getVisibility());
        assertEquals(View.GONE, vue.findViewById(R.id.jour4).getVisibility());
        assertEquals(View.GONE, vue.findViewById(R.id.jour5).getVisibility());
        // yesterday, today (circled, with its type), tomorrow with its appointment
        assertEquals("Matin", texte(id, R.id.textViewLibelle2));
        assertEquals(View.VISIBLE, vue.findViewById(R.id.encercler2).getVisibility());
        assertEquals(View.GONE, vue.findViewById(R.id.rdv2).getVisibility());
        assertEquals("9:30 - Dentiste", texte(id, R.id.textViewRV3));

        envoyer(id, WidgetJours.WIDGET_BUTTON_SUIVANT);
        // After one step forward the offset is 1, so the first slot is today and carries its type.
        assertEquals("Matin", texte(id, R.id.textViewLibelle1));
        assertEquals(1, SavedPrefUtils.loadOffset(context, id));
    }

    @Test
    public void withoutThePurchaseTheSetupScreensAddNoWidget() {
        // Both setup screens are checked alike for widget 42, which was never placed.
        for (Class<? extends Activity> ecran : new Class[]{ActivityConfigurationWidgetJournee.class, ActivityConfigurationWidgetJours.class}) {
            Activity activity = Robolectric.buildActivity(ecran, new Intent(context, ecran)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 42)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            activity.findViewById(R.id.valider).performClick();

            // Without the purchase, validating keeps the result cancelled and leaves the screen
            // open. It saves no planning for widget 42 and shows the purchase offer instead.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
            assertFalse(activity.isFinishing());
            assertFalse(context.getSharedPreferences("parametres", 0).contains("user_id_42"));
            assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the purchase offer
            // Dismissing the dialog lets the next pass find its own dialog as the latest one.
            ShadowDialog.getLatestDialog().dismiss();
        }
    }
}
