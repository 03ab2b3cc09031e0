/*
 * Maps the spinner_select_planning layout to typed fields: its root LinearLayout, an ImageView and
 * a TextView. The inflate overloads build the views and pass them to bind. bind finds both
 * children by id, in that order, and constructs the binding only when both exist. If either is
 * missing, it throws a NullPointerException naming the first id not found.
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
 * spinner_select_planning layout to an {@link androidx.viewbinding.ViewBinding}.
 */
public final class SpinnerSelectPlanningBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageViewPlanningType;

    @NonNull
    public final TextView textViewPlanningName;

    private SpinnerSelectPlanningBinding(@NonNull LinearLayout rootView,
                                         @NonNull ImageView imageViewPlanningType,
                                         @NonNull TextView textViewPlanningName) {
        this.rootView = rootView;
        this.imageViewPlanningType = imageViewPlanningType;
        this.textViewPlanningName = textViewPlanningName;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpinnerSelectPlanningBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the returned root is detached and has no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpinnerSelectPlanningBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach; attaching happens below. That path needs a
        // non-null parent, or addView throws.
        View root = inflater.inflate(R.layout.spinner_select_planning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpinnerSelectPlanningBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it on the missing view. For example, if
        // the ImageView is found but the TextView is not, the message names
        // R.id.textViewPlanningName.
        missingId: {
            id = R.id.imageViewPlanningType;
            ImageView imageViewPlanningType = ViewBindings.findChildViewById(rootView, id);
            if (imageViewPlanningType == null) {
                break missingId;
            }

            id = R.id.textViewPlanningName;
            TextView textViewPlanningName = ViewBindings.findChildViewById(rootView, id);
            if (textViewPlanningName == null) {
                break missingId;
            }

            // The root passed to bind must be a LinearLayout, otherwise this cast throws a
            // ClassCastException.
            return new SpinnerSelectPlanningBinding((LinearLayout) rootView, imageViewPlanningType,
                    textViewPlanningName);
        }
        // The resource name is resolved only on failure, giving the package:type/entry form for
        // the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
