/*
 * Holds typed references to the six controls of activity_options: two image buttons, two spinners
 * and two switches, all found beneath a LinearLayout root. inflate creates the root and hands it
 * to bind, which resolves the ids in a fixed order and builds the binding only when every one is
 * found. The first absent id ends the search and is reported by name in a NullPointerException, so
 * no partly bound object is ever returned.
 */
package bies.ar.monplanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bies.ar.monplanning.R;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ActivityOptionsBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton annuler;

  @NonNull
  public final AppCompatSpinner spinnerOptionFirstDayOfWeek;

  @NonNull
  public final AppCompatSpinner spinnerOrdreType;

  @NonNull
  public final SwitchMaterial switchScrolling;

  @NonNull
  public final SwitchMaterial switchWeek;

  @NonNull
  public final ImageButton valider;

  /**
   * Private, so the only way to obtain an instance is through bind once all six lookups have
   * succeeded.
   */
  private ActivityOptionsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton annuler,
      @NonNull AppCompatSpinner spinnerOptionFirstDayOfWeek,
      @NonNull AppCompatSpinner spinnerOrdreType, @NonNull SwitchMaterial switchScrolling,
      @NonNull SwitchMaterial switchWeek, @NonNull ImageButton valider) {
    this.rootView = rootView;
    this.annuler = annuler;
    this.spinnerOptionFirstDayOfWeek = spinnerOptionFirstDayOfWeek;
    this.spinnerOrdreType = spinnerOrdreType;
    this.switchScrolling = switchScrolling;
    this.switchWeek = switchWeek;
    this.valider = valider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always unattached, so the layout root itself is returned. addView below
    // attaches it on request and fails if parent is null at that point.
    View root = inflater.inflate(R.layout.activity_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOptionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    missingId: {
      // Checked first, so if annuler and valider are both missing, the exception names annuler.
      id = R.id.annuler;
      ImageButton annuler = ViewBindings.findChildViewById(rootView, id);
      if (annuler == null) {
        break missingId;
      }

      id = R.id.spinnerOptionFirstDayOfWeek;
      AppCompatSpinner spinnerOptionFirstDayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (spinnerOptionFirstDayOfWeek == null) {
        break missingId;
      }

      id = R.id.spinnerOrdreType;
      AppCompatSpinner spinnerOrdreType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerOrdreType == null) {
        break missingId;
      }

      id = R.id.switchScrolling;
      SwitchMaterial switchScrolling = ViewBindings.findChildViewById(rootView, id);
      if (switchScrolling == null) {
        break missingId;
      }

      id = R.id.switchWeek;
      SwitchMaterial switchWeek = ViewBindings.findChildViewById(rootView, id);
      if (switchWeek == null) {
        break missingId;
      }

      id = R.id.valider;
      ImageButton valider = ViewBindings.findChildViewById(rootView, id);
      if (valider == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, once all lookups have
      // passed.
      return new ActivityOptionsBinding((LinearLayout) rootView, annuler, spinnerOptionFirstDayOfWeek,
          spinnerOrdreType, switchScrolling, switchWeek, valider);
    }
    // id still holds the value assigned just before the failed lookup, so the name produced here
    // matches the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
