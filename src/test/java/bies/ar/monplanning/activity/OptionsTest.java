/*
 * Robolectric tests of the options, help and widget-promotion screens. Each test checks what a
 * screen wrote by reading the "parametres" preferences file directly. changed() builds an options
 * screen and edits its switches and spinners without saving, so a test can then either cancel or
 * validate. The month-grid test spans screens: it opens the planning screen and starts the options
 * from the drawer. It then validates a separately built options activity and checks that the
 * planning screen, still open, redraws its month with the new settings.
 */
package bies.ar.monplanning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static bies.ar.monplanning.ScreenTestBase.attendreLeMois;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;

import bies.ar.monplanning.R;
import bies.ar.monplanning.Singletons;
import bies.ar.monplanning.bdd.MesTables;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    /**
     * Same preferences file the screens write. It is fetched in setUp so each test reads the
     * application Robolectric built for that test.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Runs before the preferences are read, so singletons left by an earlier test carry none
        // of their state into this one.
        Singletons.reset();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("parametres", Context.MODE_PRIVATE);
    }

    /** Week numbers on, marquee off, Monday first, types in alphabetical order. */
    static ActivityOptions changed() {
        // setup() takes the activity through create, start and resume, so its views already show
        // the saved options before they are changed. Nothing here clicks valider.
        ActivityOptions options = Robolectric.buildActivity(ActivityOptions.class).setup().get();
        ((CompoundButton) options.findViewById(R.id.switchWeek)).setChecked(true);
        ((CompoundButton) options.findViewById(R.id.switchScrolling)).setChecked(false);
        ((Spinner) options.findViewById(R.id.spinnerOptionFirstDayOfWeek)).setSelection(2);
        ((Spinner) options.findViewById(R.id.spinnerOrdreType)).setSelection(1);
        return options;
    }

    @Test
    public void optionsAreSavedOnlyWhenValidated() {
        // The same edits are made twice, first cancelled and then validated, so the test can show
        // that only validation writes them.
        ActivityOptions options = changed();
        options.findViewById(R.id.annuler).performClick();
        // After a cancel, key S was never created.
        assertFalse(prefs.contains("S"));

        options = changed();
        options.findViewById(R.id.valider).performClick();
        // The screen ends with RESULT_OK, and each stored value matches what changed() set: S
        // true, M false, FDOW 2 and TT 1.
        assertEquals(Activity.RESULT_OK, shadowOf(options).getResultCode());
        assertTrue(prefs.getBoolean("S", false));
        assertFalse(prefs.getBoolean("M", true));
        assertEquals(2, prefs.getInt("FDOW", 0));
        assertEquals(1, prefs.getInt("TT", 0));

        // shown again as saved
        options = Robolectric.buildActivity(ActivityOptions.class).setup().get();
        // A fresh activity reads the preferences back, so the checked switch and spinner position
        // 2 prove the values survive a round trip.
        assertTrue(((CompoundButton) options.findViewById(R.id.switchWeek)).isChecked());
        assertEquals(2, ((Spinner) options.findViewById(R.id.spinnerOptionFirstDayOfWeek)).getSelectedItemPosition());
    }


    /**
     * Day-of-month text of the grid's first cell, date0. This is the first day shown, which may
     * belong to the previous month.
     */
    private static String premiereCase(Activity main) {
        return ((TextView) main.findViewById(R.id.date0).findViewById(R.id.textViewJourMois1)).getText().toString();
    }

    @Test
    public void optionsChangeTheMonthGrid() throws InterruptedException {
        // One planning is stored before the screen opens, so the grid has a planning to display.
        MesTables maBase = MesTables.getInstance(RuntimeEnvironment.getApplication());
        maBase.insertPlanning("Travail", "", 0);
        ActivityPlanning main = Robolectric.buildActivity(ActivityPlanning.class).setup().get();
        attendreLeMois();
        // With the default options the week-number column is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.semaine).getVisibility());
        // the month starts on the locale's first day, here Sunday
        Calendar debut = Calendar.getInstance();
        // The loop walks back from the 1st to the nearest Sunday. If the 1st is a Wednesday, it
        // steps back 3 days to a Sunday of the previous month. If the 1st is a Sunday, it stays on
        // 1.
        debut.set(Calendar.DAY_OF_MONTH, 1);
        while (debut.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) debut.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(String.valueOf(debut.get(Calendar.DAY_OF_MONTH)), premiereCase(main));

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_options, 0);
        // The drawer item only asks to start ActivityOptions, and Robolectric does not run it. The
        // test therefore builds its own instance with changed() and validates that one.
        assertEquals(ActivityOptions.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        changed().findViewById(R.id.valider).performClick();
        // The planning screen is not restarted. The checks below show it redraws from the saved
        // options.
        attendreLeMois();
        assertEquals(View.VISIBLE, main.findViewById(R.id.semaine).getVisibility());
        assertEquals("Monday", ((TextView) main.findViewById(R.id.tvLundi)).getText().toString());
        // With Monday first, the grid normally starts one day after the Sunday found above. When
        // that Sunday is the 1st, the Monday after it would be the 2nd and the 1st would not be
        // shown. The grid then starts six days earlier instead, on the previous month's last
        // Monday.
        debut.add(Calendar.DAY_OF_MONTH, debut.get(Calendar.DAY_OF_MONTH) == 1 ? -6 : 1);
        assertEquals(String.valueOf(debut.get(Calendar.DAY_OF_MONTH)), premiereCase(main));
        // The week-number cell s1 must equal the default Calendar's WEEK_OF_YEAR for that first
        // shown day.
        assertEquals(String.valueOf(debut.get(Calendar.WEEK_OF_YEAR)), ((TextView) main.findViewById(R.id.s1)).getText().toString());
    }

    @Test
    public void helpPagesThroughToItsEnd() {
        ActivityAide aide = Robolectric.buildActivity(ActivityAide.class).setup().get();
        View suivant = aide.findViewById(R.id.aidesuivant);
        // On the first page there is nothing to go back to, so the previous button starts
        // invisible.
        assertEquals(View.INVISIBLE, aide.findViewById(R.id.aideprecedent).getVisibility());
        // Six clicks move the flipper from child 0 to child 6. That is the last page, where the
        // next button is hidden.
        for (int i = 0; i < 6; i++) {
            suivant.performClick();
            // the next page waits for the animation to end
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        assertEquals(6, ((ViewFlipper) aide.findViewById(R.id.viewFlipper)).getDisplayedChild());
        assertEquals(View.INVISIBLE, suivant.getVisibility());
        aide.findViewById(R.id.aideannuler).performClick();
        // Leaving help through aideannuler reports RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(aide).getResultCode());
    }

    @Test
    public void widgetPromotionIsShownOnce() {
        // Just opening the screen writes P as false. Because the lookup's default is true, a false
        // result proves the key was stored rather than missing.
        ActivityPromoWidget promo = Robolectric.buildActivity(ActivityPromoWidget.class).setup().get();
        assertFalse(prefs.getBoolean("P", true));
        promo.findViewById(R.id.aideannuler).performClick();
        assertTrue(promo.isFinishing());
    }
}
