/*
 * Binds the views of the activity_aide layout into one object with typed fields: a LinearLayout
 * root holding three image buttons, a LinearLayout named contenu and a ViewFlipper. inflate builds
 * the layout and passes it to bind. bind looks up each child by id in a fixed order and throws
 * naming the first one absent. Callers reach the views through the public final fields after one
 * of these factories returns.
 */
package bies.ar.monplanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bies.ar.monplanning.R;

public final class ActivityAideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton aideannuler;

  @NonNull
  public final ImageButton aideprecedent;

  @NonNull
  public final ImageButton aidesuivant;

  @NonNull
  public final LinearLayout contenu;

  @NonNull
  public final ViewFlipper viewFlipper;

  private ActivityAideBinding(@NonNull LinearLayout rootView, @NonNull ImageButton aideannuler,
      @NonNull ImageButton aideprecedent, @NonNull ImageButton aidesuivant,
      @NonNull LinearLayout contenu, @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.aideannuler = aideannuler;
    this.aideprecedent = aideprecedent;
    this.aidesuivant = aidesuivant;
    this.contenu = contenu;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent's layout params apply; attaching happens only on request,
    // and then parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.activity_aide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAideBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the error.
    int id;
    // A missing view breaks out of this labelled block before the constructor runs, leaving id on
    // that view for the error below.
    missingId: {
      id = R.id.aideannuler;
      ImageButton aideannuler = ViewBindings.findChildViewById(rootView, id);
      if (aideannuler == null) {
        break missingId;
      }

      id = R.id.aideprecedent;
      ImageButton aideprecedent = ViewBindings.findChildViewById(rootView, id);
      if (aideprecedent == null) {
        break missingId;
      }

      id = R.id.aidesuivant;
      ImageButton aidesuivant = ViewBindings.findChildViewById(rootView, id);
      if (aidesuivant == null) {
        break missingId;
      }

      id = R.id.contenu;
      LinearLayout contenu = ViewBindings.findChildViewById(rootView, id);
      if (contenu == null) {
        break missingId;
      }

      // Looked up last, so it is reported only when all four earlier views were found.
      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // The root is cast unchecked, so a non-LinearLayout root throws ClassCastException here.
      return new ActivityAideBinding((LinearLayout) rootView, aideannuler, aideprecedent,
          aidesuivant, contenu, viewFlipper);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
