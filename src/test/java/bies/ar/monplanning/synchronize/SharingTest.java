/*
 * Robolectric tests that drive the subscription, share and quick-share screens only through their
 * views, then check the outcome in the database, the clipboard, started intents and toasts. Each
 * test gets its account, database and server through ServerTestBase helpers such as connect(),
 * share() and sync(). Screens that a tap opens are taken with child() and handed back with
 * giveBack(), so each step follows the order a user would take. The private helpers at the end
 * open a share's option sheet, lay out a list to reach its first row, and check the invitation
 * intent.
 */
package bies.ar.monplanning.synchronize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bies.ar.monplanning.R;
import bies.ar.monplanning.activity.ActivityAddSub;
import bies.ar.monplanning.activity.ActivityEditPublicShare;
import bies.ar.monplanning.activity.ActivityManageSub;
import bies.ar.monplanning.activity.ActivityQuickShare;
import bies.ar.monplanning.activity.ActivityShare;
import bies.ar.monplanning.activity.ActivitySubName;
import bies.ar.monplanning.objet.Planning;

/** Subscribing by a typed key and renaming; a share's options, key and end; the current planning's quick share. */
public class SharingTest extends ServerTestBase {


    @Test
    public void aTypedKeySubscribesAndTheSubscriptionTakesTheNameGiven() throws Exception {
        // The key belongs to a planning shared from another device, which is why the rename screen
        // later offers that planning's name.
        String key = keyOnAnotherDevice();
        ActivityManageSub abonnements = Robolectric.buildActivity(ActivityManageSub.class).setup().get();
        abonnements.findViewById(R.id.buttonAdd).performClick();
        ActivityAddSub ajout = child(abonnements, ActivityAddSub.class);
        ((TextView) ajout.findViewById(R.id.editTextShareToken)).setText(key);
        ajout.findViewById(R.id.buttonOK).performClick();
        giveBack(abonnements, ajout);

        // The rename screen starts asynchronously, once the typed key has been answered, so the
        // test polls until an activity is queued instead of taking it at once.
        await(() -> shadowOf(abonnements).peekNextStartedActivity() != null);
        ActivitySubName renommage = child(abonnements, ActivitySubName.class);
        TextView nom = renommage.findViewById(R.id.edit_text_name);
        // The name field starts with the shared planning's own name, which the user can overwrite.
        assertEquals("Travail", nom.getText().toString());
        nom.setText("Travail d'Anne");
        renommage.findViewById(R.id.buttonOK).performClick();
        giveBack(abonnements, renommage);
        View ligne = row(abonnements, R.id.recyclerViewSub);
        assertEquals("Travail d'Anne", ((TextView) ligne.findViewById(R.id.textViewPlanningName)).getText().toString());
        // The new row shows the given name together with the online status.
        assertEquals(context.getString(R.string.online), ((TextView) ligne.findViewById(R.id.textViewPlanningStatus)).getText().toString());
    }

    @Test
    public void aShareIsEditedCopiedSentAndEndedFromItsSheet() throws Exception {
        connect();
        String key = share();
        ActivityShare partage = Robolectric.buildActivity(ActivityShare.class).setup().get();

        // Sheet options are tapped by position: 0 opens the share's options, 1 copies the key, 2
        // sends the invitation and 3 ends the share.
        sheet(partage, 0);
        ActivityEditPublicShare options = child(partage, ActivityEditPublicShare.class);
        // The extra-data switch is already on for this share, so only the appointment switch is
        // turned on here.
        assertTrue(((CompoundButton) options.findViewById(R.id.switchShareExtra)).isChecked());
        ((CompoundButton) options.findViewById(R.id.switchShareRdv)).setChecked(true);
        options.findViewById(R.id.buttonOK).performClick();
        giveBack(partage, options);
        Cursor partages = maBase.getPublicShareList(connection.getUid());
        assertTrue(partages.moveToFirst());
        // Column 3 of the stored share holds the appointment switch, which reads 1 once it has
        // been saved as on.
        assertEquals(1, partages.getInt(3));

        sheet(partage, 1);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the key alone as the first clip item.
        assertEquals(key, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        sheet(partage, 2);
        assertInvitation(partage, key);

        sheet(partage, 3);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog runs its listener from the main looper
        sync();
        // Once the end of the share is synced, the row offers the share button again.
        assertEquals(View.VISIBLE, row(partage, R.id.recyclerViewPublicShare).findViewById(R.id.buttonShare).getVisibility());
        // the key subscribes no more
        anotherDevice();
        // The ADD_KEY extra makes the subscriptions screen open the add screen with the key
        // already filled in, so the test only taps OK.
        ActivityManageSub abonnements = Robolectric.buildActivity(ActivityManageSub.class, new Intent().putExtra("ADD_KEY", key)).setup().get();
        ActivityAddSub ajout = child(abonnements, ActivityAddSub.class);
        ajout.findViewById(R.id.buttonOK).performClick();
        giveBack(abonnements, ajout);
        // The refusal comes back asynchronously, as an invalid-key toast.
        await(() -> context.getString(R.string.error_invalid_key).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theCurrentPlanningIsSharedAndItsInvitationSent() throws Exception {
        connect();
        ownPlanning();
        // The planning just uploaded becomes the current planning, which is the one the
        // quick-share screen works on.
        maBase.chargerPlanning(context, Planning.getInstance(), connection.getUid(), -1, false);
        ActivityQuickShare partage = Robolectric.buildActivity(ActivityQuickShare.class).setup().get();
        // Sending stays disabled while the planning has no key.
        assertFalse(partage.findViewById(R.id.buttonSendKey).isEnabled());

        partage.findViewById(R.id.buttonShare).performClick();
        ActivityEditPublicShare activation = child(partage, ActivityEditPublicShare.class);
        activation.findViewById(R.id.buttonOK).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The activation screen closes only after the server has answered, so the test waits for
        // that before reading the key.
        await(activation::isFinishing);
        giveBack(partage, activation);
        String key = ((TextView) partage.findViewById(R.id.textViewSharingKey)).getText().toString();
        // Keys are eight capital letters or digits.
        assertTrue(key.matches("[A-Z0-9]{8}"));

        partage.findViewById(R.id.buttonSendKey).performClick();
        assertInvitation(partage, key);
    }

    /** Opens the row's sheet and taps one of its options. */
    private static void sheet(ActivityShare partage, int option) {
        // Only the first row's edit button is used, because each test here holds a single share.
        row(partage, R.id.recyclerViewPublicShare).findViewById(R.id.buttonEdit).performClick();
        // Idling runs the fragment transaction that shows the sheet.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) partage.getSupportFragmentManager().findFragmentByTag("dialog_share_options");
        RecyclerView list = (RecyclerView) sheet.requireView();
        // The sheet's list is measured and laid out by hand at 480 by 800 pixels so that its rows
        // get bound; without this step, getChildAt(option) finds no children.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(option).performClick();
        // Idling again lets the tapped option's posted work run before the caller checks its
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The invitation is a chooser wrapping a send intent. Its text must hold the share link with
     * the key, end with the key and a full stop, and name the app followed by ". ". Passing the
     * text as the message shows it when an assertion fails.
     */
    private static void assertInvitation(Activity activity, String key) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String texte = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(texte, texte.contains("/share?key=" + key) && texte.endsWith(key + "."));
        assertTrue(texte, texte.contains(activity.getString(R.string.app_name) + ". "));
    }

    private static View row(Activity activity, int list) {
        // Idling first lets pending list updates reach the adapter. The layout then binds the
        // rows, and the first row is returned, or null if the list is empty.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = activity.findViewById(list);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        return rv.getChildAt(0);
    }

}
