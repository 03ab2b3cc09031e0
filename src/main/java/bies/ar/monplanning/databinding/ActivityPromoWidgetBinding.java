/*
 * Gives typed access to the activity_promo_widget layout. inflate builds the view tree and passes
 * its root to bind, which looks up the ImageButton aideannuler and wraps it together with the root
 * LinearLayout. A caller that already owns the inflated tree can call bind directly; both paths
 * end in the same lookup and the same exception when the button is absent.
 */
package bies.ar.monplanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bies.ar.monplanning.R;

/** ViewBinding pour {@code activity_promo_widget.xml}. */
public final class ActivityPromoWidgetBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageButton aideannuler;

    private ActivityPromoWidgetBinding(@NonNull LinearLayout rootView,
                                       @NonNull ImageButton aideannuler) {
        this.rootView = rootView;
        this.aideannuler = aideannuler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPromoWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPromoWidgetBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // The parent is given to the inflater only so it can build matching layout params for the
        // root. Attaching happens in the next step, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_promo_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPromoWidgetBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.aideannuler;
        ImageButton aideannuler = ViewBindings.findChildViewById(rootView, id);
        if (aideannuler == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // bind needs a root of type LinearLayout; any other root type makes this cast throw
        // ClassCastException.
        return new ActivityPromoWidgetBinding((LinearLayout) rootView, aideannuler);
    }
}
