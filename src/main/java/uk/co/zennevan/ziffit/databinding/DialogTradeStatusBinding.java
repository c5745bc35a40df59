/*
 * Binds the dialog_trade_status layout, a ConstraintLayout whose six required children include a
 * scroll view, a linear layout and a progress bar. Both inflate overloads funnel into bind. bind
 * resolves each id beneath the root in order and throws NullPointerException naming the first
 * absent one, so a returned instance always has every field set.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import uk.co.zennevan.ziffit.AppResources;

public final class DialogTradeStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton buttonClose;

  /**
   * bind only locates this container and adds nothing to it.
   */
  @NonNull
  public final LinearLayout linearTradeStatus;

  @NonNull
  public final ProgressBar progressTradeStatus;

  @NonNull
  public final ScrollView scrollTradeStatus;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private; bind is the only path that constructs instances.
   */
  private DialogTradeStatusBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton buttonClose, @NonNull LinearLayout linearTradeStatus,
      @NonNull ProgressBar progressTradeStatus, @NonNull ScrollView scrollTradeStatus,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonClose = buttonClose;
    this.linearTradeStatus = linearTradeStatus;
    this.progressTradeStatus = progressTradeStatus;
    this.scrollTradeStatus = scrollTradeStatus;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTradeStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and attachToParent false, so the
    // root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTradeStatusBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching happens through addView below. That way bind
    // receives the inflated root itself rather than the parent the inflater would otherwise
    // return.
    View root = inflater.inflate(AppResources.layout.dialog_trade_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTradeStatusBinding bind(@NonNull View rootView) {
    // Resolve each required child; on the first missing one, break out with its id.
    int id;
    missingId: {
      id = AppResources.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = AppResources.id.button_close;
      MaterialButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      // Each step first stores the id in the shared variable and then looks it up. That order is
      // what lets the code after the block report which id failed.
      id = AppResources.id.linear_trade_status;
      LinearLayout linearTradeStatus = ViewBindings.findChildViewById(rootView, id);
      if (linearTradeStatus == null) {
        break missingId;
      }

      id = AppResources.id.progress_trade_status;
      ProgressBar progressTradeStatus = ViewBindings.findChildViewById(rootView, id);
      if (progressTradeStatus == null) {
        break missingId;
      }

      id = AppResources.id.scroll_trade_status;
      ScrollView scrollTradeStatus = ViewBindings.findChildViewById(rootView, id);
      if (scrollTradeStatus == null) {
        break missingId;
      }

      id = AppResources.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is checked only at runtime. A root of a different type throws
      // ClassCastException even though every child was found.
      return new DialogTradeStatusBinding((ConstraintLayout) rootView, appBar, buttonClose,
          linearTradeStatus, progressTradeStatus, scrollTradeStatus, toolbar);
    }
    // If scroll_trade_status is absent but the four ids checked before it are present, id equals
    // scroll_trade_status here and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
