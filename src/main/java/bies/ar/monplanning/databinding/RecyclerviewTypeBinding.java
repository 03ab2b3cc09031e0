/*
 * Binds the row layout used for one type in a list. inflate builds the view and passes it to bind.
 * bind looks up each child by ID, then either returns an instance holding every widget or throws
 * an exception naming the first ID it could not find. The fields are final and set only by the
 * private constructor, so every binding comes from a bind call that found all its views.
 */
package bies.ar.monplanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bies.ar.monplanning.R;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.google.android.material.card.MaterialCardView;

/**
 * A view binding implementation that maps the widgets from the
 * recyclerview_type layout to an {@link androidx.viewbinding.ViewBinding}.
 */
public final class RecyclerviewTypeBinding implements ViewBinding {
    /**
     * Always the same object as swipeLayout.
     */
    @NonNull
    private final SwipeRevealLayout rootView;

    @NonNull
    public final ImageButton buttonDelete;

    @NonNull
    public final ImageButton buttonEdit;

    @NonNull
    public final ImageButton buttonOptions;

    @NonNull
    public final LinearLayout cadre;

    @NonNull
    public final MaterialCardView cardviewType;

    @NonNull
    public final RadioButton radioIsSelected;

    /**
     * Not looked up by ID: bind takes it from the root itself.
     */
    @NonNull
    public final SwipeRevealLayout swipeLayout;

    @NonNull
    public final TextView textViewDescription;

    @NonNull
    public final TextView textViewTypeName;

    /**
     * Private, so every argument reaching it has already passed bind's null checks.
     */
    private RecyclerviewTypeBinding(@NonNull SwipeRevealLayout rootView,
                                    @NonNull ImageButton buttonDelete,
                                    @NonNull ImageButton buttonEdit,
                                    @NonNull ImageButton buttonOptions,
                                    @NonNull LinearLayout cadre,
                                    @NonNull MaterialCardView cardviewType,
                                    @NonNull RadioButton radioIsSelected,
                                    @NonNull SwipeRevealLayout swipeLayout,
                                    @NonNull TextView textViewDescription,
                                    @NonNull TextView textViewTypeName) {
        this.rootView = rootView;
        this.buttonDelete = buttonDelete;
        this.buttonEdit = buttonEdit;
        this.buttonOptions = buttonOptions;
        this.cadre = cadre;
        this.cardviewType = cardviewType;
        this.radioIsSelected = radioIsSelected;
        this.swipeLayout = swipeLayout;
        this.textViewDescription = textViewDescription;
        this.textViewTypeName = textViewTypeName;
    }

    /**
     * Returns SwipeRevealLayout rather than View, so callers can use the swipe methods without a
     * cast.
     */
    @NonNull
    @Override
    public SwipeRevealLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent means the root's layout_ attributes are not applied.
     */
    @NonNull
    public static RecyclerviewTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is always inflated detached, then added. attachToParent true with a null parent
     * throws NullPointerException at addView.
     */
    @NonNull
    public static RecyclerviewTypeBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false still lets the inflater build the root's layout
        // params from parent's type without attaching the view.
        View root = inflater.inflate(R.layout.recyclerview_type, parent, false);
        if (attachToParent) {
            // addView places the row as the last child of parent.
            parent.addView(root);
        }
        // Uses the same lookups as a caller binding an existing view, so a layout that lacks one
        // of the IDs fails here the same way.
        return bind(root);
    }

    @NonNull
    public static RecyclerviewTypeBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup, so the exception after the block names the first
        // missing view.
        int id;
        // This labelled block holds the lookups. Any failed lookup breaks out to the throw below,
        // and only a run where every lookup succeeds reaches the return inside.
        missingId: {
            id = R.id.buttonDelete;
            // findChildViewById searches only the descendants of rootView, in layout order.
            ImageButton buttonDelete = ViewBindings.findChildViewById(rootView, id);
            if (buttonDelete == null) {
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

            id = R.id.cadre;
            LinearLayout cadre = ViewBindings.findChildViewById(rootView, id);
            if (cadre == null) {
                break missingId;
            }

            id = R.id.cardviewType;
            MaterialCardView cardviewType = ViewBindings.findChildViewById(rootView, id);
            if (cardviewType == null) {
                break missingId;
            }

            id = R.id.radioIsSelected;
            RadioButton radioIsSelected = ViewBindings.findChildViewById(rootView, id);
            if (radioIsSelected == null) {
                break missingId;
            }

            // The swipe layout is the root itself; findChildViewById skips rootView.
            SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

            id = R.id.textViewDescription;
            TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
            if (textViewDescription == null) {
                break missingId;
            }

            id = R.id.textViewTypeName;
            TextView textViewTypeName = ViewBindings.findChildViewById(rootView, id);
            if (textViewTypeName == null) {
                break missingId;
            }

            // rootView is cast here as well as for swipeLayout. A root that is not a
            // SwipeRevealLayout has already thrown ClassCastException at that earlier cast, before
            // the last two lookups run.
            return new RecyclerviewTypeBinding((SwipeRevealLayout) rootView, buttonDelete,
                    buttonEdit, buttonOptions, cadre, cardviewType, radioIsSelected, swipeLayout,
                    textViewDescription, textViewTypeName);
        }
        // id still holds the lookup that failed. For example, if buttonEdit is absent, id is
        // R.id.buttonEdit and getResourceName gives its full package:id/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers get an exception, never a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
