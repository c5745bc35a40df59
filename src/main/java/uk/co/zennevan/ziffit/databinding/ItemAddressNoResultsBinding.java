/*
 * Wraps the item_address_no_results layout, whose ConstraintLayout root has no child views
 * referenced here, so binding needs only the root itself.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import uk.co.zennevan.ziffit.R;

public final class ItemAddressNoResultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemAddressNoResultsBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressNoResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressNoResultsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the layout root is returned; it is added to parent only when
    // asked, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_address_no_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressNoResultsBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only guard against a null root; a root
    // that is not a ConstraintLayout fails instead at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemAddressNoResultsBinding((ConstraintLayout) rootView);
  }
}
