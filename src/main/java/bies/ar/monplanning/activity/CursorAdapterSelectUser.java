/*
 * Binds rows from a cursor to a plain list where each item shows a label, and frames the item
 * whose column-0 id equals the selected id. Each row view keeps a Ligne holder created in newView,
 * which bindView refills. setSelected moves the frame by making the list rebind.
 */
package bies.ar.monplanning.activity;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import bies.ar.monplanning.R;

public class CursorAdapterSelectUser extends CursorAdapter {

    private LayoutInflater mInflater = null;
    /**
     * Id of the framed row; -1 until the constructor sets it from userId.
     */
    private int selected = -1;

    public CursorAdapterSelectUser(Context context, Cursor c, int userId) {
        //aucun flag
        super(context, c, 0);
        mInflater = LayoutInflater.from(context);
        this.selected = userId;
    }

    //ON INFLATE JUSTE LA VUE, ON NE RENSEIGNE PAS SON CONTENU
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View v = mInflater.inflate(R.layout.listview_select_user, parent, false);
        initLigne(v);
        return v;
    }

    //ON REMPLI LE CONTENU DE LA VUE DEJA CREE
    @Override
    public void bindView(View v, final Context context, Cursor cursor) {
        Ligne vh = (Ligne) v.getTag();

        //id
        vh.id = cursor.getInt(0);
        //libelle
        vh.tvLibelle.setText(cursor.getString(1));

        // The test compares ids, not positions, so reused row views pick up or lose the frame
        // correctly; resource 0 clears it.
        if (vh.id == selected) {
            vh.llCadre.setBackgroundResource(R.drawable.bg_cadre);
        } else {
            vh.llCadre.setBackgroundResource(0);
        }
    }

    private void initLigne(View v) {
        Ligne vh = new Ligne();
        vh.id = -1;
        vh.tvLibelle = v.findViewById(R.id.textViewLibelle);
        vh.llCadre = v.findViewById(R.id.cadre);
        v.setTag(vh);
    }

    public void setSelected(int selected) {
        this.selected = selected;
        // Makes visible rows rebind so that only the newly selected row keeps the frame.
        this.notifyDataSetChanged();
    }

    public int getSelected() {
        return this.selected;
    }

    // vues d'une ligne
    private class Ligne {
        int id;
        TextView tvLibelle;
        LinearLayout llCadre;

    }
}
