/*
 * Drives the month grid screen under Robolectric. Each test clears the singletons, seeds the
 * database through MesTables, starts ActivityPlanning and then waits with attendreLeMois. That
 * wait lets the month's rows load on the background thread and be shown on the main looper. It
 * waits again after every action that reloads the month. Cells are found by their place in
 * FragmentPlanning.vignettes, counted from the cell showing day 1. The fragment's private cursor
 * is read by reflection to check that it gets closed.
 */
package bies.ar.monplanning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static bies.ar.monplanning.ScreenTestBase.attendreLeMois;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Calendar;

import bies.ar.monplanning.Constants;
import bies.ar.monplanning.R;
import bies.ar.monplanning.Singletons;
import bies.ar.monplanning.bdd.MesTables;
import bies.ar.monplanning.objet.Planning;

@RunWith(RobolectricTestRunner.class)
public class ActivityPlanningTest {

    /**
     * Built in setUp on this test's application, after the singletons are cleared.
     */
    private MesTables maBase;
    /**
     * Set by creerPlanning; tests use it to give that type to days and to check what the grid
     * shows.
     */
    private int typeId;

    @Before
    public void setUp() throws Exception {
        // Must run before getInstance, or MesTables would hand back an instance tied to a previous
        // test's application.
        Singletons.reset();
        maBase = MesTables.getInstance(RuntimeEnvironment.getApplication());
    }

    /** A planning "Travail" with a type "Matin", as a user makes them. */
    private int creerPlanning() {
        int id = maBase.insertPlanning("Travail", "", 0);
        maBase.insertType(0, id, "Matin", 3, "", 8, 0);
        Cursor types = maBase.getTypesJournee(id, MesTables.TRI_CREATION);
        // The second row of the creation-ordered cursor is taken as the new type, so the cursor is
        // expected to hold one row before it.
        types.moveToPosition(1);
        typeId = types.getInt(0);
        return id;
    }

    private static ActivityPlanning demarrer() throws InterruptedException {
        // setup takes the activity through create, start and resume; the month it asks for is
        // still loading when this returns.
        ActivityPlanning activity = Robolectric.buildActivity(ActivityPlanning.class).setup().get();
        attendreLeMois();
        return activity;
    }


    /**
     * Keeps the current month, year and time of day and changes only the day, so jour(12) is the
     * 12th of the month the grid opens on.
     */
    private static Calendar jour(int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return c;
    }

    /** The cell of the shown month's day: the grid starts with the end of the previous month. */
    private static View cellule(Activity activity, int dayOfMonth) {
        // Walks the cells until one shows "1". For example, if the grid opens with three days of
        // the previous month, premier is 3 and day 12 is at index 3 + 12 - 1 = 14.
        int premier = 0;
        while (!"1".equals(((TextView) activity.findViewById(FragmentPlanning.vignettes.get(premier))
                .findViewById(R.id.textViewJourMois1)).getText().toString())) {
            premier++;
        }
        return activity.findViewById(FragmentPlanning.vignettes.get(premier + dayOfMonth - 1));
    }

    /** The rows of the month the grid shows. */
    private static Cursor moisAffiche(ActivityPlanning activity) throws Exception {
        // cursorJours is private to FragmentPlanning, so it is read by reflection from the
        // fragment hosted in planning_container_view.
        Field champ = FragmentPlanning.class.getDeclaredField("cursorJours");
        champ.setAccessible(true);
        return (Cursor) champ.get(activity.getSupportFragmentManager().findFragmentById(R.id.planning_container_view));
    }

    private static String libelle(View cellule) {
        return ((TextView) cellule.findViewById(R.id.textViewTypeName)).getText().toString();
    }

    @Test
    public void theStartShowsTheCurrentMonthWithThePlanningsDayTypes() throws Exception {
        // Day 12 gets the type and day 13 does not, so the test checks both a filled cell and an
        // empty one.
        int id = creerPlanning();
        maBase.insertJournee(jour(12), id, typeId);

        ActivityPlanning activity = demarrer();

        assertEquals("Travail", activity.planningBinding.textViewPlanningName.getText().toString());
        assertEquals(View.GONE, activity.planningBinding.llNoPlanning.getVisibility());
        assertEquals("Matin", libelle(cellule(activity, 12)));
        assertEquals("", libelle(cellule(activity, 13)));
    }

    @Test
    public void theEmptyStateShowsWhenThereIsNoPlanning() throws Exception {
        // No planning is inserted, so the screen opens on its empty state.
        ActivityPlanning activity = demarrer();

        assertEquals(View.VISIBLE, activity.planningBinding.llNoPlanning.getVisibility());
        assertEquals(View.GONE, activity.planningBinding.viewSwitcherMode.getVisibility());
        // The add button must start the planning editor.
        activity.planningBinding.buttonAddPlanning.performClick();
        assertEquals(ActivityEditerPlanning.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backFromThePlanningsTheHeaderShowsTheCurrentPlanningAsStoredNow() throws Exception {
        maBase.insertPlanning("Bureau", "", 0);
        Thread.sleep(2); // a planning's identity is its creator and its creation time
        int maison = maBase.insertPlanning("Maison", "", 0);
        // Makes "Maison" the current planning before the screen starts, so the header first shows
        // it.
        maBase.chargerPlanning(RuntimeEnvironment.getApplication(), Planning.getInstance(), "", maison, false);
        ActivityPlanning activity = demarrer();

        activity.planningBinding.buttonChangePlanning.performClick();
        Intent selection = shadowOf(activity).getNextStartedActivity();
        // deleted from the management screen, then back by the arrows
        maBase.deletePlanning(maison);
        // The selection screen gives back RESULT_CANCELED with no data; the header must still
        // reread the stored current planning and fall back to "Bureau".
        shadowOf(activity).receiveResult(selection, Activity.RESULT_CANCELED, null);
        attendreLeMois();

        assertEquals("Bureau", activity.planningBinding.textViewPlanningName.getText().toString());
        assertEquals(View.GONE, activity.planningBinding.llNoPlanning.getVisibility());
    }

    @Test
    public void selectionModeGivesOneTypeToTwoDays() throws Exception {
        int id = creerPlanning();
        ActivityPlanning activity = demarrer();

        // A long click on day 3 starts selection mode and a click on day 4 adds that day. The
        // switcher's child 1 is the selection bar, and its count reads "2 jours".
        cellule(activity, 3).findViewById(R.id.cadre).performLongClick();
        cellule(activity, 4).findViewById(R.id.cadre).performClick();
        assertEquals(1, activity.planningBinding.viewSwitcherMode.getDisplayedChild());
        assertEquals("2 jours", activity.planningBinding.tvJoursSelect.getText().toString());

        activity.planningBinding.modifier.performClick();
        Intent selection = shadowOf(activity).getNextStartedActivity();
        // The type list must be opened in selection mode.
        assertEquals(Constants.MODE_SELECTION, selection.getIntExtra("MODE", 0));
        // The result carries the chosen type's id under "ID"; the screen gives it to both selected
        // days and returns to child 0.
        shadowOf(activity).receiveResult(selection, Activity.RESULT_OK, new Intent().putExtra("ID", typeId));
        attendreLeMois();

        assertEquals(0, activity.planningBinding.viewSwitcherMode.getDisplayedChild());
        assertEquals(typeId, maBase.getJournee(Planning.getInstance(), jour(3)).getId());
        assertEquals(typeId, maBase.getJournee(Planning.getInstance(), jour(4)).getId());
        assertEquals("Matin", libelle(cellule(activity, 4)));
    }

    @Test
    public void theDrawerAndTheShareLinkOpenTheirScreens() throws Exception {
        creerPlanning();
        ActivityPlanning activity = demarrer();
        // items and ecrans are parallel arrays: entry i of one is the menu item and entry i of the
        // other is the screen it must start, so both change together.
        int[] items = {R.id.nav_options, R.id.nav_stats, R.id.nav_share, R.id.nav_quick_share,
                R.id.nav_aide, R.id.nav_iap, R.id.nav_widget};
        Class<?>[] ecrans = {ActivityOptions.class, ActivityStats.class, ActivityShare.class,
                ActivityQuickShare.class, ActivityAide.class, ActivityIAP.class, ActivityPromoWidget.class};
        for (int i = 0; i < items.length; i++) {
            activity.binding.navView.getMenu().performIdentifierAction(items[i], 0);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(ecrans[i].getName(), intent.getComponent().getClassName());
            if (items[i] == R.id.nav_stats) {
                // The MONTH extra is 1-based while Calendar.MONTH is 0-based; for example, March
                // is 2 in Calendar, so the extra must be 3.
                assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1, intent.getIntExtra("MONTH", 0));
                assertEquals(Calendar.getInstance().get(Calendar.YEAR), intent.getIntExtra("YEAR", 0));
            }
        }

        // A view intent whose link carries a key query parameter must open ActivityManageSub with
        // that key in ADD_KEY.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.serveur-planning.example/share?key=AB12")));
        Intent ajout = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityManageSub.class.getName(), ajout.getComponent().getClassName());
        assertEquals("AB12", ajout.getStringExtra("ADD_KEY"));
    }

    @Test
    public void theShownMonthIsSharedAsAPicture() throws Exception {
        creerPlanning();
        ActivityPlanning activity = demarrer();

        activity.planningBinding.buttonShare.performClick();

        // The started intent is a wrapper that holds the send intent under EXTRA_INTENT, so the
        // send intent is unwrapped from it.
        Intent envoi = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envoi.getAction());
        Uri image = envoi.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Constants.AUTHORITY, image.getAuthority());
        // Reading one byte shows that the shared content URI resolves to a picture that is not
        // empty.
        assertTrue(activity.getContentResolver().openInputStream(image).read() != -1);
        // the navigation is back once the picture is taken
        assertEquals(View.VISIBLE, activity.findViewById(R.id.suivant).getVisibility());
    }

    @Test
    public void aSwipeShowsTheNextMonthTheArrowThePreviousAndATapOpensTheDay() throws Exception {
        int id = creerPlanning();
        // Puts the type on day 2 of the next month, so only the swipe target shows "Matin" and the
        // current month's day 2 stays empty.
        Calendar prochain = jour(2);
        prochain.add(Calendar.MONTH, 1);
        maBase.insertJournee(prochain, id, typeId);
        ActivityPlanning activity = demarrer();

        // Kept before the swipe, so the test can check afterwards that the month left behind
        // closed this cursor.
        Cursor moisCourant = moisAffiche(activity);
        View grille = activity.findViewById(R.id.gridLayout);
        // Four touch events 20 ms apart at y 100, moving leftwards from x 300 to x 20: down, two
        // moves, then up. This right-to-left swipe must show the next month.
        float[] x = {300, 200, 100, 20};
        for (int i = 0; i < x.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == x.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            grille.dispatchTouchEvent(MotionEvent.obtain(0, i * 20L, action, x[i], 100, 0));
        }
        attendreLeMois();
        assertEquals("Matin", libelle(cellule(activity, 2)));
        // the month left behind lets its rows go
        assertTrue(moisCourant.isClosed());

        cellule(activity, 2).findViewById(R.id.cadre).performClick();
        Intent ouverture = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityJournee.class.getName(), ouverture.getComponent().getClassName());
        // The day travels as a serialized Calendar under "DAY"; its month must be the next month
        // and its day must be 2.
        Calendar jour = (Calendar) ouverture.getSerializableExtra("DAY");
        assertEquals(prochain.get(Calendar.MONTH), jour.get(Calendar.MONTH));
        assertEquals(2, jour.get(Calendar.DAY_OF_MONTH));
        // back from the day: the ad rule is asked, the month reloads
        shadowOf(activity).receiveResult(ouverture, Activity.RESULT_OK, null);
        attendreLeMois();

        // The previous arrow goes back to the current month, where day 2 has no type.
        activity.findViewById(R.id.precedent).performClick();
        attendreLeMois();
        assertEquals("", libelle(cellule(activity, 2)));
    }
}
