/*
 * Binds the recyclerview_rdv layout: a SwipeRevealLayout root with three ImageButtons and two
 * TextViews found by ID. The inflate overloads create the tree and pass it to bind. bind resolves
 * the children, reuses the root as swipeLayout and then calls the private constructor. A missing
 * child stops bind with an exception naming that ID.
 */
package bies.ar.monplanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bies.ar.monplanning.R;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

/**
 * A view binding implementation that maps the widgets from the
 * recyclerview_rdv layout to an {@link androidx.viewbinding.ViewBinding}.
 */
public final class RecyclerviewRdvBinding implements ViewBinding {
    /**
     * Also stored as swipeLayout; both fields refer to the view given to bind.
     */
    @NonNull
    private final SwipeRevealLayout rootView;

    @NonNull
    public final ImageButton buttonDisable;

    @NonNull
    public final ImageButton buttonEdit;

    @NonNull
    public final ImageButton buttonOptions;

    /**
     * Filled from the root rather than by an ID lookup, so it is always the same object getRoot
     * returns.
     */
    @NonNull
    public final SwipeRevealLayout swipeLayout;

    @NonNull
    public final TextView textViewHeure;

    @NonNull
    public final TextView textViewRdv;

    private RecyclerviewRdvBinding(@NonNull SwipeRevealLayout rootView,
                                   @NonNull ImageButton buttonDisable, @NonNull ImageButton buttonEdit,
                                   @NonNull ImageButton buttonOptions,
                                   @NonNull SwipeRevealLayout swipeLayout, @NonNull TextView textViewHeure,
                                   @NonNull TextView textViewRdv) {
        this.rootView = rootView;
        this.buttonDisable = buttonDisable;
        this.buttonEdit = buttonEdit;
        this.buttonOptions = buttonOptions;
        this.swipeLayout = swipeLayout;
        this.textViewHeure = textViewHeure;
        this.textViewRdv = textViewRdv;
    }

    @NonNull
    @Override
    public SwipeRevealLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerviewRdvBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerviewRdvBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag makes inflate return the row's root itself; if attachToParent is true,
        // the root is added manually, which needs a non-null parent.
        View root = inflater.inflate(R.layout.recyclerview_rdv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerviewRdvBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup in the order buttonDisable, buttonEdit, buttonOptions,
        // textViewHeure, textViewRdv, so it names the first one missing when the block is left.
        missingId: {
            id = R.id.buttonDisable;
            ImageButton buttonDisable = ViewBindings.findChildViewById(rootView, id);
            if (buttonDisable == null) {
                break missingId;
            }

            id = R.id.buttonEdit;
            ImageButton buttonEdit = ViewBindings.findChildViewById(rootView, id);
            if (buttonEdit == null) {
                break missingId;
            }

            id = R.id.buttonOptions;
            ImageButton buttonOptions = ViewBindings.findChildViewById(rootView, id);
            if (buttonOptions == null) {
                break missingId;
            }

            // Cast before the two TextView lookups: a root of another type throws
            // ClassCastException here, ahead of any missing-ID error for textViewHeure or
            // textViewRdv.
            SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

            id = R.id.textViewHeure;
            TextView textViewHeure = ViewBindings.findChildViewById(rootView, id);
            if (textViewHeure == null) {
                break missingId;
            }

            id = R.id.textViewRdv;
            TextView textViewRdv = ViewBindings.findChildViewById(rootView, id);
            if (textViewRdv == null) {
                break missingId;
            }

            return new RecyclerviewRdvBinding((SwipeRevealLayout) rootView, buttonDisable, buttonEdit,
                    buttonOptions, swipeLayout, textViewHeure, textViewRdv);
        }
        // Converts the int ID into its package:type/entry resource name so the message says which
        // view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
