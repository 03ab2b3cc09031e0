/*
 * Checks the list-based screens for month statistics, for one day's details and for renaming a
 * planning. setUp clears the singletons and inserts the planning "Travail", and each test stores
 * its rows through MesTables. Each test then starts its screen with extras that point at those
 * rows. Rows are read by asking the list's adapter for a view directly, without laying out the
 * list.
 */
package bies.ar.monplanning.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import bies.ar.monplanning.R;
import bies.ar.monplanning.Singletons;
import bies.ar.monplanning.bdd.MesTables;

@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    private Context context;
    private MesTables maBase;
    private int id;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        context = RuntimeEnvironment.getApplication();
        maBase = MesTables.getInstance(context);
        // The planning id that every inserted row and every screen's extras refer to.
        id = maBase.insertPlanning("Travail", "", 0);
    }

    private static Calendar day(int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // clear removes the time of day, so days compare by date alone within 2026.
        c.clear();
        c.set(2026, month, dayOfMonth);
        return c;
    }

    private int typeMatin() {
        // The type counts 8 hours, so each day given this type adds 8:00 to the totals.
        maBase.insertType(0, id, "Matin", 3, "6h-14h", 8, 0);
        Cursor types = maBase.getTypesJournee(id, MesTables.TRI_CREATION);
        types.moveToPosition(1);
        // As on the other screens, the second row of the creation-ordered cursor is the new type.
        return types.getInt(MesTables.INDEX_TYPE_ID);
    }

    private static String row(ListView list, int position, int textId) {
        // getView with a null convertView builds a new row, so no layout of the ListView is
        // needed.
        View v = list.getAdapter().getView(position, null, list);
        return ((TextView) v.findViewById(textId)).getText().toString();
    }

    @Test
    public void monthInfoCountsTheMonthsDaysThenTheYears() {
        int type = typeMatin();
        maBase.insertJournee(day(Calendar.JANUARY, 5), id, type);
        maBase.insertJournee(day(Calendar.JANUARY, 31), id, type);
        maBase.insertJournee(day(Calendar.FEBRUARY, 1), id, type);
        // MONTH is 1-based, so 1 with YEAR 2026 is January 2026. Only 5 and 31 January count,
        // giving 2 days times 8 hours, or 16:00.
        Intent intent = new Intent(context, ActivityInfosMois.class).putExtra("MONTH", 1).putExtra("YEAR", 2026);
        Activity activity = Robolectric.buildActivity(ActivityInfosMois.class, intent).setup().get();
        ListView stats = activity.findViewById(R.id.listViewStats);

        // the type's row, then the total
        assertEquals(2, stats.getAdapter().getCount());
        assertEquals("Matin", row(stats, 0, R.id.textViewLibelle));
        assertEquals("2 jours\n16:00 heures", row(stats, 0, R.id.textViewDescription));

        // The year option brings in 1 February as well, giving 3 days and 24:00 in the total row.
        activity.findViewById(R.id.radioButtonAnnee).performClick();
        assertEquals("3 jours\n24:00 heures", row(stats, 1, R.id.textViewDescription));
    }

    @Test
    public void dayViewShowsTheDayAndItsAppointmentsInTimeOrder() {
        maBase.insertJournee(day(Calendar.MARCH, 5), id, typeMatin());
        // The appointments are inserted out of time order, 9:30 before 8:05; the list must sort
        // them by time, with the minutes shown on two digits.
        maBase.insertRendezVous(0, id, day(Calendar.MARCH, 5), 9, 30, "Dentiste");
        maBase.insertRendezVous(1, id, day(Calendar.MARCH, 5), 8, 5, "Réunion");
        Intent intent = new Intent(context, ActivityVoirJournee.class)
                .putExtra("userId", id).putExtra("date", day(Calendar.MARCH, 5));
        Activity activity = Robolectric.buildActivity(ActivityVoirJournee.class, intent).setup().get();
        ListView rdv = activity.findViewById(R.id.listViewRV);

        assertEquals("Matin", ((TextView) activity.findViewById(R.id.textViewTitre)).getText().toString());
        assertEquals(2, rdv.getAdapter().getCount());
        assertEquals("8:05", row(rdv, 0, R.id.textViewHeure));
        assertEquals("Dentiste", row(rdv, 1, R.id.textViewTypeName));
    }

    @Test
    public void editUserShowsThePlanningsNameAndRenamesIt() {
        // The screen takes the planning id under "id"; validating renames the planning and gives
        // back RESULT_OK.
        Intent intent = new Intent(context, ActivityEditerUser.class).putExtra("id", id);
        Activity activity = Robolectric.buildActivity(ActivityEditerUser.class, intent).setup().get();
        EditText libelle = activity.findViewById(R.id.editTextLibelle);
        assertEquals("Travail", libelle.getText().toString());

        libelle.setText("Bureau");
        activity.findViewById(R.id.valider).performClick();

        assertEquals("Bureau", maBase.getNomPlanning(id, false));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
