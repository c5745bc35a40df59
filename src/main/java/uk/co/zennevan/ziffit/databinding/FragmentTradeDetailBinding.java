/*
 * Gives typed access to the twelve child views of the trade-detail fragment layout, among them a
 * ComposeView and an extended floating action button. inflate creates the tree from
 * R.layout.fragment_trade_detail and passes its root to bind, which looks the views up one by one
 * in field order. The first absent view ends the lookups with a NullPointerException naming it.
 * Otherwise the private constructor stores all twelve with the CoordinatorLayout root, and the
 * object never changes afterwards.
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
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import uk.co.zennevan.ziffit.R;

/**
 * All view fields are public and final, so code using the screen reads them directly and none can
 * be reassigned.
 */
public final class FragmentTradeDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton buttonEditBoxes;

  /**
   * Typed as ExtendedFloatingActionButton, so bind succeeds only if the view with this id is that
   * class or a subclass.
   */
  @NonNull
  public final ExtendedFloatingActionButton buttonLockerDetails;

  @NonNull
  public final MaterialButton buttonViewStatus;

  /**
   * A ComposeView embeds Jetpack Compose content in this view tree. The binding only exposes it
   * and does not set its content.
   */
  @NonNull
  public final ComposeView composeProductList;

  @NonNull
  public final ConstraintLayout constraintHeader;

  @NonNull
  public final ProgressBar progressScreen;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final TextView textItem;

  @NonNull
  public final TextView textTotal;

  @NonNull
  public final TextView textTradeStatus;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Arguments arrive in the same order bind resolves them, and the constructor only stores them.
   */
  private FragmentTradeDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton buttonEditBoxes,
      @NonNull ExtendedFloatingActionButton buttonLockerDetails,
      @NonNull MaterialButton buttonViewStatus, @NonNull ComposeView composeProductList,
      @NonNull ConstraintLayout constraintHeader, @NonNull ProgressBar progressScreen,
      @NonNull TextView textInfo, @NonNull TextView textItem, @NonNull TextView textTotal,
      @NonNull TextView textTradeStatus, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonEditBoxes = buttonEditBoxes;
    this.buttonLockerDetails = buttonLockerDetails;
    this.buttonViewStatus = buttonViewStatus;
    this.composeProductList = composeProductList;
    this.constraintHeader = constraintHeader;
    this.progressScreen = progressScreen;
    this.textInfo = textInfo;
    this.textItem = textItem;
    this.textTotal = textTotal;
    this.textTradeStatus = textTradeStatus;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTradeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTradeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only informs the root's layout params. Attaching happens separately, so
    // the value handed to bind is always the layout root.
    View root = inflater.inflate(R.layout.fragment_trade_detail, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and it needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTradeDetailBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // With twelve checks in sequence, the reported id depends on order. If text_info and
    // text_total are both missing, text_info is reported because it is checked first.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.button_edit_boxes;
      MaterialButton buttonEditBoxes = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditBoxes == null) {
        break missingId;
      }

      id = R.id.button_locker_details;
      // If a view has this id but is of another class, the implicit cast on this assignment throws
      // a ClassCastException, not the missing-view message.
      ExtendedFloatingActionButton buttonLockerDetails = ViewBindings.findChildViewById(rootView, id);
      if (buttonLockerDetails == null) {
        break missingId;
      }

      id = R.id.button_view_status;
      MaterialButton buttonViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewStatus == null) {
        break missingId;
      }

      id = R.id.compose_product_list;
      // As with every lookup here, a null return means no view under rootView has the id
      // compose_product_list.
      ComposeView composeProductList = ViewBindings.findChildViewById(rootView, id);
      if (composeProductList == null) {
        break missingId;
      }

      id = R.id.constraint_header;
      ConstraintLayout constraintHeader = ViewBindings.findChildViewById(rootView, id);
      if (constraintHeader == null) {
        break missingId;
      }

      id = R.id.progress_screen;
      ProgressBar progressScreen = ViewBindings.findChildViewById(rootView, id);
      if (progressScreen == null) {
        break missingId;
      }

      id = R.id.text_info;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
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

      id = R.id.text_trade_status;
      TextView textTradeStatus = ViewBindings.findChildViewById(rootView, id);
      if (textTradeStatus == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only after all twelve children were found; the cast then requires the root to be a
      // CoordinatorLayout.
      return new FragmentTradeDetailBinding((CoordinatorLayout) rootView, appBar, buttonEditBoxes,
          buttonLockerDetails, buttonViewStatus, composeProductList, constraintHeader,
          progressScreen, textInfo, textItem, textTotal, textTradeStatus, toolbar);
    }
    // The int id becomes a full resource name, such as the package name followed by ":id/toolbar",
    // before it is joined to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
