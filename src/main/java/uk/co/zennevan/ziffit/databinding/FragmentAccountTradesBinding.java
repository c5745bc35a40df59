/*
 * Binds the trades layout, whose root is a ConstraintLayout, to typed references for its buttons,
 * images, progress bar, list, two scroll views and text labels. The inflate overloads inflate the
 * layout and pass its root to bind. bind looks up each view under that root in the order written
 * and builds an instance only if all are found; otherwise it throws a NullPointerException naming
 * the first missing id. After that the object only holds references, and getRoot gives back the
 * root.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import uk.co.zennevan.ziffit.AppResources;

public final class FragmentAccountTradesBinding implements ViewBinding {
  /**
   * Stored after bind casts the given root to ConstraintLayout, so a layout with any other root
   * class fails with ClassCastException before an instance exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonBarcodeScanner;

  @NonNull
  public final MaterialButton buttonReloadTrades;

  @NonNull
  public final ImageView imageEmptyBox;

  @NonNull
  public final ImageView imageTradeLoadingError;

  @NonNull
  public final ProgressBar progressScreen;

  /**
   * Only the reference is held; nothing here sets an adapter or a layout manager on the list.
   */
  @NonNull
  public final RecyclerView recyclerItems;

  /**
   * Both scroll views are required like every other field, so the layout must contain them
   * whatever their visibility.
   */
  @NonNull
  public final ScrollView scrollViewNoTrade;

  @NonNull
  public final ScrollView scrollViewTradeError;

  @NonNull
  public final TextView textBeginTrade;

  @NonNull
  public final TextView textCheckConnection;

  @NonNull
  public final TextView textEmpty;

  @NonNull
  public final TextView textLabelTradeError;

  /**
   * The parameter order must match bind's call. Neighbours share types (two buttons, two images,
   * two scroll views, four text views), so a swap would still compile.
   */
  private FragmentAccountTradesBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonBarcodeScanner, @NonNull MaterialButton buttonReloadTrades,
      @NonNull ImageView imageEmptyBox, @NonNull ImageView imageTradeLoadingError,
      @NonNull ProgressBar progressScreen, @NonNull RecyclerView recyclerItems,
      @NonNull ScrollView scrollViewNoTrade, @NonNull ScrollView scrollViewTradeError,
      @NonNull TextView textBeginTrade, @NonNull TextView textCheckConnection,
      @NonNull TextView textEmpty, @NonNull TextView textLabelTradeError) {
    this.rootView = rootView;
    this.buttonBarcodeScanner = buttonBarcodeScanner;
    this.buttonReloadTrades = buttonReloadTrades;
    this.imageEmptyBox = imageEmptyBox;
    this.imageTradeLoadingError = imageTradeLoadingError;
    this.progressScreen = progressScreen;
    this.recyclerItems = recyclerItems;
    this.scrollViewNoTrade = scrollViewNoTrade;
    this.scrollViewTradeError = scrollViewTradeError;
    this.textBeginTrade = textBeginTrade;
    this.textCheckConnection = textCheckConnection;
    this.textEmpty = textEmpty;
    this.textLabelTradeError = textLabelTradeError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountTradesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true. The inflater never attaches the root
   * itself; the root is added to parent only after inflation and before bind.
   */
  @NonNull
  public static FragmentAccountTradesBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.fragment_account_trades, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if both scroll views are absent, id still holds scroll_view_no_trade at the
   * break, because that lookup comes first, so that is the id named in the message.
   */
  @NonNull
  public static FragmentAccountTradesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = AppResources.id.button_barcode_scanner;
      MaterialButton buttonBarcodeScanner = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonBarcodeScanner == null) {
        break missingId;
      }

      id = AppResources.id.button_reload_trades;
      MaterialButton buttonReloadTrades = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonReloadTrades == null) {
        break missingId;
      }

      id = AppResources.id.image_empty_box;
      ImageView imageEmptyBox = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageEmptyBox == null) {
        break missingId;
      }

      id = AppResources.id.image_trade_loading_error;
      ImageView imageTradeLoadingError = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageTradeLoadingError == null) {
        break missingId;
      }

      // This is the same progress_screen id that the account-details layout uses; the lookup is
      // confined to this root.
      id = AppResources.id.progress_screen;
      ProgressBar progressScreen = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressScreen == null) {
        break missingId;
      }

      id = AppResources.id.recycler_items;
      RecyclerView recyclerItems = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerItems == null) {
        break missingId;
      }

      id = AppResources.id.scroll_view_no_trade;
      ScrollView scrollViewNoTrade = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollViewNoTrade == null) {
        break missingId;
      }

      id = AppResources.id.scroll_view_trade_error;
      ScrollView scrollViewTradeError = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollViewTradeError == null) {
        break missingId;
      }

      id = AppResources.id.text_begin_trade;
      TextView textBeginTrade = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textBeginTrade == null) {
        break missingId;
      }

      id = AppResources.id.text_check_connection;
      TextView textCheckConnection = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textCheckConnection == null) {
        break missingId;
      }

      id = AppResources.id.text_empty;
      TextView textEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textEmpty == null) {
        break missingId;
      }

      id = AppResources.id.text_label_trade_error;
      TextView textLabelTradeError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textLabelTradeError == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded, so every argument is non-null here.
      return new FragmentAccountTradesBinding((ConstraintLayout) rootView, buttonBarcodeScanner,
          buttonReloadTrades, imageEmptyBox, imageTradeLoadingError, progressScreen, recyclerItems,
          scrollViewNoTrade, scrollViewTradeError, textBeginTrade, textCheckConnection, textEmpty,
          textLabelTradeError);
    }
    // Runs only after a break. id holds the failed lookup's id, and getResourceName turns it into
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
