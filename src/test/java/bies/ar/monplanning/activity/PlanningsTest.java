/*
 * Robolectric tests of the planning selection and management screens and of the purchase screen,
 * run on the MesTables database after the singletons are reset. Helpers drive the screens as a
 * user would. row() lays out a list so its rows exist as children, planning() inserts plannings in
 * distinct milliseconds, and editer() runs the edit screen the manage screen asked for and hands
 * its result back. Tests change the database while a screen is open and check the screen after
 * idling the main looper. Planning.getInstance() holds the current planning that both the database
 * calls and the screens read.
 */
package bies.ar.monplanning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import bies.ar.monplanning.Constants;
import bies.ar.monplanning.MyScheduleApp;
import bies.ar.monplanning.R;
import bies.ar.monplanning.Singletons;
import bies.ar.monplanning.bdd.MesTables;
import bies.ar.monplanning.objet.Planning;

@RunWith(RobolectricTestRunner.class)
public class PlanningsTest {

    private Context context;
    private MesTables maBase;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        context = RuntimeEnvironment.getApplication();
        maBase = MesTables.getInstance(context);
    }

    /** Lays the list out and returns its row at position i. */
    static View row(Activity activity, int list, int i) {
        // Idling first applies any list update posted on the main looper before layout.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = activity.findViewById(list);
        // Measuring and laying out by hand at a fixed 1000x3000 size makes the RecyclerView create
        // its row views. getChildAt(i) then matches position i only while the list is unscrolled
        // and every row fits.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        return rv.getChildAt(i);
    }

    /** Plannings are keyed by their creation time in ms: one per ms. */
    private int planning(String nom) throws InterruptedException {
        // A 2 ms pause, not 1, leaves a margin so two consecutive inserts never fall in the same
        // millisecond and never share a key.
        Thread.sleep(2);
        return maBase.insertPlanning(nom, "", 0);
    }

    /** Runs ActivityEditerPlanning as ActivityManagePlanning started it, saving the name typed. */
    private ActivityEditerPlanning editer(ActivityManagePlanning manage, String nom) {
        // The intent the manage screen asked to start is taken from its shadow and used to build
        // the edit screen, so any extras it carries reach that screen.
        Intent intent = shadowOf(manage).getNextStartedActivity();
        ActivityEditerPlanning editer = Robolectric.buildActivity(ActivityEditerPlanning.class, intent).setup().get();
        EditText libelle = editer.findViewById(R.id.editTextLibelle);
        libelle.setText(nom);
        editer.findViewById(R.id.valider).performClick();
        // Only a finished edit screen hands a result back. When validation is refused, for example
        // for an empty name, the screen stays open and the manage screen receives nothing.
        if (editer.isFinishing()) shadowOf(manage).receiveResult(intent, shadowOf(editer).getResultCode(), null);
        return editer;
    }

    private static String nom(View row) {
        return ((TextView) row.findViewById(R.id.textViewPlanningName)).getText().toString();
    }

    @Test
    public void chooseAnotherPlanningAsCurrent() throws InterruptedException {
        // The rows checked below put Travail at position 2 and, once it is deleted, Maison at
        // position 1. This fits a list ordered by name rather than by creation.
        planning("Aline");
        int travail = planning("Travail");
        int maison = planning("Maison");
        // Travail is made current before the screen opens, so its radio button must be the checked
        // one.
        maBase.chargerPlanning(context, Planning.getInstance(), "", travail, false);
        ActivityController<ActivitySelectionPlanning> ecran = Robolectric.buildActivity(ActivitySelectionPlanning.class).setup();
        ActivitySelectionPlanning selection = ecran.get();
        assertTrue(((RadioButton) row(selection, R.id.recyclerViewPlanning, 2).findViewById(R.id.radioIsSelected)).isChecked());
        // the user leaves the app and comes back to the same screen
        ecran.pause().stop().saveInstanceState(new Bundle()).restart().resume();

        // the sync removes the current planning: the first one is marked instead
        maBase.deletePlanning(travail);
        // The change is announced on Constants.AUTHORITY_URI, as a sync would do. The next check
        // shows the open screen then marks row 0, because the current planning is gone.
        context.getContentResolver().notifyChange(Constants.AUTHORITY_URI, null, false);
        assertTrue(((RadioButton) row(selection, R.id.recyclerViewPlanning, 0).findViewById(R.id.radioIsSelected)).isChecked());

        // the bottom sheet leads to the plannings' management
        ((Toolbar) selection.findViewById(R.id.topAppBar)).getMenu().performIdentifierAction(R.id.buttonMenu, 0);
        // Idling adds the bottom sheet fragment, so the lookup by its tag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) selection.getSupportFragmentManager().findFragmentByTag("dialog_share_options");
        ((RecyclerView) sheet.requireView()).getChildAt(0).performClick();
        // The sheet's first entry starts ActivityManagePlanning.
        assertEquals(ActivityManagePlanning.class.getName(), shadowOf(selection).getNextStartedActivity().getComponent().getClassName());

        // Tapping Maison's row ends the screen with RESULT_OK, makes Maison current and stores its
        // id under key U.
        row(selection, R.id.recyclerViewPlanning, 1).findViewById(R.id.cadre).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(selection).getResultCode());
        assertEquals(maison, Planning.getInstance().getId());
        assertEquals(maison, context.getSharedPreferences("parametres", Context.MODE_PRIVATE).getInt("U", -1));
    }

    @Test
    public void createRenameAndDeleteAPlanning() {
        ActivityManagePlanning manage = Robolectric.buildActivity(ActivityManagePlanning.class).setup().get();
        // A fresh database holds no plannings, so the empty-list message tvAucun is shown.
        assertEquals(View.VISIBLE, manage.findViewById(R.id.tvAucun).getVisibility());

        manage.findViewById(R.id.ajouter).performClick();
        // An empty name is refused. The edit screen stays open and shows the libelle_manquant
        // toast.
        ActivityEditerPlanning editer = editer(manage, "");
        assertFalse(editer.isFinishing());
        assertEquals(context.getString(R.string.libelle_manquant), ShadowToast.getTextOfLatestToast());

        manage.findViewById(R.id.ajouter).performClick();
        editer(manage, "Travail");
        assertEquals("Travail", nom(row(manage, R.id.recyclerViewPlanning, 0)));
        // the first planning becomes the current one
        assertEquals("Travail", Planning.getInstance().getNom());

        // buttonEdit starts the edit screen for the existing row. editer() renames the planning,
        // and both the list and the database then show Maison.
        row(manage, R.id.recyclerViewPlanning, 0).findViewById(R.id.buttonEdit).performClick();
        editer(manage, "Maison");
        assertEquals("Maison", nom(row(manage, R.id.recyclerViewPlanning, 0)));
        assertEquals("Maison", maBase.getNomPlanning(Planning.getInstance().getId(), false));

        // buttonDisable asks for confirmation. Its positive button removes the planning, after
        // which the list is empty again and the current planning is no longer available.
        row(manage, R.id.recyclerViewPlanning, 0).findViewById(R.id.buttonDisable).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, manage.findViewById(R.id.tvAucun).getVisibility());
        assertFalse(Planning.getInstance().isPlanningAlwaysAvailable(maBase));
    }

    @Test
    public void aPlanningBeyondTheAllowanceOffersThePurchases() {
        maBase.insertPlanning("Travail", "", 0);
        ActivityManagePlanning manage = Robolectric.buildActivity(ActivityManagePlanning.class).setup().get();
        // With one planning already stored, the nb_dispo counter reads "1".
        assertEquals("1", ((TextView) manage.findViewById(R.id.nb_dispo)).getText().toString());

        manage.findViewById(R.id.ajouter).performClick();
        // Adding another planning starts no edit screen. It shows a dialog whose positive button
        // opens the MenuIAP fragment, tagged "menu".
        assertTrue(shadowOf(manage).getNextStartedActivity() == null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling commits the fragment transaction before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manage.getSupportFragmentManager().findFragmentByTag("menu") instanceof MenuIAP);
    }

    @Test
    public void withNoPurchaseThePurchaseScreenStaysOpenAndTheAllowanceIsUnchanged() {
        ActivityIAP iap = Robolectric.buildActivity(ActivityIAP.class).setup().get();
        // connected as the main screen does; here the store is unavailable
        ((MyScheduleApp) context).getBillingClientLifecycle().onCreate(iap);
        // Six seconds of simulated time let the work queued on the main looper run. Afterwards the
        // screen must still be open and key X must never have been written.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(iap.isFinishing());
        assertFalse(context.getSharedPreferences("parametres", Context.MODE_PRIVATE).contains("X"));

        // valider opens MenuIAP. With no product loaded, both offer blocks stay hidden.
        iap.findViewById(R.id.valider).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MenuIAP menu = (MenuIAP) iap.getSupportFragmentManager().findFragmentByTag("menu");
        // no product to offer
        assertEquals(View.GONE, menu.requireView().findViewById(R.id.skuFamily).getVisibility());
        assertEquals(View.GONE, menu.requireView().findViewById(R.id.skuUnlimited).getVisibility());
    }
}
