/*
 * Shows one month of a planning as a grid of 42 day tiles filled from a database cursor, and lets
 * the user page between months, open a day, or pick several days in a selection mode.
 * onViewCreated runs four setup steps in a fixed order: tile tags and preferences, then helpers,
 * day names and the shared view model, then the header and observers, then the buttons and swipe
 * handling. Paging and preference changes call viewModel.charger. The observer on
 * getOptionDeChargementDebut runs actualiserMois, which animates the grid out and queries the
 * month on a background thread. The main thread then calls viewModel.finChargement, and the
 * observer on getOptionDeChargementFin runs finDechargement, which writes the cursor rows into the
 * tiles and animates them back in. Every tile loop shares the static vignettes map from slot index
 * to tile view id, and each tile carries a Vignette tag that links its child views and its date.
 */
package bies.ar.monplanning.activity;

import static android.util.TypedValue.COMPLEX_UNIT_PX;
import static bies.ar.monplanning.bdd.MesTables.*;
import static bies.ar.monplanning.util.TemplateUtils.capitalizeFirstLetter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import bies.ar.monplanning.Constants;
import bies.ar.monplanning.R;
import bies.ar.monplanning.bdd.MesTables;
import bies.ar.monplanning.bdd.MonSQLite;
import bies.ar.monplanning.databinding.FragmentPlanningBinding;
import bies.ar.monplanning.ihm.CheckableLinearLayout;
import bies.ar.monplanning.ihm.MonGestureListener;
import bies.ar.monplanning.objet.OptionDeChargement;
import bies.ar.monplanning.objet.Planning;
import bies.ar.monplanning.util.ApplicationExecutors;
import bies.ar.monplanning.util.DateUtils;
import bies.ar.monplanning.util.WidgetUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * The type Fragment planning.
 */
public class FragmentPlanning extends Fragment {

    /**
     * The constant vignettes.
     */
    public static Map<Integer, Integer> vignettes = new HashMap<>();
    /**
     * The Binding.
     */
    FragmentPlanningBinding binding;
    /**
     * Premier jour de la semaine.
     */
    int premierJourDeLaSemaine;
    /**
     * The Premiere date.
     */
    Calendar firstDayToDisplay;
    /**
     * The Derniere date.
     */
    Calendar lastDayToDisplay;
    /**
     * The Maintenant.
     */
    Calendar today;
    /**
     * The Ma base.
     */
    @SuppressWarnings("CanBeFinal")
    protected MesTables maBase;
    /**
     * Effectue le clic sur les vignettes.
     */
    boolean clickEnabled = true;
    /**
     * The Ajd.
     */
    private ImageView ajd;
    /**
     * Mon planning.
     */
    Planning monPlanning;
    /**
     * Cursor jours.
     */
    private Cursor cursorJours;
    /**
     * The View model.
     */
    private PlanningViewModel viewModel;

    /**
     * The Firebase analytics.
     */
    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Created in initVariables. chargerPlanning uses its background executor for the database
     * query and its main-thread executor to close the old cursor and signal the end of the load.
     */
    @SuppressWarnings("CanBeFinal")
    ApplicationExecutors applicationExecutors;
    /**
     * Animations of the month title, named after their R.anim resources.
     */
    Animation entreAGauche, sortADroite, entreADroite, sortAGauche;

    /**
     * Read from preference "M", which defaults to true. It picks MARQUEE or END ellipsizing for
     * tile labels in generateViewFromCursor, and modeScreenshot only touches auto-scroll when it
     * is set.
     */
    boolean marquee;

    /**
     * The Lundi.
     */
    String lundi;
    /**
     * The Mardi.
     */
    String mardi;
    /**
     * The Mercredi.
     */
    String mercredi;
    /**
     * The Jeudi.
     */
    String jeudi;
    /**
     * The Vendredi.
     */
    String vendredi;
    /**
     * The Samedi.
     */
    String samedi;
    /**
     * The Dimanche.
     */
    String dimanche;

    /**
     * The Listener.
     */
    SharedPreferences.OnSharedPreferenceChangeListener listener = (preferences, key) -> {
        // A change notification without a key names no preference, so nothing below can match and
        // no reload happens.
        if (key != null) {
            // Collects whether any matched key needs the grid rebuilt, so a single charger call is
            // made per notification.
            boolean rechargerLaBase = false;
            // Preference "S" only shows or hides the week-number column, whose texts are already
            // filled, so no reload is requested.
            if (key.equals("S")) {
                boolean actif = preferences.getBoolean("S", false);
                initSemaineView(actif);
            }
            // The first day of the week changes both the header order and the first date of the
            // grid, so the header is refreshed and the month is reloaded.
            if (key.equals("FDOW")) {
                premierJourDeLaSemaine = getFirstDayOfWeek(preferences);
                refreshJourSemaine();
                rechargerLaBase = true;
            }
            // The marquee flag is applied to labels only while tiles are generated, so the month
            // is reloaded to re-render them.
            if (key.equals("M")) {
                marquee = preferences.getBoolean("M", true);
                // When "M" comes before "FDOW", the "FDOW" reload is dropped: this one reads it too
                premierJourDeLaSemaine = getFirstDayOfWeek(preferences);
                rechargerLaBase = true;
            }
            if (rechargerLaBase) {
                viewModel.charger(OptionDeChargement.SANS_TRANSITION);
            }
        }
    };

    /**
     * The Intent activity result launcher.
     */
    ActivityResultLauncher<Intent> intentActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                ((ActivityPlanning) requireActivity()).afficherPub();
                // Runs on return from the day screen, whatever the result code, so any edit made
                // there appears in the grid and in the widget.
                viewModel.charger(OptionDeChargement.SANS_TRANSITION);
                FirebaseCrashlytics.getInstance()
                        .log("Chargement apres clique sur date");
                // Refreshes the app widget with the same data the grid was just asked to reload.
                WidgetUtils.majWidget(requireContext(),
                        (AppCompatActivity) requireActivity());
            });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view itself.
        binding = FragmentPlanningBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * On destroy view.
     */
    @Override
    public void onDestroyView() {
        // The preference listener calls initSemaineView and refreshJourSemaine through binding, so
        // it is unregistered here along with clearing binding. The last cursor is closed because
        // no later load will replace it.
        super.onDestroyView();
        binding = null;
        requireContext().getSharedPreferences("parametres", Context.MODE_PRIVATE)
                .unregisterOnSharedPreferenceChangeListener(listener);
        if (cursorJours != null) cursorJours.close();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // The order matters. initIHM fills vignettes and premierJourDeLaSemaine. initVariables
        // creates viewModel and the day names, and its mode observer loops over vignettes.
        // initAffichage needs both, and initActions attaches handlers once the rest is ready.
        initIHM();
        initVariables();
        initAffichage();
        initActions();
    }

    /**
     * Initialise les vignettes.
     */
    @SuppressLint("UseSparseArrays")
    public void initialiserVignettes() {
        // Slots 0 to 41 make six rows of seven tiles, and cursorToDisplay puts cursor row n into
        // slot n. For example, slot 7 is the first tile of the second row. The static map is
        // refilled with the same ids each time a view is created.
        vignettes.put(0, R.id.date0);
        vignettes.put(1, R.id.date1);
        vignettes.put(2, R.id.date2);
        vignettes.put(3, R.id.date3);
        vignettes.put(4, R.id.date4);
        vignettes.put(5, R.id.date5);
        vignettes.put(6, R.id.date6);
        vignettes.put(7, R.id.date7);
        vignettes.put(8, R.id.date8);
        vignettes.put(9, R.id.date9);
        vignettes.put(10, R.id.date10);
        vignettes.put(11, R.id.date11);
        vignettes.put(12, R.id.date12);
        vignettes.put(13, R.id.date13);
        vignettes.put(14, R.id.date14);
        vignettes.put(15, R.id.date15);
        vignettes.put(16, R.id.date16);
        vignettes.put(17, R.id.date17);
        vignettes.put(18, R.id.date18);
        vignettes.put(19, R.id.date19);
        vignettes.put(20, R.id.date20);
        vignettes.put(21, R.id.date21);
        vignettes.put(22, R.id.date22);
        vignettes.put(23, R.id.date23);
        vignettes.put(24, R.id.date24);
        vignettes.put(25, R.id.date25);
        vignettes.put(26, R.id.date26);
        vignettes.put(27, R.id.date27);
        vignettes.put(28, R.id.date28);
        vignettes.put(29, R.id.date29);
        vignettes.put(30, R.id.date30);
        vignettes.put(31, R.id.date31);
        vignettes.put(32, R.id.date32);
        vignettes.put(33, R.id.date33);
        vignettes.put(34, R.id.date34);
        vignettes.put(35, R.id.date35);
        vignettes.put(36, R.id.date36);
        vignettes.put(37, R.id.date37);
        vignettes.put(38, R.id.date38);
        vignettes.put(39, R.id.date39);
        vignettes.put(40, R.id.date40);
        vignettes.put(41, R.id.date41);
    }

    /**
     * Initialise les variables.
     */
    void initVariables() {
        // initialise le thread
        applicationExecutors = new ApplicationExecutors();

        /* Analytics */
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());

        // Base de donnée
        maBase = MesTables.getInstance(requireContext());

        // Mon Planning
        monPlanning = Planning.getInstance();

        // Recupere le libelle des jours
        Calendar cal = Calendar.getInstance();
        // Setting DAY_OF_WEEK moves the calendar to that weekday so getDisplayName returns its
        // long localized name. The first letter is capitalized because some locales, French for
        // one, give names in lower case.
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        lundi = capitalizeFirstLetter(
                cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
        cal.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
        mardi = capitalizeFirstLetter(
                cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
        cal.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
        mercredi = capitalizeFirstLetter(
                cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
        cal.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
        jeudi = capitalizeFirstLetter(
                cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
        cal.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
        vendredi = capitalizeFirstLetter(
                cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        samedi = capitalizeFirstLetter(
                cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        dimanche = capitalizeFirstLetter(
                cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));

        // View Model
        viewModel = new ViewModelProvider(requireActivity()).get(PlanningViewModel.class);

        // Entering selection mode hides the paging arrows and shows the check mark of every tile.
        // Any other mode restores the arrows, hides the marks and unchecks every tile, so that
        // leaving selection mode clears what was picked. The observer is bound to the activity's
        // lifecycle.
        viewModel.getModeLiveData().observe(requireActivity(), (mode) -> {
            if (mode == Constants.MODE_SELECTION) {
                binding.suivant.setVisibility(View.GONE);
                binding.precedent.setVisibility(View.GONE);
                for (Integer i : vignettes.values()) {
                    // Tiles are looked up through the activity using the ids stored in vignettes.
                    View view = requireActivity().findViewById(i);
                    view.findViewById(R.id.check).setVisibility(View.VISIBLE);

                }
            } else {
                binding.suivant.setVisibility(View.VISIBLE);
                binding.precedent.setVisibility(View.VISIBLE);
                for (Integer i : vignettes.values()) {
                    View view = requireActivity().findViewById(i);
                    view.findViewById(R.id.check).setVisibility(View.GONE);
                    ((CheckableLinearLayout) view).setChecked(false);
                }

            }
        });
    }

    /**
     * Initialise l'ihm.
     */
    void initIHM() {
        // initialisation des vignettes
        initialiserVignettes();

        // initialise les elements dans le switcher
        binding.textViewMoisAnnee.setFactory(() -> {
            // The switcher calls this factory for each of the two TextViews it alternates between
            // while animating the month title. The dimension is read in pixels, so COMPLEX_UNIT_PX
            // keeps it from being scaled a second time.
            TextView tv = new TextView(requireContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.texte_grand));
            tv.setTextColor(getResources().getColor(R.color.noir, requireActivity().getTheme()));
            return tv;
        });

        // Each tile gets its Vignette tag here. generateViewFromCursor, setAutoScroll and the
        // click handlers cast getTag to Vignette, so this must run before any load.
        for (Map.Entry<Integer, Integer> entry : vignettes.entrySet()) {
            View view = requireActivity().findViewById(entry.getValue());
            initLigne(entry.getKey(), view);
        }

        //Preference
        SharedPreferences prefs = this.requireContext()
                                          .getSharedPreferences("parametres", Context.MODE_PRIVATE);
        // These three settings are read before the listener is registered, so the first load
        // already uses the stored values.
        initSemaineView(prefs.getBoolean("S", false));
        premierJourDeLaSemaine = getFirstDayOfWeek(prefs);
        marquee = prefs.getBoolean("M", true);
        prefs.registerOnSharedPreferenceChangeListener(listener);

        // animations
        entreAGauche = AnimationUtils.loadAnimation(requireContext(), R.anim.entre_a_gauche);
        // Only the animations are loaded here; the paging handlers attach a pair to the month
        // switcher before each title change.
        sortADroite = AnimationUtils.loadAnimation(requireContext(), R.anim.sort_a_droite);
        entreADroite = AnimationUtils.loadAnimation(requireContext(), R.anim.entre_a_droite);
        sortAGauche = AnimationUtils.loadAnimation(requireContext(), R.anim.sort_a_gauche);
    }

    /**
     * Recupere le jour de debut de semaine.
     *
     * @param prefs prefs
     *
     * @return first day of week
     */
    public int getFirstDayOfWeek(SharedPreferences prefs) {
        // A stored 0 means no choice was saved, and the first day of the default locale's Calendar
        // is used instead, for example Calendar.MONDAY (2) in France or Calendar.SUNDAY (1) in the
        // United States.
        int premier = prefs.getInt("FDOW", 0);
        if (premier == 0) {
            Calendar cal = Calendar.getInstance();
            return cal.getFirstDayOfWeek();
        }
        return premier;
    }

    /**
     * Init la vue en mode semaine.
     *
     * @param actif actif
     */
    public void initSemaineView(boolean actif) {
        // GONE rather than INVISIBLE removes the week-number column from the layout so the day
        // grid can use its width.
        if (actif) {
            binding.vueMois.semaine.setVisibility(View.VISIBLE);
        } else {
            binding.vueMois.semaine.setVisibility(View.GONE);
        }
    }

    /**
     * Init actions.
     */
    public void initActions() {
        // initialisation des listeners.
        binding.precedent.setOnClickListener(this::onClickPrecedent);
        // The click goes through onClickSuivant, which does nothing outside normal mode.
        binding.suivant.setOnClickListener(this::onClickSuivant);

        // detecteur de swipe
        GestureDetectorCompat detector = new GestureDetectorCompat(requireContext(),
                new MonGestureListener() {
                    @Override
                    public void onRight() {
                        // A swipe to the right acts like the previous button. The isEnabled check
                        // makes swipes during a load do nothing, because buttons stay disabled
                        // until finDechargement.
                        if (binding.precedent.isEnabled()) {
                            binding.precedent.performClick();
                        }
                    }

                    @Override
                    public void onLeft() {
                        // A swipe to the left moves to the next month by the same route as tapping
                        // the button.
                        if (binding.suivant.isEnabled()) {
                            binding.suivant.performClick();
                        }
                    }
                });

        // The grid layout receives the detector so swipes over the tiles reach these callbacks.
        binding.vueMois.gridLayout.setMonDetecteur(detector);
    }

    /**
     * Initialisation de l'affichage.
     */
    public void initAffichage() {
        // Relies on premierJourDeLaSemaine from initIHM and the day names from initVariables.
        refreshJourSemaine();

        // affiche le mois et l'annee
        String text = capitalizeFirstLetter(viewModel.moisAnnee.getDisplayName(Calendar.MONTH,
                        Calendar.LONG, Locale.getDefault()))
                + " " + viewModel.moisAnnee.get(Calendar.YEAR);
        // Sets the title without loading anything. The first month load comes through the
        // observers registered next.
        binding.textViewMoisAnnee.setText(text);

        // Start and end of a load arrive as two separate LiveData streams. actualiserMois launches
        // the query, and finDechargement renders the cursor once finChargement has been called.
        viewModel.getOptionDeChargementDebut().observe(requireActivity(), this::actualiserMois);
        viewModel.getOptionDeChargementFin().observe(requireActivity(), this::finDechargement);

        // When the view is rebuilt while the shared view model is still in selection mode, every
        // tile shows its check mark at once.
        if (viewModel.getMode() == Constants.MODE_SELECTION) {
            for (Integer i : vignettes.values()) {
                View view = requireActivity().findViewById(i);
                view.findViewById(R.id.check).setVisibility(View.VISIBLE);
            }
        }
        // The screenshot flag hides or restores the controls that should not appear in a captured
        // image.
        viewModel.getModeScreenshotMutableLiveData()
                 .observe(requireActivity(), this::modeScreenshot);
    }

    /**
     * Mode screenshot.
     *
     * @param screenshot screenshot
     */
    private void modeScreenshot(boolean screenshot) {
        // For a capture, the arrows and the circle around today are hidden and label scrolling is
        // stopped, so the image shows static text. ajd is null when today is not in the displayed
        // range.
        if (screenshot) {
            binding.precedent.setVisibility(View.GONE);
            binding.suivant.setVisibility(View.GONE);
            if (marquee) {
                setAutoScroll(false);
            }
            if (ajd != null) {
                ajd.setVisibility(View.INVISIBLE);
            }
        } else {
            // Leaving screenshot mode restores the arrows and the circle, and scrolling resumes
            // only if the marquee preference is on.
            binding.suivant.setVisibility(View.VISIBLE);
            binding.precedent.setVisibility(View.VISIBLE);
            if (marquee) {
                setAutoScroll(true);
            }
            if (ajd != null) {
                ajd.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Actualiser mois.
     *
     * @param option option
     */
    public void actualiserMois(OptionDeChargement option) {
        // The transition type and duration from the view model's option decide how the grid leaves
        // the screen before the query runs.
        chargerPlanning(option.getDureeTransition(), option.getTypeTransition());
    }

    /**
     * On click suivant.
     *
     * @param v v
     */
    private void onClickSuivant(View v) {
        // The event is logged even in selection mode, where the tap has no effect.
        mFirebaseAnalytics.logEvent("onClickSuivant", null);
        if (viewModel.getMode() == Constants.MODE_NORMAL) {
            // Buttons and tile clicks stay disabled until finDechargement runs, so a second tap
            // cannot start an overlapping load.
            enableBoutons(false);
            clickEnabled = false;
            // The animations are set before setText so the title change slides in from the right
            // and out to the left.
            binding.textViewMoisAnnee.setInAnimation(entreADroite);
            binding.textViewMoisAnnee.setOutAnimation(sortAGauche);
            // Calendar.add carries across years, so December plus one month becomes January of the
            // next year.
            viewModel.moisAnnee.add(Calendar.MONTH, 1);
            String text = capitalizeFirstLetter(viewModel.moisAnnee.getDisplayName(Calendar.MONTH,
                            Calendar.LONG, Locale.getDefault()))
                    + " " + viewModel.moisAnnee.get(Calendar.YEAR);
            binding.textViewMoisAnnee.setText(text);
            // GAUCHE_DROITE slides the old grid to the left in chargerPlanning and brings the new
            // one in from the right in finDechargement.
            viewModel.charger(new OptionDeChargement(OptionDeChargement.TEMPS_TRANSITION, OptionDeChargement.GAUCHE_DROITE));
        }
    }

    /**
     * On click precedent.
     *
     * @param v v
     */

    private void onClickPrecedent(View v) {
        // Mirror of onClickSuivant: moves back one month, with the opposite title animations and
        // transition.
        mFirebaseAnalytics.logEvent("onClickPrecedent", null);
        if (viewModel.getMode() == Constants.MODE_NORMAL) {
            enableBoutons(false);
            clickEnabled = false;
            binding.textViewMoisAnnee.setInAnimation(entreAGauche);
            binding.textViewMoisAnnee.setOutAnimation(sortADroite);
            // Subtracting from January gives December of the previous year.
            viewModel.moisAnnee.add(Calendar.MONTH, -1);
            String text = capitalizeFirstLetter(viewModel.moisAnnee.getDisplayName(Calendar.MONTH,
                            Calendar.LONG, Locale.getDefault()))
                    + " " + viewModel.moisAnnee.get(Calendar.YEAR);
            binding.textViewMoisAnnee.setText(text);
            // DROITE_GAUCHE slides the old grid to the right and brings the new one in from the
            // left.
            viewModel.charger(new OptionDeChargement(OptionDeChargement.TEMPS_TRANSITION, OptionDeChargement.DROITE_GAUCHE));
        }
    }

    /**
     * Chargement du planning dans la liste.
     *
     * @param dureeTransition t
     * @param typeTransition  t
     */
    private void chargerPlanning(int dureeTransition, int typeTransition) {
        // animation
        switch (typeTransition) {
            // A fade goes down only to half opacity, and finDechargement brings it back to 1.
            case OptionDeChargement.FONDU:
                binding.vueMois.calendar.animate()
                        .alpha(0.5f)
                        .setDuration(dureeTransition);
                break;
            // Slides half the grid's width to the left while fading out completely.
            case OptionDeChargement.GAUCHE_DROITE:
                binding.vueMois.calendar.animate()
                        .alpha(0f)
                        .translationX(-binding.vueMois.calendar.getWidth() / 2f)
                        .setDuration(dureeTransition);
                break;
            // Same as the previous case, but to the right.
            case OptionDeChargement.DROITE_GAUCHE:
                binding.vueMois.calendar.animate()
                        .alpha(0f)
                        .translationX(binding.vueMois.calendar.getWidth() / 2f)
                        .setDuration(dureeTransition);
                break;
        }
        // prepare la requete
        firstDayToDisplay = DateUtils.premierJourAAfficher(viewModel.moisAnnee,
                premierJourDeLaSemaine);
        lastDayToDisplay = DateUtils.dernierJourAAfficher(viewModel.moisAnnee,
                premierJourDeLaSemaine);
        lastDayToDisplay.add(Calendar.DAY_OF_YEAR, -1);
        // Refreshed on every load, so the circle follows the current day when a load starts after
        // midnight.
        today = Calendar.getInstance();

        // charge la base
        Log.d("planning_tps", "Requete");
        FirebaseCrashlytics.getInstance().log("Debut de chargement");
        // The query runs on the background executor, and finChargement is posted back to the main
        // thread. The finDechargement observer, and so cursorToDisplay, reads cursorJours only
        // after it has been assigned here. The previous cursor is closed on the main thread, the
        // one that reads it.
        applicationExecutors.getBackground().execute(() -> {
            FirebaseCrashlytics.getInstance().log("Reinit cursor");
            // The old cursor is kept only so it can be closed once the new one is in place.
            Cursor precedent = cursorJours;
            cursorJours = maBase.getJourneeMois(monPlanning, firstDayToDisplay,
                    lastDayToDisplay);
            applicationExecutors.getMainThread().execute(() -> {
                if (precedent != null) precedent.close();
                viewModel.finChargement();
            });
        });
    }

    /**
     * Fin dechargement.
     *
     * @param optionDeChargement o
     */
    public void finDechargement(OptionDeChargement optionDeChargement) {
        // Securite
        if (optionDeChargement == null) {
            // The end-of-load LiveData can deliver null, and then neither the tiles nor the
            // buttons are touched.
            return;
        }

        // genere le planning
        Log.d("planning_tps", "Generate");
        // Tiles are filled while the grid is still faded, so the fade-in shows the new month and
        // never the old one.
        cursorToDisplay();

        // animation de fin
        switch (optionDeChargement.getTypeTransition()) {
            case OptionDeChargement.FONDU:
                binding.vueMois.calendar.animate()
                        .alpha(1f)
                        .setDuration(optionDeChargement.getDureeTransition());
                break;
            case OptionDeChargement.GAUCHE_DROITE:
                // The grid first jumps to half its width on the right and then slides to its
                // resting position, so the new month follows the old one that left to the left.
                binding.vueMois.calendar.setTranslationX(binding.vueMois.calendar.getWidth() / 2f);
                binding.vueMois.calendar.animate()
                        .alpha(1f)
                        .translationX(0)
                        .setDuration(optionDeChargement.getDureeTransition());
                break;
            case OptionDeChargement.DROITE_GAUCHE:
                // Starts on the left, mirroring the previous case, to match the previous-month
                // direction.
                binding.vueMois.calendar.setTranslationX(-binding.vueMois.calendar.getWidth() / 2f);
                binding.vueMois.calendar.animate()
                        .alpha(1f)
                        .translationX(0)
                        .setDuration(optionDeChargement.getDureeTransition());
                break;
            default:
                // With no known transition there is no animation, and only the buttons are
                // re-enabled here.
                enableBoutons(true);
                break;
        }
        // reactive les clics
        clickEnabled = true;
        // Clicks and buttons are re-enabled after every load, including loads started by
        // preference changes or a return from the day screen.
        enableBoutons(true);
        Log.d("planning_tps", "Fin");
        FirebaseCrashlytics.getInstance().log("Fin de chargement");
    }

    /**
     * Cursor to display.
     */
    public void cursorToDisplay() {
        // Cleared first, so it stays null unless generateViewFromCursor meets today's date in this
        // load.
        ajd = null;

        // Counts cursor rows, so row n fills tile n. After the loop it holds the number of rows
        // written.
        int index = 0;
        // A null or empty cursor skips this block, and the loop below then hides all 42 tiles.
        if (cursorJours != null && cursorJours.moveToFirst()) {
            do {
                // position de la vignette dans le tableau
                if (vignettes.get(index) == null) {
                    // Records the index and row count in the crash report before requireNonNull
                    // throws for a slot past 41, which happens when the cursor has more than 42
                    // rows.
                    FirebaseCrashlytics.getInstance().setCustomKey("index", index);
                    FirebaseCrashlytics.getInstance().setCustomKey("cursor taille", cursorJours.getCount());
                }
                int v = Objects.requireNonNull(vignettes.get(index));
                View view = requireActivity().findViewById(v);
                if (view != null) {
                    Calendar calendar = generateViewFromCursor(view, cursorJours);

                    // affichage du numero de la semaine
                    switch (index) {
                        case 0:
                            binding.vueMois.s1.setText(String.valueOf(calendar.get(Calendar.WEEK_OF_YEAR)));
                            break;
                        case 7:
                            binding.vueMois.s2.setText(String.valueOf(calendar.get(Calendar.WEEK_OF_YEAR)));
                            break;
                        case 14:
                            binding.vueMois.s3.setText(String.valueOf(calendar.get(Calendar.WEEK_OF_YEAR)));
                            break;
                        case 21:
                            binding.vueMois.s4.setText(String.valueOf(calendar.get(Calendar.WEEK_OF_YEAR)));
                            break;
                        case 28:
                            binding.vueMois.s5.setText(String.valueOf(calendar.get(Calendar.WEEK_OF_YEAR)));
                            break;
                        case 35:
                            binding.vueMois.s6.setText(String.valueOf(calendar.get(Calendar.WEEK_OF_YEAR)));
                            break;
                    }
                }
                index++;
            } while (cursorJours.moveToNext());
        }
        // Tiles past the last row are hidden. With 35 rows, slots 35 to 41 are hidden and s6 is
        // emptied because the sixth row has no dates.
        while (index <= 41) {
            int v0 = Objects.requireNonNull(vignettes.get(index));
            View view0 = requireActivity().findViewById(v0);
            view0.setVisibility(View.INVISIBLE);
            binding.vueMois.s6.setText("");
            index++;
        }
    }

    /**
     * Genere la vue pour une journee.
     *
     * @param view   view
     * @param cursor curseur
     *
     * @return une vignette pour un jour générée
     */
    public Calendar generateViewFromCursor(View view, Cursor cursor) {
        // The return value is only read when the view is not null.
        if (view == null) {
            return null;
        }

        // recupere la bonne vue
        Vignette vignette = (Vignette) view.getTag();

        // recupere les infos du mois
        int mois = viewModel.moisAnnee.get(Calendar.MONTH);
        int annee = viewModel.moisAnnee.get(Calendar.YEAR);

        // Parse la date
        Calendar cal = MonSQLite.toCalendar(cursor.getString(INDEX_CAL_JOUR));

        // Undoes the INVISIBLE that cursorToDisplay may have set on a tile during a shorter
        // month's load.
        view.setVisibility(View.VISIBLE);

        // Applied on every render, so a change of the marquee preference takes effect at the next
        // reload.
        if (marquee) {
            vignette.tvLibelle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else {
            vignette.tvLibelle.setEllipsize(TextUtils.TruncateAt.END);
        }

        // en fonction du mois affiche la date en grisé ou non
        if (cal != null
                && (cal.get(Calendar.MONTH) != mois || cal.get(Calendar.YEAR) != annee)) {
            // Days outside the displayed month and year, which fill the first and last rows, are
            // greyed. A date that cannot be parsed gets the normal colours.
            vignette.tvDateJour.setTextColor(ContextCompat.getColor(requireContext(), R.color.gris_clair));
            vignette.tvNbRendezVous.setTextColor(ContextCompat.getColor(requireContext(), R.color.gris_clair));
            vignette.tvRendezVous.setTextColor(ContextCompat.getColor(requireContext(), R.color.gris_clair));
            vignette.tvLibelle.setTextColor(ContextCompat.getColor(requireContext(), R.color.gris_clair));
            vignette.llSeparateur.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.gris_clair));
        } else {
            vignette.tvRendezVous.setTextColor(ContextCompat.getColor(requireContext(), R.color.noir));
            vignette.tvNbRendezVous.setTextColor(ContextCompat.getColor(requireContext(), R.color.blanc));
            vignette.tvDateJour.setTextColor(ContextCompat.getColor(requireContext(), R.color.noir));
            vignette.tvLibelle.setTextColor(ContextCompat.getColor(requireContext(), R.color.noir));
            vignette.llSeparateur.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.noir));
        }

        // Applique la couleur de fond
        if (cursor.getInt(INDEX_CAL_COULEUR) == 0) {
            // A stored colour of 0 means none and gives a white tile. Any other value is used
            // directly as a colour int.
            vignette.llFond.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.blanc));
        } else {
            vignette.llFond.setBackgroundColor(cursor.getInt(INDEX_CAL_COULEUR));
        }

        // Si c'est aujourd'hui, la date est encerclee
        if (today != null && cal != null && today.get(Calendar.DAY_OF_MONTH) == cal.get(Calendar.DAY_OF_MONTH)
                && today.get(Calendar.MONTH) == cal.get(Calendar.MONTH)
                && today.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
            // The circle's view is kept in ajd so screenshot mode can hide it.
            vignette.ivEncercler.setVisibility(View.VISIBLE);
            vignette.ivEncercler.setImageResource(R.drawable.ic_encercler);
            ajd = vignette.ivEncercler;
        } else {
            vignette.ivEncercler.setVisibility(View.INVISIBLE);
            // The drawable is cleared as well as hidden, because tiles are reused from one month
            // to the next.
            vignette.ivEncercler.setImageDrawable(null);
        }

        // indication de recup ou heures suppl.
        if (cursor.getInt(INDEX_CAL_EXTRA_HEURE) == 0 && cursor.getInt(INDEX_CAL_EXTRA_MINUTE) == 0) {
            // Zero hours and zero minutes show no icon. Both values at or above zero show the
            // extra-hours icon, for example 1 and 30. Any negative value shows the recovery icon,
            // for example 0 and -15.
            vignette.ivExtraHours.setVisibility(View.INVISIBLE);
        } else if (cursor.getInt(INDEX_CAL_EXTRA_HEURE) >= 0 && cursor.getInt(INDEX_CAL_EXTRA_MINUTE) >= 0) {
            vignette.ivExtraHours.setVisibility(View.VISIBLE);
            vignette.ivExtraHours.setImageDrawable(AppCompatResources.getDrawable(
                    requireContext(), R.drawable.ic_extra_hour));
        } else {
            vignette.ivExtraHours.setVisibility(View.VISIBLE);
            vignette.ivExtraHours.setImageDrawable(AppCompatResources.getDrawable(
                    requireContext(), R.drawable.ic_recovery_hour));
        }

        // Affichage de la date
        if (cal != null) {
            // An unparsable date leaves the tile showing its previous number.
            vignette.tvDateJour.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
        }

        // Affichage du la cartouche de libelle suivant conditions
        if ((cursor.getString(INDEX_CAL_LIBELLE) != null && !cursor.getString(INDEX_CAL_LIBELLE).isEmpty() && cursor.getInt(INDEX_CAL_ID_TYPE) != 0)
                || (cursor.getInt(INDEX_CAL_NB_RDV) > 0)) {
            // The cartouche appears when the day has a non-empty label with a non-zero type id, or
            // at least one appointment. Each part inside is then shown or hidden separately.
            vignette.llCartouche.setVisibility(View.VISIBLE);

            // libelle journee
            if (cursor.getString(INDEX_CAL_LIBELLE) != null && !cursor.getString(INDEX_CAL_LIBELLE).isEmpty()
                    && cursor.getInt(INDEX_CAL_ID_TYPE) != 0) {
                vignette.tvLibelle.setText(cursor.getString(INDEX_CAL_LIBELLE));
                vignette.tvLibelle.setVisibility(View.VISIBLE);
                // A TextView only scrolls a MARQUEE ellipsis while selected, so this starts the
                // scrolling.
                vignette.tvLibelle.setSelected(true);
            } else {
                vignette.tvLibelle.setVisibility(View.GONE);
            }

            // libelle rendez vous.
            if (cursor.getInt(INDEX_CAL_NB_RDV) > 0) {
                vignette.llRdv.setVisibility(View.VISIBLE);
                vignette.tvRendezVous.setVisibility(View.VISIBLE);
                // Builds hour, colon, minutes padded to two digits, a dash and the label, for
                // example hour 9 and minute 5 give "9:05 - " followed by the label. Locale.ENGLISH
                // keeps the digits ASCII.
                String texteRdv = cursor.getInt(INDEX_CAL_RDV_HEURE)
                        + ":"
                        + String.format(Locale.ENGLISH, "%02d",
                        cursor.getInt(INDEX_CAL_RDV_MINUTE)) + " - " + cursor.getString(INDEX_CAL_RDV_LIBELLE);
                vignette.tvRendezVous.setText(texteRdv);

                // Counts the appointments beyond the one shown, so 3 appointments give "+2".
                if (cursor.getInt(INDEX_CAL_NB_RDV) > 1) {
                    vignette.tvNbRendezVous.setVisibility(View.VISIBLE);
                    vignette.tvNbRendezVous.setText(String.format(Locale.ENGLISH, "+%d",
                            cursor.getInt(INDEX_CAL_NB_RDV) - 1));
                } else {
                    vignette.tvNbRendezVous.setVisibility(View.GONE);
                }
            } else {
                vignette.llRdv.setVisibility(View.GONE);
                vignette.tvRendezVous.setVisibility(View.GONE);
                vignette.tvNbRendezVous.setVisibility(View.GONE);
            }

        }
        // pas de libelle donc on invisibilise tout
        else {
            // INVISIBLE keeps the cartouche and label space in the layout, while the appointment
            // views are GONE.
            vignette.llCartouche.setVisibility(View.INVISIBLE);
            vignette.tvLibelle.setVisibility(View.INVISIBLE);
            vignette.llRdv.setVisibility(View.GONE);
            vignette.tvRendezVous.setVisibility(View.GONE);
            vignette.tvNbRendezVous.setVisibility(View.GONE);
        }

        // Stored so the click handlers know which day was touched. It stays null when parsing
        // fails, and then a normal tap opens nothing.
        vignette.date = cal;

        return cal;
    }

    /**
     * Evenement sur Clic date.
     *
     * @param view vue
     */
    public void onClickDate(View view) {
        // Logged on every tap, even while clicks are disabled by a load.
        mFirebaseAnalytics.logEvent("onDate", null);
        // clickEnabled is false between a month change and the end of its load, so taps in that
        // window do nothing.
        if (clickEnabled) {
            clickEnabled = false;
            if (viewModel.getMode() == Constants.MODE_NORMAL) {
                // In normal mode the tapped day's Calendar is sent as extra "DAY" to the day
                // screen. The launcher's callback reloads the month on return.
                Intent intent = new Intent();
                intent.setClass(requireContext(), ActivityJournee.class);
                if (view.getTag() != null) {
                    if (((Vignette) view.getTag()).date != null) {
                        intent.putExtra("DAY",
                                ((Vignette) view.getTag()).date);
                        intentActivityResultLauncher.launch(intent);
                    }
                }
            } else {
                // The click view is the tile's cadre, whose parent is the checkable tile. Its
                // checked state and the view model's date list change together.
                CheckableLinearLayout checkableLinearLayout =
                        (CheckableLinearLayout) view.getParent();
                Calendar date = ((Vignette) view.getTag()).date;
                if (checkableLinearLayout.isChecked()) {
                    checkableLinearLayout.setChecked(false);
                    viewModel.enleverDate(date);
                } else {
                    checkableLinearLayout.setChecked(true);
                    viewModel.ajouterDate(date);
                }
            }
            // Re-enabled at once, because neither branch waits for anything before returning.
            clickEnabled = true;
        }
    }

    /**
     * Automatic scroll pour les vignettes.
     *
     * @param actif actif
     */

    public void setAutoScroll(Boolean actif) {
        // Covers all 42 tiles, hidden ones included, and changes only how each label is
        // ellipsized.
        for (Integer i : vignettes.values()) {
            Vignette vignette = (Vignette) requireActivity().findViewById(i).getTag();
            if (actif) {
                vignette.tvLibelle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            } else {
                vignette.tvLibelle.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }

    /**
     * Rafraichi le texte du premier jour de la semaine.
     */
    public void refreshJourSemaine() {
        // Only Calendar.MONDAY gives the Monday-first header. Any other value, for example
        // Calendar.SUNDAY (1), puts Sunday in the first column and shifts every other day one
        // column to the right.
        if (premierJourDeLaSemaine == Calendar.MONDAY) {
            binding.tvLundi.setText(lundi);
            binding.tvMardi.setText(mardi);
            binding.tvMercredi.setText(mercredi);
            binding.tvJeudi.setText(jeudi);
            binding.tvVendredi.setText(vendredi);
            binding.tvSamedi.setText(samedi);
            binding.tvDimanche.setText(dimanche);
        } else {
            binding.tvLundi.setText(dimanche);
            binding.tvMardi.setText(lundi);
            binding.tvMercredi.setText(mardi);
            binding.tvJeudi.setText(mercredi);
            binding.tvVendredi.setText(jeudi);
            binding.tvSamedi.setText(vendredi);
            binding.tvDimanche.setText(samedi);
        }
    }

    /**
     * Init ligne pour chaque vignette (date).
     *
     * @param i    index
     * @param view vignette
     */
    public void initLigne(int i, View view) {
        // mise a jour du tag pour les actions et l'affichage
        Vignette vignette = new Vignette();
        // position records the slot index, and date stays null until the tile's first render.
        vignette.position = i;
        vignette.date = null;

        // The tile root is the LinearLayout whose background generateViewFromCursor colours.
        vignette.llFond = (LinearLayout) view;
        vignette.llCadre = view.findViewById(R.id.cadre);
        vignette.tvDateJour = view.findViewById(R.id.textViewJourMois1);
        vignette.tvNbRendezVous = view.findViewById(R.id.textViewNbRV);
        vignette.tvRendezVous = view.findViewById(R.id.textViewRV);
        vignette.llCartouche = view.findViewById(R.id.cartouche);
        vignette.tvLibelle = view.findViewById(R.id.textViewTypeName);
        vignette.ivEncercler = view.findViewById(R.id.encercler);
        vignette.ivExtraHours = view.findViewById(R.id.extra);
        vignette.llSeparateur = view.findViewById(R.id.separateur);
        vignette.llRdv = view.findViewById(R.id.rdv);

        // The cadre is the click target. The handlers reach the checkable tile through its parent
        // and the date through its tag.
        vignette.llCadre.setOnClickListener(this::onClickDate);
        // Returning true consumes the long press, so the normal click is not fired after it.
        vignette.llCadre.setOnLongClickListener((v) -> {
            onLongClickDate(v);
            return true;
        });
        // The same Vignette is set on the cadre for the click handlers and on the tile for the
        // loops that find tiles by id.
        vignette.llCadre.setTag(vignette);

        view.setTag(vignette);
    }

    /**
     * On long click.
     *
     * @param view v
     */
    public void onLongClickDate(View view) {
        // When monPlanning.isSub() is true, long presses do nothing, so selection mode cannot be
        // entered this way.
        if (monPlanning.isSub()) {
            return;
        }

        CheckableLinearLayout checkableLinearLayout = (CheckableLinearLayout) view.getParent();
        Calendar date = ((Vignette) view.getTag()).date;
        // Already in selection mode, a long press toggles the day the same way a tap does.
        if (viewModel.getMode() != Constants.MODE_NORMAL) {
            if (checkableLinearLayout.isChecked()) {
                checkableLinearLayout.setChecked(false);
                viewModel.enleverDate(date);
            } else {
                ((CheckableLinearLayout) view.getParent()).setChecked(true);
                viewModel.ajouterDate(date);
            }
        } else {
            // From normal mode, a long press hides the arrows, switches the view model to
            // selection, checks this day and shows every tile's check mark.
            binding.suivant.setVisibility(View.GONE);
            binding.precedent.setVisibility(View.GONE);
            viewModel.modeSelection();
            checkableLinearLayout.setChecked(true);
            viewModel.ajouterDate(date);
            for (Integer i : vignettes.values()) {
                View v = requireActivity().findViewById(i);
                v.findViewById(R.id.check).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Enable boutons.
     *
     * @param enable ee
     */
    public void enableBoutons(boolean enable) {
        // Both paging buttons change together. The swipe handlers read isEnabled, so this also
        // blocks swiping during a load.
        binding.suivant.setEnabled(enable);
        binding.precedent.setEnabled(enable);
    }

    /**
     * The type Vignette.
     */
    private static class Vignette {

        /**
         * The Date.
         */
        Calendar date;
        /**
         * The Position.
         */
        int position;

        /**
         * The Ll fond.
         */
        LinearLayout llFond;
        /**
         * The Ll cadre.
         */
        LinearLayout llCadre;
        /**
         * The Tv date jour.
         */
        TextView tvDateJour;
        /**
         * The Tv Nb Rdv.
         */
        TextView tvNbRendezVous;
        /**
         * The Tv Rdv.
         */
        TextView tvRendezVous;
        /**
         * The Ll cartouche.
         */
        LinearLayout llCartouche;
        /**
         * The Tv libelle.
         */
        TextView tvLibelle;
        /**
         * The Iv encercler.
         */
        ImageView ivEncercler;
        /**
         * The Iv extra hours.
         */
        ImageView ivExtraHours;
        /**
         * The Ll separateur.
         */
        LinearLayout llSeparateur;
        /**
         * The Ll rdv.
         */
        LinearLayout llRdv;

    }

}
