/*
 * Holds planning-screen state that outlives configuration changes: selected dates, display mode,
 * screenshot mode and a load handshake. Removing the last date, or calling modeNormal, returns to
 * normal mode and clears the selection. Loading takes two steps: charger publishes a start option
 * unless a load is already running, and finChargement republishes that same option as the end
 * signal. Every setter uses setValue, so it must run on the main thread.
 */
package bies.ar.monplanning.activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import bies.ar.monplanning.Constants;
import bies.ar.monplanning.objet.OptionDeChargement;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Optional;

public class PlanningViewModel extends ViewModel {

    private final MutableLiveData<List<Calendar>> datesSelectionneesMutableLiveData;
    /**
     * True between charger and finChargement; charger calls made during that time are dropped.
     */
    public boolean chargementEnCours;
    /**
     * Month and year on display, starting at the current date.
     */
    Calendar moisAnnee;

    private final MutableLiveData<OptionDeChargement> optionDeChargementDebut;
    private final MutableLiveData<OptionDeChargement> optionDeChargementFin;

    private final MutableLiveData<Integer> modeMutableLiveData;

    private final MutableLiveData<Boolean> modeScreenshotMutableLiveData;


    public PlanningViewModel() {
        datesSelectionneesMutableLiveData = new MutableLiveData<>(new ArrayList<>());
        chargementEnCours = false;
        moisAnnee = Calendar.getInstance();
        // Starts with an option of 0 and FONDU so observers of the start signal get an initial
        // value; the end signal starts with no value.
        optionDeChargementDebut = new MutableLiveData<>(new OptionDeChargement(0, OptionDeChargement.FONDU));
        optionDeChargementFin= new MutableLiveData<>();
        modeMutableLiveData = new MutableLiveData<>(Constants.MODE_NORMAL);
        modeScreenshotMutableLiveData = new MutableLiveData<>(false);
    };

    public MutableLiveData<List<Calendar>> getDatesSelectionneesMutableLiveData() {
        return datesSelectionneesMutableLiveData;
    }

    public void ajouterDate(Calendar calendar) {
        // The list is changed in place and set again so observers are notified; duplicate dates
        // are not filtered.
        List<Calendar> dates = datesSelectionneesMutableLiveData.getValue();
        if (dates != null) {
            dates.add(calendar);
            datesSelectionneesMutableLiveData.setValue(dates);
        }
    }

    public void enleverDate(Calendar calendar) {
        List<Calendar> dates = datesSelectionneesMutableLiveData.getValue();
        if (dates != null) {
            // remove drops the first element equal to the argument, using Calendar equality.
            dates.remove(calendar);
            datesSelectionneesMutableLiveData.setValue(dates);
            // Emptying the selection leaves selection mode; modeNormal then installs a new empty
            // list, so observers are notified twice.
            if (dates.isEmpty()) {
                modeNormal();
            }
        }
    }

    public List<Calendar> getDatesSelectionnees() {
        // A null value yields a fresh empty list that is not stored, so adding to it changes
        // nothing.
        return Optional.ofNullable(datesSelectionneesMutableLiveData.getValue()).orElse(new ArrayList<>());
    }

    public int getNombreDatesSelectionees() {
        return Optional.ofNullable(datesSelectionneesMutableLiveData.getValue()).map(List::size).orElse(0);
    }

    public MutableLiveData<OptionDeChargement> getOptionDeChargementDebut() {
        return optionDeChargementDebut;
    }

    public void charger(OptionDeChargement optionDeChargement) {
        if (chargementEnCours) {
            return;
        }
        chargementEnCours = true;
        optionDeChargementDebut.setValue(optionDeChargement);
    }

    public MutableLiveData<OptionDeChargement> getOptionDeChargementFin() {
        return optionDeChargementFin;
    }

    public void finChargement() {
        chargementEnCours = false;
        // The end signal carries the option that started the load, so observers can match it with
        // the start.
        optionDeChargementFin.setValue(optionDeChargementDebut.getValue());
    }

    public MutableLiveData<Integer> getModeLiveData() {
        return modeMutableLiveData;
    }

    public Integer getMode() {
        return modeMutableLiveData.getValue();
    }

    public void modeSelection() {
        modeMutableLiveData.setValue(Constants.MODE_SELECTION);
    }

    public void modeNormal() {
        modeMutableLiveData.setValue(Constants.MODE_NORMAL);
        // Clears the selection whenever normal mode is entered.
        datesSelectionneesMutableLiveData.setValue(new ArrayList<>());
    }


    public void activerModeScreenshot() {
        modeScreenshotMutableLiveData.setValue(true) ;
    }

    public void desactiverModeScreenshot() {
        modeScreenshotMutableLiveData.setValue(false) ;
    }

    public MutableLiveData<Boolean> getModeScreenshotMutableLiveData() {
        return modeScreenshotMutableLiveData;
    }
}
