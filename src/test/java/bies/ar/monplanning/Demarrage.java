/*
 * Runs as one JUnit test on the main looper. The steps depend on order: the server must be started
 * and its address set as a system property before any app code reads it, and the server is stopped
 * after the last drawing. Waits for background work use polling loops, or
 * ScreenTestBase.attendreLeMois, before the screen is drawn.
 */
package bies.ar.monplanning;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import bies.ar.monplanning.activity.ActivityEditerPlanning;
import bies.ar.monplanning.activity.ActivityPlanning;
import bies.ar.monplanning.objet.Connection;
import bies.ar.monplanning.synchronize.MonPlanningMessagingService;
import planningserver.PlanningServer;

/**
 * The start command (README): Robolectric hosts the app, with the replacement server on this
 * machine; it starts the main screen as the launcher does, connects and creates a first planning as
 * a user does, and draws each screen to a PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Demarrage {

    @Test
    public void demarrer() throws Exception {
        PlanningServer serveur = PlanningServer.start();
        // Set before the service and activity are built, so the app's remote configuration points
        // at the local server.
        System.setProperty("remote_config.server_address", serveur.address());
        Application app = RuntimeEnvironment.getApplication();
        // the messaging token asked for at start reaches the app's service, as the system delivers it
        Robolectric.buildService(MonPlanningMessagingService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        // setup runs the activity through create, start, resume and its first layout, so the views
        // have a size when they are drawn.
        ActivityPlanning planning = Robolectric.buildActivity(ActivityPlanning.class).setup().get();
        ScreenTestBase.attendreLeMois();
        dessiner(planning, "target/demarrage-1-accueil.png");

        ((View) planning.findViewById(R.id.buttonConnect)).performClick();
        // idle runs the tasks posted to the main looper, and the sleep lets background threads
        // progress. The loop ends only once the connection reports connected.
        while (!Connection.getInstance(app).isConnecte()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // getLatestDialog returns the most recent dialog shown. It is dismissed so the next click
        // reaches the planning screen.
        ShadowDialog.getLatestDialog().dismiss();

        ((View) planning.findViewById(R.id.buttonAddPlanning)).performClick();
        // The intent the click started is reused, so the editor gets the same extras the system
        // would deliver.
        Intent creation = shadowOf(planning).getNextStartedActivity();
        ActivityEditerPlanning editeur = Robolectric.buildActivity(ActivityEditerPlanning.class, creation).setup().get();
        ((EditText) editeur.findViewById(R.id.editTextLibelle)).setText("Mon planning");
        editeur.findViewById(R.id.valider).performClick();
        // Hands the editor's result code back to the planning screen with no data intent, as
        // finishing the editor would.
        shadowOf(planning).receiveResult(creation, shadowOf(editeur).getResultCode(), null);
        ScreenTestBase.attendreLeMois();
        dessiner(planning, "target/demarrage-2-mois.png");
        serveur.stop();
    }


    /**
     * Draws the decor view at its laid-out size. createBitmap throws if either dimension is 0, so
     * this must run after layout. A quality of 100 has no effect on PNG, which is lossless.
     */
    private static void dessiner(Activity activity, String fichier) throws Exception {
        View vue = activity.getWindow().getDecorView();
        Bitmap image = Bitmap.createBitmap(vue.getWidth(), vue.getHeight(), Bitmap.Config.ARGB_8888);
        vue.draw(new Canvas(image));
        try (FileOutputStream out = new FileOutputStream(new File(fichier))) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Écran dessiné : " + fichier);
    }
}
