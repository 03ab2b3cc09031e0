/*
 * Gives typed access to the activity_selection_type layout, whose root is a CoordinatorLayout,
 * through four children: an AppBarLayout, a FloatingActionButton, a RecyclerView and a
 * MaterialToolbar. inflate creates the tree and hands its root to bind. bind resolves the children
 * one at a time and throws on the first absent id, so an instance exists only when all four were
 * found. All fields are final and set once by the private constructor.
 */
package bies.ar.monplanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bies.ar.monplanning.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** ViewBinding pour {@code activity_selection_type.xml}. */
public final class ActivitySelectionTypeBinding implements ViewBinding {

    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final FloatingActionButton buttonAdd;
    @NonNull
    public final RecyclerView recyclerViewType;
    @NonNull
    public final MaterialToolbar topAppBar;

    private ActivitySelectionTypeBinding(@NonNull CoordinatorLayout rootView,
                                         @NonNull AppBarLayout appBar,
                                         @NonNull FloatingActionButton buttonAdd,
                                         @NonNull RecyclerView recyclerViewType,
                                         @NonNull MaterialToolbar topAppBar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.buttonAdd = buttonAdd;
        this.recyclerViewType = recyclerViewType;
        this.topAppBar = topAppBar;
    }

    /**
     * The return type is narrowed from the View declared by ViewBinding to CoordinatorLayout, so
     * callers get the root without a cast.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectionTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectionTypeBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // Passing attachToRoot false keeps the returned view the layout root, which bind casts to
        // CoordinatorLayout. Adding it to the parent is done by hand below.
        View root = inflater.inflate(R.layout.activity_selection_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelectionTypeBinding bind(@NonNull View rootView) {
        int id;
        // The layout id is app_bar while the field is appBar, so a search for one name will not
        // find the other.
        id = R.id.app_bar;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.buttonAdd;
        // If the view carrying buttonAdd is not a FloatingActionButton, this assignment throws
        // ClassCastException instead of reaching the null check.
        FloatingActionButton buttonAdd = ViewBindings.findChildViewById(rootView, id);
        if (buttonAdd == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.recyclerViewType;
        RecyclerView recyclerViewType = ViewBindings.findChildViewById(rootView, id);
        if (recyclerViewType == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.topAppBar;
        MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
        if (topAppBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The cast restricts bind to trees whose root is a CoordinatorLayout. Any other root
        // throws ClassCastException, after all four lookups have succeeded.
        return new ActivitySelectionTypeBinding((CoordinatorLayout) rootView, appBar, buttonAdd,
                recyclerViewType, topAppBar);
    }
}
