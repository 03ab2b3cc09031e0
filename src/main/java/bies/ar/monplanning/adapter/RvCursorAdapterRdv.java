/*
 * Binds the rows of an appointment cursor to list items that show each appointment's label and
 * time. Swiping is fixed at construction: when it is disabled, drag is locked and the options
 * button is hidden; when it is enabled, the button toggles the row's swipe layout. A
 * ViewBinderHelper records each row's swipe state by appointment id, with only one row open at
 * once. swapCursor resets that state along with the data.
 */
package bies.ar.monplanning.adapter;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bies.ar.monplanning.databinding.RecyclerviewRdvBinding;

import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.Locale;

import static bies.ar.monplanning.bdd.MesTables.*;

public class RvCursorAdapterRdv extends
        RecyclerView.Adapter<RvCursorAdapterRdv.RdvViewHolder> {

    private Cursor rdvCursor;
    /**
     * Set once in the constructor and read both when views are created and when they are bound.
     */
    boolean swipeEnable;

    private ViewBinderHelper viewBinderHelper;

    public RvCursorAdapterRdv(Cursor cursor, boolean pSwipeEnabled){
        rdvCursor = cursor;
        swipeEnable = pSwipeEnabled;
        viewBinderHelper = new ViewBinderHelper();
        viewBinderHelper.setOpenOnlyOne(true);
    }

    static class RdvViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerviewRdvBinding binding;
        RdvViewHolder(RecyclerviewRdvBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public RdvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerviewRdvBinding binding = RecyclerviewRdvBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        // Locking drag at creation is enough because swipeEnable never changes after construction.
        binding.swipeLayout.setLockDrag(!swipeEnable);

        return new RdvViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final RdvViewHolder holder, int position) {
        // Moves the cursor to the row first; a position the cursor cannot reach throws.
        if (!rdvCursor.moveToPosition(position)){
            throw new IllegalStateException("Could not move cursor to position " + position
                    + " when trying to bind view holder");
        }

        onBindViewHolder(holder, position, rdvCursor);
    }

    private void onBindViewHolder(RdvViewHolder holder, int position, Cursor cursor) {
        // The key ties the swipe state to the appointment id rather than to the view position.
        this.viewBinderHelper.bind(holder.binding.swipeLayout, "swipe" + cursor.getString(INDEX_RV_ID));
        holder.binding.buttonEdit.setTag(position);
        holder.binding.buttonDisable.setTag(position);
        // Visibility is set in both branches so recycled views always match the adapter's setting.
        if (swipeEnable) {
            holder.binding.buttonOptions.setOnClickListener(v -> {
                if (holder.binding.swipeLayout.isOpened())
                    holder.binding.swipeLayout.close(true);
                else
                    holder.binding.swipeLayout.open(true);
            });
            holder.binding.buttonOptions.setVisibility(View.VISIBLE);
        } else
            holder.binding.buttonOptions.setVisibility(View.GONE);

        // fill the data
        holder.binding.textViewRdv.setText(cursor.getString(INDEX_RV_LIBELLE));
        // The hour is not padded and the minute is padded to two digits with English digits: hour
        // 9, minute 5 gives "9:05", and hour 14, minute 30 gives "14:30".
        holder.binding.textViewHeure.setText(cursor.getInt(INDEX_RV_HEURE) + ":" + String.format(Locale.ENGLISH, "%02d", cursor.getInt(INDEX_RV_MINUTE)));

    }

    @Override
    public int getItemCount() {
        if (rdvCursor != null) {
            return rdvCursor.getCount();
        } else {
            return 0;
        }
    }

    /**
     * Replaces the cursor and resets the swipe states; ignores null or identical cursors.
     */
    public void swapCursor(Cursor cursor) {
        // A null or unchanged cursor is ignored, so the list cannot be cleared through this
        // method.
        if (cursor == rdvCursor || cursor == null) {
            return;
        }
        // A fresh helper discards swipe states from the old data before every row is rebound.
        this.viewBinderHelper = new ViewBinderHelper();
        this.viewBinderHelper.setOpenOnlyOne(true);
        this.rdvCursor = cursor;

        notifyDataSetChanged();
    }

}
