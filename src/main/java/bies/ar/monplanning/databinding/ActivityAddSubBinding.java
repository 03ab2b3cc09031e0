/*
 * Binds the views of the activity_add_sub layout, a LinearLayout root with two image buttons and a
 * text field, into one object with typed fields. inflate creates the layout and hands it to bind.
 * bind looks up each required child by id and fails with the name of the first missing one.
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

public final class ActivityAddSubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonOK;

  @NonNull
  public final ImageButton buttonQuit;

  @NonNull
  public final EditText editTextShareToken;

  private ActivityAddSubBinding(@NonNull LinearLayout rootView, @NonNull ImageButton buttonOK,
      @NonNull ImageButton buttonQuit, @NonNull EditText editTextShareToken) {
    this.rootView = rootView;
    this.buttonOK = buttonOK;
    this.buttonQuit = buttonQuit;
    this.editTextShareToken = editTextShareToken;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddSubBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent's layout params still apply; it is added only when asked,
    // and then parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_add_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddSubBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the error.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor, so control reaches
    // the throw with id still set to the view that was not found.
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

      id = R.id.editTextShareToken;
      EditText editTextShareToken = ViewBindings.findChildViewById(rootView, id);
      if (editTextShareToken == null) {
        break missingId;
      }

      // The root is cast without a check, so bind needs a LinearLayout root or it throws
      // ClassCastException.
      return new ActivityAddSubBinding((LinearLayout) rootView, buttonOK, buttonQuit,
          editTextShareToken);
    }
    // Turns the numeric id into its resource name so the message names the missing layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
