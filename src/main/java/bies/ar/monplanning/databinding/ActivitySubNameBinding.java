/*
 * Gives typed access to the views of the activity_sub_name layout: a LinearLayout root holding two
 * ImageButtons and an EditText. Either inflate overload builds the view tree and passes its root
 * to bind, which looks up each required child by id. bind then either returns a binding holding
 * all of them or throws, naming the first id not found. Callers keep the instance and reach the
 * widgets through its final fields, while getRoot gives the view to install as content.
 */
package bies.ar.monplanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bies.ar.monplanning.R;

public final class ActivitySubNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonOK;

  @NonNull
  public final ImageButton buttonQuit;

  @NonNull
  public final EditText editTextName;

  private ActivitySubNameBinding(@NonNull LinearLayout rootView, @NonNull ImageButton buttonOK,
      @NonNull ImageButton buttonQuit, @NonNull EditText editTextName) {
    this.rootView = rootView;
    this.buttonOK = buttonOK;
    this.buttonQuit = buttonQuit;
    this.editTextName = editTextName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout parameters, but it
    // returns the layout's own root rather than parent, which is the view bind needs; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.activity_sub_name, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubNameBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.buttonOK;
      ImageButton buttonOK = ViewBindings.findChildViewById(rootView, id);
      if (buttonOK == null) {
        break missingId;
      }

      id = R.id.buttonQuit;
      ImageButton buttonQuit = ViewBindings.findChildViewById(rootView, id);
      if (buttonQuit == null) {
        break missingId;
      }

      id = R.id.edit_text_name;
      EditText editTextName = ViewBindings.findChildViewById(rootView, id);
      if (editTextName == null) {
        break missingId;
      }

      return new ActivitySubNameBinding((LinearLayout) rootView, buttonOK, buttonQuit, editTextName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
