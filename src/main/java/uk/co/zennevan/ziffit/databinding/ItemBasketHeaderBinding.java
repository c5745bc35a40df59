/*
 * Binds the basket header layout, whose MotionLayout root holds two background views, a promo code
 * button, the total and its label, and a toolbar. The inflate methods build item_basket_header and
 * hand the tree to bind. bind resolves the six children in order and throws a NullPointerException
 * naming the first one it cannot find. The fields are final and filled only through the private
 * constructor.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import uk.co.zennevan.ziffit.R;

public final class ItemBasketHeaderBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final View backgroundContent;

  @NonNull
  public final View backgroundToolbar;

  @NonNull
  public final MaterialButton buttonPromoCode;

  @NonNull
  public final TextView textTotal;

  @NonNull
  public final TextView textTotalLabel;

  @NonNull
  public final MaterialToolbar toolbar;

  private ItemBasketHeaderBinding(@NonNull MotionLayout rootView,
      @NonNull View backgroundContent, @NonNull View backgroundToolbar,
      @NonNull MaterialButton buttonPromoCode, @NonNull TextView textTotal,
      @NonNull TextView textTotalLabel, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.backgroundContent = backgroundContent;
    this.backgroundToolbar = backgroundToolbar;
    this.buttonPromoCode = buttonPromoCode;
    this.textTotal = textTotal;
    this.textTotalLabel = textTotalLabel;
    this.toolbar = toolbar;
  }

  /**
   * Returns the root typed as MotionLayout, so callers can call MotionLayout methods such as
   * setProgress on it without casting.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBasketHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBasketHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so this returns the header's own root; the optional parent only
    // supplies layout params, and with attachToParent true it must not be null.
    View root = inflater.inflate(R.layout.item_basket_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBasketHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block means a lookup returned null, and id still holds the ID that was
    // being looked up at that point.
    missingId: {
      id = R.id.background_content;
      View backgroundContent = ViewBindings.findChildViewById(rootView, id);
      if (backgroundContent == null) {
        break missingId;
      }

      id = R.id.background_toolbar;
      View backgroundToolbar = ViewBindings.findChildViewById(rootView, id);
      if (backgroundToolbar == null) {
        break missingId;
      }

      id = R.id.button_promo_code;
      MaterialButton buttonPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (buttonPromoCode == null) {
        break missingId;
      }

      id = R.id.text_total;
      TextView textTotal = ViewBindings.findChildViewById(rootView, id);
      if (textTotal == null) {
        break missingId;
      }

      id = R.id.text_total_label;
      TextView textTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (textTotalLabel == null) {
        break missingId;
      }

      // toolbar is the last lookup, so a message naming toolbar means the five views before it
      // were all found.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the root to be a MotionLayout; any other root type passes the lookups
      // and then fails here with a ClassCastException.
      return new ItemBasketHeaderBinding((MotionLayout) rootView, backgroundContent,
          backgroundToolbar, buttonPromoCode, textTotal, textTotalLabel, toolbar);
    }
    // Reached only after a break, so id is the first missing child in lookup order and its
    // resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
