/*
 * Tests of MesTables on a database created for each test, with Planning.getInstance() as the
 * current planning that chargerPlanning fills in. One test checks that loading falls back to
 * another planning when the requested one is deleted, and to an empty state when none is left.
 * Another checks that days given a type come back in the month cursor with the type's label and
 * colour. A third checks that a day's appointments leave out deleted ones.
 */
package bies.ar.monplanning.bdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import androidx.core.content.ContextCompat;
import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import bies.ar.monplanning.R;
import bies.ar.monplanning.Singletons;
import bies.ar.monplanning.objet.Journee;
import bies.ar.monplanning.objet.Planning;

@RunWith(RobolectricTestRunner.class)
public class MesTablesTest {

    private Context context;
    private MesTables maBase;
    private Planning planning;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        context = RuntimeEnvironment.getApplication();
        maBase = MesTables.getInstance(context);
        planning = Planning.getInstance();
    }

    /**
     * Every test date falls in March 2026 at midnight.
     */
    private static Calendar day(int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2026, Calendar.MARCH, dayOfMonth);
        return c;
    }

    @Test
    public void aCreatedPlanningIsLoadedAsTheCurrentOneUntilItIsDeleted() {
        // Before anything is loaded, the current planning has id -1.
        assertEquals(-1, planning.getId());
        // Aline is inserted first, so it is the one left after Travail is deleted.
        maBase.insertPlanning("Aline", "", 1);
        int id = maBase.insertPlanning("Travail", "", 0);

        // Loading fills the shared Planning and stores its id under key U in "parametres".
        maBase.chargerPlanning(context, planning, "", id, false);

        assertEquals(id, planning.getId());
        assertEquals("Travail", planning.getNom());
        assertEquals(id, context.getSharedPreferences("parametres", Context.MODE_PRIVATE).getInt("U", -1));
        assertTrue(planning.isPlanningAlwaysAvailable(maBase));

        maBase.deletePlanning(id);
        // Once the row is deleted, the object still loaded reports the planning as unavailable,
        // which it checks against the database.
        assertFalse(planning.isPlanningAlwaysAvailable(maBase));
        // a deleted planning is no longer loaded: the first one left takes its place
        maBase.chargerPlanning(context, planning, "", id, false);
        assertEquals("Aline", planning.getNom());
        // with none left, no planning is loaded
        maBase.deletePlanning(planning.getId());
        // With no planning left, asking for the deleted id leaves the empty state: id -1 and an
        // empty name.
        maBase.chargerPlanning(context, planning, "", id, false);
        assertEquals(-1, planning.getId());
        assertEquals("", planning.getNom());
    }

    @Test
    public void aDayTypeGivenToTwoDaysShowsInTheMonth() {
        int id = maBase.insertPlanning("Travail", "", 0);
        maBase.chargerPlanning(context, planning, "", id, false);
        maBase.insertType(0, id, "Matin", 3, "6h-14h", 8, 0);
        Cursor types = maBase.getTypesJournee(id, MesTables.TRI_CREATION);
        // A type already exists before the insert, so Matin is at position 1.
        assertTrue(types.moveToPosition(1));
        int typeId = types.getInt(MesTables.INDEX_TYPE_ID);

        maBase.insertJournee(day(3), id, typeId);
        maBase.insertJournee(day(4), id, typeId);
        // The cursor spans the 1st to the 31st and may hold other rows, so only rows carrying the
        // new type id are counted.
        Cursor mois = maBase.getJourneeMois(planning, day(1), day(31));

        int typed = 0;
        while (mois.moveToNext()) {
            if (mois.getInt(MesTables.INDEX_CAL_ID_TYPE) == typeId) {
                typed++;
                assertEquals("Matin", mois.getString(MesTables.INDEX_CAL_LIBELLE));
                // The colour comes back as a resolved colour int, compared with the resource's
                // value.
                assertEquals(ContextCompat.getColor(context, R.color.md_brown_200), mois.getInt(MesTables.INDEX_CAL_COULEUR));
            }
        }
        assertEquals(2, typed);
    }

    @Test
    public void anAppointmentShowsInItsDayEvenWithoutAType() {
        int id = maBase.insertPlanning("Travail", "", 0);
        maBase.chargerPlanning(context, planning, "", id, false);
        // The first id is kept so that appointment can be deleted. The int cast assumes the row id
        // fits in an int.
        long deleted = maBase.insertRendezVous(0, id, day(5), 8, 0, "Annulé");
        maBase.insertRendezVous(1, id, day(5), 9, 30, "Dentiste");
        maBase.deleteRendezVous((int) deleted);

        // No day type is assigned on the 5th, yet getJournee still returns that day with its
        // remaining appointment.
        Journee journee = maBase.getJournee(planning, day(5));

        assertEquals(1, journee.getNbRendezVous());
        assertEquals("9:30 - Dentiste", journee.getRendezVous());
    }
}
