/*
 * Gathers the nine views of the activity_configure_widget_jours layout into one immutable holder.
 * Inflating goes through inflate, which hands the root to bind. bind searches for each view by id
 * in a fixed sequence, and the first one not found stops it with an exception naming that id. Only
 * when all nine are found does it build the holder. Callers then use the public fields and
 * getRoot.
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

import com.google.android.material.checkbox.MaterialCheckBox;

public final class ActivityConfigureWidgetJoursBinding implements ViewBinding {
  /**
   * The whole layout as inflated; it must be a LinearLayout, and every field below sits somewhere
   * under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton annuler;

  @NonNull
  public final ImageButton buy;

  @NonNull
  public final MaterialCheckBox checkBoxVeille;

  @NonNull
  public final ImageButton moins;

  @NonNull
  public final TextView nb;

  @NonNull
  public final ImageButton plus;

  @NonNull
  public final AppCompatSpinner spinnerPlanning;

  @NonNull
  public final ImageButton valider;

  /**
   * A LinearLayout found by id under the root; it is a separate container from rootView even
   * though both share the type.
   */
  @NonNull
  public final LinearLayout widgetPack;

  /**
   * Reachable only from bind, which passes the cast root followed by the nine views in field
   * order.
   */
  private ActivityConfigureWidgetJoursBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton annuler, @NonNull ImageButton buy,
      @NonNull MaterialCheckBox checkBoxVeille, @NonNull ImageButton moins, @NonNull TextView nb,
      @NonNull ImageButton plus, @NonNull AppCompatSpinner spinnerPlanning,
      @NonNull ImageButton valider, @NonNull LinearLayout widgetPack) {
    this.rootView = rootView;
    this.annuler = annuler;
    this.buy = buy;
    this.checkBoxVeille = checkBoxVeille;
    this.moins = moins;
    this.nb = nb;
    this.plus = plus;
    this.spinnerPlanning = spinnerPlanning;
    this.valider = valider;
    this.widgetPack = widgetPack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigureWidgetJoursBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with parent null and attachToParent false, so the later addView branch is
    // never taken.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigureWidgetJoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; attaching is done below only when attachToParent is
    // true, and then a null parent would throw.
    View root = inflater.inflate(R.layout.activity_configure_widget_jours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view is reported here, after the optional attach, so a failure can leave root
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityConfigureWidgetJoursBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // The nine checks stop at the first gap: if moins and plus were both missing, only moins
      // would appear in the message.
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

      id = R.id.checkBoxVeille;
      MaterialCheckBox checkBoxVeille = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxVeille == null) {
        break missingId;
      }

      id = R.id.moins;
      ImageButton moins = ViewBindings.findChildViewById(rootView, id);
      if (moins == null) {
        break missingId;
      }

      id = R.id.nb;
      TextView nb = ViewBindings.findChildViewById(rootView, id);
      if (nb == null) {
        break missingId;
      }

      id = R.id.plus;
      ImageButton plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.spinnerPlanning;
      AppCompatSpinner spinnerPlanning = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPlanning == null) {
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

      // The cast is checked at run time and fails if the layout root is another ViewGroup.
      return new ActivityConfigureWidgetJoursBinding((LinearLayout) rootView, annuler, buy,
          checkBoxVeille, moins, nb, plus, spinnerPlanning, valider, widgetPack);
    }
    // id names the lookup that broke out; getResourceName turns it into text such as one ending in
    // id/widgetPack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
