/*
 * Binds a statistics cursor to RecyclerView rows. For each position it moves the one shared cursor
 * there and reads columns through the MesTables INDEX_STATS_ constants. The total row (id -1) is
 * formatted by StatsUtils.genererTexteTotal. Other rows go to genererTexte with a flag that is
 * false only for id 0. Each row's frame takes its background colour from the cursor.
 */
package bies.ar.monplanning.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bies.ar.monplanning.databinding.ListviewStatsBinding;
import bies.ar.monplanning.util.StatsUtils;

import static bies.ar.monplanning.bdd.MesTables.*;

/**
 * Lists the statistics of a period, one row per day type: id 0 is the "aucun" type (extra hours
 * only) and id -1 the total row.
 */
public class RvCursorAdapterStats extends RecyclerView.Adapter<RvCursorAdapterStats.StatsViewHolder> {
    /**
     * Kept as given; the adapter never moves it except to bind, and never closes or replaces it.
     */
    private final Cursor statsCursor;

    public RvCursorAdapterStats(Cursor pStatsCursor) {
        statsCursor = pStatsCursor;
    }

    static class StatsViewHolder extends RecyclerView.ViewHolder {
        private final ListviewStatsBinding binding;

        StatsViewHolder(ListviewStatsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public StatsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListviewStatsBinding binding = ListviewStatsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new StatsViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull StatsViewHolder holder, int position) {
        // Rows share one cursor, so it must be positioned before every read. A position past the
        // last row throws here instead of reading stale values.
        if (!statsCursor.moveToPosition(position)) {
            throw new IllegalStateException("Could not move cursor to position " + position + " when trying to bind view holder");
        }
        Cursor c = statsCursor;
        Context context = holder.binding.cadre.getContext();
        int id = c.getInt(INDEX_STATS_ID);
        holder.binding.textViewLibelle.setText(c.getString(INDEX_STATS_LIBELLE));
        if (id == -1) {
            holder.binding.textViewDescription.setText(StatsUtils.genererTexteTotal(context, c.getInt(INDEX_STATS_NB_JOUR),
                    c.getInt(INDEX_STATS_HEURE), c.getInt(INDEX_STATS_MINUTE), c.getInt(INDEX_STATS_HEURE_SUP),
                    c.getInt(INDEX_STATS_MINUTE_SUP), c.getInt(INDEX_STATS_HEURE_RECUP), c.getInt(INDEX_STATS_MINUTE_RECUP)));
        } else {
            holder.binding.textViewDescription.setText(StatsUtils.genererTexte(context, id != 0, c.getInt(INDEX_STATS_NB_JOUR),
                    c.getInt(INDEX_STATS_HEURE), c.getInt(INDEX_STATS_MINUTE), c.getInt(INDEX_STATS_HEURE_SUP),
                    c.getInt(INDEX_STATS_MINUTE_SUP), c.getInt(INDEX_STATS_HEURE_RECUP), c.getInt(INDEX_STATS_MINUTE_RECUP)));
        }
        holder.binding.cadre.setBackgroundColor(c.getInt(INDEX_STATS_COULEUR));
    }

    @Override
    public int getItemCount() {
        // A null cursor gives an empty list rather than an exception.
        if (statsCursor != null) {
            return statsCursor.getCount();
        } else {
            return 0;
        }
    }
}
