/*
 * Help tutorial that steps through the pages of a ViewFlipper, from index 0 to INDEX_MAX, by
 * button or by swipe. onCreate must run initIHM first, because the later steps use the views it
 * finds. initVariable restores the saved page index, and initAffichage shows that page and sets
 * the arrows. index, flagAnim and the flipper's displayed child change together in
 * affichageSuivant and affichagePrecedent, and the skip button ends the activity with RESULT_OK.
 */
package bies.ar.monplanning.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GestureDetectorCompat;

import bies.ar.monplanning.R;
import bies.ar.monplanning.ihm.MonGestureListener;

/**
 * Activité affichant un tutoriel d'aide à l'utilisation de l'application
 */
public class ActivityAide extends AppCompatActivity {

    /**
     * Bundle key for the current page; INDEX_MAX of 6 is the last valid index, so index runs from
     * 0 to 6.
     */
    static final String INDEX="index";
    static final int INDEX_MAX=6;

    ImageView btSuivant,btPrecedent,tvPasser;
    ViewFlipper vfAide;
    private GestureDetectorCompat monDetecteur;
    /**
     * True while a page's entry animation runs; navigation requests that arrive meanwhile are
     * dropped.
     */
    boolean flagAnim=false;
    int index=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIHM();
        initVariable(savedInstanceState);
        initAffichage();
        initActions();
    }

    public void initIHM(){
        //Layout
        setContentView(R.layout.activity_aide);

        //Graphique
        btSuivant=findViewById(R.id.aidesuivant);
        btPrecedent=findViewById(R.id.aideprecedent);
        tvPasser=findViewById(R.id.aideannuler);
        vfAide=findViewById(R.id.viewFlipper);
    }

    public void initVariable(Bundle savedInstanceState){

        // Without saved state, the tutorial starts on page 0.
        if (savedInstanceState!=null){
            index=savedInstanceState.getInt(INDEX);
        }
    }

    public void initAffichage(){
        activationBoutons();
        vfAide.setDisplayedChild(index);
    }

    public void initActions(){
        // The swipe callbacks check the bounds themselves because, unlike the buttons, they are
        // not hidden at the ends.
        monDetecteur= new GestureDetectorCompat(this,new MonGestureListener() {
            @Override
            public void onRight() {
                if (index!=0) {
                    affichagePrecedent();
                }
            }

            @Override
            public void onLeft() {
                if (index!=INDEX_MAX) {
                    affichageSuivant();
                }
            }
        });

        btSuivant.setOnClickListener(view -> affichageSuivant());

        btPrecedent.setOnClickListener(view -> affichagePrecedent());

        tvPasser.setOnClickListener(view -> {
            setResult(RESULT_OK);
            finish();
        });

        // Returns the opposite of the detector's result: events the detector handles are left
        // unconsumed by this listener, and the others are consumed here.
        findViewById(R.id.contenu).setOnTouchListener((view, motionEvent) -> !monDetecteur.onTouchEvent(motionEvent));
    }

    public void affichageSuivant(){
        if (!flagAnim) {
            vfAide.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.entre_a_droite));
            vfAide.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.sort_a_gauche));
            vfAide.getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    flagAnim = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    flagAnim = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // index is incremented at once rather than when the animation ends, so
            // activationBoutons sees the new page. For example, from 5 the next step gives 6 and
            // hides the next arrow.
            vfAide.showNext();
            index++;
            activationBoutons();
        }
    }

    public void affichagePrecedent(){
        if (!flagAnim) {
            vfAide.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.entre_a_gauche));
            vfAide.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.sort_a_droite));
            vfAide.getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    flagAnim = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    flagAnim = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            vfAide.showPrevious();
            index--;
            activationBoutons();
        }
    }

    public void activationBoutons(){
        // Hidden arrows receive no clicks, which keeps the button paths from moving index below 0
        // or above INDEX_MAX.
        if (index==0){
            btPrecedent.setVisibility(View.INVISIBLE);
        }
        else{
            btPrecedent.setVisibility(View.VISIBLE);
        }

        if (index==INDEX_MAX){
            btSuivant.setVisibility(View.INVISIBLE);
        }
        else{
            btSuivant.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Stores index before the superclass saves the view state, so initVariable can restore it when
     * the activity is recreated.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        // Always call the superclass so it can save the view hierarchy state
        savedInstanceState.putInt(INDEX,index);
        super.onSaveInstanceState(savedInstanceState);
    }
}
