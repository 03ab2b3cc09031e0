package bies.ar.monplanning.activity;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;

import bies.ar.monplanning.R;

//Permet l'affichage d'une couleur
class CursorAdapterCouleur extends CursorAdapter {

    /**
     * Displays one colour per row, taken from the cursor.
     */
    private LayoutInflater mInflater = null;

    /**
     * Flag 0 means the adapter does not requery or observe the cursor itself. The caller must
     * supply a new cursor to refresh it.
     */
    CursorAdapterCouleur(Context context, Cursor c) {
        //aucun flag
        super(context, c, 0);
        mInflater = LayoutInflater.from(context);
    }

    //on inflate juste la vue, on ne renseigne pas son contenu conformément à la documentation
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View v = mInflater.inflate(R.layout.spinner_couleur, parent, false);
        initLigne(v);

        return v;
    }

    //ON RENSEIGNE LE CONTENU ET SEULEMENT LE CONTENU CONFORMEMENT A LA DOCUMENTATION
    @Override
    public void bindView(View v, final Context context, Cursor cursor) {
        Ligne vh = (Ligne) v.getTag();

        // Column 0 is the id and column 1 the ARGB colour painted as the row background.
        vh.id = cursor.getInt(0);
        vh.llCouleur.setBackgroundColor(cursor.getInt(1));
    }


    private void initLigne(View v) {
        Ligne vh = new Ligne();
        // -1 marks a row that has not been bound yet.
        vh.id = -1;
        vh.llCouleur = v.findViewById(R.id.linearLayoutCouleur);
        v.setTag(vh);
    }

    class Ligne {
        int id;
        LinearLayout llCouleur;
    }
}
