/*
 * Binds the recyclerview_select_planning layout, whose root is a MaterialCardView holding a
 * LinearLayout, an ImageView, a RadioButton and a TextView found by ID. The inflate overloads
 * create the tree and call bind. bind finds the four children, takes the root itself as
 * cardviewPlanning, and builds the instance only if nothing is missing.
 */
package bies.ar.monplanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bies.ar.monplanning.R;

import com.google.android.material.card.MaterialCardView;

/**
 * A view binding implementation that maps the widgets from the
 * recyclerview_select_planning layout to an {@link androidx.viewbinding.ViewBinding}.
 */
public final class RecyclerviewSelectPlanningBinding implements ViewBinding {
    /**
     * Same object as cardviewPlanning, since both are set from the view passed to bind.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final LinearLayout cadre;

    /**
     * Assigned by casting the root in bind, not by an ID lookup.
     */
    @NonNull
    public final MaterialCardView cardviewPlanning;

    @NonNull
    public final ImageView imageViewPlanningType;

    @NonNull
    public final RadioButton radioIsSelected;

    @NonNull
    public final TextView textViePlanningName;

    private RecyclerviewSelectPlanningBinding(@NonNull MaterialCardView rootView,
                                              @NonNull LinearLayout cadre,
                                              @NonNull MaterialCardView cardviewPlanning,
                                              @NonNull ImageView imageViewPlanningType,
                                              @NonNull RadioButton radioIsSelected,
                                              @NonNull TextView textViePlanningName) {
        this.rootView = rootView;
        this.cadre = cadre;
        this.cardviewPlanning = cardviewPlanning;
        this.imageViewPlanningType = imageViewPlanningType;
        this.radioIsSelected = radioIsSelected;
        this.textViePlanningName = textViePlanningName;
    }

    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerviewSelectPlanningBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerviewSelectPlanningBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the card root rather than parent; attaching, when requested,
        // happens through addView below, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.recyclerview_select_planning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerviewSelectPlanningBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is cadre, imageViewPlanningType, radioIsSelected, textViePlanningName; id
        // is set before each, so the first absent view is the one reported.
        missingId: {
            id = R.id.cadre;
            LinearLayout cadre = ViewBindings.findChildViewById(rootView, id);
            if (cadre == null) {
                break missingId;
            }

            // The cast sits between the cadre and imageViewPlanningType lookups, so a root that is
            // not a MaterialCardView throws ClassCastException once cadre is found, even if later
            // children are also missing.
            MaterialCardView cardviewPlanning = (MaterialCardView) rootView;

            id = R.id.imageViewPlanningType;
            ImageView imageViewPlanningType = ViewBindings.findChildViewById(rootView, id);
            if (imageViewPlanningType == null) {
                break missingId;
            }

            id = R.id.radioIsSelected;
            RadioButton radioIsSelected = ViewBindings.findChildViewById(rootView, id);
            if (radioIsSelected == null) {
                break missingId;
            }

            id = R.id.textViePlanningName;
            TextView textViePlanningName = ViewBindings.findChildViewById(rootView, id);
            if (textViePlanningName == null) {
                break missingId;
            }

            return new RecyclerviewSelectPlanningBinding((MaterialCardView) rootView, cadre,
                    cardviewPlanning, imageViewPlanningType, radioIsSelected, textViePlanningName);
        }
        // Example: without radioIsSelected, cadre and imageViewPlanningType are found and the
        // third check breaks with id equal to R.id.radioIsSelected, so the message carries that
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
