/*
 * Binds the item_total_value layout to typed fields for a barrier, a divider view and two text
 * views under a ConstraintLayout root. Creation runs inflate, then bind. bind resolves each child
 * by id in declared order and stops at the first absent one with a NullPointerException that names
 * it. Only when all four are found is the instance built, and its final public fields are read
 * directly by callers.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import uk.co.zennevan.ziffit.AppResources;

public final class ItemTotalValueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierBottomText;

  /**
   * Held as a plain View, so bind does no cast on it and accepts any view type with this id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView textTotalPrice;

  @NonNull
  public final TextView textTotalValueTitle;

  private ItemTotalValueBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierBottomText, @NonNull View divider, @NonNull TextView textTotalPrice,
      @NonNull TextView textTotalValueTitle) {
    this.rootView = rootView;
    this.barrierBottomText = barrierBottomText;
    this.divider = divider;
    this.textTotalPrice = textTotalPrice;
    this.textTotalValueTitle = textTotalValueTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTotalValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTotalValueBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root rather than parent; bind
    // then needs that root as its ConstraintLayout.
    View root = inflater.inflate(AppResources.layout.item_total_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTotalValueBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error below can name the first missing view.
    int id;
    // For example, if text_total_price is missing, the barrier and divider lookups succeed, id is
    // text_total_price at the break, and text_total_value_title is not searched.
    missingId: {
      id = AppResources.id.barrier_bottom_text;
      Barrier barrierBottomText = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrierBottomText == null) {
        break missingId;
      }

      id = AppResources.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = AppResources.id.text_total_price;
      TextView textTotalPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTotalPrice == null) {
        break missingId;
      }

      id = AppResources.id.text_total_value_title;
      TextView textTotalValueTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTotalValueTitle == null) {
        break missingId;
      }

      return new ItemTotalValueBinding((ConstraintLayout) rootView, barrierBottomText, divider,
          textTotalPrice, textTotalValueTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
