/*
 * Binds day-type rows from a cursor to swipeable list items with a label, a description and a
 * background colour, and frames the row whose id equals the selected id. bindView reads columns 0
 * to 3 (id, label, description, colour). It tags the edit, delete and selection views with the id
 * and the options button with the holder, and hides the edit and delete buttons for id 0. etendre
 * toggles one row's swipe state, and closeAllItems closes the rows.
 */
package bies.ar.monplanning.activity;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import bies.ar.monplanning.R;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.CursorSwipeAdapter;

//Permet l'affichage dans le gestionnaire de type de jour d'un type de jour
class CursorAdapterType extends CursorSwipeAdapter {

    private LayoutInflater mInflater = null;
    /**
     * Id of the framed row; -1 until the constructor sets it from typeId.
     */
    private int selected = -1;

    CursorAdapterType(Context context, Cursor c, int typeId) {
        //aucun flag
        super(context, c, 0);
        mInflater = LayoutInflater.from(context);
        this.selected = typeId;
    }

    @Override
    public void closeAllItems() {

        // First closes the items the swipe library reports as open, then every cursor position in
        // turn.
        for (Integer item : this.getOpenItems()) {
            this.closeItem(item);
        }

        for (int i = 0; i < this.getCount(); i++) {
            closeItem(i);
        }
    }

    /**
     * Opens the item at position if it is closed and closes it if it is open.
     */
    public void etendre(int position) {

        if (!this.isOpen(position)) {
            this.openItem(position);
        } else {
            this.closeItem(position);
        }

    }

    //on inflate juste la vue, on ne renseigne pas son contenu conformément à la documentation
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        View v = mInflater.inflate(R.layout.listview_swipe_type, parent, false);
        initLigne(v);
        return v;
    }

    //on remplit son contenu conformément à la documentation
    @Override
    public void bindView(View v, final Context context, Cursor cursor) {
        Ligne vh = (Ligne) v.getTag();


        vh.id = cursor.getInt(0);
        vh.tvLibelle.setText(cursor.getString(1));//libelle
        vh.tvDescription.setText(cursor.getString(2));//description
        vh.llFond.setBackgroundColor(cursor.getInt(3));//fond

        //pour passer l'id dans le callback onclick
        vh.ivModifer.setTag(vh.id);
        vh.ivSupprimer.setTag(vh.id);
        vh.ivOptions.setTag(vh);
        vh.llSelection.setTag(vh.id);

        // Row id 0 gets no edit or delete button. The options button is made INVISIBLE rather than
        // GONE, so it still takes its space in the layout.
        if (vh.id == 0) {//type 0 : boutons de modification et de suppression masqués
            vh.ivSupprimer.setVisibility(View.GONE);
            vh.ivModifer.setVisibility(View.GONE);
            vh.ivOptions.setVisibility(View.INVISIBLE);
        } else {
            // Visibility is set back explicitly because a reused row view may come from the id 0
            // row with its buttons hidden.
            vh.ivSupprimer.setVisibility(View.VISIBLE);
            vh.ivModifer.setVisibility(View.VISIBLE);
            vh.ivOptions.setVisibility(View.VISIBLE);
        }

        // Compares ids, not positions, so reused row views pick up or lose the frame correctly;
        // resource 0 clears it.
        if (vh.id == selected) {
            vh.llCadre.setBackgroundResource(R.drawable.bg_cadre);
        } else {
            vh.llCadre.setBackgroundResource(0);
        }
    }

    private void initLigne(View v) {
        Ligne vh = new Ligne();
        vh.id = -1;
        vh.tvLibelle = (TextView) v.findViewById(R.id.textViewLibelle);
        vh.tvDescription = (TextView) v.findViewById(R.id.textViewDescription);
        vh.llFond = (SwipeLayout) v.findViewById(R.id.swipe);
        vh.llCadre = (LinearLayout) v.findViewById(R.id.cadre);
        vh.llSelection = (LinearLayout) v.findViewById(R.id.selection);
        vh.ivOptions = (ImageButton) v.findViewById(R.id.imageButtonOptions);
        vh.ivModifer = (ImageButton) v.findViewById(R.id.imageButtonModifier);
        vh.ivSupprimer = (ImageButton) v.findViewById(R.id.imageButtonSupprimer);
        v.setTag(vh);
    }

    public void setSelected(int selected) {
        this.selected = selected;
        // Visible rows are rebound so the frame moves to the new selection.
        this.notifyDataSetChanged();
    }

    public int getSelected() {
        return this.selected;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Tells the swipe library which child of a row view is the SwipeLayout.
        return R.id.swipe;
    }

    // vues d'une ligne
    protected class Ligne {
        int id;
        SwipeLayout llFond;
        TextView tvLibelle;
        TextView tvDescription;
        LinearLayout llCadre;
        LinearLayout llSelection;
        ImageButton ivOptions;
        ImageButton ivModifer;
        ImageButton ivSupprimer;

    }
}
