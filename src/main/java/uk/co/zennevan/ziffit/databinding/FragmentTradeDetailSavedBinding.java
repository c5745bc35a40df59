/*
 * Holds typed references to the views of the fragment_trade_detail_saved layout, whose root is a
 * CoordinatorLayout. Callers either inflate the layout through one of the two inflate methods,
 * both of which end in bind, or pass an already inflated root to bind directly. bind looks up nine
 * required child views by id in a fixed order and throws as soon as one is absent, so a returned
 * instance has every public field filled. The object keeps no state beyond these final references,
 * which are set once in the private constructor.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import uk.co.zennevan.ziffit.R;

public final class FragmentTradeDetailSavedBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to CoordinatorLayout, so a layout whose root
   * is another type fails there with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ExtendedFloatingActionButton buttonAddToCart;

  @NonNull
  public final ComposeView composeProductList;

  @NonNull
  public final ConstraintLayout constraintHeader;

  @NonNull
  public final ProgressBar progressAddToCart;

  @NonNull
  public final ProgressBar progressScreen;

  @NonNull
  public final TextView textItem;

  @NonNull
  public final TextView textTotal;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private so that instances come only from bind, after every view has been found non-null.
   */
  private FragmentTradeDetailSavedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ExtendedFloatingActionButton buttonAddToCart,
      @NonNull ComposeView composeProductList, @NonNull ConstraintLayout constraintHeader,
      @NonNull ProgressBar progressAddToCart, @NonNull ProgressBar progressScreen,
      @NonNull TextView textItem, @NonNull TextView textTotal, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonAddToCart = buttonAddToCart;
    this.composeProductList = composeProductList;
    this.constraintHeader = constraintHeader;
    this.progressAddToCart = progressAddToCart;
    this.progressScreen = progressScreen;
    this.textItem = textItem;
    this.textTotal = textTotal;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTradeDetailSavedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_ attributes on the XML root are not resolved against
    // any container, and the result is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTradeDetailSavedBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent, which bind needs; parent still supplies layout params. Attaching happens separately
    // below, and that step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_trade_detail_saved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTradeDetailSavedBinding bind(@NonNull View rootView) {
    // Holds the id most recently looked up; when a lookup fails, the break leaves it on that
    // view's id, and the code after the block turns it into the error message.
    int id;
    missingId: {
      id = R.id.app_bar;
      // findChildViewById searches below the root and returns null when no view carries the id.
      // Lookups run in this order and stop at the first failure: with no text_item view, for
      // example, the toolbar is never searched and the message names text_item.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.button_add_to_cart;
      ExtendedFloatingActionButton buttonAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddToCart == null) {
        break missingId;
      }

      id = R.id.compose_product_list;
      ComposeView composeProductList = ViewBindings.findChildViewById(rootView, id);
      if (composeProductList == null) {
        break missingId;
      }

      id = R.id.constraint_header;
      ConstraintLayout constraintHeader = ViewBindings.findChildViewById(rootView, id);
      if (constraintHeader == null) {
        break missingId;
      }

      id = R.id.progress_add_to_cart;
      ProgressBar progressAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (progressAddToCart == null) {
        break missingId;
      }

      id = R.id.progress_screen;
      ProgressBar progressScreen = ViewBindings.findChildViewById(rootView, id);
      if (progressScreen == null) {
        break missingId;
      }

      id = R.id.text_item;
      TextView textItem = ViewBindings.findChildViewById(rootView, id);
      if (textItem == null) {
        break missingId;
      }

      id = R.id.text_total;
      TextView textTotal = ViewBindings.findChildViewById(rootView, id);
      if (textTotal == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentTradeDetailSavedBinding((CoordinatorLayout) rootView, appBar,
          buttonAddToCart, composeProductList, constraintHeader, progressAddToCart, progressScreen,
          textItem, textTotal, toolbar);
    }
    // Reached only through a break; getResourceName gives the package:type/name form of the id,
    // and an id with no resource entry makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
