/*
 * Binds appointment rows from a cursor to swipeable list items that show a label and a time. Each
 * row view gets a Ligne holder once in newView. bindView refills the holder from columns 0 (id), 1
 * (label), 2 (hour) and 3 (minute). It also tags the edit and delete buttons with the id and the
 * options button with the holder, so a click handler can identify the row.
 */
package bies.ar.monplanning.activity;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import bies.ar.monplanning.R;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.CursorSwipeAdapter;

import java.util.Locale;

class CursorAdapterRendezVous extends CursorSwipeAdapter {

    private LayoutInflater mInflater = null;

    CursorAdapterRendezVous(Context context, Cursor c) {
        //aucun flag
        super(context, c, 0);
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public void closeAllItems() {
        // Closes the swipe item at every cursor position, whether or not it is open.
        for (int i = 0; i < this.getCount(); i++) {
            this.closeItem(i);
        }
    }

    //on inflate juste la vue, on ne renseigne pas son contenu conformément à la documentation
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View v = mInflater.inflate(R.layout.listview_swipe_rendez_vous, parent, false);
        initLigne(v);
        return v;
    }

    //ON remplit son contenu conformément à la documentation
    @Override
    public void bindView(View v, final Context context, Cursor cursor) {
        Ligne vh = (Ligne) v.getTag();

        vh.id = cursor.getInt(0);
        vh.tvLibelle.setText(cursor.getString(1));//libelle
        // The hour is printed unpadded and the minute padded to two digits, e.g. hour 9 and minute
        // 5 gives "9:05".
        vh.tvHeure.setText(String.valueOf(cursor.getInt(2)) + ":" + String.format(Locale.ENGLISH, "%02d", cursor.getInt(3)));//heure + minute

        //pour passer l'id dans le callback onclick
        vh.ivModifer.setTag(vh.id);
        vh.ivSupprimer.setTag(vh.id);
        // The options button carries the whole holder rather than the id, giving its handler
        // access to the row's views as well.
        vh.ivOptions.setTag(vh);
    }

    private void initLigne(View v) {
        Ligne vh = new Ligne();
        // -1 until bindView fills in the real row id.
        vh.id = -1;
        vh.llFond = (SwipeLayout) v.findViewById(R.id.swipe);
        vh.tvLibelle = (TextView) v.findViewById(R.id.textViewLibelle);
        vh.tvHeure = (TextView) v.findViewById(R.id.textViewHeure);
        vh.ivModifer = (ImageButton) v.findViewById(R.id.imageButtonModifier);
        vh.ivSupprimer = (ImageButton) v.findViewById(R.id.imageButtonSupprimer);
        vh.ivOptions = (ImageButton) v.findViewById(R.id.imageButtonOptions);
        v.setTag(vh);
    }


    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Tells the swipe library which child of a row view is the SwipeLayout.
        return R.id.swipe;
    }

    public class Ligne {
        int id;
        SwipeLayout llFond;
        TextView tvLibelle;
        TextView tvHeure;
        ImageButton ivOptions;
        ImageButton ivModifer;
        ImageButton ivSupprimer;
    }
}
