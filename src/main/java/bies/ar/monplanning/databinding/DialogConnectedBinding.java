/*
 * Holds typed references to the dialog_connected layout: a LinearLayout root with the ImageButton
 * annuler and the TextViews textViewTitle and tvr3. Both inflate overloads create the tree and
 * pass it to bind. bind checks the three ids in the order annuler, textViewTitle, tvr3 and builds
 * the binding only when all are found.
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

public final class DialogConnectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton annuler;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView tvr3;

  private DialogConnectedBinding(@NonNull LinearLayout rootView, @NonNull ImageButton annuler,
      @NonNull TextView textViewTitle, @NonNull TextView tvr3) {
    this.rootView = rootView;
    this.annuler = annuler;
    this.textViewTitle = textViewTitle;
    this.tvr3 = tvr3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root instead of parent; parent, if given,
    // only supplies layout parameters here.
    View root = inflater.inflate(R.layout.dialog_connected, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConnectedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.annuler;
      ImageButton annuler = ViewBindings.findChildViewById(rootView, id);
      if (annuler == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.tvr3;
      TextView tvr3 = ViewBindings.findChildViewById(rootView, id);
      if (tvr3 == null) {
        break missingId;
      }

      return new DialogConnectedBinding((LinearLayout) rootView, annuler, textViewTitle, tvr3);
    }
    // id still holds the value set just before the failed lookup. For example, if textViewTitle is
    // absent, getResourceName yields a name ending in id/textViewTitle, and tvr3 is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
