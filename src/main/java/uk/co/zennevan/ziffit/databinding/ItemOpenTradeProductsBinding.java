/*
 * Gives typed access to the item_open_trade_products layout, whose root is a LinearLayout with no
 * child views bound. Both inflate variants end in bind, which casts the root view to LinearLayout.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import uk.co.zennevan.ziffit.R;

/**
 * Binds R.layout.item_open_trade_products, a LinearLayout with no child views of its own.
 */
public final class ItemOpenTradeProductsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemOpenTradeProductsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOpenTradeProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOpenTradeProductsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so the parent's layout parameters still apply. The
    // root is added by hand below only when asked.
    View root = inflater.inflate(R.layout.item_open_trade_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOpenTradeProductsBinding bind(@NonNull View rootView) {
    // The check guards Java callers that ignore @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemOpenTradeProductsBinding((LinearLayout) rootView);
  }
}
