/*
 * Binds the activity_edit_public_share layout: two ImageButtons and two SwitchMaterial toggles
 * under a LinearLayout root. inflate builds the views and calls bind. bind resolves each id in
 * order and throws on the first one it cannot find.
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

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ActivityEditPublicShareBinding implements ViewBinding {
  /**
   * Returned by getRoot; the four fields below are views found under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonCancel;

  @NonNull
  public final ImageButton buttonOK;

  @NonNull
  public final SwitchMaterial switchShareExtra;

  @NonNull
  public final SwitchMaterial switchShareRdv;

  /**
   * Private so every instance passes bind's checks first, leaving no field null.
   */
  private ActivityEditPublicShareBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonCancel, @NonNull ImageButton buttonOK,
      @NonNull SwitchMaterial switchShareExtra, @NonNull SwitchMaterial switchShareRdv) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonOK = buttonOK;
    this.switchShareExtra = switchShareExtra;
    this.switchShareRdv = switchShareRdv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPublicShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPublicShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens separately, and only when
    // attachToParent is true, so a null parent with true would throw.
    View root = inflater.inflate(R.layout.activity_edit_public_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPublicShareBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // With switchShareExtra and switchShareRdv both missing, only switchShareExtra is reported,
      // because it is looked up first.
      id = R.id.buttonCancel;
      ImageButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonOK;
      ImageButton buttonOK = ViewBindings.findChildViewById(rootView, id);
      if (buttonOK == null) {
        break missingId;
      }

      id = R.id.switchShareExtra;
      SwitchMaterial switchShareExtra = ViewBindings.findChildViewById(rootView, id);
      if (switchShareExtra == null) {
        break missingId;
      }

      id = R.id.switchShareRdv;
      SwitchMaterial switchShareRdv = ViewBindings.findChildViewById(rootView, id);
      if (switchShareRdv == null) {
        break missingId;
      }

      // Fails with ClassCastException instead if rootView is not a LinearLayout.
      return new ActivityEditPublicShareBinding((LinearLayout) rootView, buttonCancel, buttonOK,
          switchShareExtra, switchShareRdv);
    }
    // id holds the lookup that broke out, converted to a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
