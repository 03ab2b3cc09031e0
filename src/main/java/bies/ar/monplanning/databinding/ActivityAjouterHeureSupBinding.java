/*
 * Binds the views of the activity_ajouter_heure_sup layout into one object with typed fields. The
 * root is a LinearLayout with two image buttons, a description field, two NumberPickers and a
 * RadioGroup with two RadioButtons. inflate builds the layout and passes it to bind. bind finds
 * each of the eight children by id in a fixed order, starting with annuler and ending with
 * valider, and throws naming the first one it cannot find. The fields are final and set once, so a
 * binding always holds the views found at bind time.
 */
package bies.ar.monplanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bies.ar.monplanning.R;

public final class ActivityAjouterHeureSupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton annuler;

  @NonNull
  public final EditText editTextDescription;

  @NonNull
  public final NumberPicker heure;

  @NonNull
  public final NumberPicker minute;

  @NonNull
  public final RadioButton radioButtonExtra;

  @NonNull
  public final RadioButton radioButtonRecup;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final ImageButton valider;

  private ActivityAjouterHeureSupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton annuler, @NonNull EditText editTextDescription,
      @NonNull NumberPicker heure, @NonNull NumberPicker minute,
      @NonNull RadioButton radioButtonExtra, @NonNull RadioButton radioButtonRecup,
      @NonNull RadioGroup radioGroup, @NonNull ImageButton valider) {
    this.rootView = rootView;
    this.annuler = annuler;
    this.editTextDescription = editTextDescription;
    this.heure = heure;
    this.minute = minute;
    this.radioButtonExtra = radioButtonExtra;
    this.radioButtonRecup = radioButtonRecup;
    this.radioGroup = radioGroup;
    this.valider = valider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAjouterHeureSupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAjouterHeureSupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent's layout params apply; attaching is done only when asked,
    // and parent must then be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_ajouter_heure_sup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAjouterHeureSupBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the error.
    int id;
    // Every failed lookup breaks out of this block, skipping the constructor, so execution falls
    // to the throw with id naming the view that was missing. If several are missing, only the
    // first in lookup order is reported.
    missingId: {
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

      // The layout id uses underscores (radio_button_extra) while the field is in camel case; the
      // two buttons are found by id on their own, not through radioGroup.
      id = R.id.radio_button_extra;
      RadioButton radioButtonExtra = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonExtra == null) {
        break missingId;
      }

      id = R.id.radio_button_recup;
      RadioButton radioButtonRecup = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonRecup == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.valider;
      ImageButton valider = ViewBindings.findChildViewById(rootView, id);
      if (valider == null) {
        break missingId;
      }

      // The root is cast without a check, so bind needs a LinearLayout root or it throws
      // ClassCastException.
      return new ActivityAjouterHeureSupBinding((LinearLayout) rootView, annuler,
          editTextDescription, heure, minute, radioButtonExtra, radioButtonRecup, radioGroup,
          valider);
    }
    // Converts the numeric id into its resource name so the message names the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
