/*
 * Binds the rows of a public-share cursor to list items that show each share's label and sharing
 * state. A row counts as shared only when it has a token and its disabled column is not 1. Shared
 * rows show the on icon, the edit button and the token as the sharing key; other rows show the off
 * icon and the share button. Both buttons receive the row position as their tag, and swapCursor
 * replaces the data and rebinds every row.
 */
package bies.ar.monplanning.adapter;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bies.ar.monplanning.databinding.RecyclerviewPublicShareBinding;

import static bies.ar.monplanning.bdd.MesTables.*;

public class RvCursorAdapterPublicShare extends
        RecyclerView.Adapter<RvCursorAdapterPublicShare.PublicShareViewHolder> {

    /**
     * Cursor that supplies the rows; a null cursor yields zero items.
     */
    private Cursor publicShareCursor;

    public RvCursorAdapterPublicShare(Cursor cursor){
        this.publicShareCursor = cursor;
    }

    static class PublicShareViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerviewPublicShareBinding binding;
        PublicShareViewHolder(RecyclerviewPublicShareBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public PublicShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerviewPublicShareBinding binding = RecyclerviewPublicShareBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new PublicShareViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final PublicShareViewHolder holder, int position) {
        // get the data
        if (!publicShareCursor.moveToPosition(position)){
            // A position the cursor cannot reach throws rather than binding another row's data.
            throw new IllegalStateException("Could not move cursor to position " + position
                    + " when trying to bind view holder");
        }

        onBindViewHolder(holder, position, publicShareCursor);
    }

    private void onBindViewHolder(PublicShareViewHolder holder, int position, Cursor cursor) {
        // The tags are set in every state, so a hidden button still carries the current position
        // after recycling.
        holder.binding.buttonShare.setTag(position);
        holder.binding.buttonEdit.setTag(position);

        // fill the data
        holder.binding.textViewPlanningName.setText(cursor.getString(INDEX_PUS_LIBELLE));
        // A null token with disabled 0 shows as not shared, a token with disabled 1 also shows as
        // not shared, and a token with disabled 0 shows as shared. Every view's visibility is set
        // in both branches, so a recycled view never keeps the other state.
        if (cursor.getString(INDEX_PUS_TOKEN) == null || cursor.getInt(INDEX_PUS_DISABLED)==1){
            holder.binding.imageShareOff.setVisibility(View.VISIBLE);
            holder.binding.imageShareOn.setVisibility(View.GONE);
            holder.binding.buttonShare.setVisibility(View.VISIBLE);
            holder.binding.buttonEdit.setVisibility(View.GONE);
            holder.binding.viewSharingKey.setVisibility(View.GONE);
        }
        else{
            holder.binding.imageShareOff.setVisibility(View.GONE);
            holder.binding.imageShareOn.setVisibility(View.VISIBLE);
            holder.binding.buttonShare.setVisibility(View.GONE);
            holder.binding.buttonEdit.setVisibility(View.VISIBLE);
            holder.binding.viewSharingKey.setVisibility(View.VISIBLE);
            // fill the data
            holder.binding.textViewSharingKey.setText(cursor.getString(INDEX_PUS_TOKEN));
        }
    }

    @Override
    public int getItemCount() {
        if (publicShareCursor != null) {
            return publicShareCursor.getCount();
        } else {
            return 0;
        }
    }

    /**
     * Replaces the cursor; ignores null or identical cursors.
     */
    public void swapCursor(Cursor cursor) {
        // A null or unchanged cursor is ignored; any other cursor replaces the data and every row
        // is rebound from it.
        if (cursor == publicShareCursor || cursor == null) {
            return;
        }
        this.publicShareCursor = cursor;
        notifyDataSetChanged();
    }

}
