/*
 * Gives typed access to the activity_selection_planning layout, exposing its RecyclerView and
 * MaterialToolbar beside the root LinearLayout. Both inflate variants lead into bind, which
 * resolves the two views by id in a fixed order and constructs the binding only once both are
 * found.
 */
package bies.ar.monplanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bies.ar.monplanning.R;

import com.google.android.material.appbar.MaterialToolbar;

/** ViewBinding pour {@code activity_selection_planning.xml}. */
public final class ActivitySelectionPlanningBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView recyclerViewPlanning;
    @NonNull
    public final MaterialToolbar topAppBar;

    private ActivitySelectionPlanningBinding(@NonNull LinearLayout rootView,
                                             @NonNull RecyclerView recyclerViewPlanning,
                                             @NonNull MaterialToolbar topAppBar) {
        this.rootView = rootView;
        this.recyclerViewPlanning = recyclerViewPlanning;
        this.topAppBar = topAppBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectionPlanningBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to derive layout params from, and the
        // returned root stays detached until the caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectionPlanningBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // attachToRoot stays false because LayoutInflater would otherwise return the parent
        // instead of the layout root, and bind must receive the layout root.
        View root = inflater.inflate(R.layout.activity_selection_planning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelectionPlanningBinding bind(@NonNull View rootView) {
        // A single id variable is reused for each lookup, so the exception message names the id
        // that was being resolved when it failed.
        int id;
        id = R.id.recyclerViewPlanning;
        RecyclerView recyclerViewPlanning = ViewBindings.findChildViewById(rootView, id);
        if (recyclerViewPlanning == null) {
            // The first missing view stops the method: if recyclerViewPlanning is absent,
            // topAppBar is never checked and the message ends in id/recyclerViewPlanning.
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.topAppBar;
        MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
        if (topAppBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        return new ActivitySelectionPlanningBinding((LinearLayout) rootView,
                recyclerViewPlanning, topAppBar);
    }
}
