/*
 * Wraps one inflated vue_mois layout, rooted at a LinearLayout, and keeps references to fifty
 * views beneath that root. These are forty-two cells, each wrapped in its own GridviewDateBinding,
 * plus a MonGridLayout, six TextViews and one more LinearLayout. Both inflate overloads inflate
 * R.layout.vue_mois and pass the root to bind. bind resolves every view in a fixed order and wraps
 * each cell as soon as it is found. It then either builds the holder or throws, naming the first
 * absent id. All fields are final, so the holder keeps the views found at bind time, and a
 * different tree needs its own call to bind.
 */
package bies.ar.monplanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bies.ar.monplanning.R;
import bies.ar.monplanning.ihm.MonGridLayout;

public final class VueMoisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind fills this field from the cast root, so it is the root under a second name, not a
   * separate child.
   */
  @NonNull
  public final LinearLayout calendar;

  /**
   * Holds the GridviewDateBinding made from the child with id date0, not that child view. Every
   * dateN field follows this pattern, forty-two in all, with N running from 0 to 41.
   */
  @NonNull
  public final GridviewDateBinding date0;

  @NonNull
  public final GridviewDateBinding date1;

  @NonNull
  public final GridviewDateBinding date10;

  @NonNull
  public final GridviewDateBinding date11;

  @NonNull
  public final GridviewDateBinding date12;

  @NonNull
  public final GridviewDateBinding date13;

  @NonNull
  public final GridviewDateBinding date14;

  @NonNull
  public final GridviewDateBinding date15;

  @NonNull
  public final GridviewDateBinding date16;

  @NonNull
  public final GridviewDateBinding date17;

  @NonNull
  public final GridviewDateBinding date18;

  @NonNull
  public final GridviewDateBinding date19;

  /**
   * Fields are declared in string order of their names, so date2 sits after date19 and date3 after
   * date29. Code that reaches cells by number must map the numbers itself rather than rely on
   * declaration order.
   */
  @NonNull
  public final GridviewDateBinding date2;

  @NonNull
  public final GridviewDateBinding date20;

  @NonNull
  public final GridviewDateBinding date21;

  @NonNull
  public final GridviewDateBinding date22;

  @NonNull
  public final GridviewDateBinding date23;

  @NonNull
  public final GridviewDateBinding date24;

  @NonNull
  public final GridviewDateBinding date25;

  @NonNull
  public final GridviewDateBinding date26;

  @NonNull
  public final GridviewDateBinding date27;

  @NonNull
  public final GridviewDateBinding date28;

  @NonNull
  public final GridviewDateBinding date29;

  @NonNull
  public final GridviewDateBinding date3;

  @NonNull
  public final GridviewDateBinding date30;

  @NonNull
  public final GridviewDateBinding date31;

  @NonNull
  public final GridviewDateBinding date32;

  @NonNull
  public final GridviewDateBinding date33;

  @NonNull
  public final GridviewDateBinding date34;

  @NonNull
  public final GridviewDateBinding date35;

  @NonNull
  public final GridviewDateBinding date36;

  @NonNull
  public final GridviewDateBinding date37;

  @NonNull
  public final GridviewDateBinding date38;

  @NonNull
  public final GridviewDateBinding date39;

  @NonNull
  public final GridviewDateBinding date4;

  @NonNull
  public final GridviewDateBinding date40;

  @NonNull
  public final GridviewDateBinding date41;

  @NonNull
  public final GridviewDateBinding date5;

  @NonNull
  public final GridviewDateBinding date6;

  @NonNull
  public final GridviewDateBinding date7;

  @NonNull
  public final GridviewDateBinding date8;

  @NonNull
  public final GridviewDateBinding date9;

  /**
   * Typed as MonGridLayout, so the view with id gridLayout must be of that class. bind's
   * assignment casts it.
   */
  @NonNull
  public final MonGridLayout gridLayout;

  /**
   * s1 to s6 are six separate TextViews, each found by its own id and stored as is, without any
   * wrapping.
   */
  @NonNull
  public final TextView s1;

  @NonNull
  public final TextView s2;

  @NonNull
  public final TextView s3;

  @NonNull
  public final TextView s4;

  @NonNull
  public final TextView s5;

  @NonNull
  public final TextView s6;

  /**
   * Looked up last of all, only after every cell, the MonGridLayout and s1 to s6 have been found.
   */
  @NonNull
  public final LinearLayout semaine;

  /**
   * Cell parameters come in the same string order as the fields. Counting rootView and calendar,
   * date2 is the fifteenth argument, right after date19. A call that lists the cells in numeric
   * order would still compile but would bind cells to the wrong fields.
   */
  private VueMoisBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout calendar,
      @NonNull GridviewDateBinding date0, @NonNull GridviewDateBinding date1,
      @NonNull GridviewDateBinding date10, @NonNull GridviewDateBinding date11,
      @NonNull GridviewDateBinding date12, @NonNull GridviewDateBinding date13,
      @NonNull GridviewDateBinding date14, @NonNull GridviewDateBinding date15,
      @NonNull GridviewDateBinding date16, @NonNull GridviewDateBinding date17,
      @NonNull GridviewDateBinding date18, @NonNull GridviewDateBinding date19,
      @NonNull GridviewDateBinding date2, @NonNull GridviewDateBinding date20,
      @NonNull GridviewDateBinding date21, @NonNull GridviewDateBinding date22,
      @NonNull GridviewDateBinding date23, @NonNull GridviewDateBinding date24,
      @NonNull GridviewDateBinding date25, @NonNull GridviewDateBinding date26,
      @NonNull GridviewDateBinding date27, @NonNull GridviewDateBinding date28,
      @NonNull GridviewDateBinding date29, @NonNull GridviewDateBinding date3,
      @NonNull GridviewDateBinding date30, @NonNull GridviewDateBinding date31,
      @NonNull GridviewDateBinding date32, @NonNull GridviewDateBinding date33,
      @NonNull GridviewDateBinding date34, @NonNull GridviewDateBinding date35,
      @NonNull GridviewDateBinding date36, @NonNull GridviewDateBinding date37,
      @NonNull GridviewDateBinding date38, @NonNull GridviewDateBinding date39,
      @NonNull GridviewDateBinding date4, @NonNull GridviewDateBinding date40,
      @NonNull GridviewDateBinding date41, @NonNull GridviewDateBinding date5,
      @NonNull GridviewDateBinding date6, @NonNull GridviewDateBinding date7,
      @NonNull GridviewDateBinding date8, @NonNull GridviewDateBinding date9,
      @NonNull MonGridLayout gridLayout, @NonNull TextView s1, @NonNull TextView s2,
      @NonNull TextView s3, @NonNull TextView s4, @NonNull TextView s5, @NonNull TextView s6,
      @NonNull LinearLayout semaine) {
    // These are plain reference copies with no null checks. @NonNull only documents the contract,
    // so it is bind's lookups that ensure every field is set.
    this.rootView = rootView;
    this.calendar = calendar;
    this.date0 = date0;
    this.date1 = date1;
    this.date10 = date10;
    this.date11 = date11;
    this.date12 = date12;
    this.date13 = date13;
    this.date14 = date14;
    this.date15 = date15;
    this.date16 = date16;
    this.date17 = date17;
    this.date18 = date18;
    this.date19 = date19;
    this.date2 = date2;
    this.date20 = date20;
    this.date21 = date21;
    this.date22 = date22;
    this.date23 = date23;
    this.date24 = date24;
    this.date25 = date25;
    this.date26 = date26;
    this.date27 = date27;
    this.date28 = date28;
    this.date29 = date29;
    this.date3 = date3;
    this.date30 = date30;
    this.date31 = date31;
    this.date32 = date32;
    this.date33 = date33;
    this.date34 = date34;
    this.date35 = date35;
    this.date36 = date36;
    this.date37 = date37;
    this.date38 = date38;
    this.date39 = date39;
    this.date4 = date4;
    this.date40 = date40;
    this.date41 = date41;
    this.date5 = date5;
    this.date6 = date6;
    this.date7 = date7;
    this.date8 = date8;
    this.date9 = date9;
    this.gridLayout = gridLayout;
    this.s1 = s1;
    this.s2 = s2;
    this.s3 = s3;
    this.s4 = s4;
    this.s5 = s5;
    this.s6 = s6;
    this.semaine = semaine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object as calendar, typed as LinearLayout rather than View so callers need
    // no cast.
    return rootView;
  }

  @NonNull
  public static VueMoisBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout params are built for the root, and its width and height
    // attributes take effect only once some ViewGroup adopts it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VueMoisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the vue_mois root itself; with true it
    // would return parent, which bind cannot use.
    View root = inflater.inflate(R.layout.vue_mois, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when a required view is absent the exception is thrown while the
    // inflated root stays attached to parent.
    return bind(root);
  }

  @NonNull
  public static VueMoisBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is then reported.
    int id;
    missingId: {
      // A root that is not a LinearLayout fails this cast with ClassCastException before any of
      // the 50 children is looked up.
      LinearLayout calendar = (LinearLayout) rootView;

      // Lookups run in the fields' string order, so when several cells are absent the one reported
      // is the first by that order. With date2 and date10 both missing, date10 is named.
      id = R.id.date0;
      // Cells are looked up as plain View, so any view class carrying this id is accepted here.
      // Only the eight views after the cells are cast to a narrower type.
      View date0 = ViewBindings.findChildViewById(rootView, id);
      if (date0 == null) {
        break missingId;
      }
      // Each cell is wrapped right after its own lookup, so this call runs before date1 is
      // searched. Any exception it throws leaves bind directly and skips the missing-id report
      // below.
      GridviewDateBinding binding_date0 = GridviewDateBinding.bind(date0);

      // Each id is stored before its lookup, so on a break id names the view just searched for.
      // Moving this assignment below the lookup would report the previous view's id instead.
      id = R.id.date1;
      View date1 = ViewBindings.findChildViewById(rootView, id);
      if (date1 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date1 = GridviewDateBinding.bind(date1);

      id = R.id.date10;
      View date10 = ViewBindings.findChildViewById(rootView, id);
      if (date10 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date10 = GridviewDateBinding.bind(date10);

      id = R.id.date11;
      View date11 = ViewBindings.findChildViewById(rootView, id);
      if (date11 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date11 = GridviewDateBinding.bind(date11);

      id = R.id.date12;
      View date12 = ViewBindings.findChildViewById(rootView, id);
      if (date12 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date12 = GridviewDateBinding.bind(date12);

      id = R.id.date13;
      View date13 = ViewBindings.findChildViewById(rootView, id);
      if (date13 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date13 = GridviewDateBinding.bind(date13);

      id = R.id.date14;
      View date14 = ViewBindings.findChildViewById(rootView, id);
      if (date14 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date14 = GridviewDateBinding.bind(date14);

      id = R.id.date15;
      View date15 = ViewBindings.findChildViewById(rootView, id);
      if (date15 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date15 = GridviewDateBinding.bind(date15);

      id = R.id.date16;
      View date16 = ViewBindings.findChildViewById(rootView, id);
      if (date16 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date16 = GridviewDateBinding.bind(date16);

      id = R.id.date17;
      View date17 = ViewBindings.findChildViewById(rootView, id);
      if (date17 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date17 = GridviewDateBinding.bind(date17);

      id = R.id.date18;
      View date18 = ViewBindings.findChildViewById(rootView, id);
      if (date18 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date18 = GridviewDateBinding.bind(date18);

      id = R.id.date19;
      View date19 = ViewBindings.findChildViewById(rootView, id);
      if (date19 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date19 = GridviewDateBinding.bind(date19);

      // date2 is the thirteenth cell checked, after date0, date1 and date10 through date19. A
      // layout lacking only date2 therefore fails after twelve successful lookups and wraps.
      id = R.id.date2;
      View date2 = ViewBindings.findChildViewById(rootView, id);
      if (date2 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date2 = GridviewDateBinding.bind(date2);

      id = R.id.date20;
      View date20 = ViewBindings.findChildViewById(rootView, id);
      if (date20 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date20 = GridviewDateBinding.bind(date20);

      id = R.id.date21;
      View date21 = ViewBindings.findChildViewById(rootView, id);
      if (date21 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date21 = GridviewDateBinding.bind(date21);

      id = R.id.date22;
      View date22 = ViewBindings.findChildViewById(rootView, id);
      if (date22 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date22 = GridviewDateBinding.bind(date22);

      id = R.id.date23;
      View date23 = ViewBindings.findChildViewById(rootView, id);
      if (date23 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date23 = GridviewDateBinding.bind(date23);

      id = R.id.date24;
      View date24 = ViewBindings.findChildViewById(rootView, id);
      if (date24 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date24 = GridviewDateBinding.bind(date24);

      id = R.id.date25;
      View date25 = ViewBindings.findChildViewById(rootView, id);
      if (date25 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date25 = GridviewDateBinding.bind(date25);

      id = R.id.date26;
      View date26 = ViewBindings.findChildViewById(rootView, id);
      if (date26 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date26 = GridviewDateBinding.bind(date26);

      id = R.id.date27;
      View date27 = ViewBindings.findChildViewById(rootView, id);
      if (date27 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date27 = GridviewDateBinding.bind(date27);

      id = R.id.date28;
      View date28 = ViewBindings.findChildViewById(rootView, id);
      if (date28 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date28 = GridviewDateBinding.bind(date28);

      id = R.id.date29;
      View date29 = ViewBindings.findChildViewById(rootView, id);
      if (date29 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date29 = GridviewDateBinding.bind(date29);

      id = R.id.date3;
      View date3 = ViewBindings.findChildViewById(rootView, id);
      if (date3 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date3 = GridviewDateBinding.bind(date3);

      id = R.id.date30;
      View date30 = ViewBindings.findChildViewById(rootView, id);
      if (date30 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date30 = GridviewDateBinding.bind(date30);

      id = R.id.date31;
      View date31 = ViewBindings.findChildViewById(rootView, id);
      if (date31 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date31 = GridviewDateBinding.bind(date31);

      id = R.id.date32;
      View date32 = ViewBindings.findChildViewById(rootView, id);
      if (date32 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date32 = GridviewDateBinding.bind(date32);

      id = R.id.date33;
      View date33 = ViewBindings.findChildViewById(rootView, id);
      if (date33 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date33 = GridviewDateBinding.bind(date33);

      id = R.id.date34;
      View date34 = ViewBindings.findChildViewById(rootView, id);
      if (date34 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date34 = GridviewDateBinding.bind(date34);

      id = R.id.date35;
      View date35 = ViewBindings.findChildViewById(rootView, id);
      if (date35 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date35 = GridviewDateBinding.bind(date35);

      id = R.id.date36;
      View date36 = ViewBindings.findChildViewById(rootView, id);
      if (date36 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date36 = GridviewDateBinding.bind(date36);

      id = R.id.date37;
      View date37 = ViewBindings.findChildViewById(rootView, id);
      if (date37 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date37 = GridviewDateBinding.bind(date37);

      id = R.id.date38;
      View date38 = ViewBindings.findChildViewById(rootView, id);
      if (date38 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date38 = GridviewDateBinding.bind(date38);

      id = R.id.date39;
      View date39 = ViewBindings.findChildViewById(rootView, id);
      if (date39 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date39 = GridviewDateBinding.bind(date39);

      // date4 is checked between date39 and date40, so with both date4 and date40 absent, the
      // report names date4.
      id = R.id.date4;
      View date4 = ViewBindings.findChildViewById(rootView, id);
      if (date4 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date4 = GridviewDateBinding.bind(date4);

      id = R.id.date40;
      View date40 = ViewBindings.findChildViewById(rootView, id);
      if (date40 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date40 = GridviewDateBinding.bind(date40);

      // date41 is the highest index. Indices 0 to 41 give 42 cells, and all of them are checked
      // before any of the eight non-cell views.
      id = R.id.date41;
      View date41 = ViewBindings.findChildViewById(rootView, id);
      if (date41 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date41 = GridviewDateBinding.bind(date41);

      id = R.id.date5;
      View date5 = ViewBindings.findChildViewById(rootView, id);
      if (date5 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date5 = GridviewDateBinding.bind(date5);

      id = R.id.date6;
      View date6 = ViewBindings.findChildViewById(rootView, id);
      if (date6 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date6 = GridviewDateBinding.bind(date6);

      id = R.id.date7;
      View date7 = ViewBindings.findChildViewById(rootView, id);
      if (date7 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date7 = GridviewDateBinding.bind(date7);

      id = R.id.date8;
      View date8 = ViewBindings.findChildViewById(rootView, id);
      if (date8 == null) {
        break missingId;
      }
      GridviewDateBinding binding_date8 = GridviewDateBinding.bind(date8);

      id = R.id.date9;
      View date9 = ViewBindings.findChildViewById(rootView, id);
      if (date9 == null) {
        break missingId;
      }
      // date9 comes last in string order, so a layout missing only date9 fails after all 41 other
      // cells have been found and wrapped.
      GridviewDateBinding binding_date9 = GridviewDateBinding.bind(date9);

      // The generic assignment casts the found view to MonGridLayout, so a view of any other class
      // with this id raises ClassCastException instead of the missing-id error.
      id = R.id.gridLayout;
      MonGridLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      // s1 to s6 are checked in numeric order, which here matches string order because every
      // suffix is a single digit.
      id = R.id.s1;
      TextView s1 = ViewBindings.findChildViewById(rootView, id);
      if (s1 == null) {
        break missingId;
      }

      id = R.id.s2;
      TextView s2 = ViewBindings.findChildViewById(rootView, id);
      if (s2 == null) {
        break missingId;
      }

      id = R.id.s3;
      TextView s3 = ViewBindings.findChildViewById(rootView, id);
      if (s3 == null) {
        break missingId;
      }

      id = R.id.s4;
      TextView s4 = ViewBindings.findChildViewById(rootView, id);
      if (s4 == null) {
        break missingId;
      }

      id = R.id.s5;
      TextView s5 = ViewBindings.findChildViewById(rootView, id);
      if (s5 == null) {
        break missingId;
      }

      id = R.id.s6;
      TextView s6 = ViewBindings.findChildViewById(rootView, id);
      if (s6 == null) {
        break missingId;
      }

      // This is the last lookup, so passing it means all 50 views beneath the root were found.
      id = R.id.semaine;
      LinearLayout semaine = ViewBindings.findChildViewById(rootView, id);
      if (semaine == null) {
        break missingId;
      }

      // Arguments follow the constructor's string order exactly. The root is passed both as
      // rootView and, through calendar, a second time.
      return new VueMoisBinding((LinearLayout) rootView, calendar, binding_date0, binding_date1,
          binding_date10, binding_date11, binding_date12, binding_date13, binding_date14,
          binding_date15, binding_date16, binding_date17, binding_date18, binding_date19,
          binding_date2, binding_date20, binding_date21, binding_date22, binding_date23,
          binding_date24, binding_date25, binding_date26, binding_date27, binding_date28,
          binding_date29, binding_date3, binding_date30, binding_date31, binding_date32,
          binding_date33, binding_date34, binding_date35, binding_date36, binding_date37,
          binding_date38, binding_date39, binding_date4, binding_date40, binding_date41,
          binding_date5, binding_date6, binding_date7, binding_date8, binding_date9, gridLayout, s1,
          s2, s3, s4, s5, s6, semaine);
    }
    // On the break path id holds the failing id. getResourceName turns it into package:type/entry
    // text, for example ending in :id/date2 when date2 is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so inflate and bind declare nothing, and an absent view
    // ends the call unless the caller catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
