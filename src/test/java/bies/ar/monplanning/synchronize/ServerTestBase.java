package bies.ar.monplanning.synchronize;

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
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.function.BooleanSupplier;

import bies.ar.monplanning.Constants;
import bies.ar.monplanning.R;
import bies.ar.monplanning.ScreenTestBase;
import bies.ar.monplanning.Singletons;
import bies.ar.monplanning.activity.ActivityEditPublicShare;
import bies.ar.monplanning.activity.ActivityManageSub;
import bies.ar.monplanning.activity.ActivityPlanning;
import bies.ar.monplanning.activity.ActivityShare;
import bies.ar.monplanning.bdd.MesTables;
import bies.ar.monplanning.objet.Connection;
import planningserver.PlanningServer;

/**
 * Runs against the replacement server. The host runs no sync: a test runs the one the app asked for
 * through the sync adapter, as the system would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase extends ScreenTestBase {

    static final Calendar JOUR = new GregorianCalendar(2026, Calendar.MARCH, 5);

    PlanningServer server;
    Application context;
    MesTables maBase;
    Connection connection;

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

    /** The user taps "connect" on the main screen. */
    ActivityPlanning connect() throws Exception {
        ActivityPlanning activity = Robolectric.buildActivity(ActivityPlanning.class).setup().get();
        activity.findViewById(R.id.buttonConnect).performClick();
        await(() -> connection.isConnecte());
        return activity;
    }

    /** A planning with a day type, a day, an appointment and extra hours, then the upload the app asks for. */
    void ownPlanning() throws Exception {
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
    String share() throws Exception {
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

    /** The owner shares a planning; the key then reaches another device, not connected. */
    String keyOnAnotherDevice() throws Exception {
        connect();
        String key = share();
        anotherDevice();
        return key;
    }

    void anotherDevice() throws Exception {
        context.getSharedPreferences("parametres", 0).edit().clear().commit();
        newDatabase();
        Robolectric.setupService(MonPlanningMessagingService.class).onNewToken("device-2");
    }

    /** Another device, not connected, subscribes with the key from the subscriptions screen. */
    ActivityManageSub subscribe() throws Exception {
        String key = keyOnAnotherDevice();
        ActivityManageSub abonnements = Robolectric.buildActivity(ActivityManageSub.class,
                new Intent(context, ActivityManageSub.class).putExtra("ADD_KEY", key)).setup().get();
        Intent ajout = shadowOf(abonnements).getNextStartedActivity();
        shadowOf(abonnements).receiveResult(ajout, Activity.RESULT_OK, new Intent().putExtra("token", ajout.getStringExtra("KEY")));
        await(() -> maBase.isSubAlreadyExist(key));
        sync();
        return abonnements;
    }

    void newDatabase() throws Exception {
        newDatabase(null);
    }

    /** A new database, or the one of this device kept aside before. */
    void newDatabase(Path kept) throws Exception {
        context.deleteDatabase("Planning.db");
        if (kept != null) Files.copy(kept, context.getDatabasePath("Planning.db").toPath());
        Singletons.reset();
        maBase = MesTables.getInstance(context);
        connection = Connection.getInstance(context);
    }

    static Bundle syncExtras() {
        return ShadowContentResolver.getStatus(new Account(Constants.ACCOUNT, Constants.ACCOUNT_TYPE), Constants.AUTHORITY).syncExtras;
    }

    /** Runs the sync last requested, with Connection's extras. */
    void sync() throws Exception {
        Bundle extras = syncExtras();
        inBackground(() -> new MonPlanningSyncAdapter(context, true).onPerformSync(null, extras, Constants.AUTHORITY, null, new SyncResult()));
    }

    /** Volley answers on the main looper while the caller waits on its own thread. */
    static void inBackground(Runnable travail) throws Exception {
        Thread thread = new Thread(travail);
        thread.start();
        await(() -> !thread.isAlive());
    }

    static void await(BooleanSupplier fait) throws Exception {
        for (int i = 0; i < 2000 && !fait.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(fait.getAsBoolean());
    }
}
