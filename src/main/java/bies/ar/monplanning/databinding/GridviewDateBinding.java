/*
 * Binds the gridview_date layout, whose root is a CheckableLinearLayout, to eleven typed child
 * views: four LinearLayouts, a CheckBox, two ImageViews, an AutoResizeTextView and three further
 * TextViews. inflate builds the tree from the resource and passes its root to bind, which is also
 * usable on a tree inflated elsewhere. bind checks each child id in alphabetical order of name. It
 * returns the holder only when all are present; otherwise it throws, naming the first absent id.
 */
package bies.ar.monplanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bies.ar.monplanning.R;
import bies.ar.monplanning.ihm.AutoResizeTextView;
import bies.ar.monplanning.ihm.CheckableLinearLayout;

public final class GridviewDateBinding implements ViewBinding {
  /**
   * Typed as CheckableLinearLayout rather than a framework class, so getRoot returns that type and
   * callers can use its members without a cast.
   */
  @NonNull
  private final CheckableLinearLayout rootView;

  @NonNull
  public final LinearLayout cadre;

  @NonNull
  public final LinearLayout cartouche;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final ImageView encercler;

  @NonNull
  public final ImageView extra;

  @NonNull
  public final LinearLayout rdv;

  @NonNull
  public final LinearLayout separateur;

  @NonNull
  public final AutoResizeTextView textViewJourMois1;

  @NonNull
  public final TextView textViewNbRV;

  @NonNull
  public final TextView textViewRV;

  @NonNull
  public final TextView textViewTypeName;

  private GridviewDateBinding(@NonNull CheckableLinearLayout rootView, @NonNull LinearLayout cadre,
      @NonNull LinearLayout cartouche, @NonNull CheckBox check, @NonNull ImageView encercler,
      @NonNull ImageView extra, @NonNull LinearLayout rdv, @NonNull LinearLayout separateur,
      @NonNull AutoResizeTextView textViewJourMois1, @NonNull TextView textViewNbRV,
      @NonNull TextView textViewRV, @NonNull TextView textViewTypeName) {
    this.rootView = rootView;
    this.cadre = cadre;
    this.cartouche = cartouche;
    this.check = check;
    this.encercler = encercler;
    this.extra = extra;
    this.rdv = rdv;
    this.separateur = separateur;
    this.textViewJourMois1 = textViewJourMois1;
    this.textViewNbRV = textViewNbRV;
    this.textViewRV = textViewRV;
    this.textViewTypeName = textViewTypeName;
  }

  @Override
  @NonNull
  public CheckableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridviewDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridviewDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the call returns the inflated root, not parent, and uses parent
    // only for layout parameters.
    View root = inflater.inflate(R.layout.gridview_date, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridviewDateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.cadre;
      LinearLayout cadre = ViewBindings.findChildViewById(rootView, id);
      if (cadre == null) {
        break missingId;
      }

      id = R.id.cartouche;
      LinearLayout cartouche = ViewBindings.findChildViewById(rootView, id);
      if (cartouche == null) {
        break missingId;
      }

      id = R.id.check;
      // The generic lookup casts on assignment, so a view with this id that is not a CheckBox
      // throws ClassCastException here rather than the missing-view error.
      CheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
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

      id = R.id.rdv;
      LinearLayout rdv = ViewBindings.findChildViewById(rootView, id);
      if (rdv == null) {
        break missingId;
      }

      id = R.id.separateur;
      LinearLayout separateur = ViewBindings.findChildViewById(rootView, id);
      if (separateur == null) {
        break missingId;
      }

      id = R.id.textViewJourMois1;
      // AutoResizeTextView comes from the ihm package; the same cast on assignment applies, so the
      // view under this id must be that class or a subclass.
      AutoResizeTextView textViewJourMois1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewJourMois1 == null) {
        break missingId;
      }

      id = R.id.textViewNbRV;
      TextView textViewNbRV = ViewBindings.findChildViewById(rootView, id);
      if (textViewNbRV == null) {
        break missingId;
      }

      id = R.id.textViewRV;
      TextView textViewRV = ViewBindings.findChildViewById(rootView, id);
      if (textViewRV == null) {
        break missingId;
      }

      id = R.id.textViewTypeName;
      TextView textViewTypeName = ViewBindings.findChildViewById(rootView, id);
      if (textViewTypeName == null) {
        break missingId;
      }

      // The root cast comes last, after all eleven lookups succeed; a root of another type then
      // fails with ClassCastException.
      return new GridviewDateBinding((CheckableLinearLayout) rootView, cadre, cartouche, check,
          encercler, extra, rdv, separateur, textViewJourMois1, textViewNbRV, textViewRV,
          textViewTypeName);
    }
    // Example: with check and rdv both missing, the break happens at check, so id holds R.id.check
    // and the message ends in id/check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
