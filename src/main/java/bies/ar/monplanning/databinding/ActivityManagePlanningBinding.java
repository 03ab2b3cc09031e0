/*
 * Gives typed access to the views of activity_manage_planning: a floating action button, an app
 * bar, an image button, a nested LinearLayout, two text views, a RecyclerView and a toolbar, all
 * under a LinearLayout root. Both inflate overloads create the root and delegate to bind, so every
 * instance goes through the same lookup sequence. bind searches beneath the root for each id in
 * turn and constructs the binding only when all eight are present. Otherwise it raises a
 * NullPointerException naming the first absent id. Each field is final and public, set once by the
 * private constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bies.ar.monplanning.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityManagePlanningBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton ajouter;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageButton buy;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView nbDispo;

  @NonNull
  public final RecyclerView recyclerViewPlanning;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final TextView tvAucun;

  /**
   * Reachable only from bind, after every lookup has returned a non-null view.
   */
  private ActivityManagePlanningBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton ajouter, @NonNull AppBarLayout appBar,
      @NonNull ImageButton buy, @NonNull LinearLayout container, @NonNull TextView nbDispo,
      @NonNull RecyclerView recyclerViewPlanning, @NonNull MaterialToolbar topAppBar,
      @NonNull TextView tvAucun) {
    this.rootView = rootView;
    this.ajouter = ajouter;
    this.appBar = appBar;
    this.buy = buy;
    this.container = container;
    this.nbDispo = nbDispo;
    this.recyclerViewPlanning = recyclerViewPlanning;
    this.topAppBar = topAppBar;
    this.tvAucun = tvAucun;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManagePlanningBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is inflated without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManagePlanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the layout root itself comes back. Attaching happens
    // through addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_manage_planning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManagePlanningBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    missingId: {
      // The order of these lookups decides which id gets reported. With both buy and tvAucun
      // missing, the message names buy, because the search stops at the first null.
      id = R.id.ajouter;
      FloatingActionButton ajouter = ViewBindings.findChildViewById(rootView, id);
      if (ajouter == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.buy;
      ImageButton buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.nb_dispo;
      TextView nbDispo = ViewBindings.findChildViewById(rootView, id);
      if (nbDispo == null) {
        break missingId;
      }

      id = R.id.recyclerViewPlanning;
      RecyclerView recyclerViewPlanning = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPlanning == null) {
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

      // The root must be a LinearLayout. Another root type throws ClassCastException here, after
      // every lookup has succeeded.
      return new ActivityManagePlanningBinding((LinearLayout) rootView, ajouter, appBar, buy,
          container, nbDispo, recyclerViewPlanning, topAppBar, tvAucun);
    }
    // Reached only through a break, with id holding the missing view's id, which getResourceName
    // turns into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
