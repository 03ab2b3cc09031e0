/*
 * Fills a Spinner from a cursor of plannings, each row showing an icon chosen by its sub flag and
 * the planning's name. newView inflates the row and tags it with a Ligne holder, and bindView
 * reads the cursor's first three columns by position into that holder and its views. Ligne keeps
 * both the id and the sub flag, so a caller holding the selected view can tell apart a planning
 * and a sub with the same id.
 */
package bies.ar.monplanning.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import bies.ar.monplanning.R;

public class SpinnerCursorAdapterPlanning extends CursorAdapter {
    public static class Ligne {
        int id;
        ImageView type;
        TextView name;
        boolean isSub;

        public int getId() {
            return id;
        }

        public boolean isSub() {
            return isSub;
        }
    }

    private final LayoutInflater mInflater;

    public SpinnerCursorAdapterPlanning(Context context, Cursor cursor) {
        // With flags 0 there is no automatic requery or content observer, so fresh data needs a
        // new cursor.
        super(context, cursor, 0);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.spinner_select_planning, parent, false);
        initLigne(view);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Ligne ligne = (Ligne) view.getTag();

        // Columns are read by position: 0 as the id, 1 as the name, 2 as the sub flag. The query
        // must return them in that order, and only the value 1 counts as sub.
        ligne.id = cursor.getInt(0);
        ligne.isSub = (cursor.getInt(2) == 1);

        // Both branches set the icon, because a recycled row view still shows the previous row's
        // image.
        if (ligne.isSub) {
            ligne.type.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_sub));
        }else{
            ligne.type.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_planning));
        }
        ligne.name.setText(cursor.getString(1));
    }

    private void initLigne(View view) {
        Ligne valeurs = new Ligne();
        // The id stays -1 until bindView runs for this view.
        valeurs.id = -1;
        valeurs.type = view.findViewById(R.id.imageViewPlanningType);
        valeurs.name = view.findViewById(R.id.textViewPlanningName);

        view.setTag(valeurs);
    }
}
