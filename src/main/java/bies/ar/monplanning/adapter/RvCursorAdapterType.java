/*
 * Shows type rows from a cursor as coloured, swipeable cards with edit and delete buttons, and
 * marks one card as selected by type id. Binding positions the shared cursor, then reads the id,
 * label, description and colour. Swipe state lives in a ViewBinderHelper keyed by type id and is
 * rebuilt on swapCursor. The selected id is held in the adapter, and setSelected redraws all rows.
 * The row with id 0 is shown without edit, delete or options controls.
 */
package bies.ar.monplanning.adapter;

import android.content.res.Resources;
import android.database.Cursor;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bies.ar.monplanning.databinding.RecyclerviewTypeBinding;

import com.chauthai.swipereveallayout.ViewBinderHelper;

import static bies.ar.monplanning.bdd.MesTables.*;

public class RvCursorAdapterType extends RecyclerView.Adapter<RvCursorAdapterType.TypeViewHolder> {
    private Cursor typeCursor;
    private ViewBinderHelper viewBinderHelper;
    /**
     * Holds the id of the chosen type. It is compared with each row's id, so a value matching no
     * row leaves every radio unchecked.
     */
    private int selected;

    public RvCursorAdapterType(Cursor pTypeCursor, int pSelected) {
        typeCursor = pTypeCursor;
        selected = pSelected;
        viewBinderHelper = new ViewBinderHelper();
        viewBinderHelper.setOpenOnlyOne(true);
    }

    static class TypeViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerviewTypeBinding binding;

        TypeViewHolder(RecyclerviewTypeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerviewTypeBinding binding = RecyclerviewTypeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TypeViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull TypeViewHolder holder, int position) {
        // The cursor must be moved to this row before any column is read, because all holders
        // share it. A failed move throws.
        if (!typeCursor.moveToPosition(position)) {
            throw new IllegalStateException("Could not move cursor to position " + position + " when trying to bind view holder");
        }
        onBindViewHolder(holder, position, typeCursor);
    }

    private void onBindViewHolder(@NonNull final TypeViewHolder holder, final int position, @NonNull Cursor cursor) {
        final int idType = cursor.getInt(INDEX_TYPE_ID);
        // The swipe key uses the type id, so a card's open state follows the type rather than its
        // list position.
        viewBinderHelper.bind(holder.binding.swipeLayout, "swipe" + idType);
        // Unlike the frame, which carries the position, these buttons carry the type id, so their
        // tag gives the database id directly.
        holder.binding.buttonEdit.setTag(idType);
        holder.binding.buttonDelete.setTag(idType);
        holder.binding.cadre.setTag(position);

        holder.binding.buttonOptions.setOnClickListener(view -> {
            if(holder.binding.swipeLayout.isOpened()){
                holder.binding.swipeLayout.close(true);
            } else {
                holder.binding.swipeLayout.open(true);
            }
        });

        holder.binding.textViewTypeName.setText(cursor.getString(INDEX_TYPE_LIBELLE));
        holder.binding.textViewDescription.setText(cursor.getString(INDEX_TYPE_DESCRIPTION));
        // The colour column is used directly as an ARGB int.
        holder.binding.cardviewType.setCardBackgroundColor(cursor.getInt(INDEX_TYPE_COULEUR));

        // Type 0 loses its edit and delete buttons. The options button turns INVISIBLE rather than
        // GONE, so it keeps its space and the card layout matches the other cards. The else branch
        // restores all three for recycled holders.
        if (idType == 0) {
            holder.binding.buttonDelete.setVisibility(View.GONE);
            holder.binding.buttonEdit.setVisibility(View.GONE);
            holder.binding.buttonOptions.setVisibility(View.INVISIBLE);
        }else{
            holder.binding.buttonDelete.setVisibility(View.VISIBLE);
            holder.binding.buttonEdit.setVisibility(View.VISIBLE);
            holder.binding.buttonOptions.setVisibility(View.VISIBLE);
        }

        // When the row is selected, the outline is 2 dp converted with the system density and
        // rounded, which gives 4 px at density 2.0. Other rows get width 0.
        if(idType == selected){
            holder.binding.radioIsSelected.setChecked(true);
            holder.binding.cardviewType.setStrokeWidth(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, Resources.getSystem().getDisplayMetrics())));
        }else{
            holder.binding.radioIsSelected.setChecked(false);
            holder.binding.cardviewType.setStrokeWidth(0);
        }
    }

    @Override
    public int getItemCount() {
        if (typeCursor != null) {
            return typeCursor.getCount();
        } else {
            return 0;
        }
    }

    public void swapCursor(Cursor pCursor) {
        // A null or unchanged cursor returns early. Otherwise the helper is recreated, so swipe
        // states from the previous data are discarded.
        if (pCursor == typeCursor || pCursor == null) {
            return;
        }
        viewBinderHelper = new ViewBinderHelper();
        viewBinderHelper.setOpenOnlyOne(true);

        typeCursor = pCursor;
        notifyDataSetChanged();
    }

    /**
     * A full redraw is needed because the old and new selected rows may sit anywhere in the list.
     */
    public void setSelected(int pSelected){
        selected = pSelected;
        notifyDataSetChanged();
    }

    public int getSelected(){
        return selected;
    }
}
