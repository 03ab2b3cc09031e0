/*
 * Drives the day screen ActivityJournee and the screens it opens: the type list, the type editor,
 * the appointment editor and the extra hours editor. Each child screen is built by
 * ScreenTestBase.child from the intent its parent started, and its result is handed back by
 * giveBack. setUp makes a fresh planning "Travail" the current Planning and fixes the day on 12
 * March 2026; the alert test replaces that day. Checks read both the bound views and the rows
 * stored through MesTables.
 */
package bies.ar.monplanning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import bies.ar.monplanning.Constants;
import bies.ar.monplanning.R;
import bies.ar.monplanning.ScreenTestBase;
import bies.ar.monplanning.Singletons;
import bies.ar.monplanning.bdd.MesTables;
import bies.ar.monplanning.objet.Planning;

/** The day screen, started as the month grid starts it, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class JourneeTest extends ScreenTestBase {

    /**
     * The test's application; it is used for string resources and system services.
     */
    private Application app;
    private MesTables maBase;
    /**
     * The Planning singleton into which setUp loads the new planning, so planning.getId() is that
     * planning's id.
     */
    private Planning planning;
    private Calendar day;

    @Before
    public void setUp() throws Exception {
        // Must come before getInstance, so the singletons are built for this test's application.
        Singletons.reset();
        app = RuntimeEnvironment.getApplication();
        maBase = MesTables.getInstance(app);
        planning = Planning.getInstance();
        maBase.chargerPlanning(app, planning, "", maBase.insertPlanning("Travail", "", 0), false);
        day = Calendar.getInstance();
        // clear zeroes every field first, so the day is 12 March 2026 at midnight with no leftover
        // time of day.
        day.clear();
        day.set(2026, Calendar.MARCH, 12);
    }

    private ActivityJournee journee() {
        // Passes the day under "DAY", the extra the screen reads for the date it shows.
        return Robolectric.buildActivity(ActivityJournee.class, new Intent().putExtra("DAY", day)).setup().get();
    }


    private static View row(RecyclerView list, int position, int id) {
        // A RecyclerView makes view holders only during layout, so the list is measured with
        // unspecified sizes and laid out in 480 by 800 before a row is looked up.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Confirms the latest dialog, then runs the main looper so that work posted by the click is
     * done before the test checks.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDayIsGivenATypeFromTheList() {
        maBase.insertType(0, planning.getId(), "Matin", 3, "6h-14h", 8, 0);
        ActivityJournee journee = journee();
        // With no type given to the day yet, the title shows the "aucun" string.
        assertEquals(app.getString(R.string.aucun), journee.binding.textViewTitre.getText().toString());

        journee.binding.type.performClick();
        ActivitySelectionType selection = child(journee, ActivitySelectionType.class);
        // Row 1 is "Matin"; row 0 is the "Aucun" entry that the later step uses.
        row(selection.binding.recyclerViewType, 1, R.id.cadre).performClick();
        giveBack(journee, selection);

        assertEquals("Matin", journee.binding.textViewTitre.getText().toString());
        assertEquals("6h-14h", journee.binding.textViewDescription.getText().toString());
        assertEquals("Matin", maBase.getJournee(planning, day).getLibelle());

        // "Aucun", first in the list, takes the type away again
        journee.binding.type.performClick();
        selection = child(journee, ActivitySelectionType.class);
        row(selection.binding.recyclerViewType, 0, R.id.cadre).performClick();
        giveBack(journee, selection);
        // A day with no type reads back with id 0.
        assertEquals(0, maBase.getJournee(planning, day).getId());
    }

    @Test
    public void aTypeIsCreatedEditedAndDeleted() {
        ActivityJournee journee = journee();
        journee.binding.modifier.performClick();
        ActivitySelectionType selection = child(journee, ActivitySelectionType.class);
        RecyclerView list = selection.binding.recyclerViewType;

        selection.binding.buttonAdd.performClick();
        ActivityEditerType editeur = child(selection, ActivityEditerType.class);
        // An empty label must be refused with a toast, and the editor must stay open.
        editeur.binding.valider.performClick();
        assertEquals(app.getString(R.string.libelle_manquant), ShadowToast.getTextOfLatestToast());
        assertFalse(editeur.isFinishing());
        editeur.binding.editTextLibelle.setText("Nuit");
        // Sets the hour count to 10, which is checked later through getNbHeure.
        editeur.binding.heure.setValue(10);
        editeur.binding.valider.performClick();
        giveBack(selection, editeur);
        assertEquals("Nuit", ((TextView) row(list, 1, R.id.textViewTypeName)).getText().toString());

        row(list, 1, R.id.buttonEdit).performClick();
        editeur = child(selection, ActivityEditerType.class);
        assertEquals("Nuit", editeur.binding.editTextLibelle.getText().toString());
        editeur.binding.editTextLibelle.setText("Soir");
        editeur.binding.valider.performClick();
        giveBack(selection, editeur);
        // started is the intent of the last screen opened, the edit of row 1, so its "id" extra is
        // the edited type's id.
        int id = started.getIntExtra("id", -1);
        assertEquals("Soir", maBase.getTypeJournee(planning.getId(), id).getLibelle());
        assertEquals(10, maBase.getTypeJournee(planning.getId(), id).getNbHeure());
        assertEquals("Soir", ((TextView) row(list, 1, R.id.textViewTypeName)).getText().toString());

        row(list, 1, R.id.buttonDelete).performClick();
        confirm();
        assertTrue(maBase.typeIsDeleted(id));
        // After the delete, only the first row is left in the list.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void anAppointmentAlertIsPostedAtItsTime() throws Exception {
        // tomorrow at this minute, with an alert a day before: the alert is due now
        Calendar now = Calendar.getInstance();
        // Tomorrow at the current hour and minute, so that with a one-day alert the trigger time
        // falls on the current minute.
        day = (Calendar) now.clone();
        day.add(Calendar.DAY_OF_MONTH, 1);
        ActivityJournee journee = journee();
        journee.binding.ajouterRv.performClick();
        ActivityEditerRendezVous editeur = child(journee, ActivityEditerRendezVous.class);
        editeur.binding.editTextLibelle.setText("Dentiste");
        editeur.binding.heure.setValue(now.get(Calendar.HOUR_OF_DAY));
        editeur.binding.minute.setValue(now.get(Calendar.MINUTE));
        // Entry 7 is the one-day alert that the comment above relies on.
        editeur.binding.spinnerAlert.setSelection(7);
        editeur.binding.valider.performClick();
        giveBack(journee, editeur);
        assertEquals("Dentiste", ((TextView) row(journee.binding.recyclerViewRdv, 0, R.id.textViewRdv)).getText().toString());

        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // Appointment times are kept to the minute, so the expected trigger drops seconds and
        // milliseconds; for example, 14:37:52.310 becomes 14:37:00.000.
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        assertEquals(now.getTimeInMillis(), alarm.triggerAtTime);
        // a later alert waits for its own time
        Calendar later = (Calendar) now.clone();
        later.add(Calendar.DAY_OF_MONTH, 2);
        // A second appointment two days later with its alert at that time, so after the first
        // alert fires the next alarm must be this one.
        maBase.insertAlert(planning.getId(), (int) maBase.insertRendezVous(1, planning.getId(), later, 8, 0, "Garage"), later, "00:00", false);
        // Fires the alarm's PendingIntent as the system would at its time; the looper then runs
        // whatever the broadcast posted.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Only one notification is expected, because the later alert is not due yet.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.rendez_vous) + " : Dentiste", posted.extras.getString(Notification.EXTRA_TITLE));
        // The text must end with the appointment time as hour, then two-digit minutes, for example
        // 9:05.
        assertTrue(posted.extras.getString(Notification.EXTRA_TEXT).endsWith(String.format("%d:%02d",
                day.get(Calendar.HOUR_OF_DAY), day.get(Calendar.MINUTE))));
        // shown once; the alarm moves to the next alert
        assertEquals(later.getTimeInMillis(), shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void anAppointmentIsEditedThenDeletedWithItsAlert() {
        Calendar alert = (Calendar) day.clone();
        // The alert is set at 9:00 on the appointment's own day, which is the appointment's own
        // time.
        alert.set(2026, Calendar.MARCH, 12, 9, 0);
        int id = (int) maBase.insertRendezVous(0, planning.getId(), day, 9, 0, "Garage");
        maBase.insertAlert(planning.getId(), id, alert, "00:00", false);
        ActivityJournee journee = journee();
        RecyclerView list = journee.binding.recyclerViewRdv;

        row(list, 0, R.id.buttonEdit).performClick();
        ActivityEditerRendezVous editeur = child(journee, ActivityEditerRendezVous.class);
        // With the alert at the appointment's own time, the editor preselects entry 1.
        assertEquals(1, editeur.binding.spinnerAlert.getSelectedItemPosition());
        editeur.binding.editTextLibelle.setText("Garage auto");
        // the latest hour the picker offers is a time of the same day
        editeur.binding.heure.setValue(editeur.binding.heure.getMaxValue());
        editeur.binding.valider.performClick();
        giveBack(journee, editeur);
        assertEquals("Garage auto", ((TextView) row(list, 0, R.id.textViewRdv)).getText().toString());
        // The picker's top hour is 23, and the alert stays on the 12th.
        assertEquals(23, maBase.getRendezVous(id).getHeure());
        assertEquals(12, maBase.getAlert(id).getDate().get(Calendar.DAY_OF_MONTH));

        // The disable button, once confirmed, removes the appointment together with its alert, and
        // the list falls back to its empty label.
        row(list, 0, R.id.buttonDisable).performClick();
        confirm();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, journee.binding.tvAucun.getVisibility());
        assertNull(maBase.getAlert(id));
    }

    @Test
    public void extraThenRecoveredHoursAreSetAndErased() {
        ActivityJournee journee = journee();
        journee.binding.modifierHeureSup.performClick();
        ActivityEditerHeureSup editeur = child(journee, ActivityEditerHeureSup.class);
        // Two hours thirty of extra time, shown as "2:30" followed by the hours string.
        editeur.binding.heure.setValue(2);
        editeur.binding.minute.setValue(30);
        editeur.binding.editTextDescription.setText("Inventaire");
        editeur.binding.valider.performClick();
        giveBack(journee, editeur);
        assertEquals("2:30 " + app.getString(R.string.hours), journee.binding.textViewNbHeureSup.getText().toString());
        assertEquals(app.getString(R.string.heures_sup), journee.binding.extraRecovery.getText().toString());
        assertEquals("Inventaire", journee.binding.textViewDescriptionHeureSup.getText().toString());

        journee.binding.modifierHeureSup.performClick();
        editeur = child(journee, ActivityEditerHeureSup.class);
        // Reopening the editor shows the stored hours.
        assertEquals(2, editeur.binding.heure.getValue());
        editeur.binding.radioButtonRecup.performClick();
        editeur.binding.heure.setValue(1);
        editeur.binding.minute.setValue(0);
        editeur.binding.valider.performClick();
        giveBack(journee, editeur);
        // Recovered time is stored as a negative value, so one hour recovered reads back as -1.
        assertEquals(-1, maBase.getHeuresSup(planning.getId(), day).getHeure());
        assertEquals(app.getString(R.string.heures_recup), journee.binding.extraRecovery.getText().toString());

        journee.binding.eraseExtra.performClick();
        confirm();
        // Erasing resets the shown total to 0:00 and hides the erase button.
        assertEquals("0:00 " + app.getString(R.string.hours), journee.binding.textViewNbHeureSup.getText().toString());
        assertEquals(View.GONE, journee.binding.eraseExtra.getVisibility());
    }

    @Test
    public void recoveredHoursShowAsSuchAndStayWhenNothingChanges() {
        // half an hour recovered: only the minutes carry the sign
        maBase.insertExtraHours(day, planning.getId(), 0, -30, "Repos");
        ActivityJournee journee = journee();
        journee.binding.modifierHeureSup.performClick();
        ActivityEditerHeureSup editeur = child(journee, ActivityEditerHeureSup.class);
        // The editor shows the negative stored minutes as 30 with the recovery button checked.
        assertTrue(editeur.binding.radioButtonRecup.isChecked());
        assertEquals(30, editeur.binding.minute.getValue());
        editeur.binding.valider.performClick();
        // Validating with nothing changed gives back RESULT_CANCELED and leaves the stored -30 as
        // it is.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editeur).getResultCode());
        assertEquals(-30, maBase.getHeuresSup(planning.getId(), day).getMinute());

        // a sync brings recovered hours while an extra entry is open
        maBase.insertExtraHours(day, planning.getId(), 2, 0, "Inventaire");
        journee.binding.modifierHeureSup.performClick();
        editeur = child(journee, ActivityEditerHeureSup.class);
        assertTrue(editeur.binding.radioButtonExtra.isChecked());
        // Changes the stored row behind the open editor and then signals a change on the app's
        // authority URI; idling the looper lets the editor's observer reload 1:15 as recovered
        // time.
        maBase.insertExtraHours(day, planning.getId(), -1, -15, "Inventaire");
        app.getContentResolver().notifyChange(Constants.AUTHORITY_URI, null, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, editeur.binding.heure.getValue());
        assertEquals(15, editeur.binding.minute.getValue());
        assertTrue(editeur.binding.radioButtonRecup.isChecked());
        editeur.binding.valider.performClick();
        // The reload alone is no change made by the user, so validating still cancels.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editeur).getResultCode());
    }
}
