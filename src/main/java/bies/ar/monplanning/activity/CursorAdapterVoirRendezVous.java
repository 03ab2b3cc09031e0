package bies.ar.monplanning.activity;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import bies.ar.monplanning.R;
import bies.ar.monplanning.bdd.MesTables;

import java.util.Locale;

/**
 * The day's appointments, read-only (ActivityVoirJournee). Columns of MesTables.getRendezVous:
 * 0 id, 1 label, 2 hour, 3 minute.
 */
class CursorAdapterVoirRendezVous extends CursorAdapter {

    private LayoutInflater mInflater;

    CursorAdapterVoirRendezVous(Context context, Cursor c) {
        //aucun flag
        super(context, c, 0);
        mInflater = LayoutInflater.from(context);
    }

    //ON INFLATE JUSTE LA VUE, ON NE RENSEIGNE PAS SON CONTENU
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View v = mInflater.inflate(R.layout.listview_rendez_vous, parent, false);
        initLigne(v);
        return v;
    }

    //ON REMPLI LE CONTENU DE LA VUE DEJA CREE
    @Override
    public void bindView(View v, final Context context, Cursor cursor) {
        Ligne vh = (Ligne) v.getTag();
        vh.tvHeure.setText(cursor.getInt(MesTables.INDEX_RV_HEURE) + ":" + String.format(Locale.ENGLISH, "%02d", cursor.getInt(MesTables.INDEX_RV_MINUTE)));
        vh.tvLibelle.setText(cursor.getString(MesTables.INDEX_RV_LIBELLE));
    }

    private void initLigne(View v) {
        Ligne vh = new Ligne();
        vh.tvHeure = v.findViewById(R.id.textViewHeure);
        vh.tvLibelle = v.findViewById(R.id.textViewTypeName);
        v.setTag(vh);
    }

    // vues d'une ligne
    private class Ligne {
        TextView tvHeure;
        TextView tvLibelle;
    }
}
