/*
 * Robolectric tests of the statistics screen on a fixed planning: one day type, Matin, three days
 * that use it, and three extra-hours entries, one of them on a day with no type. setUp opens the
 * screen on March 2026 using the screen's 1-based month, while the stored dates use Calendar's
 * 0-based months. The tests switch between month, year and custom-interval modes through the
 * screen's pickers. They compare the rendered rows as "label: description" strings.
 */
package bies.ar.monplanning.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.app.AlertDialog;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import bies.ar.monplanning.R;
import bies.ar.monplanning.Singletons;
import bies.ar.monplanning.bdd.MesTables;
import bies.ar.monplanning.objet.Planning;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    private ActivityStats stats;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        Context context = RuntimeEnvironment.getApplication();
        MesTables maBase = MesTables.getInstance(context);
        int id = maBase.insertPlanning("Travail", "", 0);
        maBase.chargerPlanning(context, Planning.getInstance(), "", id, false);
        // The rows below count 8:00 hours for each Matin day.
        maBase.insertType(0, id, "Matin", 3, "", 8, 0);
        Cursor types = maBase.getTypesJournee(id, MesTables.TRI_CREATION);
        // Row 0 is the type that exists before any insert, "Aucun" in the rows below, so the new
        // Matin type is at position 1.
        types.moveToPosition(1);
        int matin = types.getInt(0);
        // Calendar months are 0-based here: 2 is March and 3 is April. March therefore holds the
        // 3rd and the 4th, and April holds the 10th.
        maBase.insertJournee(day(2026, 2, 3), id, matin);
        maBase.insertJournee(day(2026, 2, 4), id, matin);
        maBase.insertJournee(day(2026, 3, 10), id, matin);
        // +1:30 on March 4, -2:00 on March 3, which appears as recovered hours, and +0:45 on March
        // 5, a day with no type.
        maBase.insertExtraHours(day(2026, 2, 4), id, 1, 30, "");
        maBase.insertExtraHours(day(2026, 2, 3), id, -2, 0, "");
        maBase.insertExtraHours(day(2026, 2, 5), id, 0, 45, "");
        // the main screen sends the shown month, 1-based
        Intent intent = new Intent(context, ActivityStats.class).putExtra("MONTH", 3).putExtra("YEAR", 2026);
        stats = Robolectric.buildActivity(ActivityStats.class, intent).setup().get();
    }

    private static Calendar day(int y, int m, int d) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time of day, so each date is at midnight and two equal dates
        // compare equal.
        c.clear();
        c.set(y, m, d);
        return c;
    }

    /** The shown rows, "label: description". */
    private List<String> rows() {
        // Idling first lets the adapter apply the latest query result before layout.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = stats.findViewById(R.id.recyclerViewStats);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        List<String> list = new ArrayList<>();
        // A hidden list counts as no rows, so an empty period gives an empty list.
        for (int i = 0; rv.getVisibility() == View.VISIBLE && i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            list.add(((TextView) row.findViewById(R.id.textViewLibelle)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.textViewDescription)).getText());
        }
        return list;
    }

    /** Sets the month picker dialog's pickers (month hidden in year mode) and clicks OK. */
    private static void pick(Integer month, int year) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's custom view wraps a group whose first child is the month picker and whose
        // second is the year picker.
        ViewGroup pickers = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        // null leaves the month picker unchanged, for year mode where it is hidden.
        if (month != null) ((NumberPicker) pickers.getChildAt(0)).setValue(month);
        ((NumberPicker) pickers.getChildAt(1)).setValue(year);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void pickDate(int y, int m, int d) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a 0-based month, like Calendar.
        dialog.getDatePicker().updateDate(y, m, d);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void monthShowsEachTypeWithItsHoursAndTheTotal() {
        // Matin in March covers the 3rd and the 4th, 2 × 8:00 = 16:00. The +1:30 on the 4th is
        // extra, and the -2:00 on the 3rd is recovered. The total adds the 0:45 of Aucun, so its
        // extra hours are 2:15.
        String matin = "2 jours\n16:00 heures\nHeures supplémentaires: 1:30\nHeures récupérées: 2:00";
        // the hours of a day with no type count under "Aucun" and in the total
        assertEquals(List.of("Matin: " + matin, "Aucun: Heures supplémentaires: 0:45",
                "Total: " + matin.replace("1:30", "2:15")), rows());

        // This picker's month is 0-based, unlike the intent's: 3 selects April, which holds only
        // the 10th and no extra hours.
        stats.findViewById(R.id.viewMonth).performClick();
        pick(3, 2026);
        assertEquals(List.of("Matin: 1 jour\n8:00 heures", "Total: 1 jour\n8:00 heures"), rows());
    }

    @Test
    public void yearAndIntervalCountTheirDays() {
        stats.findViewById(R.id.radioButtonAnnee).performClick();
        // Year mode counts all three days of 2026: 3 × 8:00 = 24:00. April adds no extra hours, so
        // the March figures stand.
        assertEquals("Matin: 3 jours\n24:00 heures\nHeures supplémentaires: 1:30\nHeures récupérées: 2:00", rows().get(0));
        stats.findViewById(R.id.viewYear).performClick();
        // 2025 holds no data, so no rows are shown and the empty message appears.
        pick(null, 2025);
        assertEquals(List.of(), rows());
        assertEquals(View.VISIBLE, stats.findViewById(R.id.textViewEmpty).getVisibility());

        // the interval starts from the year shown; the end is set first, as the start may not pass it
        stats.findViewById(R.id.radioButtonCustom).performClick();
        stats.findViewById(R.id.viewEndDate).performClick();
        // The interval runs from March 4 to April 10. The 3rd and its -2:00 fall outside, which
        // leaves two Matin days and the 1:30.
        pickDate(2026, 3, 10);
        stats.findViewById(R.id.viewStartDate).performClick();
        pickDate(2026, 2, 4);
        assertEquals("Matin: 2 jours\n16:00 heures\nHeures supplémentaires: 1:30", rows().get(0));
    }
}
