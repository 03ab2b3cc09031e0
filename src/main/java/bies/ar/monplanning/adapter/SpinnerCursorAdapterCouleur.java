/*
 * Fills a colour Spinner from a cursor of colours. newView inflates a row and attaches a Ligne
 * holder as its tag. bindView then writes the row's colour id into that holder and paints the row
 * background with the colour code. Code holding a row view can read the id back through
 * Ligne.getId.
 */
package bies.ar.monplanning.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;

import bies.ar.monplanning.R;

import static bies.ar.monplanning.bdd.MesTables.*;

/** Charge les item dans le spinner ainsi que la couleur du spinner. */
public class SpinnerCursorAdapterCouleur extends CursorAdapter {
    public static class Ligne {
        int id;
        LinearLayout llCouleur;

        public int getId() {
            return id;
        }
    }

    private final LayoutInflater mInflater;

    public SpinnerCursorAdapterCouleur(Context context, Cursor cursor) {
        // With flags 0 the adapter neither requeries nor registers a content observer, so new data
        // arrives only through a cursor change.
        super(context, cursor, 0);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.spinner_couleur, parent, false);
        initLigne(view);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The tag was set in initLigne, so every view built by newView holds a Ligne here.
        Ligne ligne = (Ligne) view.getTag();

        ligne.id = cursor.getInt(INDEX_COULEUR_ID);
        ligne.llCouleur.setBackgroundColor(cursor.getInt(INDEX_COULEUR_CODE));
    }

    private void initLigne(View view) {
        Ligne valeurs = new Ligne();
        // -1 marks a row that bindView has not yet filled.
        valeurs.id = -1;
        valeurs.llCouleur = view.findViewById(R.id.linearLayoutCouleur);

        view.setTag(valeurs);
    }
}
