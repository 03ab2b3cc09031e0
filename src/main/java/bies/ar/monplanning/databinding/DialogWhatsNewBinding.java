/*
 * Binds the dialog_whats_new layout: a LinearLayout root containing the ImageButton annuler and
 * two TextViews, news and textViewTitle. The inflate overloads create the view tree and defer to
 * bind. bind verifies the three children in alphabetical order of id name and returns a binding
 * holding them together with the root.
 */
package bies.ar.monplanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bies.ar.monplanning.R;

public final class DialogWhatsNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton annuler;

  @NonNull
  public final TextView news;

  @NonNull
  public final TextView textViewTitle;

  private DialogWhatsNewBinding(@NonNull LinearLayout rootView, @NonNull ImageButton annuler,
      @NonNull TextView news, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.annuler = annuler;
    this.news = news;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWhatsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_whats_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWhatsNewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.annuler;
      // Each lookup assigns the generic result to a typed local, so an id that resolves to a view
      // of another class fails with ClassCastException on this line.
      ImageButton annuler = ViewBindings.findChildViewById(rootView, id);
      if (annuler == null) {
        break missingId;
      }

      id = R.id.news;
      TextView news = ViewBindings.findChildViewById(rootView, id);
      if (news == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new DialogWhatsNewBinding((LinearLayout) rootView, annuler, news, textViewTitle);
    }
    // Reached only through a break, so id names the child whose lookup returned null. With news
    // and textViewTitle both absent, the message names only news, since the search stops at the
    // first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
