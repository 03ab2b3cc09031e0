package bies.ar.monplanning;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;

import bies.ar.monplanning.activity.ActivityEditerPlanning;
import bies.ar.monplanning.activity.ActivityPlanning;
import bies.ar.monplanning.util.ApplicationExecutors;

/**
 * The start command (README): Robolectric hosts the app; it starts the main screen as the launcher
 * does, creates a first planning as a user does, and draws each screen to a PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Demarrage {

    @Test
    public void demarrer() throws Exception {
        ActivityPlanning planning = Robolectric.buildActivity(ActivityPlanning.class).setup().get();
        attendre();
        dessiner(planning, "target/demarrage-1-accueil.png");

        ((View) planning.findViewById(R.id.buttonAddPlanning)).performClick();
        Intent creation = shadowOf(planning).getNextStartedActivity();
        ActivityEditerPlanning editeur = Robolectric.buildActivity(ActivityEditerPlanning.class, creation).setup().get();
        ((EditText) editeur.findViewById(R.id.editTextLibelle)).setText("Mon planning");
        editeur.findViewById(R.id.valider).performClick();
        shadowOf(planning).receiveResult(creation, shadowOf(editeur).getResultCode(), null);
        attendre();
        dessiner(planning, "target/demarrage-2-mois.png");
    }

    private static void attendre() throws InterruptedException {
        CountDownLatch fait = new CountDownLatch(1);
        new ApplicationExecutors().getBackground().execute(fait::countDown);
        fait.await();
        shadowOf(Looper.getMainLooper()).idle();
    }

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
