/*
 * Holds the views of the activity_ajouter_rendez_vous layout in typed final fields, so callers
 * skip repeated lookups. Both inflate overloads build the layout and pass its root to bind. bind
 * finds the eight child views in a fixed order and builds the holder only if every one is present;
 * otherwise it throws, naming the first missing id. The root must be a LinearLayout because bind
 * casts it.
 */
package bies.ar.monplanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bies.ar.monplanning.R;

public final class ActivityAjouterRendezVousBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy and the value getRoot returns; each public field below is a
   * view found under it by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton annuler;

  @NonNull
  public final EditText editTextLibelle;

  @NonNull
  public final NumberPicker heure;

  @NonNull
  public final NumberPicker minute;

  @NonNull
  public final AppCompatSpinner spinnerAlert;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewNotificationDisable;

  @NonNull
  public final ImageButton valider;

  /**
   * Private, so instances come only from bind, which has already rejected any null argument.
   */
  private ActivityAjouterRendezVousBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton annuler, @NonNull EditText editTextLibelle, @NonNull NumberPicker heure,
      @NonNull NumberPicker minute, @NonNull AppCompatSpinner spinnerAlert,
      @NonNull TextView textViewDate, @NonNull TextView textViewNotificationDisable,
      @NonNull ImageButton valider) {
    this.rootView = rootView;
    this.annuler = annuler;
    this.editTextLibelle = editTextLibelle;
    this.heure = heure;
    this.minute = minute;
    this.spinnerAlert = spinnerAlert;
    this.textViewDate = textViewDate;
    this.textViewNotificationDisable = textViewNotificationDisable;
    this.valider = valider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAjouterRendezVousBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, any layout params written on the root element in the layout are not applied,
    // and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAjouterRendezVousBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself; a non-null
    // parent still supplies its layout params. Attaching is done by hand below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ajouter_rendez_vous, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view is attached, so a missing child throws even though root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAjouterRendezVousBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // Lookups run in field order, so if heure and minute were both absent, only heure would be
      // reported.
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

      id = R.id.spinnerAlert;
      AppCompatSpinner spinnerAlert = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAlert == null) {
        break missingId;
      }

      id = R.id.textViewDate;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewNotificationDisable;
      TextView textViewNotificationDisable = ViewBindings.findChildViewById(rootView, id);
      if (textViewNotificationDisable == null) {
        break missingId;
      }

      id = R.id.valider;
      ImageButton valider = ViewBindings.findChildViewById(rootView, id);
      if (valider == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a LinearLayout, even if all eight
      // views were found.
      return new ActivityAjouterRendezVousBinding((LinearLayout) rootView, annuler, editTextLibelle,
          heure, minute, spinnerAlert, textViewDate, textViewNotificationDisable, valider);
    }
    // Reached only through a break, so id still holds the failed lookup; getResourceName gives a
    // name of the form package:id/entry, for example one ending in id/spinnerAlert.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
