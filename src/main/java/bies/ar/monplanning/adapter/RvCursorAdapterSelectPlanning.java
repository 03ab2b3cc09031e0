/*
 * Binds each row of a planning cursor into a list of selectable cards. Each card shows a name, an
 * icon chosen by the row's sub flag, and a radio plus outline marking the single current choice.
 * RecyclerView asks getItemCount first; then onBindViewHolder moves the shared cursor to the row
 * and the private overload reads it. The current choice is the pair (selected, selectedIsSub) held
 * in the adapter. setSelected replaces that pair and redraws every row, and swapCursor replaces
 * the data.
 */
package bies.ar.monplanning.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import bies.ar.monplanning.R;
import bies.ar.monplanning.databinding.RecyclerviewSelectPlanningBinding;

import static bies.ar.monplanning.bdd.MesTables.*;

public class RvCursorAdapterSelectPlanning extends RecyclerView.Adapter<RvCursorAdapterSelectPlanning.TypeViewHolder> {
    private Cursor cursorPlanning;
    private final Context context;
    /**
     * selected and selectedIsSub together identify the chosen row, because the match in the bind
     * step compares the id and the sub flag.
     */
    private int selected;
    private boolean selectedIsSub;

    public RvCursorAdapterSelectPlanning(Context pContext, Cursor cursorPlanning, int pSelected, boolean pIsSub){
        context = pContext;
        this.cursorPlanning = cursorPlanning;
        selected = pSelected;
        selectedIsSub = pIsSub;
    }

    static class TypeViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerviewSelectPlanningBinding binding;

        TypeViewHolder(RecyclerviewSelectPlanningBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerviewSelectPlanningBinding binding = RecyclerviewSelectPlanningBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TypeViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull TypeViewHolder holder, int position) {
        // One cursor serves every row, so it must be moved before each read. A position past the
        // cursor's end throws here instead of reading another row's data.
        if (!cursorPlanning.moveToPosition(position)) {
            throw new IllegalStateException("Could not move cursor to position " + position + " when trying to bind view holder");
        }

        onBindViewHolder(holder, position, cursorPlanning);
    }

    private void onBindViewHolder(@NonNull TypeViewHolder holder, int position, Cursor cursor) {
        final int idPlanning = cursor.getInt(INDEX_PLANNING_ID);
        final boolean isSub = cursor.getInt(INDEX_PLANNING_IS_SUB) == 1;

        // The adapter position is stored on the frame, so reading its tag maps a tapped card back
        // to a cursor row.
        holder.binding.cadre.setTag(position);
        holder.binding.textViePlanningName.setText(cursor.getString(INDEX_PLANNING_NAME));

        if (isSub) {
            holder.binding.imageViewPlanningType.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_sub));
        }else{
            holder.binding.imageViewPlanningType.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_planning));
        }

        // Both parts must match. With selected 3 and selectedIsSub false, a row with id 3 whose
        // sub column is 1 stays unchecked. The else branch resets the radio and the outline
        // because a recycled holder keeps the previous row's state.
        if(idPlanning == selected && selectedIsSub == isSub){
            holder.binding.radioIsSelected.setChecked(true);
            // Converts 2 dp to pixels with the system display density and rounds the result, so at
            // density 2.0 the stroke is 4 px.
            holder.binding.cardviewPlanning.setStrokeWidth(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, Resources.getSystem().getDisplayMetrics())));
        }else{
            holder.binding.radioIsSelected.setChecked(false);
            holder.binding.cardviewPlanning.setStrokeWidth(0);
        }
    }

    @Override
    public int getItemCount() {
        if (cursorPlanning != null) {
            return cursorPlanning.getCount();
        } else {
            return 0;
        }
    }

    public void swapCursor(Cursor pCursor) {
        // A null cursor is ignored and the old data stays, while passing the current cursor again
        // skips the redraw. The replaced cursor is not closed here.
        if (pCursor == cursorPlanning || pCursor == null) {
            return;
        }
        cursorPlanning = pCursor;

        notifyDataSetChanged();
    }

    public void setSelected(int pSelected, boolean pSelectedIsSub){
        selected = pSelected;
        selectedIsSub = pSelectedIsSub;
        notifyDataSetChanged();
    }

    public int getSelected(){
        return selected;
    }

    public boolean isSelectedSub(){
        return  selectedIsSub;
    }
}
