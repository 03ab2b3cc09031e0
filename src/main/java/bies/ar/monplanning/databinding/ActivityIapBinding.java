/*
 * Binds the activity_iap layout to four fields: two ImageButtons and two TextViews. inflate
 * creates the layout and delegates to bind, which requires each id to resolve before it builds the
 * holder. Otherwise it throws, naming the first missing one.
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

public final class ActivityIapBinding implements ViewBinding {
  /**
   * Returned from getRoot and cast in bind, so it is always a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton cancel;

  @NonNull
  public final TextView nbDispo;

  @NonNull
  public final TextView nbRequired;

  @NonNull
  public final ImageButton valider;

  /**
   * Only bind constructs this, after all four lookups returned non-null.
   */
  private ActivityIapBinding(@NonNull LinearLayout rootView, @NonNull ImageButton cancel,
      @NonNull TextView nbDispo, @NonNull TextView nbRequired, @NonNull ImageButton valider) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.nbDispo = nbDispo;
    this.nbRequired = nbRequired;
    this.valider = valider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below; when attachToParent is true a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_iap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIapBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.cancel;
      ImageButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // The resource ids use underscores while the fields are camelCase, so a missing nbDispo is
      // reported under the entry name nb_dispo.
      id = R.id.nb_dispo;
      TextView nbDispo = ViewBindings.findChildViewById(rootView, id);
      if (nbDispo == null) {
        break missingId;
      }

      id = R.id.nb_required;
      TextView nbRequired = ViewBindings.findChildViewById(rootView, id);
      if (nbRequired == null) {
        break missingId;
      }

      id = R.id.valider;
      ImageButton valider = ViewBindings.findChildViewById(rootView, id);
      if (valider == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException otherwise.
      return new ActivityIapBinding((LinearLayout) rootView, cancel, nbDispo, nbRequired, valider);
    }
    // id is the failed lookup; for example a missing nbRequired yields a name ending in
    // id/nb_required.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
