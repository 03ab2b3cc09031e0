/*
 * Gives typed, non-null references to the views of the widget_jours layout, so callers can skip
 * per-view findViewById calls and casts. Either inflate the layout through inflate or wrap an
 * existing tree through bind; both end in bind. bind looks up every required id under the root in
 * a fixed order and only builds the object once all of them are found. If an id is absent, no
 * object is built and an exception names that id. The instance only holds references, so it has no
 * state apart from the view tree it wraps.
 */
package bies.ar.monplanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bies.ar.monplanning.R;

public final class WidgetJoursBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot returns it unchanged. It is not found
   * by id, so it is the only field that no lookup checks.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and set once in the constructor, and bind checks each one for null
   * before the constructor runs, so callers can dereference them without null checks.
   */
  @NonNull
  public final LinearLayout attente;

  /**
   * The two ImageButton fields are typed as ImageButton because the lookup assigns straight to
   * that type; if the layout used another View class under this id, the assignment in bind would
   * throw ClassCastException.
   */
  @NonNull
  public final ImageButton buttonPrecedent;

  @NonNull
  public final ImageButton buttonSuivant;

  /**
   * The fields come in sets of five that share a base name and end in 1 to 5. Views with the same
   * digit sit in the same numbered slot of the layout, so code that fills them usually picks the
   * whole set by that digit.
   */
  @NonNull
  public final LinearLayout cartouche1;

  @NonNull
  public final LinearLayout cartouche2;

  @NonNull
  public final LinearLayout cartouche3;

  @NonNull
  public final LinearLayout cartouche4;

  @NonNull
  public final LinearLayout cartouche5;

  /**
   * Each numbered ImageView is looked up on its own, so a layout that drops one index fails in
   * bind even if the other four are present.
   */
  @NonNull
  public final ImageView encercler1;

  @NonNull
  public final ImageView encercler2;

  @NonNull
  public final ImageView encercler3;

  @NonNull
  public final ImageView encercler4;

  @NonNull
  public final ImageView encercler5;

  @NonNull
  public final ImageView extra1;

  @NonNull
  public final ImageView extra2;

  @NonNull
  public final ImageView extra3;

  @NonNull
  public final ImageView extra4;

  @NonNull
  public final ImageView extra5;

  /**
   * The jour, rdv and voirjour sets are all LinearLayout containers. Their children may also be
   * reachable through the TextView and ImageView fields below, because lookups search the whole
   * tree and not just direct children.
   */
  @NonNull
  public final LinearLayout jour1;

  @NonNull
  public final LinearLayout jour2;

  @NonNull
  public final LinearLayout jour3;

  @NonNull
  public final LinearLayout jour4;

  @NonNull
  public final LinearLayout jour5;

  /**
   * Unlike the numbered sets, noPlanning, progressBar and textViewNom each exist once. A missing
   * one fails bind just like a missing numbered view.
   */
  @NonNull
  public final TextView noPlanning;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout rdv1;

  @NonNull
  public final LinearLayout rdv2;

  @NonNull
  public final LinearLayout rdv3;

  @NonNull
  public final LinearLayout rdv4;

  @NonNull
  public final LinearLayout rdv5;

  /**
   * The textViewJour, textViewJourMois, textViewLibelle, textViewNbRV and textViewRV fields are
   * five TextView sets, one per numbered slot, which makes 25 text fields in all.
   */
  @NonNull
  public final TextView textViewJour1;

  @NonNull
  public final TextView textViewJour2;

  @NonNull
  public final TextView textViewJour3;

  @NonNull
  public final TextView textViewJour4;

  @NonNull
  public final TextView textViewJour5;

  @NonNull
  public final TextView textViewJourMois1;

  @NonNull
  public final TextView textViewJourMois2;

  @NonNull
  public final TextView textViewJourMois3;

  @NonNull
  public final TextView textViewJourMois4;

  @NonNull
  public final TextView textViewJourMois5;

  @NonNull
  public final TextView textViewLibelle1;

  @NonNull
  public final TextView textViewLibelle2;

  @NonNull
  public final TextView textViewLibelle3;

  @NonNull
  public final TextView textViewLibelle4;

  @NonNull
  public final TextView textViewLibelle5;

  @NonNull
  public final TextView textViewNbRV1;

  @NonNull
  public final TextView textViewNbRV2;

  @NonNull
  public final TextView textViewNbRV3;

  @NonNull
  public final TextView textViewNbRV4;

  @NonNull
  public final TextView textViewNbRV5;

  @NonNull
  public final TextView textViewNom;

  @NonNull
  public final TextView textViewRV1;

  @NonNull
  public final TextView textViewRV2;

  @NonNull
  public final TextView textViewRV3;

  @NonNull
  public final TextView textViewRV4;

  @NonNull
  public final TextView textViewRV5;

  @NonNull
  public final LinearLayout voirjour1;

  @NonNull
  public final LinearLayout voirjour2;

  @NonNull
  public final LinearLayout voirjour3;

  @NonNull
  public final LinearLayout voirjour4;

  @NonNull
  public final LinearLayout voirjour5;

  /**
   * This is a descendant whose id is widget and is a separate object from rootView. The lookup
   * searches only below the root, so the root never matches its own id.
   */
  @NonNull
  public final LinearLayout widget;

  /**
   * The constructor is private, so inflate and bind are the only ways to get an instance, and the
   * checks in bind always run first. The parameters follow the field order, so adding a view means
   * keeping the field, this list, the assignments and the call in bind in the same order.
   */
  private WidgetJoursBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout attente,
      @NonNull ImageButton buttonPrecedent, @NonNull ImageButton buttonSuivant,
      @NonNull LinearLayout cartouche1, @NonNull LinearLayout cartouche2,
      @NonNull LinearLayout cartouche3, @NonNull LinearLayout cartouche4,
      @NonNull LinearLayout cartouche5, @NonNull ImageView encercler1, @NonNull ImageView encercler2,
      @NonNull ImageView encercler3, @NonNull ImageView encercler4, @NonNull ImageView encercler5,
      @NonNull ImageView extra1, @NonNull ImageView extra2, @NonNull ImageView extra3,
      @NonNull ImageView extra4, @NonNull ImageView extra5, @NonNull LinearLayout jour1,
      @NonNull LinearLayout jour2, @NonNull LinearLayout jour3, @NonNull LinearLayout jour4,
      @NonNull LinearLayout jour5, @NonNull TextView noPlanning, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout rdv1, @NonNull LinearLayout rdv2, @NonNull LinearLayout rdv3,
      @NonNull LinearLayout rdv4, @NonNull LinearLayout rdv5, @NonNull TextView textViewJour1,
      @NonNull TextView textViewJour2, @NonNull TextView textViewJour3,
      @NonNull TextView textViewJour4, @NonNull TextView textViewJour5,
      @NonNull TextView textViewJourMois1, @NonNull TextView textViewJourMois2,
      @NonNull TextView textViewJourMois3, @NonNull TextView textViewJourMois4,
      @NonNull TextView textViewJourMois5, @NonNull TextView textViewLibelle1,
      @NonNull TextView textViewLibelle2, @NonNull TextView textViewLibelle3,
      @NonNull TextView textViewLibelle4, @NonNull TextView textViewLibelle5,
      @NonNull TextView textViewNbRV1, @NonNull TextView textViewNbRV2,
      @NonNull TextView textViewNbRV3, @NonNull TextView textViewNbRV4,
      @NonNull TextView textViewNbRV5, @NonNull TextView textViewNom, @NonNull TextView textViewRV1,
      @NonNull TextView textViewRV2, @NonNull TextView textViewRV3, @NonNull TextView textViewRV4,
      @NonNull TextView textViewRV5, @NonNull LinearLayout voirjour1,
      @NonNull LinearLayout voirjour2, @NonNull LinearLayout voirjour3,
      @NonNull LinearLayout voirjour4, @NonNull LinearLayout voirjour5,
      @NonNull LinearLayout widget) {
    // Plain reference copies with no checks, because bind has already proved that every argument
    // is non-null.
    this.rootView = rootView;
    this.attente = attente;
    this.buttonPrecedent = buttonPrecedent;
    this.buttonSuivant = buttonSuivant;
    this.cartouche1 = cartouche1;
    this.cartouche2 = cartouche2;
    this.cartouche3 = cartouche3;
    this.cartouche4 = cartouche4;
    this.cartouche5 = cartouche5;
    this.encercler1 = encercler1;
    this.encercler2 = encercler2;
    this.encercler3 = encercler3;
    this.encercler4 = encercler4;
    this.encercler5 = encercler5;
    this.extra1 = extra1;
    this.extra2 = extra2;
    this.extra3 = extra3;
    this.extra4 = extra4;
    this.extra5 = extra5;
    this.jour1 = jour1;
    this.jour2 = jour2;
    this.jour3 = jour3;
    this.jour4 = jour4;
    this.jour5 = jour5;
    this.noPlanning = noPlanning;
    this.progressBar = progressBar;
    this.rdv1 = rdv1;
    this.rdv2 = rdv2;
    this.rdv3 = rdv3;
    this.rdv4 = rdv4;
    this.rdv5 = rdv5;
    this.textViewJour1 = textViewJour1;
    this.textViewJour2 = textViewJour2;
    this.textViewJour3 = textViewJour3;
    this.textViewJour4 = textViewJour4;
    this.textViewJour5 = textViewJour5;
    this.textViewJourMois1 = textViewJourMois1;
    this.textViewJourMois2 = textViewJourMois2;
    this.textViewJourMois3 = textViewJourMois3;
    this.textViewJourMois4 = textViewJourMois4;
    this.textViewJourMois5 = textViewJourMois5;
    this.textViewLibelle1 = textViewLibelle1;
    this.textViewLibelle2 = textViewLibelle2;
    this.textViewLibelle3 = textViewLibelle3;
    this.textViewLibelle4 = textViewLibelle4;
    this.textViewLibelle5 = textViewLibelle5;
    this.textViewNbRV1 = textViewNbRV1;
    this.textViewNbRV2 = textViewNbRV2;
    this.textViewNbRV3 = textViewNbRV3;
    this.textViewNbRV4 = textViewNbRV4;
    this.textViewNbRV5 = textViewNbRV5;
    this.textViewNom = textViewNom;
    this.textViewRV1 = textViewRV1;
    this.textViewRV2 = textViewRV2;
    this.textViewRV3 = textViewRV3;
    this.textViewRV4 = textViewRV4;
    this.textViewRV5 = textViewRV5;
    this.voirjour1 = voirjour1;
    this.voirjour2 = voirjour2;
    this.voirjour3 = voirjour3;
    this.voirjour4 = voirjour4;
    this.voirjour5 = voirjour5;
    this.widget = widget;
  }

  /**
   * This meets the ViewBinding contract. The value is the same LinearLayout given to bind or
   * created by inflate, so callers can attach it or set it as content directly.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This is the same as inflate(inflater, null, false). The new tree has no parent and no resolved
   * layout parameters until the caller adds it somewhere.
   */
  @NonNull
  public static WidgetJoursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent only decides whether the new root is added to parent. The parent is always
   * passed to the inflater, whatever the flag says.
   */
  @NonNull
  public static WidgetJoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout parameters from the
    // parent's type without adding the view. The addView call below then does the attaching, so
    // inflate always returns the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.widget_jours, parent, false);
    // Adding the view here, before bind, means that if bind throws on a missing id, the parent
    // already holds the new view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths share the same checks, so a layout with a missing id fails here the same
    // way it does when bind is called directly.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a LinearLayout containing every id below. If it is not a
   * ViewGroup, the helper finds nothing, so the first lookup (attente) fails and the exception
   * names that id.
   */
  @NonNull
  public static WidgetJoursBinding bind(@NonNull View rootView) {
    // id always holds the most recent lookup's id. After a break it is the id that was not found,
    // and the code after the block reads it from here.
    int id;
    // A labeled block stands in for many separate throw sites. Any null result jumps past the
    // return to the shared error code at the end, and a full success returns from inside the
    // block.
    missingId: {
      // Lookups run in alphabetical order of field name and stop at the first missing id. If both
      // attente and widget are absent, only attente is reported.
      id = R.id.attente;
      // The helper calls findViewById on each direct child of rootView in turn and returns the
      // first hit. If two subtrees share an id, the child added first wins, and the root itself is
      // never matched.
      LinearLayout attente = ViewBindings.findChildViewById(rootView, id);
      // A null here means the id is not anywhere below the root, for example in a layout variant
      // that omits it. The break skips every later lookup.
      if (attente == null) {
        break missingId;
      }

      // The result type comes from the left-hand side of the assignment. A view of another class
      // with this id passes the null check but throws ClassCastException right at this assignment.
      id = R.id.buttonPrecedent;
      ImageButton buttonPrecedent = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrecedent == null) {
        break missingId;
      }

      id = R.id.buttonSuivant;
      ImageButton buttonSuivant = ViewBindings.findChildViewById(rootView, id);
      if (buttonSuivant == null) {
        break missingId;
      }

      // All five cartouche lookups must succeed. For example, if only cartouche3 is absent, id is
      // left at cartouche3's id when the loop breaks, and the exception message names it.
      id = R.id.cartouche1;
      LinearLayout cartouche1 = ViewBindings.findChildViewById(rootView, id);
      if (cartouche1 == null) {
        break missingId;
      }

      id = R.id.cartouche2;
      LinearLayout cartouche2 = ViewBindings.findChildViewById(rootView, id);
      if (cartouche2 == null) {
        break missingId;
      }

      id = R.id.cartouche3;
      LinearLayout cartouche3 = ViewBindings.findChildViewById(rootView, id);
      if (cartouche3 == null) {
        break missingId;
      }

      id = R.id.cartouche4;
      LinearLayout cartouche4 = ViewBindings.findChildViewById(rootView, id);
      if (cartouche4 == null) {
        break missingId;
      }

      id = R.id.cartouche5;
      LinearLayout cartouche5 = ViewBindings.findChildViewById(rootView, id);
      if (cartouche5 == null) {
        break missingId;
      }

      // Each numbered lookup has its own id and null check, so there is no loop. Adding a sixth
      // slot means writing a new lookup block, field and parameter by hand.
      id = R.id.encercler1;
      ImageView encercler1 = ViewBindings.findChildViewById(rootView, id);
      if (encercler1 == null) {
        break missingId;
      }

      id = R.id.encercler2;
      ImageView encercler2 = ViewBindings.findChildViewById(rootView, id);
      if (encercler2 == null) {
        break missingId;
      }

      id = R.id.encercler3;
      ImageView encercler3 = ViewBindings.findChildViewById(rootView, id);
      if (encercler3 == null) {
        break missingId;
      }

      id = R.id.encercler4;
      ImageView encercler4 = ViewBindings.findChildViewById(rootView, id);
      if (encercler4 == null) {
        break missingId;
      }

      id = R.id.encercler5;
      ImageView encercler5 = ViewBindings.findChildViewById(rootView, id);
      if (encercler5 == null) {
        break missingId;
      }

      id = R.id.extra1;
      ImageView extra1 = ViewBindings.findChildViewById(rootView, id);
      if (extra1 == null) {
        break missingId;
      }

      id = R.id.extra2;
      ImageView extra2 = ViewBindings.findChildViewById(rootView, id);
      if (extra2 == null) {
        break missingId;
      }

      id = R.id.extra3;
      ImageView extra3 = ViewBindings.findChildViewById(rootView, id);
      if (extra3 == null) {
        break missingId;
      }

      id = R.id.extra4;
      ImageView extra4 = ViewBindings.findChildViewById(rootView, id);
      if (extra4 == null) {
        break missingId;
      }

      id = R.id.extra5;
      ImageView extra5 = ViewBindings.findChildViewById(rootView, id);
      if (extra5 == null) {
        break missingId;
      }

      // The jour containers are required too. bind never checks whether they contain the
      // textViewJour views; each id is searched from the root on its own.
      id = R.id.jour1;
      LinearLayout jour1 = ViewBindings.findChildViewById(rootView, id);
      if (jour1 == null) {
        break missingId;
      }

      id = R.id.jour2;
      LinearLayout jour2 = ViewBindings.findChildViewById(rootView, id);
      if (jour2 == null) {
        break missingId;
      }

      id = R.id.jour3;
      LinearLayout jour3 = ViewBindings.findChildViewById(rootView, id);
      if (jour3 == null) {
        break missingId;
      }

      id = R.id.jour4;
      LinearLayout jour4 = ViewBindings.findChildViewById(rootView, id);
      if (jour4 == null) {
        break missingId;
      }

      id = R.id.jour5;
      LinearLayout jour5 = ViewBindings.findChildViewById(rootView, id);
      if (jour5 == null) {
        break missingId;
      }

      // The XML id no_planning becomes the field noPlanning.
      id = R.id.no_planning;
      TextView noPlanning = ViewBindings.findChildViewById(rootView, id);
      if (noPlanning == null) {
        break missingId;
      }

      // The type comes from the variable on the left, as with every lookup, so the view with this
      // id must be a ProgressBar or a subclass of it.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rdv1;
      LinearLayout rdv1 = ViewBindings.findChildViewById(rootView, id);
      if (rdv1 == null) {
        break missingId;
      }

      id = R.id.rdv2;
      LinearLayout rdv2 = ViewBindings.findChildViewById(rootView, id);
      if (rdv2 == null) {
        break missingId;
      }

      id = R.id.rdv3;
      LinearLayout rdv3 = ViewBindings.findChildViewById(rootView, id);
      if (rdv3 == null) {
        break missingId;
      }

      id = R.id.rdv4;
      LinearLayout rdv4 = ViewBindings.findChildViewById(rootView, id);
      if (rdv4 == null) {
        break missingId;
      }

      id = R.id.rdv5;
      LinearLayout rdv5 = ViewBindings.findChildViewById(rootView, id);
      if (rdv5 == null) {
        break missingId;
      }

      // From here on the TextView sets are checked set by set, 1 to 5 within each set, so the
      // order in which failures are reported follows that layout as well.
      id = R.id.textViewJour1;
      TextView textViewJour1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewJour1 == null) {
        break missingId;
      }

      id = R.id.textViewJour2;
      TextView textViewJour2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewJour2 == null) {
        break missingId;
      }

      id = R.id.textViewJour3;
      TextView textViewJour3 = ViewBindings.findChildViewById(rootView, id);
      if (textViewJour3 == null) {
        break missingId;
      }

      id = R.id.textViewJour4;
      TextView textViewJour4 = ViewBindings.findChildViewById(rootView, id);
      if (textViewJour4 == null) {
        break missingId;
      }

      id = R.id.textViewJour5;
      TextView textViewJour5 = ViewBindings.findChildViewById(rootView, id);
      if (textViewJour5 == null) {
        break missingId;
      }

      id = R.id.textViewJourMois1;
      TextView textViewJourMois1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewJourMois1 == null) {
        break missingId;
      }

      id = R.id.textViewJourMois2;
      TextView textViewJourMois2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewJourMois2 == null) {
        break missingId;
      }

      id = R.id.textViewJourMois3;
      TextView textViewJourMois3 = ViewBindings.findChildViewById(rootView, id);
      if (textViewJourMois3 == null) {
        break missingId;
      }

      id = R.id.textViewJourMois4;
      TextView textViewJourMois4 = ViewBindings.findChildViewById(rootView, id);
      if (textViewJourMois4 == null) {
        break missingId;
      }

      id = R.id.textViewJourMois5;
      TextView textViewJourMois5 = ViewBindings.findChildViewById(rootView, id);
      if (textViewJourMois5 == null) {
        break missingId;
      }

      id = R.id.textViewLibelle1;
      TextView textViewLibelle1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewLibelle1 == null) {
        break missingId;
      }

      id = R.id.textViewLibelle2;
      TextView textViewLibelle2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewLibelle2 == null) {
        break missingId;
      }

      id = R.id.textViewLibelle3;
      TextView textViewLibelle3 = ViewBindings.findChildViewById(rootView, id);
      if (textViewLibelle3 == null) {
        break missingId;
      }

      id = R.id.textViewLibelle4;
      TextView textViewLibelle4 = ViewBindings.findChildViewById(rootView, id);
      if (textViewLibelle4 == null) {
        break missingId;
      }

      id = R.id.textViewLibelle5;
      TextView textViewLibelle5 = ViewBindings.findChildViewById(rootView, id);
      if (textViewLibelle5 == null) {
        break missingId;
      }

      id = R.id.textViewNbRV1;
      TextView textViewNbRV1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewNbRV1 == null) {
        break missingId;
      }

      id = R.id.textViewNbRV2;
      TextView textViewNbRV2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewNbRV2 == null) {
        break missingId;
      }

      id = R.id.textViewNbRV3;
      TextView textViewNbRV3 = ViewBindings.findChildViewById(rootView, id);
      if (textViewNbRV3 == null) {
        break missingId;
      }

      id = R.id.textViewNbRV4;
      TextView textViewNbRV4 = ViewBindings.findChildViewById(rootView, id);
      if (textViewNbRV4 == null) {
        break missingId;
      }

      id = R.id.textViewNbRV5;
      TextView textViewNbRV5 = ViewBindings.findChildViewById(rootView, id);
      if (textViewNbRV5 == null) {
        break missingId;
      }

      // This single TextView sits alphabetically between the NbRV and RV sets, so it is checked
      // after textViewNbRV5 and before textViewRV1.
      id = R.id.textViewNom;
      TextView textViewNom = ViewBindings.findChildViewById(rootView, id);
      if (textViewNom == null) {
        break missingId;
      }

      id = R.id.textViewRV1;
      TextView textViewRV1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewRV1 == null) {
        break missingId;
      }

      id = R.id.textViewRV2;
      TextView textViewRV2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewRV2 == null) {
        break missingId;
      }

      id = R.id.textViewRV3;
      TextView textViewRV3 = ViewBindings.findChildViewById(rootView, id);
      if (textViewRV3 == null) {
        break missingId;
      }

      id = R.id.textViewRV4;
      TextView textViewRV4 = ViewBindings.findChildViewById(rootView, id);
      if (textViewRV4 == null) {
        break missingId;
      }

      id = R.id.textViewRV5;
      TextView textViewRV5 = ViewBindings.findChildViewById(rootView, id);
      if (textViewRV5 == null) {
        break missingId;
      }

      id = R.id.voirjour1;
      LinearLayout voirjour1 = ViewBindings.findChildViewById(rootView, id);
      if (voirjour1 == null) {
        break missingId;
      }

      id = R.id.voirjour2;
      LinearLayout voirjour2 = ViewBindings.findChildViewById(rootView, id);
      if (voirjour2 == null) {
        break missingId;
      }

      id = R.id.voirjour3;
      LinearLayout voirjour3 = ViewBindings.findChildViewById(rootView, id);
      if (voirjour3 == null) {
        break missingId;
      }

      id = R.id.voirjour4;
      LinearLayout voirjour4 = ViewBindings.findChildViewById(rootView, id);
      if (voirjour4 == null) {
        break missingId;
      }

      id = R.id.voirjour5;
      LinearLayout voirjour5 = ViewBindings.findChildViewById(rootView, id);
      if (voirjour5 == null) {
        break missingId;
      }

      // This is the last lookup. Once it passes, every required view has been found and the block
      // returns instead of falling through to the error code.
      id = R.id.widget;
      LinearLayout widget = ViewBindings.findChildViewById(rootView, id);
      if (widget == null) {
        break missingId;
      }

      // The cast of rootView is only reached after every lookup has succeeded. A root that is a
      // ViewGroup but not a LinearLayout passes all the lookups and then throws ClassCastException
      // here, not the missing-id exception.
      return new WidgetJoursBinding((LinearLayout) rootView, attente, buttonPrecedent,
          buttonSuivant, cartouche1, cartouche2, cartouche3, cartouche4, cartouche5, encercler1,
          encercler2, encercler3, encercler4, encercler5, extra1, extra2, extra3, extra4, extra5,
          jour1, jour2, jour3, jour4, jour5, noPlanning, progressBar, rdv1, rdv2, rdv3, rdv4, rdv5,
          textViewJour1, textViewJour2, textViewJour3, textViewJour4, textViewJour5,
          textViewJourMois1, textViewJourMois2, textViewJourMois3, textViewJourMois4,
          textViewJourMois5, textViewLibelle1, textViewLibelle2, textViewLibelle3, textViewLibelle4,
          textViewLibelle5, textViewNbRV1, textViewNbRV2, textViewNbRV3, textViewNbRV4,
          textViewNbRV5, textViewNom, textViewRV1, textViewRV2, textViewRV3, textViewRV4,
          textViewRV5, voirjour1, voirjour2, voirjour3, voirjour4, voirjour5, widget);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its full
    // resource name, so the message names the view and not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as a NullPointerException, not returned as null, so callers never
    // receive a partly built binding. Code that wants to survive a missing view has to catch this
    // exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
