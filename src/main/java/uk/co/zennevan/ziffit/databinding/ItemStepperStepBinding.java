/*
 * Wraps the item_stepper_step layout, whose root is itself an ImageView, in a binding with no
 * child fields; inflate inflates the layout and bind only checks and casts the root.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import uk.co.zennevan.ziffit.AppResources;

public final class ItemStepperStepBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ItemStepperStepBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStepperStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStepperStepBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_stepper_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStepperStepBinding bind(@NonNull View rootView) {
    // With no children to look up, this check and the cast below are the only validation; a root
    // that is not an ImageView fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemStepperStepBinding((ImageView) rootView);
  }
}
