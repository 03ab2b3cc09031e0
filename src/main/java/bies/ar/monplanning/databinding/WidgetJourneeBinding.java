/*
 * Wraps the widget_journee layout so callers reach its eleven child views through typed final
 * fields instead of repeated lookups. The inflate methods build the view tree from the layout
 * resource, add it to a parent if asked, and pass the root to bind. bind searches the root for
 * every required child and builds the binding only when all are found, so each field is non-null
 * once an instance exists. getRoot returns the root view, which must be a LinearLayout.
 */
package bies.ar.monplanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bies.ar.monplanning.R;

public final class WidgetJourneeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout attente;

  @NonNull
  public final ImageButton buttonPrecedent;

  @NonNull
  public final ImageButton buttonSuivant;

  @NonNull
  public final ListView listViewRV;

  @NonNull
  public final TextView noPlanning;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewNom;

  @NonNull
  public final TextView textViewTitre;

  @NonNull
  public final LinearLayout type;

  @NonNull
  public final LinearLayout widget;

  /**
   * Private, so bind is the only way to obtain an instance, and it passes only views it has
   * already checked for null.
   */
  private WidgetJourneeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout attente,
      @NonNull ImageButton buttonPrecedent, @NonNull ImageButton buttonSuivant,
      @NonNull ListView listViewRV, @NonNull TextView noPlanning, @NonNull ProgressBar progressBar2,
      @NonNull TextView textViewDescription, @NonNull TextView textViewNom,
      @NonNull TextView textViewTitre, @NonNull LinearLayout type, @NonNull LinearLayout widget) {
    this.rootView = rootView;
    this.attente = attente;
    this.buttonPrecedent = buttonPrecedent;
    this.buttonSuivant = buttonSuivant;
    this.listViewRV = listViewRV;
    this.noPlanning = noPlanning;
    this.progressBar2 = progressBar2;
    this.textViewDescription = textViewDescription;
    this.textViewNom = textViewNom;
    this.textViewTitre = textViewTitre;
    this.type = type;
    this.widget = widget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetJourneeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means LayoutInflater has no parent to build LayoutParams from, so the
    // root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetJourneeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and adds the view afterwards, because inflating with
    // attach set returns the parent rather than the layout's own root, and bind needs that root.
    View root = inflater.inflate(R.layout.widget_journee, parent, false);
    // When attachToParent is true the caller must supply a non-null parent, since it is
    // dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetJourneeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the error code below with id still holding the view that was not found.
    missingId: {
      // id is set before each lookup so that after a break it names the child that failed, not the
      // last one that succeeded.
      id = R.id.attente;
      LinearLayout attente = ViewBindings.findChildViewById(rootView, R.id.attente);
      if (attente == null) {
        break missingId;
      }

      id = R.id.buttonPrecedent;
      ImageButton buttonPrecedent = ViewBindings.findChildViewById(rootView, R.id.buttonPrecedent);
      if (buttonPrecedent == null) {
        break missingId;
      }

      id = R.id.buttonSuivant;
      ImageButton buttonSuivant = ViewBindings.findChildViewById(rootView, R.id.buttonSuivant);
      if (buttonSuivant == null) {
        break missingId;
      }

      id = R.id.listViewRV;
      ListView listViewRV = ViewBindings.findChildViewById(rootView, R.id.listViewRV);
      if (listViewRV == null) {
        break missingId;
      }

      id = R.id.no_planning;
      TextView noPlanning = ViewBindings.findChildViewById(rootView, R.id.no_planning);
      if (noPlanning == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, R.id.progressBar2);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, R.id.textViewDescription);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewNom;
      TextView textViewNom = ViewBindings.findChildViewById(rootView, R.id.textViewNom);
      if (textViewNom == null) {
        break missingId;
      }

      id = R.id.textViewTitre;
      TextView textViewTitre = ViewBindings.findChildViewById(rootView, R.id.textViewTitre);
      if (textViewTitre == null) {
        break missingId;
      }

      id = R.id.type;
      LinearLayout type = ViewBindings.findChildViewById(rootView, R.id.type);
      if (type == null) {
        break missingId;
      }

      id = R.id.widget;
      LinearLayout widget = ViewBindings.findChildViewById(rootView, R.id.widget);
      if (widget == null) {
        break missingId;
      }

      // rootView is cast here, so a root that is not a LinearLayout throws ClassCastException even
      // when every child was found.
      return new WidgetJourneeBinding((LinearLayout) rootView, attente, buttonPrecedent,
          buttonSuivant, listViewRV, noPlanning, progressBar2, textViewDescription, textViewNom,
          textViewTitre, type, widget);
    }
    // getResourceName turns the numeric id into package:type/name form, for example
    // bies.ar.monplanning:id/type when the type container is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The message then reads "Missing required view with ID: " followed by that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
