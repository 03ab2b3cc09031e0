/*
 * Feeds a Spinner from an in-memory list of Planning objects, showing each one's name beside an
 * icon chosen by its sub flag. getCount and getItem read the list passed to the constructor, not
 * ArrayAdapter's own storage. getDropDownView reuses getView, so the closed spinner and its
 * dropdown rows look the same. Each inflated view carries its holder as a tag, so a recycled view
 * skips the binding step.
 */
package bies.ar.monplanning.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import bies.ar.monplanning.R;
import bies.ar.monplanning.databinding.SpinnerSelectPlanningBinding;
import bies.ar.monplanning.objet.Planning;

import java.util.ArrayList;

public class SpinnerArrayAdapterPlanning extends ArrayAdapter<Planning> {
    /**
     * The list is held by reference, not copied.
     */
    private final ArrayList<Planning> lesPlanning;

    public SpinnerArrayAdapterPlanning(Context context, ArrayList<Planning> lesPlanning) {
        // Layout resource 0 is never inflated because getView is overridden, and ArrayAdapter's
        // internal list stays empty.
        super(context, 0);
        this.lesPlanning = lesPlanning;
    }

    @Override
    public int getCount() {
        return lesPlanning.size();
    }

    @Override
    public Planning getItem(int position) {
        return lesPlanning.get(position);
    }

    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        final PlanningViewHolder planningViewHolder;

        // A new view gets a binding and a holder stored as its tag. A recycled view returns its
        // holder through getTag, which works because every view this adapter returns was tagged
        // here.
        if (convertView == null) {
            SpinnerSelectPlanningBinding binding = SpinnerSelectPlanningBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            planningViewHolder = new PlanningViewHolder(binding);
            planningViewHolder.view = binding.getRoot();
            planningViewHolder.view.setTag(planningViewHolder);
        } else {
            planningViewHolder = (PlanningViewHolder) convertView.getTag();
        }

        Planning planning = getItem(position);

        // A null item leaves the icon and name from whatever the view showed before.
        if (planning != null) {
            if(planning.isSub()){
                planningViewHolder.binding.imageViewPlanningType.setImageDrawable(AppCompatResources.getDrawable(parent.getContext(), R.drawable.ic_sub));
            }else{
                planningViewHolder.binding.imageViewPlanningType.setImageDrawable(AppCompatResources.getDrawable(parent.getContext(), R.drawable.ic_planning));
            }
            planningViewHolder.binding.textViewPlanningName.setText(planning.getNom());
        }

        return planningViewHolder.view;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        // The dropdown uses the same layout and recycling path as the selected view.
        return getView(position, convertView, parent);
    }

    private static class PlanningViewHolder {
        private View view;
        private final SpinnerSelectPlanningBinding binding;

        PlanningViewHolder(SpinnerSelectPlanningBinding binding) {
            this.view = binding.getRoot();
            this.binding = binding;
        }
    }
}
