package bies.ar.monplanning.synchronize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SyncResult;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Set;
import java.util.function.BooleanSupplier;

import bies.ar.monplanning.Constants;
import bies.ar.monplanning.R;
import bies.ar.monplanning.Singletons;
import bies.ar.monplanning.activity.ActivityEditPublicShare;
import bies.ar.monplanning.activity.ActivityIAP;
import bies.ar.monplanning.activity.ActivityManageSub;
import bies.ar.monplanning.activity.ActivityPlanning;
import bies.ar.monplanning.activity.ActivityShare;
import bies.ar.monplanning.bdd.MesTables;
import bies.ar.monplanning.objet.Connection;
import bies.ar.monplanning.objet.Journee;
import bies.ar.monplanning.objet.Planning;
import planningserver.PlanningServer;

/**
 * Connect, sync, share and subscribe against the replacement server. The host runs no sync: each
 * test runs the one the app asked for through the sync adapter, as the system would.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    private static final Calendar JOUR = new GregorianCalendar(2026, Calendar.MARCH, 5);

    private PlanningServer server;
    private Application context;
    private MesTables maBase;
    private Connection connection;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        server = PlanningServer.start();
        System.setProperty("remote_config.server_address", server.address());
        context = RuntimeEnvironment.getApplication();
        // The messaging token asked for at start reaches the app's service: the device id.
        Robolectric.buildService(MonPlanningMessagingService.class, shadowOf(context).getNextStartedService()).create().startCommand(0, 1);
        maBase = MesTables.getInstance(context);
        connection = Connection.getInstance(context);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("remote_config.server_address");
    }

    @Test
    public void connectingBringsTheOfflinePlanningIntoTheAccountAndSyncsAll() throws Exception {
        maBase.insertPlanning("Travail", "", 0);
        connect();

        assertEquals(Set.of(connection.getIdDevice()), server.devices(connection.getIdConnection()));
        assertEquals(1, maBase.getNbPlanning(connection.getUid()));
        Bundle extras = syncExtras();
        assertEquals("all", extras.getString("sens"));
        assertTrue(extras.getBoolean("All"));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.text).isShown());
    }

    @Test
    public void planningsBeyondTheAllowanceGoThroughThePurchaseScreen() throws Exception {
        maBase.insertPlanning("Travail", "", 0);
        Thread.sleep(2); // a planning's identity is its creator and its creation time
        maBase.insertPlanning("Maison", "", 0);
        ActivityPlanning activity = connect();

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
        newDatabase();
        connection.download(false);
        sync();

        Planning planning = Planning.getInstance();
        maBase.chargerPlanning(context, planning, connection.getUid(), -1, false);
        assertEquals("Travail", planning.getNom());
        Journee journee = maBase.getJournee(planning, JOUR);
        assertEquals("Matin", journee.getLibelle());
        assertEquals("9:30 - Dentiste", journee.getRendezVous());
        assertEquals(1, journee.getNbHeureSup());
        assertEquals(30, journee.getNbMinuteSup());
    }

    @Test
    public void aPublicShareGetsItsKeyFromTheServer() throws Exception {
        connect();
        assertTrue(share().matches("[A-Z0-9]{8}"));
    }

    @Test
    public void aSubscriptionDownloadsTheSharedPlanningAsItsRuleShares() throws Exception {
        subscribe();

        Planning abonnement = Planning.getInstance();
        maBase.chargerPlanning(context, abonnement, "", -1, false);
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
        String subId = subs.getString(0);

        View ligne = new View(abonnements);
        ligne.setTag(0);
        abonnements.onClickDeleteSubButton(ligne);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ShadowToast.showedToast(context.getString(R.string.sub_deleted)));

        assertEquals(0, maBase.getCursorSubList().getCount());
        boolean[] telecharge = {true};
        inBackground(() -> telecharge[0] = new ColplanServeurSynch(context).downloadSub(subId, "device-2", "", maBase, true));
        assertFalse(telecharge[0]);
    }

    @Test
    public void aRefusedTokenEndsTheSessionAtTheNextStart() throws Exception {
        connect();
        server.expire(connection.getToken());
        connection.download(true);
        sync();
        assertTrue(new Connection(context).isSessionExpired());

        Singletons.reset();
        Robolectric.buildActivity(ActivityPlanning.class).setup();
        assertFalse(Connection.getInstance(context).isConnecte());
        assertFalse(Connection.getInstance(context).isSessionExpired());
    }

    @Test
    public void aNewDeviceIdIsSentToTheServer() throws Exception {
        connect();
        Robolectric.setupService(MonPlanningMessagingService.class).onNewToken("device-2");
        sync();

        assertEquals("device-2", connection.getIdDevice());
        assertEquals(Set.of("device-2"), server.devices(connection.getIdConnection()));
    }

    /** The user taps "connect" on the main screen. */
    private ActivityPlanning connect() throws Exception {
        ActivityPlanning activity = Robolectric.buildActivity(ActivityPlanning.class).setup().get();
        activity.findViewById(R.id.buttonConnect).performClick();
        await(() -> connection.isConnecte());
        return activity;
    }

    /** A planning with a day type, a day, an appointment and extra hours, then the upload the app asks for. */
    private void ownPlanning() throws Exception {
        int cr = connection.getIdConnection();
        int id = maBase.insertPlanning("Travail", connection.getUid(), cr);
        maBase.insertType(cr, id, "Matin", 3, "6h-14h", 8, 0);
        Cursor types = maBase.getTypesJournee(id, MesTables.TRI_CREATION);
        assertTrue(types.moveToLast()); // after the common type "Aucun"
        maBase.insertJournee(JOUR, id, types.getInt(MesTables.INDEX_TYPE_ID));
        maBase.insertRendezVous(cr, id, JOUR, 9, 30, "Dentiste");
        maBase.insertExtraHours(JOUR, id, 1, 30, "Inventaire");
        connection.upload(true);
        sync();
    }

    /** The owner shares the planning from ActivityShare, with its extra hours but not its appointments. */
    private String share() throws Exception {
        ownPlanning();
        ActivityShare partage = Robolectric.buildActivity(ActivityShare.class).setup().get();
        View ligne = new View(partage);
        ligne.setTag(0);
        partage.onClickShareButton(ligne);
        ActivityEditPublicShare edition = Robolectric.buildActivity(ActivityEditPublicShare.class,
                shadowOf(partage).getNextStartedActivity()).setup().get();
        ((CompoundButton) edition.findViewById(R.id.switchShareExtra)).setChecked(true);
        edition.findViewById(R.id.buttonOK).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(edition::isFinishing);
        sync();
        Cursor partages = maBase.getPublicShareList(connection.getUid());
        assertTrue(partages.moveToFirst());
        return partages.getString(2);
    }

    /** Another device, not connected, subscribes with the key from the subscriptions screen. */
    private ActivityManageSub subscribe() throws Exception {
        connect();
        String key = share();
        context.getSharedPreferences("parametres", 0).edit().clear().commit();
        newDatabase();
        Robolectric.setupService(MonPlanningMessagingService.class).onNewToken("device-2");

        ActivityManageSub abonnements = Robolectric.buildActivity(ActivityManageSub.class,
                new Intent(context, ActivityManageSub.class).putExtra("ADD_KEY", key)).setup().get();
        Intent ajout = shadowOf(abonnements).getNextStartedActivity();
        shadowOf(abonnements).receiveResult(ajout, Activity.RESULT_OK, new Intent().putExtra("token", ajout.getStringExtra("KEY")));
        await(() -> maBase.isSubAlreadyExist(key));
        sync();
        return abonnements;
    }

    private void newDatabase() throws Exception {
        context.deleteDatabase("Planning.db");
        Singletons.reset();
        maBase = MesTables.getInstance(context);
        connection = Connection.getInstance(context);
    }

    private static Bundle syncExtras() {
        return ShadowContentResolver.getStatus(new Account(Constants.ACCOUNT, Constants.ACCOUNT_TYPE), Constants.AUTHORITY).syncExtras;
    }

    /** Runs the sync last requested, with Connection's extras. */
    private void sync() throws Exception {
        Bundle extras = syncExtras();
        inBackground(() -> new MonPlanningSyncAdapter(context, true).onPerformSync(null, extras, Constants.AUTHORITY, null, new SyncResult()));
    }

    /** Volley answers on the main looper while the caller waits on its own thread. */
    private static void inBackground(Runnable travail) throws Exception {
        Thread thread = new Thread(travail);
        thread.start();
        await(() -> !thread.isAlive());
    }

    private static void await(BooleanSupplier fait) throws Exception {
        for (int i = 0; i < 2000 && !fait.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(fait.getAsBoolean());
    }
}
