/*
 * Binds the activity_configure_widget_today layout to six typed fields. inflate creates the views
 * and calls bind, which must find every child id before it creates the holder; the first absent id
 * is reported through a NullPointerException.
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
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bies.ar.monplanning.R;

public final class ActivityConfigureWidgetTodayBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind guarantees it is a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton annuler;

  @NonNull
  public final ImageButton buy;

  @NonNull
  public final AppCompatSpinner spinnerPlanning;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageButton valider;

  @NonNull
  public final LinearLayout widgetPack;

  /**
   * Private and reached only after bind has confirmed all six views exist.
   */
  private ActivityConfigureWidgetTodayBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton annuler, @NonNull ImageButton buy,
      @NonNull AppCompatSpinner spinnerPlanning, @NonNull TextView textView,
      @NonNull ImageButton valider, @NonNull LinearLayout widgetPack) {
    this.rootView = rootView;
    this.annuler = annuler;
    this.buy = buy;
    this.spinnerPlanning = spinnerPlanning;
    this.textView = textView;
    this.valider = valider;
    this.widgetPack = widgetPack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigureWidgetTodayBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigureWidgetTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the returned view is the layout root, which bind needs; when attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_configure_widget_today, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigureWidgetTodayBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // Order sets which id is reported: with buy and textView both missing, the message names
      // buy.
      id = R.id.annuler;
      ImageButton annuler = ViewBindings.findChildViewById(rootView, id);
      if (annuler == null) {
        break missingId;
      }

      id = R.id.buy;
      ImageButton buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.spinnerPlanning;
      AppCompatSpinner spinnerPlanning = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPlanning == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.valider;
      ImageButton valider = ViewBindings.findChildViewById(rootView, id);
      if (valider == null) {
        break missingId;
      }

      id = R.id.widgetPack;
      LinearLayout widgetPack = ViewBindings.findChildViewById(rootView, id);
      if (widgetPack == null) {
        break missingId;
      }

      // The root is cast, so a layout whose top element is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityConfigureWidgetTodayBinding((LinearLayout) rootView, annuler, buy,
          spinnerPlanning, textView, valider, widgetPack);
    }
    // Only reached by a break, with id set to the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
