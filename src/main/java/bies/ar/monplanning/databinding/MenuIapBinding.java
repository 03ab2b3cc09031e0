/*
 * Binds the menu_iap layout: a root LinearLayout holding three groups of views named skuFamily,
 * skuPro and skuUnlimited. Each group has a LinearLayout container, an ImageButton ending in Buy
 * and three TextViews ending in Description, Prix and Titre. The inflate overloads build the view
 * tree and delegate to bind, which resolves all fifteen children by ID before the private
 * constructor stores them. getRoot returns the top-level container.
 */
package bies.ar.monplanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bies.ar.monplanning.R;

/**
 * A view binding implementation that maps the widgets from the
 * menu_iap layout to an {@link androidx.viewbinding.ViewBinding}.
 */
public final class MenuIapBinding implements ViewBinding {
    /**
     * Top-level view of the layout; it is the object passed to bind, so it is not looked up by ID
     * like the fifteen fields below.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The public fields are final and fixed at construction, and none is null, because bind
     * refuses to build an instance if any lookup fails.
     */
    @NonNull
    public final LinearLayout skuFamily;

    @NonNull
    public final ImageButton skuFamilyBuy;

    @NonNull
    public final TextView skuFamilyDescription;

    @NonNull
    public final TextView skuFamilyPrix;

    @NonNull
    public final TextView skuFamilyTitre;

    @NonNull
    public final LinearLayout skuPro;

    @NonNull
    public final ImageButton skuProBuy;

    @NonNull
    public final TextView skuProDescription;

    @NonNull
    public final TextView skuProPrix;

    @NonNull
    public final TextView skuProTitre;

    @NonNull
    public final LinearLayout skuUnlimited;

    @NonNull
    public final ImageButton skuUnlimitedBuy;

    @NonNull
    public final TextView skuUnlimitedDescription;

    @NonNull
    public final TextView skuUnlimitedPrix;

    @NonNull
    public final TextView skuUnlimitedTitre;

    private MenuIapBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout skuFamily,
                           @NonNull ImageButton skuFamilyBuy, @NonNull TextView skuFamilyDescription,
                           @NonNull TextView skuFamilyPrix, @NonNull TextView skuFamilyTitre,
                           @NonNull LinearLayout skuPro, @NonNull ImageButton skuProBuy,
                           @NonNull TextView skuProDescription, @NonNull TextView skuProPrix,
                           @NonNull TextView skuProTitre, @NonNull LinearLayout skuUnlimited,
                           @NonNull ImageButton skuUnlimitedBuy,
                           @NonNull TextView skuUnlimitedDescription, @NonNull TextView skuUnlimitedPrix,
                           @NonNull TextView skuUnlimitedTitre) {
        this.rootView = rootView;
        this.skuFamily = skuFamily;
        this.skuFamilyBuy = skuFamilyBuy;
        this.skuFamilyDescription = skuFamilyDescription;
        this.skuFamilyPrix = skuFamilyPrix;
        this.skuFamilyTitre = skuFamilyTitre;
        this.skuPro = skuPro;
        this.skuProBuy = skuProBuy;
        this.skuProDescription = skuProDescription;
        this.skuProPrix = skuProPrix;
        this.skuProTitre = skuProTitre;
        this.skuUnlimited = skuUnlimited;
        this.skuUnlimitedBuy = skuUnlimitedBuy;
        this.skuUnlimitedDescription = skuUnlimitedDescription;
        this.skuUnlimitedPrix = skuUnlimitedPrix;
        this.skuUnlimitedTitre = skuUnlimitedTitre;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MenuIapBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form inflates with no parent, so nothing is attached and the XML
        // root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MenuIapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // false here makes inflate return the menu_iap root itself rather than parent; the manual
        // addView below then attaches it, which is why attachToParent true needs parent to be
        // non-null.
        View root = inflater.inflate(R.layout.menu_iap, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind is the only path to an instance, so freshly inflated views go through the same ID
        // checks as views bound directly.
        return bind(root);
    }

    @NonNull
    public static MenuIapBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup and read after the block, so breaking out names the
        // view that failed; lookups run group by group, family then pro then unlimited, and within
        // each the container, Buy, Description, Prix, Titre.
        missingId: {
            id = R.id.skuFamily;
            LinearLayout skuFamily = ViewBindings.findChildViewById(rootView, id);
            if (skuFamily == null) {
                break missingId;
            }

            id = R.id.skuFamilyBuy;
            ImageButton skuFamilyBuy = ViewBindings.findChildViewById(rootView, id);
            if (skuFamilyBuy == null) {
                break missingId;
            }

            id = R.id.skuFamilyDescription;
            TextView skuFamilyDescription = ViewBindings.findChildViewById(rootView, id);
            if (skuFamilyDescription == null) {
                break missingId;
            }

            id = R.id.skuFamilyPrix;
            TextView skuFamilyPrix = ViewBindings.findChildViewById(rootView, id);
            if (skuFamilyPrix == null) {
                break missingId;
            }

            id = R.id.skuFamilyTitre;
            TextView skuFamilyTitre = ViewBindings.findChildViewById(rootView, id);
            if (skuFamilyTitre == null) {
                break missingId;
            }

            id = R.id.skuPro;
            LinearLayout skuPro = ViewBindings.findChildViewById(rootView, id);
            if (skuPro == null) {
                break missingId;
            }

            id = R.id.skuProBuy;
            ImageButton skuProBuy = ViewBindings.findChildViewById(rootView, id);
            if (skuProBuy == null) {
                break missingId;
            }

            id = R.id.skuProDescription;
            TextView skuProDescription = ViewBindings.findChildViewById(rootView, id);
            if (skuProDescription == null) {
                break missingId;
            }

            id = R.id.skuProPrix;
            TextView skuProPrix = ViewBindings.findChildViewById(rootView, id);
            if (skuProPrix == null) {
                break missingId;
            }

            id = R.id.skuProTitre;
            TextView skuProTitre = ViewBindings.findChildViewById(rootView, id);
            if (skuProTitre == null) {
                break missingId;
            }

            id = R.id.skuUnlimited;
            LinearLayout skuUnlimited = ViewBindings.findChildViewById(rootView, id);
            if (skuUnlimited == null) {
                break missingId;
            }

            id = R.id.skuUnlimitedBuy;
            ImageButton skuUnlimitedBuy = ViewBindings.findChildViewById(rootView, id);
            if (skuUnlimitedBuy == null) {
                break missingId;
            }

            id = R.id.skuUnlimitedDescription;
            TextView skuUnlimitedDescription = ViewBindings.findChildViewById(rootView, id);
            if (skuUnlimitedDescription == null) {
                break missingId;
            }

            id = R.id.skuUnlimitedPrix;
            TextView skuUnlimitedPrix = ViewBindings.findChildViewById(rootView, id);
            if (skuUnlimitedPrix == null) {
                break missingId;
            }

            id = R.id.skuUnlimitedTitre;
            TextView skuUnlimitedTitre = ViewBindings.findChildViewById(rootView, id);
            if (skuUnlimitedTitre == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeeded; the cast requires the root to be a
            // LinearLayout and otherwise throws ClassCastException instead of the missing-ID
            // error.
            return new MenuIapBinding((LinearLayout) rootView, skuFamily, skuFamilyBuy,
                    skuFamilyDescription, skuFamilyPrix, skuFamilyTitre, skuPro, skuProBuy,
                    skuProDescription, skuProPrix, skuProTitre, skuUnlimited, skuUnlimitedBuy,
                    skuUnlimitedDescription, skuUnlimitedPrix, skuUnlimitedTitre);
        }
        // Example: if skuProBuy is absent, the first six lookups succeed and the seventh fails
        // with id equal to R.id.skuProBuy; getResourceName turns that into its
        // package:id/skuProBuy style name, which is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Every absent view is reported as NullPointerException, so callers see the same exception
        // type whichever ID is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
