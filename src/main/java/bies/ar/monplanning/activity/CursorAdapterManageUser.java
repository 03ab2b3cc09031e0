/*
 * Binds planning rows from a cursor to swipeable list items that show a label, and frames the row
 * whose id equals the selected id. Each row view gets a Ligne holder once in newView, stored as
 * its tag, and bindView only refills that holder from column 0 (id) and column 1 (label). The row
 * id goes into the tags of the edit, delete and selection views, and the whole holder into the
 * options button, so a click handler can tell which row was hit. setSelected moves the frame by
 * making the list rebind.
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

//Permet l'affichage dans le gestionnaire du planning d'un planning
class CursorAdapterManageUser extends CursorSwipeAdapter {

    private LayoutInflater mInflater = null;
    /**
     * Id of the framed row; -1 until the constructor sets it from userId.
     */
    private int selected = -1;

    CursorAdapterManageUser(Context context, Cursor c, int userId) {
        //aucun flag
        super(context, c, 0);
        mInflater = LayoutInflater.from(context);
        this.selected = userId;
    }

    @Override
    public void closeAllItems() {
        // Closes the swipe item at every cursor position, whether or not it is open.
        for (int i = 0; i < this.getCount(); i++) {
            this.closeItem(i);
        }
    }

    //ON INFLATE JUSTE LA VUE, ON NE RENSEIGNE PAS SON CONTENU
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View v = mInflater.inflate(R.layout.listview_swipe_user, parent, false);
        initLigne(v);
        return v;
    }

    //ON REMPLI LE CONTENU DE LA VUE DEJA CREE
    @Override
    public void bindView(View v, final Context context, Cursor cursor) {
        Ligne vh = (Ligne) v.getTag();

        vh.id = cursor.getInt(0);
        vh.tvLibelle.setText(cursor.getString(1));//libelle


        //pour passer l'id dans le callback onclick
        vh.ivModifer.setTag(vh.id);
        vh.ivSupprimer.setTag(vh.id);
        vh.ivOptions.setTag(vh);
        vh.llSelection.setTag(vh.id);

        // The test compares ids, not positions, so the frame follows the item when a row view is
        // reused for another position; resource 0 clears the frame.
        if (vh.id == selected) {
            vh.llCadre.setBackgroundResource(R.drawable.bg_cadre);
        } else {
            vh.llCadre.setBackgroundResource(0);
        }
    }

    private void initLigne(View v) {
        Ligne vh = new Ligne();
        // -1 until bindView fills in the real row id.
        vh.id = -1;
        vh.llFond = (SwipeLayout) v.findViewById(R.id.swipe);
        vh.tvLibelle = (TextView) v.findViewById(R.id.textViewLibelle);
        vh.llCadre = (LinearLayout) v.findViewById(R.id.cadre);
        vh.llSelection = (LinearLayout) v.findViewById(R.id.selection);
        vh.ivModifer = (ImageButton) v.findViewById(R.id.imageButtonModifier);
        vh.ivSupprimer = (ImageButton) v.findViewById(R.id.imageButtonSupprimer);
        vh.ivOptions = (ImageButton) v.findViewById(R.id.imageButtonOptions);
        v.setTag(vh);
    }

    public void setSelected(int selected) {
        this.selected = selected;
        // Visible rows are rebound, so the old row loses its frame and the new one gets it.
        this.notifyDataSetChanged();
    }

    public int getSelected() {
        return this.selected;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The swipe library uses this id to find the SwipeLayout inside each row view.
        return R.id.swipe;
    }

    // vues d'une ligne
    public class Ligne {
        int id;
        SwipeLayout llFond;
        TextView tvLibelle;
        LinearLayout llCadre;
        LinearLayout llSelection;
        ImageButton ivOptions;
        ImageButton ivModifer;
        ImageButton ivSupprimer;

    }
}
