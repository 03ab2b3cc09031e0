/*
 * Gives typed access to the activity_stats layout. Under a root LinearLayout it exposes seventeen
 * views, among them three RadioButtons, a SegmentedGroup from the info.hoang8f segmented library,
 * a RecyclerView, a MaterialToolbar, several TextViews and several LinearLayout containers.
 * inflate builds the tree and passes its root to bind, which resolves the seventeen ids one by one
 * and throws at the first that is absent. Only when every lookup succeeds does the private
 * constructor store them in final fields. The class holds no other state and never changes the
 * views it stores, so any showing, hiding or filling of them is done by its callers.
 */
package bies.ar.monplanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bies.ar.monplanning.R;

import com.google.android.material.appbar.MaterialToolbar;

import info.hoang8f.android.segmented.SegmentedGroup;

/** ViewBinding pour {@code activity_stats.xml}. */
public final class ActivityStatsBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    /**
     * contenu is kept under its layout name as it stands. Like the other LinearLayout fields, it
     * is exposed as a plain container, with no children or visibility set by this class.
     */
    @NonNull
    public final LinearLayout contenu;
    /**
     * endDate and startDate are TextViews, while viewEndDate and viewStartDate are separate
     * LinearLayouts found by their own ids; the binding keeps no link between the two pairs.
     */
    @NonNull
    public final TextView endDate;
    @NonNull
    public final RadioButton radioButtonAnnee;
    @NonNull
    public final RadioButton radioButtonCustom;
    @NonNull
    public final RadioButton radioButtonMois;
    @NonNull
    public final RecyclerView recyclerViewStats;
    /**
     * segmented2 must be a SegmentedGroup in the layout; a view of another class under that id
     * throws ClassCastException during bind.
     */
    @NonNull
    public final SegmentedGroup segmented2;
    @NonNull
    public final TextView startDate;
    @NonNull
    public final TextView textViewEmpty;
    @NonNull
    public final MaterialToolbar topAppBar;
    /**
     * tvMonth and tvYear are named after the ids tv_month and tv_year, with the underscore dropped
     * and the next letter capitalised.
     */
    @NonNull
    public final TextView tvMonth;
    @NonNull
    public final TextView tvYear;
    @NonNull
    public final LinearLayout viewCustom;
    @NonNull
    public final LinearLayout viewEndDate;
    @NonNull
    public final LinearLayout viewMonth;
    @NonNull
    public final LinearLayout viewStartDate;
    @NonNull
    public final LinearLayout viewYear;

    /**
     * Takes the root and the seventeen views in the order bind passes them. Since many share a
     * type, swapping two such as viewMonth and viewYear would still compile but leave each field
     * holding the other view.
     */
    private ActivityStatsBinding(@NonNull LinearLayout rootView,
                                 @NonNull LinearLayout contenu,
                                 @NonNull TextView endDate,
                                 @NonNull RadioButton radioButtonAnnee,
                                 @NonNull RadioButton radioButtonCustom,
                                 @NonNull RadioButton radioButtonMois,
                                 @NonNull RecyclerView recyclerViewStats,
                                 @NonNull SegmentedGroup segmented2,
                                 @NonNull TextView startDate,
                                 @NonNull TextView textViewEmpty,
                                 @NonNull MaterialToolbar topAppBar,
                                 @NonNull TextView tvMonth,
                                 @NonNull TextView tvYear,
                                 @NonNull LinearLayout viewCustom,
                                 @NonNull LinearLayout viewEndDate,
                                 @NonNull LinearLayout viewMonth,
                                 @NonNull LinearLayout viewStartDate,
                                 @NonNull LinearLayout viewYear) {
        this.rootView = rootView;
        this.contenu = contenu;
        this.endDate = endDate;
        this.radioButtonAnnee = radioButtonAnnee;
        this.radioButtonCustom = radioButtonCustom;
        this.radioButtonMois = radioButtonMois;
        this.recyclerViewStats = recyclerViewStats;
        this.segmented2 = segmented2;
        this.startDate = startDate;
        this.textViewEmpty = textViewEmpty;
        this.topAppBar = topAppBar;
        this.tvMonth = tvMonth;
        this.tvYear = tvYear;
        this.viewCustom = viewCustom;
        this.viewEndDate = viewEndDate;
        this.viewMonth = viewMonth;
        this.viewStartDate = viewStartDate;
        this.viewYear = viewYear;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout stored at construction, narrowing the View type declared by
        // ViewBinding.
        return rootView;
    }

    @NonNull
    public static ActivityStatsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is built detached and without layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStatsBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout root for bind rather than
        // the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_stats, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStatsBinding bind(@NonNull View rootView) {
        // The ids are checked in alphabetical order, from contenu to viewYear. If both contenu and
        // tv_year are missing, the exception names only contenu, because the first failure ends
        // the method.
        int id;
        id = R.id.contenu;
        LinearLayout contenu = ViewBindings.findChildViewById(rootView, id);
        if (contenu == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.endDate;
        TextView endDate = ViewBindings.findChildViewById(rootView, id);
        if (endDate == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.radioButtonAnnee;
        RadioButton radioButtonAnnee = ViewBindings.findChildViewById(rootView, id);
        if (radioButtonAnnee == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.radioButtonCustom;
        RadioButton radioButtonCustom = ViewBindings.findChildViewById(rootView, id);
        if (radioButtonCustom == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.radioButtonMois;
        RadioButton radioButtonMois = ViewBindings.findChildViewById(rootView, id);
        if (radioButtonMois == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.recyclerViewStats;
        RecyclerView recyclerViewStats = ViewBindings.findChildViewById(rootView, id);
        if (recyclerViewStats == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.segmented2;
        // The lookup is generic, so the cast to SegmentedGroup happens on assignment and a wrong
        // view type fails before the null check.
        SegmentedGroup segmented2 = ViewBindings.findChildViewById(rootView, id);
        if (segmented2 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.startDate;
        TextView startDate = ViewBindings.findChildViewById(rootView, id);
        if (startDate == null) {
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

        // The layout ids use underscores here, so the message for a missing month text ends in
        // id/tv_month, not id/tvMonth.
        id = R.id.tv_month;
        TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
        if (tvMonth == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_year;
        TextView tvYear = ViewBindings.findChildViewById(rootView, id);
        if (tvYear == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.viewCustom;
        LinearLayout viewCustom = ViewBindings.findChildViewById(rootView, id);
        if (viewCustom == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.viewEndDate;
        LinearLayout viewEndDate = ViewBindings.findChildViewById(rootView, id);
        if (viewEndDate == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.viewMonth;
        LinearLayout viewMonth = ViewBindings.findChildViewById(rootView, id);
        if (viewMonth == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.viewStartDate;
        LinearLayout viewStartDate = ViewBindings.findChildViewById(rootView, id);
        if (viewStartDate == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.viewYear;
        LinearLayout viewYear = ViewBindings.findChildViewById(rootView, id);
        if (viewYear == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // Reached only after all seventeen lookups succeed. The cast then requires the root itself
        // to be a LinearLayout, or ClassCastException is thrown.
        return new ActivityStatsBinding((LinearLayout) rootView, contenu, endDate,
                radioButtonAnnee, radioButtonCustom, radioButtonMois, recyclerViewStats,
                segmented2, startDate, textViewEmpty, topAppBar, tvMonth, tvYear, viewCustom,
                viewEndDate, viewMonth, viewStartDate, viewYear);
    }
}
