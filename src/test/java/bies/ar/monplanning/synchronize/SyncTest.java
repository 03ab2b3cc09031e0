/*
 * Robolectric tests of account connection and synchronisation. Each test sets up plannings in the
 * local database, connects or subscribes through ServerTestBase helpers, and runs the requested
 * sync with sync(). It then checks the database, the server's records or the extras of the
 * requested sync. Two devices of one account are played in turn by swapping the database file and
 * the device id. The Firebase messaging service is driven directly to stand for pushed messages
 * and new tokens.
 */
package bies.ar.monplanning.synchronize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.Set;

import bies.ar.monplanning.Constants;
import bies.ar.monplanning.R;
import bies.ar.monplanning.Singletons;
import bies.ar.monplanning.activity.ActivityIAP;
import bies.ar.monplanning.activity.ActivityManageSub;
import bies.ar.monplanning.activity.ActivityPlanning;
import bies.ar.monplanning.objet.Connection;
import bies.ar.monplanning.objet.Journee;
import bies.ar.monplanning.objet.Planning;

/** Connect, sync, share and subscribe against the replacement server. */
public class SyncTest extends ServerTestBase {

    @Test
    public void connectingBringsTheOfflinePlanningIntoTheAccountAndSyncsAll() throws Exception {
        // The planning is created before any account exists, so connecting has to move it into the
        // account.
        maBase.insertPlanning("Travail", "", 0);
        connect();

        // The server then knows exactly one device for this connection: the one just registered.
        assertEquals(Set.of(connection.getIdDevice()), server.devices(connection.getIdConnection()));
        assertEquals(1, maBase.getNbPlanning(connection.getUid()));
        // The first sync after connecting asks for direction "all" with the All flag set, and a
        // dialog with its text shown is up.
        Bundle extras = syncExtras();
        assertEquals("all", extras.getString("sens"));
        assertTrue(extras.getBoolean("All"));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.text).isShown());
    }

    @Test
    public void planningsBeyondTheAllowanceGoThroughThePurchaseScreen() throws Exception {
        maBase.insertPlanning("Travail", "", 0);
        Thread.sleep(2); // a planning's identity is its creator and its creation time
        // The 2 ms pause keeps the two creation times apart; within the same millisecond the two
        // plannings could share an identity.
        maBase.insertPlanning("Maison", "", 0);
        ActivityPlanning activity = connect();

        // Two local plannings are over the allowance, so connecting starts the purchase screen
        // asking for 2. Cancelling it leaves the device disconnected, with both plannings still
        // waiting to sync.
        Intent achat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityIAP.class.getName(), achat.getComponent().getClassName());
        assertEquals(2, achat.getIntExtra("REQUIRED", 0));
        shadowOf(activity).receiveResult(achat, Activity.RESULT_CANCELED, null);
        assertFalse(connection.isConnecte());
        assertEquals(2, maBase.getNbPlanningToSync());
    }

    @Test
    public void anUploadedPlanningDownloadsIntoAnEmptyDatabase() throws Exception {
        connect();
        ownPlanning();
        // newDatabase() leaves the device with an empty database, so everything read afterwards
        // came from the download.
        newDatabase();
        connection.download(false);
        sync();

        Planning planning = Planning.getInstance();
        maBase.chargerPlanning(context, planning, connection.getUid(), -1, false);
        assertEquals("Travail", planning.getNom());
        // JOUR is the day the uploaded planning was filled on; its type, its appointment and its 1
        // h 30 of overtime all come back.
        Journee journee = maBase.getJournee(planning, JOUR);
        assertEquals("Matin", journee.getLibelle());
        assertEquals("9:30 - Dentiste", journee.getRendezVous());
        assertEquals(1, journee.getNbHeureSup());
        assertEquals(30, journee.getNbMinuteSup());
    }

    @Test
    public void aDataMessageBringsTheDayTypedOnAnotherDeviceOfTheAccount() throws Exception {
        connect();
        ownPlanning();
        connection.download(false);
        sync();
        String premier = connection.getIdDevice();
        Path base = context.getDatabasePath("Planning.db").toPath();
        // The first device's database file is kept aside before the second device takes over.
        Path gardee = Files.copy(base, base.resolveSibling("premier.db"));

        // the account's second device types the next day
        newDatabase();
        connection.setIdDevice("device-2", context);
        connection.download(false);
        sync();
        Planning planning = Planning.getInstance();
        maBase.chargerPlanning(context, planning, connection.getUid(), -1, false);
        Calendar lendemain = (Calendar) JOUR.clone();
        lendemain.add(Calendar.DAY_OF_MONTH, 1);
        // The next day gets the same day type as JOUR, and is then uploaded by the second device.
        maBase.insertJournee(lendemain, planning.getId(), maBase.getJournee(planning, JOUR).getId());
        connection.upload(true);
        sync();

        // the first device is told by a data message
        newDatabase(gardee);
        connection.setIdDevice(premier, context);
        // Starting the messaging service with a MESSAGING_EVENT intent whose "message" is
        // "download" stands for a pushed data message.
        Robolectric.buildService(MonPlanningMessagingService.class,
                new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("message", "download")).create().startCommand(0, 1);
        // The message requests a download only, without the All flag, and the sync that follows
        // brings the new day.
        assertEquals("download", syncExtras().getString("sens"));
        assertFalse(syncExtras().getBoolean("All"));
        sync();
        maBase.chargerPlanning(context, planning, connection.getUid(), -1, false);
        assertEquals("Matin", maBase.getJournee(planning, lendemain).getLibelle());
    }

    @Test
    public void aPublicShareGetsItsKeyFromTheServer() throws Exception {
        connect();
        // The key handed back for the new share is eight capital letters or digits.
        assertTrue(share().matches("[A-Z0-9]{8}"));
    }

    @Test
    public void aSubscriptionDownloadsTheSharedPlanningAsItsRuleShares() throws Exception {
        subscribe();

        Planning abonnement = Planning.getInstance();
        maBase.chargerPlanning(context, abonnement, "", -1, false);
        // Once loaded, the subscription is flagged as one and keeps the shared planning's name,
        // its day type and its overtime.
        assertTrue(abonnement.isSub());
        assertEquals("Travail", abonnement.getNom());
        Journee journee = maBase.getJournee(abonnement, JOUR);
        assertEquals("Matin", journee.getLibelle());
        assertEquals(1, journee.getNbHeureSup());
        // appointments are not shared
        assertEquals(0, maBase.getRendezVous(abonnement, JOUR).getCount());
    }

    @Test
    public void unsubscribingEndsTheSubscriptionOnTheServer() throws Exception {
        ActivityManageSub abonnements = subscribe();
        Cursor subs = maBase.getCursorSubList();
        assertTrue(subs.moveToFirst());
        // Column 0 of the subscription list is the subscription's id, kept so the server can be
        // queried once the subscription is gone.
        String subId = subs.getString(0);

        shadowOf(Looper.getMainLooper()).idle(); // the list shows the subscription
        // This view stands for the row's delete button; its tag 0 is the row position the handler
        // reads.
        View ligne = new View(abonnements);
        ligne.setTag(0);
        abonnements.onClickDeleteSubButton(ligne);
        // while the dialog is open, a sync brings a subscription listed before it
        maBase.insertSub("sub-anne", "Anne", "", false, false);
        // The change notice makes the list reload, so position 0 now holds the new subscription
        // while the dialog is still open. The confirmed deletion must still end the subscription
        // first chosen.
        context.getContentResolver().notifyChange(Constants.AUTHORITY_URI, null, false);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ShadowToast.showedToast(context.getString(R.string.sub_deleted)));

        subs = maBase.getCursorSubList();
        assertTrue(subs.moveToFirst());
        // Only the subscription inserted during the dialog remains.
        assertEquals("sub-anne", subs.getString(0));
        assertEquals(1, subs.getCount());
        boolean[] telecharge = {true};
        // Downloading the removed subscription again as another device must fail. The flag starts
        // as true, so a false can only come from the call. The one-element array lets the lambda
        // assign it.
        inBackground(() -> telecharge[0] = new ColplanServeurSynch(context).downloadSub(subId, "device-2", "", maBase, true));
        assertFalse(telecharge[0]);
    }

    @Test
    public void aRefusedTokenEndsTheSessionAtTheNextStart() throws Exception {
        connect();
        // The server is made to refuse the current token, so the next download marks the session
        // expired, which a newly built Connection also reports.
        server.expire(connection.getToken());
        connection.download(true);
        sync();
        assertTrue(new Connection(context).isSessionExpired());

        // Resetting the singletons stands for the next app start. Opening the planning screen then
        // ends the session: the device is no longer connected, and the expired flag is cleared.
        Singletons.reset();
        Robolectric.buildActivity(ActivityPlanning.class).setup();
        assertFalse(Connection.getInstance(context).isConnecte());
        assertFalse(Connection.getInstance(context).isSessionExpired());
    }

    @Test
    public void aNewDeviceIdIsSentToTheServer() throws Exception {
        connect();
        // A new Firebase token becomes the device id, and the following sync replaces the old id
        // on the server, leaving only the new one.
        Robolectric.setupService(MonPlanningMessagingService.class).onNewToken("device-2");
        sync();

        assertEquals("device-2", connection.getIdDevice());
        assertEquals(Set.of("device-2"), server.devices(connection.getIdConnection()));
    }
}
