/*
 * Binds the rows of a planning cursor to swipeable list items that show each planning name. A
 * ViewBinderHelper records each row's open or closed swipe state by planning id, with at most one
 * row open at a time. The edit and disable buttons receive the row position as their tag, and the
 * options button toggles the swipe layout. swapCursor replaces the data and starts a fresh swipe
 * state.
 */
package bies.ar.monplanning.adapter;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bies.ar.monplanning.databinding.RecyclerviewPlanningBinding;

import com.chauthai.swipereveallayout.ViewBinderHelper;

import static bies.ar.monplanning.bdd.MesTables.*;

public class RvCursorAdapterPlanning extends
        RecyclerView.Adapter<RvCursorAdapterPlanning.PlanningViewHolder> {

    /**
     * Cursor that supplies the rows; a null cursor yields zero items, so binding never runs
     * against it.
     */
    private Cursor planningCursor;

    private ViewBinderHelper viewBinderHelper;

    public RvCursorAdapterPlanning(Cursor cursor){
        planningCursor = cursor;
        viewBinderHelper = new ViewBinderHelper();
        // Opening one row closes any other open row.
        viewBinderHelper.setOpenOnlyOne(true);
    }

    static class PlanningViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerviewPlanningBinding binding;
        PlanningViewHolder(RecyclerviewPlanningBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public PlanningViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerviewPlanningBinding binding = RecyclerviewPlanningBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);

        return new PlanningViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final PlanningViewHolder holder, int position) {
        // Moves the shared cursor to the row before reading it; a position beyond the cursor's
        // rows throws instead of binding stale data.
        if (!planningCursor.moveToPosition(position)){
            throw new IllegalStateException("Could not move cursor to position " + position
                    + " when trying to bind view holder");
        }

        onBindViewHolder(holder, position, planningCursor);
    }

    private void onBindViewHolder(PlanningViewHolder holder, int position, Cursor cursor) {
        // Keying by planning id keeps each row's swipe state with its data when the view is
        // recycled for another position.
        this.viewBinderHelper.bind(holder.binding.swipeLayout, "swipe" + cursor.getString(INDEX_PLANNING_ID));
        // The tags carry the bound position for whatever reads them when the buttons are clicked.
        holder.binding.buttonEdit.setTag(position);
        holder.binding.buttonDisable.setTag(position);
        // Toggles the row: an open row closes and a closed row opens, both animated.
        holder.binding.buttonOptions.setOnClickListener(v->{
            if (holder.binding.swipeLayout.isOpened())
                holder.binding.swipeLayout.close(true);
            else
                holder.binding.swipeLayout.open(true);
        });


        // fill the data
        holder.binding.textViewPlanningName.setText(cursor.getString(INDEX_PLANNING_NAME));
    }

    @Override
    public int getItemCount() {
        if (planningCursor != null) {
            return planningCursor.getCount();
        } else {
            return 0;
        }
    }

    /**
     * Replaces the cursor and resets the swipe states; ignores null or identical cursors.
     */
    public void swapCursor(Cursor cursor) {
        // A null cursor is ignored, so the list cannot be emptied through this method.
        if (cursor == planningCursor || cursor == null) {
            return;
        }
        // A new helper drops the swipe states keyed by ids from the previous data.
        this.viewBinderHelper = new ViewBinderHelper();
        this.viewBinderHelper.setOpenOnlyOne(true);
        this.planningCursor = cursor;

        notifyDataSetChanged();
    }

}
