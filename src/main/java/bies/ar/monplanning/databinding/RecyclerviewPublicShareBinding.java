/*
 * Binds the recyclerview_public_share layout: a CardView root holding an ImageButton, a Button,
 * two ImageViews, two TextViews and a LinearLayout, all found by ID. inflate builds the tree and
 * calls bind. bind resolves the seven children in field order and constructs the binding only if
 * all exist; otherwise it throws with the name of the first absent ID. The same bind works on a
 * tree inflated elsewhere.
 */
package bies.ar.monplanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bies.ar.monplanning.R;

/**
 * A view binding implementation that maps the widgets from the
 * recyclerview_public_share layout to an {@link androidx.viewbinding.ViewBinding}.
 */
public final class RecyclerviewPublicShareBinding implements ViewBinding {
    /**
     * The card itself; getRoot returns it typed as CardView, so callers need no cast.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageButton buttonEdit;

    /**
     * Declared as Button, unlike buttonEdit, which is an ImageButton; the layout must use a
     * matching class, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final Button buttonShare;

    @NonNull
    public final ImageView imageShareOff;

    @NonNull
    public final ImageView imageShareOn;

    @NonNull
    public final TextView textViewPlanningName;

    @NonNull
    public final TextView textViewSharingKey;

    @NonNull
    public final LinearLayout viewSharingKey;

    private RecyclerviewPublicShareBinding(@NonNull CardView rootView,
                                           @NonNull ImageButton buttonEdit, @NonNull Button buttonShare,
                                           @NonNull ImageView imageShareOff, @NonNull ImageView imageShareOn,
                                           @NonNull TextView textViewPlanningName,
                                           @NonNull TextView textViewSharingKey,
                                           @NonNull LinearLayout viewSharingKey) {
        this.rootView = rootView;
        this.buttonEdit = buttonEdit;
        this.buttonShare = buttonShare;
        this.imageShareOff = imageShareOff;
        this.imageShareOn = imageShareOn;
        this.textViewPlanningName = textViewPlanningName;
        this.textViewSharingKey = textViewSharingKey;
        this.viewSharingKey = viewSharingKey;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerviewPublicShareBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent nothing is attached and no parent layout params are applied to the
        // root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerviewPublicShareBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // false ensures the inflated root, not parent, is returned here; addView below performs
        // the attach, so attachToParent true requires parent to be non-null.
        View root = inflater.inflate(R.layout.recyclerview_public_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerviewPublicShareBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is buttonEdit, buttonShare, imageShareOff, imageShareOn,
        // textViewPlanningName, textViewSharingKey, viewSharingKey; id follows each step, so a
        // break names the first gap.
        missingId: {
            id = R.id.buttonEdit;
            ImageButton buttonEdit = ViewBindings.findChildViewById(rootView, id);
            if (buttonEdit == null) {
                break missingId;
            }

            id = R.id.buttonShare;
            Button buttonShare = ViewBindings.findChildViewById(rootView, id);
            if (buttonShare == null) {
                break missingId;
            }

            id = R.id.imageShareOff;
            ImageView imageShareOff = ViewBindings.findChildViewById(rootView, id);
            if (imageShareOff == null) {
                break missingId;
            }

            id = R.id.imageShareOn;
            ImageView imageShareOn = ViewBindings.findChildViewById(rootView, id);
            if (imageShareOn == null) {
                break missingId;
            }

            id = R.id.textViewPlanningName;
            TextView textViewPlanningName = ViewBindings.findChildViewById(rootView, id);
            if (textViewPlanningName == null) {
                break missingId;
            }

            id = R.id.textViewSharingKey;
            TextView textViewSharingKey = ViewBindings.findChildViewById(rootView, id);
            if (textViewSharingKey == null) {
                break missingId;
            }

            id = R.id.viewSharingKey;
            LinearLayout viewSharingKey = ViewBindings.findChildViewById(rootView, id);
            if (viewSharingKey == null) {
                break missingId;
            }

            // The root must be a CardView; the cast comes after all lookups, so a wrong root type
            // shows up as ClassCastException rather than a missing-ID error.
            return new RecyclerviewPublicShareBinding((CardView) rootView, buttonEdit, buttonShare,
                    imageShareOff, imageShareOn, textViewPlanningName, textViewSharingKey,
                    viewSharingKey);
        }
        // Example: a layout without viewSharingKey passes six checks and breaks on the seventh
        // with id still set to R.id.viewSharingKey, so the message ends with that entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
