/*
 * Binds the recyclerview_planning layout, whose root is a SwipeRevealLayout containing three
 * ImageButtons, an ImageView and a TextView found by ID. The inflate overloads create the tree and
 * pass its root to bind. bind resolves the children, reuses the root itself as swipeLayout, and
 * builds the instance through the private constructor. Any missing child makes bind throw instead
 * of returning a partly filled binding.
 */
package bies.ar.monplanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bies.ar.monplanning.R;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

/**
 * A view binding implementation that maps the widgets from the
 * recyclerview_planning layout to an {@link androidx.viewbinding.ViewBinding}.
 */
public final class RecyclerviewPlanningBinding implements ViewBinding {
    /**
     * Same object as swipeLayout: both are set from the view passed to bind.
     */
    @NonNull
    private final SwipeRevealLayout rootView;

    @NonNull
    public final ImageButton buttonDisable;

    @NonNull
    public final ImageButton buttonEdit;

    @NonNull
    public final ImageButton buttonOptions;

    @NonNull
    public final ImageView imagePlanning;

    /**
     * Not looked up by ID; bind assigns the root view here, so this field and getRoot() return one
     * object.
     */
    @NonNull
    public final SwipeRevealLayout swipeLayout;

    @NonNull
    public final TextView textViewPlanningName;

    private RecyclerviewPlanningBinding(@NonNull SwipeRevealLayout rootView,
                                        @NonNull ImageButton buttonDisable,
                                        @NonNull ImageButton buttonEdit,
                                        @NonNull ImageButton buttonOptions,
                                        @NonNull ImageView imagePlanning,
                                        @NonNull SwipeRevealLayout swipeLayout,
                                        @NonNull TextView textViewPlanningName) {
        this.rootView = rootView;
        this.buttonDisable = buttonDisable;
        this.buttonEdit = buttonEdit;
        this.buttonOptions = buttonOptions;
        this.imagePlanning = imagePlanning;
        this.swipeLayout = swipeLayout;
        this.textViewPlanningName = textViewPlanningName;
    }

    @NonNull
    @Override
    public SwipeRevealLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerviewPlanningBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerviewPlanningBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the row root rather than parent, letting bind cast it;
        // attaching, when asked, is done by the addView below and needs a non-null parent.
        View root = inflater.inflate(R.layout.recyclerview_planning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerviewPlanningBinding bind(@NonNull View rootView) {
        int id;
        // Checks run buttonDisable, buttonEdit, buttonOptions, imagePlanning, then
        // textViewPlanningName, with id set before each, so a break reports the first one absent.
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

            id = R.id.imagePlanning;
            ImageView imagePlanning = ViewBindings.findChildViewById(rootView, id);
            if (imagePlanning == null) {
                break missingId;
            }

            // This cast runs before the textViewPlanningName lookup, so a root that is not a
            // SwipeRevealLayout throws ClassCastException even when that TextView is also missing;
            // id is not changed here.
            SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

            id = R.id.textViewPlanningName;
            TextView textViewPlanningName = ViewBindings.findChildViewById(rootView, id);
            if (textViewPlanningName == null) {
                break missingId;
            }

            return new RecyclerviewPlanningBinding((SwipeRevealLayout) rootView, buttonDisable,
                    buttonEdit, buttonOptions, imagePlanning, swipeLayout, textViewPlanningName);
        }
        // Example: if only textViewPlanningName is missing, id still holds
        // R.id.textViewPlanningName from the last assignment, and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
