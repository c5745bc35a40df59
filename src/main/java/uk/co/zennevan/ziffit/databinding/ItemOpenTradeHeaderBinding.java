/*
 * Binds the open trade header layout: an expand button, a divider, the order ID text and an
 * included products section. The products section is held as its own ItemOpenTradeProductsBinding
 * rather than as a plain view. inflate builds item_open_trade_header and passes it to bind. bind
 * checks the children in order, binds the included section as soon as it is found, and throws a
 * NullPointerException naming the first missing ID.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import uk.co.zennevan.ziffit.R;

public final class ItemOpenTradeHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonExpandTrade;

  @NonNull
  public final View divider;

  /**
   * A nested binding, so the product views inside the included section are reached through this
   * field's own members.
   */
  @NonNull
  public final ItemOpenTradeProductsBinding itemOpenTradeProducts;

  @NonNull
  public final TextView textOrderId;

  private ItemOpenTradeHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonExpandTrade, @NonNull View divider,
      @NonNull ItemOpenTradeProductsBinding itemOpenTradeProducts,
      @NonNull TextView textOrderId) {
    this.rootView = rootView;
    this.buttonExpandTrade = buttonExpandTrade;
    this.divider = divider;
    this.itemOpenTradeProducts = itemOpenTradeProducts;
    this.textOrderId = textOrderId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOpenTradeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOpenTradeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_open_trade_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOpenTradeHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_expand_trade;
      MaterialButton buttonExpandTrade = ViewBindings.findChildViewById(rootView, id);
      if (buttonExpandTrade == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.item_open_trade_products;
      // Looked up as a plain View, because only ItemOpenTradeProductsBinding knows what type its
      // root is.
      View itemOpenTradeProducts = ViewBindings.findChildViewById(rootView, id);
      if (itemOpenTradeProducts == null) {
        break missingId;
      }
      // The section is bound before text_order_id is checked, so any exception from this bind
      // leaves this method at once, and a missing text_order_id is reported only after this step
      // succeeds.
      ItemOpenTradeProductsBinding binditemOpenTradeProducts = ItemOpenTradeProductsBinding.bind(itemOpenTradeProducts);

      id = R.id.text_order_id;
      TextView textOrderId = ViewBindings.findChildViewById(rootView, id);
      if (textOrderId == null) {
        break missingId;
      }

      return new ItemOpenTradeHeaderBinding((LinearLayout) rootView, buttonExpandTrade, divider,
          binditemOpenTradeProducts, textOrderId);
    }
    // Only failures in this method's own lookups reach this point; an error raised inside the
    // nested bind never passes through here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
