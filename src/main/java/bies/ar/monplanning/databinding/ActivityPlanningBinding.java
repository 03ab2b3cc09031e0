/*
 * Binds activity_planning to typed references for its buttons, cards, header, text views, image,
 * fragment container and view switcher, and also exposes the root LinearLayout as the planning
 * field. The inflate overloads inflate the layout and delegate to bind. ActivityMainBinding also
 * calls bind directly on the view it finds under its own root, so this lookup sequence runs for
 * that included copy too. bind resolves ids one at a time in a fixed order, reports the first
 * absent one by name in a NullPointerException, and constructs the object only when all are
 * present.
 */
package bies.ar.monplanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bies.ar.monplanning.R;

import com.google.android.material.card.MaterialCardView;

public final class ActivityPlanningBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to LinearLayout, and the value getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton annuler;

  @NonNull
  public final CardView buttonAddPlanning;

  @NonNull
  public final CardView buttonAddSub;

  @NonNull
  public final MaterialCardView buttonChangePlanning;

  @NonNull
  public final CardView buttonConnect;

  @NonNull
  public final ImageButton buttonProfil;

  @NonNull
  public final ImageButton buttonShare;

  @NonNull
  public final LinearLayout headerPlanning;

  @NonNull
  public final ImageView imageViewPlanningType;

  @NonNull
  public final LinearLayout llNoPlanning;

  @NonNull
  public final ImageButton modifier;

  /**
   * The same object as rootView. It is taken from the root itself rather than looked up by id.
   */
  @NonNull
  public final LinearLayout planning;

  @NonNull
  public final FragmentContainerView planningContainerView;

  @NonNull
  public final TextView textViewOr;

  @NonNull
  public final TextView textViewPlanningName;

  @NonNull
  public final TextView tvJoursSelect;

  @NonNull
  public final ViewSwitcher viewSwitcherMode;

  /**
   * Private, so instances exist only after bind has found every child view.
   */
  private ActivityPlanningBinding(@NonNull LinearLayout rootView, @NonNull ImageButton annuler,
      @NonNull CardView buttonAddPlanning, @NonNull CardView buttonAddSub,
      @NonNull MaterialCardView buttonChangePlanning, @NonNull CardView buttonConnect,
      @NonNull ImageButton buttonProfil, @NonNull ImageButton buttonShare,
      @NonNull LinearLayout headerPlanning, @NonNull ImageView imageViewPlanningType,
      @NonNull LinearLayout llNoPlanning, @NonNull ImageButton modifier,
      @NonNull LinearLayout planning, @NonNull FragmentContainerView planningContainerView,
      @NonNull TextView textViewOr, @NonNull TextView textViewPlanningName,
      @NonNull TextView tvJoursSelect, @NonNull ViewSwitcher viewSwitcherMode) {
    this.rootView = rootView;
    this.annuler = annuler;
    this.buttonAddPlanning = buttonAddPlanning;
    this.buttonAddSub = buttonAddSub;
    this.buttonChangePlanning = buttonChangePlanning;
    this.buttonConnect = buttonConnect;
    this.buttonProfil = buttonProfil;
    this.buttonShare = buttonShare;
    this.headerPlanning = headerPlanning;
    this.imageViewPlanningType = imageViewPlanningType;
    this.llNoPlanning = llNoPlanning;
    this.modifier = modifier;
    this.planning = planning;
    this.planningContainerView = planningContainerView;
    this.textViewOr = textViewOr;
    this.textViewPlanningName = textViewPlanningName;
    this.tvJoursSelect = tvJoursSelect;
    this.viewSwitcherMode = viewSwitcherMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlanningBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the layout root itself is returned. The optional addView below
    // then attaches it, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_planning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlanningBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null. If annuler and viewSwitcherMode are
      // both absent, only annuler is named.
      id = R.id.annuler;
      ImageButton annuler = ViewBindings.findChildViewById(rootView, id);
      if (annuler == null) {
        break missingId;
      }

      id = R.id.buttonAddPlanning;
      CardView buttonAddPlanning = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddPlanning == null) {
        break missingId;
      }

      id = R.id.buttonAddSub;
      CardView buttonAddSub = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddSub == null) {
        break missingId;
      }

      id = R.id.buttonChangePlanning;
      MaterialCardView buttonChangePlanning = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangePlanning == null) {
        break missingId;
      }

      id = R.id.buttonConnect;
      CardView buttonConnect = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnect == null) {
        break missingId;
      }

      id = R.id.buttonProfil;
      ImageButton buttonProfil = ViewBindings.findChildViewById(rootView, id);
      if (buttonProfil == null) {
        break missingId;
      }

      id = R.id.buttonShare;
      ImageButton buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.header_planning;
      LinearLayout headerPlanning = ViewBindings.findChildViewById(rootView, id);
      if (headerPlanning == null) {
        break missingId;
      }

      id = R.id.imageViewPlanningType;
      ImageView imageViewPlanningType = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPlanningType == null) {
        break missingId;
      }

      id = R.id.ll_no_planning;
      LinearLayout llNoPlanning = ViewBindings.findChildViewById(rootView, id);
      if (llNoPlanning == null) {
        break missingId;
      }

      id = R.id.modifier;
      ImageButton modifier = ViewBindings.findChildViewById(rootView, id);
      if (modifier == null) {
        break missingId;
      }

      // findChildViewById searches only beneath the root, so the root has to be cast directly.
      // Because this sits midway through the lookups, a non-LinearLayout root throws
      // ClassCastException here only if the earlier ids were found; an earlier missing id still
      // produces the NullPointerException.
      LinearLayout planning = (LinearLayout) rootView;

      id = R.id.planning_container_view;
      FragmentContainerView planningContainerView = ViewBindings.findChildViewById(rootView, id);
      if (planningContainerView == null) {
        break missingId;
      }

      id = R.id.textViewOr;
      TextView textViewOr = ViewBindings.findChildViewById(rootView, id);
      if (textViewOr == null) {
        break missingId;
      }

      id = R.id.textViewPlanningName;
      TextView textViewPlanningName = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlanningName == null) {
        break missingId;
      }

      id = R.id.tvJoursSelect;
      TextView tvJoursSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvJoursSelect == null) {
        break missingId;
      }

      id = R.id.viewSwitcherMode;
      ViewSwitcher viewSwitcherMode = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitcherMode == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView and once as planning.
      return new ActivityPlanningBinding((LinearLayout) rootView, annuler, buttonAddPlanning,
          buttonAddSub, buttonChangePlanning, buttonConnect, buttonProfil, buttonShare,
          headerPlanning, imageViewPlanningType, llNoPlanning, modifier, planning,
          planningContainerView, textViewOr, textViewPlanningName, tvJoursSelect, viewSwitcherMode);
    }
    // id holds the value assigned just before the failed lookup. Its resource name identifies the
    // missing view in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
