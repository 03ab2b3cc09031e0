/*
 * Binds the views of the activity_ajouter_planning layout, a LinearLayout root with two image
 * buttons and one text field, into one object with typed fields. inflate builds the layout and
 * hands it to bind, which finds each child by id and throws naming the first one missing.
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

public final class ActivityAjouterPlanningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton annuler;

  @NonNull
  public final EditText editTextLibelle;

  @NonNull
  public final ImageButton valider;

  private ActivityAjouterPlanningBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton annuler, @NonNull EditText editTextLibelle,
      @NonNull ImageButton valider) {
    this.rootView = rootView;
    this.annuler = annuler;
    this.editTextLibelle = editTextLibelle;
    this.valider = valider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAjouterPlanningBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAjouterPlanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent's layout params apply; it is added only when asked, and
    // parent must then be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_ajouter_planning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAjouterPlanningBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the error.
    int id;
    // A lookup that returns null breaks out of this block, skipping the constructor, so the throw
    // below sees id set to the view that was not found.
    missingId: {
      id = R.id.annuler;
      ImageButton annuler = ViewBindings.findChildViewById(rootView, id);
      if (annuler == null) {
        break missingId;
      }

      id = R.id.editTextLibelle;
      EditText editTextLibelle = ViewBindings.findChildViewById(rootView, id);
      if (editTextLibelle == null) {
        break missingId;
      }

      id = R.id.valider;
      ImageButton valider = ViewBindings.findChildViewById(rootView, id);
      if (valider == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException.
      return new ActivityAjouterPlanningBinding((LinearLayout) rootView, annuler, editTextLibelle,
          valider);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
