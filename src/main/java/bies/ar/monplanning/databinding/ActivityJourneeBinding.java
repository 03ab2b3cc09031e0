/*
 * Binds the views of the activity_journee layout to typed fields so callers can reach them without
 * repeated lookups. Both inflate overloads produce a root view and pass it to bind, which is the
 * only place that resolves child ids, so all three entry points share one path and one failure
 * mode. bind resolves the ids one after another and builds the two nested bindings for the
 * included layouts as it reaches them. It constructs the object only once every reference is in
 * hand, so a layout lacking any of these ids fails at bind time rather than when a field is first
 * used.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bies.ar.monplanning.R;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityJourneeBinding implements ViewBinding {
  /**
   * The same object getRoot returns: the view that was handed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton ajouterRv;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageButton eraseExtra;

  @NonNull
  public final TextView extraRecovery;

  @NonNull
  public final CardView heureSup;

  /**
   * Holds a nested binding rather than a view. bind wraps the included layout's root in
   * LayoutPubBinding, so that layout's children are reached through this field's own fields.
   */
  @NonNull
  public final LayoutPubBinding layoutIncluded;

  @NonNull
  public final ImageButton modifier;

  @NonNull
  public final ImageButton modifierHeureSup;

  @NonNull
  public final RecyclerView recyclerViewRdv;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewDescriptionHeureSup;

  @NonNull
  public final TextView textViewNbHeureSup;

  @NonNull
  public final TextView textViewTitre;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final TextView tvAucun;

  @NonNull
  public final CardView type;

  /**
   * A nested binding over the view with id vueJour, built by VueJourBinding.bind once that view
   * has been found.
   */
  @NonNull
  public final VueJourBinding vueJour;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private ActivityJourneeBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton ajouterRv, @NonNull LinearLayout container,
      @NonNull ImageButton eraseExtra, @NonNull TextView extraRecovery,
      @NonNull CardView heureSup, @NonNull LayoutPubBinding layoutIncluded,
      @NonNull ImageButton modifier, @NonNull ImageButton modifierHeureSup,
      @NonNull RecyclerView recyclerViewRdv, @NonNull TextView textViewDescription,
      @NonNull TextView textViewDescriptionHeureSup, @NonNull TextView textViewNbHeureSup,
      @NonNull TextView textViewTitre, @NonNull MaterialToolbar topAppBar,
      @NonNull TextView tvAucun, @NonNull CardView type, @NonNull VueJourBinding vueJour) {
    this.rootView = rootView;
    this.ajouterRv = ajouterRv;
    this.container = container;
    this.eraseExtra = eraseExtra;
    this.extraRecovery = extraRecovery;
    this.heureSup = heureSup;
    this.layoutIncluded = layoutIncluded;
    this.modifier = modifier;
    this.modifierHeureSup = modifierHeureSup;
    this.recyclerViewRdv = recyclerViewRdv;
    this.textViewDescription = textViewDescription;
    this.textViewDescriptionHeureSup = textViewDescriptionHeureSup;
    this.textViewNbHeureSup = textViewNbHeureSup;
    this.textViewTitre = textViewTitre;
    this.topAppBar = topAppBar;
    this.tvAucun = tvAucun;
    this.type = type;
    this.vueJour = vueJour;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJourneeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJourneeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller asks to attach, so the call returns
    // the layout root itself rather than parent, while parent still supplies layout parameters.
    // The addView below then does the attaching, so a non-null parent is required whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_journee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJourneeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null. If both ajouter_rv and tvAucun
      // are absent, the exception names only ajouter_rv.
      id = R.id.ajouter_rv;
      FloatingActionButton ajouterRv = ViewBindings.findChildViewById(rootView, id);
      if (ajouterRv == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.eraseExtra;
      ImageButton eraseExtra = ViewBindings.findChildViewById(rootView, id);
      if (eraseExtra == null) {
        break missingId;
      }

      id = R.id.extra_recovery;
      TextView extraRecovery = ViewBindings.findChildViewById(rootView, id);
      if (extraRecovery == null) {
        break missingId;
      }

      id = R.id.heureSup;
      CardView heureSup = ViewBindings.findChildViewById(rootView, id);
      if (heureSup == null) {
        break missingId;
      }

      id = R.id.layout_included;
      // Looked up as a plain View, then handed to LayoutPubBinding.bind. Anything that call throws
      // propagates out of this method unchanged.
      View layoutIncluded = ViewBindings.findChildViewById(rootView, id);
      if (layoutIncluded == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so a failure inside LayoutPubBinding.bind surfaces
      // even when a later id such as modifier is also missing.
      LayoutPubBinding binding_layoutIncluded = LayoutPubBinding.bind(layoutIncluded);

      id = R.id.modifier;
      ImageButton modifier = ViewBindings.findChildViewById(rootView, id);
      if (modifier == null) {
        break missingId;
      }

      id = R.id.modifierHeureSup;
      ImageButton modifierHeureSup = ViewBindings.findChildViewById(rootView, id);
      if (modifierHeureSup == null) {
        break missingId;
      }

      id = R.id.recyclerViewRdv;
      RecyclerView recyclerViewRdv = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRdv == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewDescriptionHeureSup;
      TextView textViewDescriptionHeureSup = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescriptionHeureSup == null) {
        break missingId;
      }

      id = R.id.textViewNbHeureSup;
      TextView textViewNbHeureSup = ViewBindings.findChildViewById(rootView, id);
      if (textViewNbHeureSup == null) {
        break missingId;
      }

      id = R.id.textViewTitre;
      TextView textViewTitre = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitre == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.tvAucun;
      TextView tvAucun = ViewBindings.findChildViewById(rootView, id);
      if (tvAucun == null) {
        break missingId;
      }

      id = R.id.type;
      CardView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.vueJour;
      View vueJour = ViewBindings.findChildViewById(rootView, id);
      if (vueJour == null) {
        break missingId;
      }
      // Built after every other lookup has succeeded, so a failure here cannot hide another
      // missing view in this layout.
      VueJourBinding binding_vueJour = VueJourBinding.bind(vueJour);

      // The cast assumes the layout root is a LinearLayout. Any other root type fails with
      // ClassCastException here, after all lookups have passed.
      return new ActivityJourneeBinding((LinearLayout) rootView, ajouterRv, container, eraseExtra,
          extraRecovery, heureSup, binding_layoutIncluded, modifier, modifierHeureSup,
          recyclerViewRdv, textViewDescription, textViewDescriptionHeureSup, textViewNbHeureSup,
          textViewTitre, topAppBar, tvAucun, type, binding_vueJour);
    }
    // id still holds the last value assigned before the break, which is the missing one.
    // getResourceName turns it into its package:type/entry name so the message identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
