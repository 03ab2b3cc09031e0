/*
 * Binds the fragment_planning layout: a LinearLayout holding month navigation buttons, a
 * TextSwitcher for the month and year text, seven weekday TextViews and a nested month view.
 * inflate creates the tree and hands its root to bind. bind finds every child by id, wraps the
 * nested view in its own VueMoisBinding, and builds one holder from all thirteen references.
 * Callers read the widgets from the public final fields; getRoot and llPlanning return the same
 * LinearLayout.
 */
package bies.ar.monplanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bies.ar.monplanning.R;

public final class FragmentPlanningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPlanning;

  @NonNull
  public final ImageButton precedent;

  @NonNull
  public final ImageButton suivant;

  @NonNull
  public final TextSwitcher textViewMoisAnnee;

  @NonNull
  public final TextView tvDimanche;

  @NonNull
  public final TextView tvJeudi;

  @NonNull
  public final TextView tvLundi;

  @NonNull
  public final TextView tvMardi;

  @NonNull
  public final TextView tvMercredi;

  @NonNull
  public final TextView tvSamedi;

  @NonNull
  public final TextView tvVendredi;

  /**
   * Not a view but the binding of the nested layout, so its children are reached through vueMois's
   * own fields rather than through this class.
   */
  @NonNull
  public final VueMoisBinding vueMois;

  private FragmentPlanningBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llPlanning,
      @NonNull ImageButton precedent, @NonNull ImageButton suivant,
      @NonNull TextSwitcher textViewMoisAnnee, @NonNull TextView tvDimanche,
      @NonNull TextView tvJeudi, @NonNull TextView tvLundi, @NonNull TextView tvMardi,
      @NonNull TextView tvMercredi, @NonNull TextView tvSamedi, @NonNull TextView tvVendredi,
      @NonNull VueMoisBinding vueMois) {
    this.rootView = rootView;
    this.llPlanning = llPlanning;
    this.precedent = precedent;
    this.suivant = suivant;
    this.textViewMoisAnnee = textViewMoisAnnee;
    this.tvDimanche = tvDimanche;
    this.tvJeudi = tvJeudi;
    this.tvLundi = tvLundi;
    this.tvMardi = tvMardi;
    this.tvMercredi = tvMercredi;
    this.tvSamedi = tvSamedi;
    this.tvVendredi = tvVendredi;
    this.vueMois = vueMois;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlanningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than parent, which bind needs; parent
    // still provides layout parameters.
    View root = inflater.inflate(R.layout.fragment_planning, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlanningBinding bind(@NonNull View rootView) {
    // The root layout doubles as llPlanning.
    LinearLayout llPlanning = (LinearLayout) rootView;

    // Breaks out with the id of the first missing child view.
    int id;
    // The cast above runs before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException before a missing child could be reported.
    missingId: {
      id = R.id.precedent;
      ImageButton precedent = ViewBindings.findChildViewById(rootView, id);
      if (precedent == null) {
        break missingId;
      }

      id = R.id.suivant;
      ImageButton suivant = ViewBindings.findChildViewById(rootView, id);
      if (suivant == null) {
        break missingId;
      }

      id = R.id.textViewMoisAnnee;
      TextSwitcher textViewMoisAnnee = ViewBindings.findChildViewById(rootView, id);
      if (textViewMoisAnnee == null) {
        break missingId;
      }

      // The weekday views are checked in alphabetical order of name, not calendar order: if
      // tvLundi and tvDimanche are both missing, the message names tvDimanche.
      id = R.id.tvDimanche;
      TextView tvDimanche = ViewBindings.findChildViewById(rootView, id);
      if (tvDimanche == null) {
        break missingId;
      }

      id = R.id.tvJeudi;
      TextView tvJeudi = ViewBindings.findChildViewById(rootView, id);
      if (tvJeudi == null) {
        break missingId;
      }

      id = R.id.tvLundi;
      TextView tvLundi = ViewBindings.findChildViewById(rootView, id);
      if (tvLundi == null) {
        break missingId;
      }

      id = R.id.tvMardi;
      TextView tvMardi = ViewBindings.findChildViewById(rootView, id);
      if (tvMardi == null) {
        break missingId;
      }

      id = R.id.tvMercredi;
      TextView tvMercredi = ViewBindings.findChildViewById(rootView, id);
      if (tvMercredi == null) {
        break missingId;
      }

      id = R.id.tvSamedi;
      TextView tvSamedi = ViewBindings.findChildViewById(rootView, id);
      if (tvSamedi == null) {
        break missingId;
      }

      id = R.id.tvVendredi;
      TextView tvVendredi = ViewBindings.findChildViewById(rootView, id);
      if (tvVendredi == null) {
        break missingId;
      }

      id = R.id.vueMois;
      // Fetched as a plain View; the typed handling of it is left to VueMoisBinding.bind below.
      View vueMois = ViewBindings.findChildViewById(rootView, id);
      if (vueMois == null) {
        break missingId;
      }
      // Any exception thrown while binding the nested layout's own children propagates out of this
      // bind unchanged, since it is not caught here.
      VueMoisBinding binding_vueMois = VueMoisBinding.bind(vueMois);

      return new FragmentPlanningBinding((LinearLayout) rootView, llPlanning, precedent, suivant,
          textViewMoisAnnee, tvDimanche, tvJeudi, tvLundi, tvMardi, tvMercredi, tvSamedi,
          tvVendredi, binding_vueMois);
    }
    // Resources.getResourceName turns the int id back into its package:id/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
