/*
 * Wraps one inflated vue_jour layout, rooted at a LinearLayout, and keeps direct references to
 * nine of its views so callers read them as fields instead of searching by id. Both inflate
 * overloads inflate R.layout.vue_jour and hand the root to bind. bind resolves each required view
 * once and fails on the first absent one. Otherwise it builds the holder, whose fields are final
 * from then on.
 */
package bies.ar.monplanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bies.ar.monplanning.R;

public final class VueJourBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView. bind casts the root itself into this field rather than
   * looking it up as a child.
   */
  @NonNull
  public final LinearLayout cadre;

  @NonNull
  public final LinearLayout cartouche;

  @NonNull
  public final LinearLayout cartoucheJourSemaine;

  @NonNull
  public final ImageView encercler;

  @NonNull
  public final ImageView extra;

  @NonNull
  public final TextView textViewJourMois1;

  @NonNull
  public final TextView textViewJourSemaine;

  @NonNull
  public final TextView textViewMois;

  @NonNull
  public final TextView textViewTypeName;

  private VueJourBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cadre,
      @NonNull LinearLayout cartouche, @NonNull LinearLayout cartoucheJourSemaine,
      @NonNull ImageView encercler, @NonNull ImageView extra, @NonNull TextView textViewJourMois1,
      @NonNull TextView textViewJourSemaine, @NonNull TextView textViewMois,
      @NonNull TextView textViewTypeName) {
    this.rootView = rootView;
    this.cadre = cadre;
    this.cartouche = cartouche;
    this.cartoucheJourSemaine = cartoucheJourSemaine;
    this.encercler = encercler;
    this.extra = extra;
    this.textViewJourMois1 = textViewJourMois1;
    this.textViewJourSemaine = textViewJourSemaine;
    this.textViewMois = textViewMois;
    this.textViewTypeName = textViewTypeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VueJourBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build layout params from, so the root's
    // own width and height attributes are not applied until it is added to some parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VueJourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the inflated root; with true it
    // would return parent instead, and bind needs the root.
    View root = inflater.inflate(R.layout.vue_jour, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VueJourBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is then reported.
    int id;
    missingId: {
      // A root that is not a LinearLayout fails this cast with ClassCastException, so no child is
      // ever searched.
      LinearLayout cadre = (LinearLayout) rootView;

      id = R.id.cartouche;
      // findChildViewById is generic, so assigning its result to a LinearLayout inserts a cast. A
      // view with this id but of another class raises ClassCastException rather than taking the
      // missing-id path.
      LinearLayout cartouche = ViewBindings.findChildViewById(rootView, id);
      if (cartouche == null) {
        break missingId;
      }

      id = R.id.cartoucheJourSemaine;
      LinearLayout cartoucheJourSemaine = ViewBindings.findChildViewById(rootView, id);
      if (cartoucheJourSemaine == null) {
        break missingId;
      }

      id = R.id.encercler;
      ImageView encercler = ViewBindings.findChildViewById(rootView, id);
      if (encercler == null) {
        break missingId;
      }

      id = R.id.extra;
      ImageView extra = ViewBindings.findChildViewById(rootView, id);
      if (extra == null) {
        break missingId;
      }

      id = R.id.textViewJourMois1;
      TextView textViewJourMois1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewJourMois1 == null) {
        break missingId;
      }

      id = R.id.textViewJourSemaine;
      TextView textViewJourSemaine = ViewBindings.findChildViewById(rootView, id);
      if (textViewJourSemaine == null) {
        break missingId;
      }

      id = R.id.textViewMois;
      TextView textViewMois = ViewBindings.findChildViewById(rootView, id);
      if (textViewMois == null) {
        break missingId;
      }

      id = R.id.textViewTypeName;
      TextView textViewTypeName = ViewBindings.findChildViewById(rootView, id);
      if (textViewTypeName == null) {
        break missingId;
      }

      return new VueJourBinding((LinearLayout) rootView, cadre, cartouche, cartoucheJourSemaine,
          encercler, extra, textViewJourMois1, textViewJourSemaine, textViewMois, textViewTypeName);
    }
    // getResourceName returns the full package:type/entry form, so a missing extra is reported
    // with a name ending in :id/extra.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
