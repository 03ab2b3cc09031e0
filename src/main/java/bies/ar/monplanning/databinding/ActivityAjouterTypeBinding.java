/*
 * Binds the activity_ajouter_type layout to seven typed view fields. inflate builds the hierarchy
 * and delegates to bind, which checks each required child in turn. The holder exists only once all
 * seven are found; the first absent id ends the search and is reported in a NullPointerException.
 */
package bies.ar.monplanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bies.ar.monplanning.R;

public final class ActivityAjouterTypeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton annuler;

  @NonNull
  public final EditText editTextDescription;

  @NonNull
  public final EditText editTextLibelle;

  @NonNull
  public final NumberPicker heure;

  @NonNull
  public final NumberPicker minute;

  @NonNull
  public final AppCompatSpinner spinnerCouleur;

  @NonNull
  public final ImageButton valider;

  /**
   * Only bind calls this, after every lookup succeeded, so each public field is non-null for the
   * life of the object.
   */
  private ActivityAjouterTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageButton annuler,
      @NonNull EditText editTextDescription, @NonNull EditText editTextLibelle,
      @NonNull NumberPicker heure, @NonNull NumberPicker minute,
      @NonNull AppCompatSpinner spinnerCouleur, @NonNull ImageButton valider) {
    this.rootView = rootView;
    this.annuler = annuler;
    this.editTextDescription = editTextDescription;
    this.editTextLibelle = editTextLibelle;
    this.heure = heure;
    this.minute = minute;
    this.spinnerCouleur = spinnerCouleur;
    this.valider = valider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAjouterTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAjouterTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take layout params from it, while false keeps inflate from
    // attaching; the attach then happens only when asked, and then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_ajouter_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAjouterTypeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // Checked in this order: if only editTextDescription and spinnerCouleur were missing,
      // editTextDescription would be the one named.
      id = R.id.annuler;
      ImageButton annuler = ViewBindings.findChildViewById(rootView, id);
      if (annuler == null) {
        break missingId;
      }

      id = R.id.editTextDescription;
      EditText editTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (editTextDescription == null) {
        break missingId;
      }

      id = R.id.editTextLibelle;
      EditText editTextLibelle = ViewBindings.findChildViewById(rootView, id);
      if (editTextLibelle == null) {
        break missingId;
      }

      id = R.id.heure;
      NumberPicker heure = ViewBindings.findChildViewById(rootView, id);
      if (heure == null) {
        break missingId;
      }

      id = R.id.minute;
      NumberPicker minute = ViewBindings.findChildViewById(rootView, id);
      if (minute == null) {
        break missingId;
      }

      id = R.id.spinnerCouleur;
      AppCompatSpinner spinnerCouleur = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCouleur == null) {
        break missingId;
      }

      id = R.id.valider;
      ImageButton valider = ViewBindings.findChildViewById(rootView, id);
      if (valider == null) {
        break missingId;
      }

      // Assumes the layout root is a LinearLayout; any other root type fails here with
      // ClassCastException rather than the missing-view message.
      return new ActivityAjouterTypeBinding((LinearLayout) rootView, annuler, editTextDescription,
          editTextLibelle, heure, minute, spinnerCouleur, valider);
    }
    // id is the value assigned just before the break, so the message names exactly the lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
