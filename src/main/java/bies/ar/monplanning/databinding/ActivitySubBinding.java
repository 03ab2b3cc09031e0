/*
 * Gives typed access to the activity_sub layout: an AppBarLayout, a FloatingActionButton, a
 * container LinearLayout, a RecyclerView, a TextView and a MaterialToolbar under a root
 * LinearLayout. inflate builds the view tree and hands its root to bind. bind resolves the six ids
 * in order and throws a NullPointerException naming the first absent one, so a binding exists only
 * when all six were found. Its fields are final and set once by the private constructor.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** ViewBinding pour {@code activity_sub.xml}. */
public final class ActivitySubBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final FloatingActionButton buttonAdd;
    /**
     * container is a LinearLayout looked up by id below the root. It is a field distinct from
     * rootView, which stays private and is reached through getRoot.
     */
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RecyclerView recyclerViewSub;
    @NonNull
    public final TextView textViewEmpty;
    @NonNull
    public final MaterialToolbar topAppBar;

    /**
     * Private, so only bind creates instances, and only with views it has checked. The argument
     * order must match the call at the end of bind, where appBar, buttonAdd and the rest follow
     * the root.
     */
    private ActivitySubBinding(@NonNull LinearLayout rootView,
                               @NonNull AppBarLayout appBar,
                               @NonNull FloatingActionButton buttonAdd,
                               @NonNull LinearLayout container,
                               @NonNull RecyclerView recyclerViewSub,
                               @NonNull TextView textViewEmpty,
                               @NonNull MaterialToolbar topAppBar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.buttonAdd = buttonAdd;
        this.container = container;
        this.recyclerViewSub = recyclerViewSub;
        this.textViewEmpty = textViewEmpty;
        this.topAppBar = topAppBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySubBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySubBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // attachToRoot false keeps the returned view the layout root that bind casts. When
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.activity_sub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySubBinding bind(@NonNull View rootView) {
        int id;
        // The id is app_bar but the field is appBar, so the missing-view message would end in
        // id/app_bar.
        id = R.id.app_bar;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.buttonAdd;
        FloatingActionButton buttonAdd = ViewBindings.findChildViewById(rootView, id);
        if (buttonAdd == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.container;
        LinearLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.recyclerViewSub;
        RecyclerView recyclerViewSub = ViewBindings.findChildViewById(rootView, id);
        if (recyclerViewSub == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // textViewEmpty is only looked up and stored; deciding when it is shown is left to the
        // caller.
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

        // The root must be a LinearLayout; another type throws ClassCastException here even though
        // all six children were found.
        return new ActivitySubBinding((LinearLayout) rootView, appBar, buttonAdd, container,
                recyclerViewSub, textViewEmpty, topAppBar);
    }
}
