/*
 * Gives typed access to the children of the dialog_multiple_copies layout: a LinearLayout, a
 * ScrollView and a title and subtitle text view. inflate creates the view tree and passes its root
 * to bind. bind resolves all four ids in turn and throws on the first one that is absent, so a
 * built binding always has every field set.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import uk.co.zennevan.ziffit.R;

public final class DialogMultipleCopiesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearDuplicates;

  @NonNull
  public final ScrollView scrollDuplicates;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  private DialogMultipleCopiesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearDuplicates, @NonNull ScrollView scrollDuplicates,
      @NonNull TextView textSubtitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.linearDuplicates = linearDuplicates;
    this.scrollDuplicates = scrollDuplicates;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMultipleCopiesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root keeps no container layout params until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMultipleCopiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflater returns the layout root rather than the parent.
    // Attaching happens afterwards, and a null parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.dialog_multiple_copies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMultipleCopiesBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in field order, so when several ids are missing only the first in this
      // sequence is reported.
      id = R.id.linear_duplicates;
      LinearLayout linearDuplicates = ViewBindings.findChildViewById(rootView, id);
      if (linearDuplicates == null) {
        break missingId;
      }

      id = R.id.scroll_duplicates;
      ScrollView scrollDuplicates = ViewBindings.findChildViewById(rootView, id);
      if (scrollDuplicates == null) {
        break missingId;
      }

      id = R.id.text_subtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new DialogMultipleCopiesBinding((ConstraintLayout) rootView, linearDuplicates,
          scrollDuplicates, textSubtitle, textTitle);
    }
    // For example, if linear_duplicates and scroll_duplicates are found but text_subtitle is not,
    // id holds R.id.text_subtitle here and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
