/*
 * Maps the listview_stats layout to typed fields: its root LinearLayout, the inner LinearLayout
 * cadre and two TextViews. The inflate overloads build the view tree and pass it to bind. bind
 * looks up each child by id in a fixed order and builds the binding only when every view is found.
 * If one is missing, it throws a NullPointerException naming that id. The constructor is private,
 * so every instance comes from bind with all fields set.
 */
package bies.ar.monplanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bies.ar.monplanning.R;

/**
 * A view binding implementation that maps the widgets from the
 * listview_stats layout to an {@link androidx.viewbinding.ViewBinding}.
 */
public final class ListviewStatsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout cadre;

    @NonNull
    public final TextView textViewLibelle;

    @NonNull
    public final TextView textViewDescription;

    private ListviewStatsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cadre,
                                      @NonNull TextView textViewLibelle, @NonNull TextView textViewDescription) {
        this.rootView = rootView;
        this.cadre = cadre;
        this.textViewLibelle = textViewLibelle;
        this.textViewDescription = textViewDescription;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListviewStatsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false give a detached root whose layout params come from no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListviewStatsBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and the root is added by hand afterwards.
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.listview_stats, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListviewStatsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before testing the result, so a break leaves id on the first
        // missing view. For example, if cadre is found but textViewLibelle is not, id holds
        // R.id.textViewLibelle and the exception names that view.
        missingId: {
            id = R.id.cadre;
            LinearLayout cadre = ViewBindings.findChildViewById(rootView, id);
            if (cadre == null) {
                break missingId;
            }

            id = R.id.textViewLibelle;
            TextView textViewLibelle = ViewBindings.findChildViewById(rootView, id);
            if (textViewLibelle == null) {
                break missingId;
            }

            id = R.id.textViewDescription;
            TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
            if (textViewDescription == null) {
                break missingId;
            }

            // This cast requires the view given to bind to be a LinearLayout; any other root fails
            // here with a ClassCastException.
            return new ListviewStatsBinding((LinearLayout) rootView, cadre, textViewLibelle,
                    textViewDescription);
        }
        // getResourceName returns the full package:type/entry name, so the message identifies the
        // view even across packages.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
