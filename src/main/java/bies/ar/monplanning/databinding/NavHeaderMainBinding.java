/*
 * Holds the views of the nav_header_main layout: a root LinearLayout with two ImageViews and one
 * TextView found by ID. The inflate overloads build the tree and defer to bind. bind builds an
 * instance only when all three children exist and otherwise throws with the missing ID's resource
 * name.
 */
package bies.ar.monplanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bies.ar.monplanning.R;

/**
 * A view binding implementation that maps the widgets from the
 * nav_header_main layout to an {@link androidx.viewbinding.ViewBinding}.
 */
public final class NavHeaderMainBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the view given to bind, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageViewProfil;

    @NonNull
    public final ImageView imageViewStatutConnection;

    @NonNull
    public final TextView textViewStatutConnection;

    private NavHeaderMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageViewProfil,
                                 @NonNull ImageView imageViewStatutConnection,
                                 @NonNull TextView textViewStatutConnection) {
        this.rootView = rootView;
        this.imageViewProfil = imageViewProfil;
        this.imageViewStatutConnection = imageViewStatutConnection;
        this.textViewStatutConnection = textViewStatutConnection;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the header's root rather than parent; addView
        // then attaches it, so attachToParent true with a null parent throws NullPointerException
        // at addView.
        View root = inflater.inflate(R.layout.nav_header_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavHeaderMainBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run imageViewProfil, imageViewStatutConnection, textViewStatutConnection; id
        // tracks the current one, so the first failure is the one reported.
        missingId: {
            id = R.id.imageViewProfil;
            ImageView imageViewProfil = ViewBindings.findChildViewById(rootView, id);
            if (imageViewProfil == null) {
                break missingId;
            }

            id = R.id.imageViewStatutConnection;
            ImageView imageViewStatutConnection = ViewBindings.findChildViewById(rootView, id);
            if (imageViewStatutConnection == null) {
                break missingId;
            }

            id = R.id.textViewStatutConnection;
            TextView textViewStatutConnection = ViewBindings.findChildViewById(rootView, id);
            if (textViewStatutConnection == null) {
                break missingId;
            }

            // The root cast happens last, so a root that is not a LinearLayout throws
            // ClassCastException only after all three IDs are found.
            return new NavHeaderMainBinding((LinearLayout) rootView, imageViewProfil,
                    imageViewStatutConnection, textViewStatutConnection);
        }
        // getResourceName turns the int ID back into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
