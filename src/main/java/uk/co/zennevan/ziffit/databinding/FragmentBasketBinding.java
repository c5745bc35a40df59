/*
 * Gives typed access to the fragment_basket layout: an app bar, an extended floating action
 * button, two progress bars, a RecyclerView, and two included sub-layouts. The sub-layouts are
 * exposed as their own binding objects rather than as plain views. inflate hands the inflated root
 * to bind. bind resolves each id in order, wraps the two included views by calling their bind
 * methods, and throws on the first id it cannot find. The CoordinatorLayout root is returned by
 * getRoot.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import uk.co.zennevan.ziffit.R;

public final class FragmentBasketBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ExtendedFloatingActionButton buttonCompleteTrade;

  /**
   * Holds a binding rather than a View; the included view itself is reached through this object's
   * getRoot, and its children through its own fields.
   */
  @NonNull
  public final ItemBasketHeaderBinding itemBasketHeader;

  @NonNull
  public final ItemEmptyBasketBinding itemEmptyBasket;

  @NonNull
  public final ProgressBar progressCompleteTrade;

  @NonNull
  public final ProgressBar progressScreen;

  @NonNull
  public final RecyclerView recyclerItems;

  private FragmentBasketBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ExtendedFloatingActionButton buttonCompleteTrade,
      @NonNull ItemBasketHeaderBinding itemBasketHeader,
      @NonNull ItemEmptyBasketBinding itemEmptyBasket,
      @NonNull ProgressBar progressCompleteTrade, @NonNull ProgressBar progressScreen,
      @NonNull RecyclerView recyclerItems) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonCompleteTrade = buttonCompleteTrade;
    this.itemBasketHeader = itemBasketHeader;
    this.itemEmptyBasket = itemEmptyBasket;
    this.progressCompleteTrade = progressCompleteTrade;
    this.progressScreen = progressScreen;
    this.recyclerItems = recyclerItems;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBasketBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params come from no container and must be given by the
    // caller when it is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching returns the layout's own root, sized for that
    // parent. Attaching by hand keeps that root as the argument to bind. attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_basket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBasketBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.button_complete_trade;
      ExtendedFloatingActionButton buttonCompleteTrade = ViewBindings.findChildViewById(rootView, id);
      if (buttonCompleteTrade == null) {
        break missingId;
      }

      id = R.id.item_basket_header;
      // The included view is first found as a plain View, because its concrete class is only
      // needed by the nested binding.
      View itemBasketHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemBasketHeader == null) {
        break missingId;
      }
      // The nested bind runs here, before the later lookups, so anything it raises comes ahead of
      // any check on item_empty_basket or the views after it.
      ItemBasketHeaderBinding binditemBasketHeader = ItemBasketHeaderBinding.bind(itemBasketHeader);

      id = R.id.item_empty_basket;
      View itemEmptyBasket = ViewBindings.findChildViewById(rootView, id);
      if (itemEmptyBasket == null) {
        break missingId;
      }
      // Done the same way as the header above: find the included root by id, then wrap it in its
      // own binding.
      ItemEmptyBasketBinding binditemEmptyBasket = ItemEmptyBasketBinding.bind(itemEmptyBasket);

      id = R.id.progress_complete_trade;
      ProgressBar progressCompleteTrade = ViewBindings.findChildViewById(rootView, id);
      if (progressCompleteTrade == null) {
        break missingId;
      }

      id = R.id.progress_screen;
      ProgressBar progressScreen = ViewBindings.findChildViewById(rootView, id);
      if (progressScreen == null) {
        break missingId;
      }

      id = R.id.recycler_items;
      RecyclerView recyclerItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItems == null) {
        break missingId;
      }

      // All seven children are present here; the root must be a CoordinatorLayout or this cast
      // throws ClassCastException.
      return new FragmentBasketBinding((CoordinatorLayout) rootView, appBar, buttonCompleteTrade,
          binditemBasketHeader, binditemEmptyBasket, progressCompleteTrade, progressScreen,
          recyclerItems);
    }
    // id holds the last id assigned before the break. For instance, a missing progress_screen
    // leaves R.id.progress_screen here, and its full resource name becomes the end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
