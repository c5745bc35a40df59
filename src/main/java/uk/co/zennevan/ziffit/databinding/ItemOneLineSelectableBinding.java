/*
 * Holds a one-line selectable row, with a TextView for its line and a divider view inside a
 * ConstraintLayout root. The inflate overloads create the row from its layout and pass the root to
 * bind, which finds both views by id. bind throws a NullPointerException naming the first missing
 * id.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import uk.co.zennevan.ziffit.R;

public final class ItemOneLineSelectableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept as a plain View, so any widget with the divider id satisfies bind; no cast is applied to
   * it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView textLine1;

  private ItemOneLineSelectableBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView textLine1) {
    this.rootView = rootView;
    this.divider = divider;
    this.textLine1 = textLine1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOneLineSelectableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOneLineSelectableBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so attaching is done below only on request; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_one_line_selectable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOneLineSelectableBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.text_line1;
      TextView textLine1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textLine1 == null) {
        break missingId;
      }

      return new ItemOneLineSelectableBinding((ConstraintLayout) rootView, divider, textLine1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
