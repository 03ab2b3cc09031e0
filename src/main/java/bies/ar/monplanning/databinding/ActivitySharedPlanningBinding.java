/*
 * Gives typed access to the activity_shared_planning layout: a RecyclerView, a TextView and a
 * MaterialToolbar under a root LinearLayout. inflate turns the layout into a view tree and passes
 * its root to bind, which looks up the three views in order and builds the binding only when each
 * is found. A missing one ends the method with a NullPointerException naming its id.
 */
package bies.ar.monplanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bies.ar.monplanning.R;

import com.google.android.material.appbar.MaterialToolbar;

/** ViewBinding pour {@code activity_shared_planning.xml}. */
public final class ActivitySharedPlanningBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView recyclerViewPublicShare;
    /**
     * textViewEmpty is bound next to the list, but this class never sets its visibility; showing
     * it, for instance when the list has no items, is up to the caller.
     */
    @NonNull
    public final TextView textViewEmpty;
    @NonNull
    public final MaterialToolbar topAppBar;

    private ActivitySharedPlanningBinding(@NonNull LinearLayout rootView,
                                          @NonNull RecyclerView recyclerViewPublicShare,
                                          @NonNull TextView textViewEmpty,
                                          @NonNull MaterialToolbar topAppBar) {
        this.rootView = rootView;
        this.recyclerViewPublicShare = recyclerViewPublicShare;
        this.textViewEmpty = textViewEmpty;
        this.topAppBar = topAppBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySharedPlanningBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySharedPlanningBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view the layout root needed by
        // bind, while the parent still supplies layout params. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_shared_planning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySharedPlanningBinding bind(@NonNull View rootView) {
        // Each lookup reuses id, so the message built from getResourceName names the resource
        // being resolved, in the form package:id/name.
        int id;
        id = R.id.recyclerViewPublicShare;
        RecyclerView recyclerViewPublicShare = ViewBindings.findChildViewById(rootView, id);
        if (recyclerViewPublicShare == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.textViewEmpty;
        TextView textViewEmpty = ViewBindings.findChildViewById(rootView, id);
        if (textViewEmpty == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.topAppBar;
        MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
        if (topAppBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // Only a LinearLayout root is accepted; another root type throws ClassCastException here.
        return new ActivitySharedPlanningBinding((LinearLayout) rootView,
                recyclerViewPublicShare, textViewEmpty, topAppBar);
    }
}
