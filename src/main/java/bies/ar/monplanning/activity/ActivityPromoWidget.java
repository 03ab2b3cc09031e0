/*
 * Shows the promo layout, then writes false under key "P" in the "parametres" preferences as soon
 * as it is created, before any tap. Tapping the aideannuler image closes it with RESULT_CANCELED.
 */
package bies.ar.monplanning.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import bies.ar.monplanning.R;

public class ActivityPromoWidget extends AppCompatActivity {
    ImageView tvPasser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initIHM();
        initVariable();
        initAffichage();
        initActions();
    }

    public void initIHM() {
        setContentView(R.layout.activity_promo_widget);

        // Bound here because initActions, called later in onCreate, attaches its click listener;
        // if the field were still null at that point the call would throw.
        tvPasser = findViewById(R.id.aideannuler);
    }

    public void initVariable() {
        SharedPreferences prefs = getSharedPreferences("parametres", Context.MODE_PRIVATE);
        //On déclare que le widget n'apparaitra plus
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("P", false);
        editor.apply();
    }

    public void initAffichage() {
    }

    public void initActions() {
        tvPasser.setOnClickListener(view -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }
}
