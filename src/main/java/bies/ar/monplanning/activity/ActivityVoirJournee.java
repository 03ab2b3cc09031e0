/*
 * Shows one day of a planning: its date, background colour, label, description, overtime and the
 * appointments on that date. onCreate runs four steps in a fixed order. First the views are looked
 * up. Then the planning, the day and an appointment cursor are loaded from MesTables. Then the
 * views are filled, and finally the cancel button and a content observer are wired. The observer
 * reruns the load and fill steps whenever data under ActivityPlanning.AUTHORITY_URI is notified as
 * changed, or finishes the screen if the planning was deleted; onDestroy closes the cursor and
 * unregisters the observer.
 */
package bies.ar.monplanning.activity;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import bies.ar.monplanning.R;
import bies.ar.monplanning.bdd.MesTables;
import bies.ar.monplanning.objet.Connection;
import bies.ar.monplanning.objet.Journee;
import bies.ar.monplanning.objet.Planning;

import java.util.Calendar;
import java.util.Locale;

public class ActivityVoirJournee extends AppCompatActivity implements View.OnClickListener {

    /**
     * Kept as a field so that the same instance registered in initActions can be unregistered in
     * onDestroy.
     */
    private ContentObserver mObserver;

    /**
     * Appointments of the shown day; replaced on each reload, and closed before each replacement
     * and in onDestroy.
     */
    public Cursor cursorRendezVous;
    public MesTables maBase;
    /**
     * Rebuilt around each new cursor in initVariable, then attached to the list by initAffichage.
     */
    CursorAdapterVoirRendezVous monAdapter;

    Journee laJournee;
    int userId;


    public LinearLayout llFond;
    public LinearLayout llCartoucheJourSemaine;
    public TextView tvDateJourSemaine;
    public TextView tvDateJour;
    public TextView tvDateMois;
    public LinearLayout llCartouche;
    public TextView tvLibelle;
    public TextView tvDescription;
    public LinearLayout llType;
    public TextView tvHeureSup;
    public TextView tvDescriptionHeureSup;
    ListView lvRendezVous;
    public ImageButton btAnnuler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The order matters: initAffichage reads the views found by initIHM and the day loaded by
        // initVariable, and the observer set up last calls both of those again.
        initIHM();
        initVariable();
        initAffichage();
        initActions();

    }

    public void initIHM() {
        // Touches outside the window do not finish the activity, so it closes only through the
        // cancel button or when the planning is deleted.
        this.setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_voir_journee);

        llFond = findViewById(R.id.cadre);

        llCartoucheJourSemaine = findViewById(R.id.cartoucheJourSemaine);
        tvDateJourSemaine = findViewById(R.id.textViewJourSemaine);
        tvDateJour = findViewById(R.id.textViewJourMois1);
        tvDateMois = findViewById(R.id.textViewMois);

        llCartouche = findViewById(R.id.cartouche);
        tvLibelle = findViewById(R.id.textViewTitre);
        tvDescription = findViewById(R.id.textViewDescription);

        llType = findViewById(R.id.type);
        tvHeureSup = findViewById(R.id.textViewNbHeureSup);
        tvDescriptionHeureSup = findViewById(R.id.textViewDescriptionHeureSup);

        lvRendezVous = findViewById(R.id.listViewRV);

        btAnnuler = findViewById(R.id.annuler);

    }

    public void initVariable() {
        maBase = MesTables.getInstance(this);

        // Defaults to 1 when the intent has no userId; the same value is passed to
        // planningIsDeleted when the data changes.
        userId = getIntent().getIntExtra("userId", 1);
        Planning planning = maBase.getPlanning(Connection.getInstance(this).getUid(), userId, false);

        //Récupération des info sur la journée
        laJournee = maBase.getJournee(planning, (Calendar) getIntent().getSerializableExtra("date"));
        // On a reload from the observer, the previous cursor is closed before the field is
        // overwritten, so it is not left open.
        if (cursorRendezVous != null) cursorRendezVous.close();
        cursorRendezVous = maBase.getRendezVous(planning, laJournee.getDate());
        monAdapter = new CursorAdapterVoirRendezVous(this, cursorRendezVous);
    }

    public void initAffichage() {
        tvDateJourSemaine.setText(laJournee.getJourSemaineToString());
        tvDateJour.setText(laJournee.getJourMoisToString());
        tvDateMois.setText(laJournee.getMoisToString());

        // A colour of 0 counts as no colour, and the background falls back to the white resource.
        if (laJournee.getCouleur() != 0) {
            llFond.setBackgroundColor(laJournee.getCouleur());
        } else {
            llFond.setBackgroundResource(R.color.blanc);
        }

        // An empty label shows the "aucun" string instead of a blank title.
        if (!laJournee.getLibelle().isEmpty()) {
            tvLibelle.setText(laJournee.getLibelle());
        } else {
            tvLibelle.setText(R.string.aucun);
        }

        if (!laJournee.getDescription().isEmpty()) {
            tvDescription.setText(laJournee.getDescription());
            tvDescription.setVisibility(View.VISIBLE);
        } else {
            tvDescription.setVisibility(View.GONE);
        }

        lvRendezVous.setAdapter(monAdapter);

        //textview si la liste est vide
        lvRendezVous.setEmptyView(findViewById(R.id.tvAucun));

        // Hours, a colon and minutes padded to two digits with Locale.ENGLISH, e.g. 2 hours and 5
        // minutes gives "2:05" followed by the hours label.
        tvHeureSup.setText(laJournee.getNbHeureSup() + ":" + String.format(Locale.ENGLISH, "%02d", laJournee.getNbMinuteSup()) + " " + getString(R.string.hours));

        if (laJournee.getDescriptionHeureSup() != null && !laJournee.getDescriptionHeureSup().isEmpty()) {
            tvDescriptionHeureSup.setText(laJournee.getDescriptionHeureSup());
            tvDescriptionHeureSup.setVisibility(View.VISIBLE);
        } else {
            tvDescriptionHeureSup.setVisibility(View.GONE);
        }
    }

    public void initActions() {
        btAnnuler.setOnClickListener(this);

        //rafraîchissement de l'affichage à chaque modification des données
        mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                //si on supprime le planning, on sort
                if (maBase.planningIsDeleted(false, userId)) {
                    finish();
                } else {
                    initVariable();
                    initAffichage();
                }
            }
        };
        // With notifyForDescendants false, only notifications on this exact URI trigger the
        // refresh, not those on URIs below it.
        getContentResolver().registerContentObserver(ActivityPlanning.AUTHORITY_URI, false, mObserver);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.annuler) {
            // RESULT_OK is set before finish so that the calling screen receives it.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cursorRendezVous.close();
        getContentResolver().unregisterContentObserver(mObserver);
    }

}
