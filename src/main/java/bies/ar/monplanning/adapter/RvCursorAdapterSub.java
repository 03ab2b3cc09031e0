/*
 * Lists rows from a cursor as swipeable cards, each with a name and a status line in one of three
 * forms. onBindViewHolder positions the shared cursor and the private overload reads it. A
 * ViewBinderHelper keyed by each row's id keeps every card's swipe state across recycling and lets
 * only one card stay open. swapCursor replaces both the cursor and the helper, so swipe states
 * tied to the old data are dropped.
 */
package bies.ar.monplanning.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bies.ar.monplanning.R;
import bies.ar.monplanning.databinding.RecyclerviewSubBinding;

import com.chauthai.swipereveallayout.ViewBinderHelper;

import static bies.ar.monplanning.bdd.MesTables.*;

public class RvCursorAdapterSub extends RecyclerView.Adapter<RvCursorAdapterSub.SubViewHolder> {
    private Cursor subCursor;
    /**
     * Remembers each row's swipe state by key and is rebuilt on every cursor swap.
     */
    private ViewBinderHelper viewBinderHelper;

    public RvCursorAdapterSub(Cursor pSubCursor) {
        subCursor = pSubCursor;
        viewBinderHelper = new ViewBinderHelper();
        // Opening one card's swipe layout closes any other card that is open.
        viewBinderHelper.setOpenOnlyOne(true);
    }

    static class SubViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerviewSubBinding binding;

        SubViewHolder(RecyclerviewSubBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public SubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerviewSubBinding binding = RecyclerviewSubBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SubViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull SubViewHolder holder, int position) {
        // The cursor is shared by all rows, so it must sit on this position before the overload
        // reads it. A failed move throws instead of binding stale data.
        if (!subCursor.moveToPosition(position)) {
            throw new IllegalStateException("Could not move cursor to position " + position + " when trying to bind view holder");
        }
        onBindViewHolder(holder, position, subCursor);
    }

    private void onBindViewHolder(@NonNull final SubViewHolder holder, final int position, @NonNull Cursor cursor) {
        // Keying by the row's id rather than its position keeps the open state with that row when
        // positions shift.
        viewBinderHelper.bind(holder.binding.swipeLayout, "swipe" + cursor.getString(INDEX_SUB_ID));

        // The edit and disable buttons carry the adapter position, not the id, so a click handler
        // reading their tags gets a list position.
        holder.binding.buttonEdit.setTag(position);
        holder.binding.buttonDisable.setTag(position);

        // The listener is set again on every bind, so a recycled holder toggles its own current
        // swipe layout. Both opening and closing animate.
        holder.binding.buttonOptions.setOnClickListener(view -> {
            if(holder.binding.swipeLayout.isOpened()){
                holder.binding.swipeLayout.close(true);
            } else {
                holder.binding.swipeLayout.open(true);
            }
        });

        holder.binding.textViewPlanningName.setText(cursor.getString(INDEX_SUB_LIBELLE));
        final boolean isDisabled = cursor.getInt(INDEX_SUB_DISABLED) == 1;
        final boolean isExpulse =cursor.getInt(4) ==1;

        final Context context = holder.binding.textViewPlanningName.getContext();
        // The disabled flag is checked first, so a row with both flags set shows the disabled
        // text. Every branch sets text, icon and colour, so nothing from a recycled row is left
        // behind.
        if(isDisabled){
            holder.binding.textViewPlanningStatus.setText(R.string.disabled_share);
            holder.binding.textViewPlanningStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_disconnected, 0, 0, 0);
            holder.binding.textViewPlanningStatus.setTextColor(context.getResources().getColor(R.color.md_red_600));
        }else if(isExpulse){
            holder.binding.textViewPlanningStatus.setText(R.string.suppression_user);
            holder.binding.textViewPlanningStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_disconnected, 0, 0, 0);
            holder.binding.textViewPlanningStatus.setTextColor(context.getResources().getColor(R.color.md_red_600));
        }else{
            holder.binding.textViewPlanningStatus.setText(R.string.online);
            holder.binding.textViewPlanningStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_isconnected, 0, 0, 0);
            holder.binding.textViewPlanningStatus.setTextColor(context.getResources().getColor(R.color.md_green_600));
        }
    }

    @Override
    public int getItemCount() {
        if (subCursor != null) {
            return subCursor.getCount();
        } else {
            return 0;
        }
    }

    public void swapCursor(Cursor pCursor) {
        // A null or identical cursor changes nothing. Otherwise a fresh helper is made before the
        // swap, so swipe keys from the old rows no longer apply.
        if (pCursor == subCursor || pCursor == null) {
            return;
        }
        viewBinderHelper = new ViewBinderHelper();
        viewBinderHelper.setOpenOnlyOne(true);

        subCursor = pCursor;
        notifyDataSetChanged();
    }
}
