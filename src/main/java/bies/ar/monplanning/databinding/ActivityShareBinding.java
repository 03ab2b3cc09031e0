/*
 * Gives typed access to the activity_share layout: under a root LinearLayout it exposes one
 * ImageButton, two Buttons, two ImageViews, two TextViews and a nested LinearLayout, eight views
 * in all. Both inflate overloads end in bind, which resolves the eight ids in a fixed order and
 * stops at the first absent one. The private constructor then stores every view with the root in
 * final fields. Callers read the public fields directly, and the binding never changes which views
 * it holds.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bies.ar.monplanning.R;

/** ViewBinding pour {@code activity_share.xml}. */
public final class ActivityShareBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageButton buttonQuit;
    @NonNull
    public final Button buttonSendKey;
    @NonNull
    public final Button buttonShare;
    /**
     * imageShareOff and imageShareOn are held as two separate ImageViews. This class sets neither
     * their visibility nor their content, leaving any switching between them to its callers.
     */
    @NonNull
    public final ImageView imageShareOff;
    @NonNull
    public final ImageView imageShareOn;
    @NonNull
    public final TextView textViewPlanningName;
    @NonNull
    public final TextView textViewSharingKey;
    /**
     * viewSharingKey is matched by id anywhere below the root, so its depth in the layout does not
     * matter; only its id and its LinearLayout type must match.
     */
    @NonNull
    public final LinearLayout viewSharingKey;

    /**
     * Private, so instances come only from bind, which has already checked every argument. The
     * parameter order must match the argument list at the end of bind, since several parameters
     * share a type and a swap would still compile.
     */
    private ActivityShareBinding(@NonNull LinearLayout rootView,
                                 @NonNull ImageButton buttonQuit,
                                 @NonNull Button buttonSendKey,
                                 @NonNull Button buttonShare,
                                 @NonNull ImageView imageShareOff,
                                 @NonNull ImageView imageShareOn,
                                 @NonNull TextView textViewPlanningName,
                                 @NonNull TextView textViewSharingKey,
                                 @NonNull LinearLayout viewSharingKey) {
        this.rootView = rootView;
        this.buttonQuit = buttonQuit;
        this.buttonSendKey = buttonSendKey;
        this.buttonShare = buttonShare;
        this.imageShareOff = imageShareOff;
        this.imageShareOn = imageShareOn;
        this.textViewPlanningName = textViewPlanningName;
        this.textViewSharingKey = textViewSharingKey;
        this.viewSharingKey = viewSharingKey;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form creates the root without a parent, so it starts detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout root rather than the parent.
        // When attachToParent is true, parent must be non-null for the addView call.
        View root = inflater.inflate(R.layout.activity_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityShareBinding bind(@NonNull View rootView) {
        // The ids are checked in the order the fields are declared. With buttonShare missing,
        // buttonQuit and buttonSendKey are resolved first and the message then ends in
        // id/buttonShare.
        int id;
        id = R.id.buttonQuit;
        ImageButton buttonQuit = ViewBindings.findChildViewById(rootView, id);
        if (buttonQuit == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.buttonSendKey;
        // A view found under this id that is not a Button throws ClassCastException here rather
        // than reaching the null check.
        Button buttonSendKey = ViewBindings.findChildViewById(rootView, id);
        if (buttonSendKey == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.buttonShare;
        Button buttonShare = ViewBindings.findChildViewById(rootView, id);
        if (buttonShare == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.imageShareOff;
        ImageView imageShareOff = ViewBindings.findChildViewById(rootView, id);
        if (imageShareOff == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.imageShareOn;
        ImageView imageShareOn = ViewBindings.findChildViewById(rootView, id);
        if (imageShareOn == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.textViewPlanningName;
        TextView textViewPlanningName = ViewBindings.findChildViewById(rootView, id);
        if (textViewPlanningName == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.textViewSharingKey;
        TextView textViewSharingKey = ViewBindings.findChildViewById(rootView, id);
        if (textViewSharingKey == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.viewSharingKey;
        LinearLayout viewSharingKey = ViewBindings.findChildViewById(rootView, id);
        if (viewSharingKey == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        return new ActivityShareBinding((LinearLayout) rootView, buttonQuit, buttonSendKey,
                buttonShare, imageShareOff, imageShareOn, textViewPlanningName, textViewSharingKey,
                viewSharingKey);
    }
}
