/*
 * Binds the dialog_open_trades_warning layout. This layout holds an app bar, a Compose host for
 * the dialog body and a toolbar, under a ConstraintLayout root. inflate builds the tree and
 * delegates to bind, which resolves app_bar, compose_view_open_trades and toolbar in that order. A
 * binding is returned only when all three are found. Otherwise the first missing ID is named in a
 * NullPointerException.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import uk.co.zennevan.ziffit.AppResources;

public final class DialogOpenTradesWarningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept alongside toolbar as separate fields, so callers can reach either without a lookup of
   * their own.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ComposeView composeViewOpenTrades;

  @NonNull
  public final MaterialToolbar toolbar;

  private DialogOpenTradesWarningBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ComposeView composeViewOpenTrades,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.composeViewOpenTrades = composeViewOpenTrades;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpenTradesWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; the caller is responsible for placing it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenTradesWarningBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; it is added to parent below when
    // attachToParent is true.
    View root = inflater.inflate(AppResources.layout.dialog_open_trades_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenTradesWarningBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so the error path knows which ID failed.
    int id;
    missingId: {
      id = AppResources.id.app_bar;
      // The search covers views below rootView; a view with this ID but a different class throws
      // ClassCastException instead of being reported as missing.
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = AppResources.id.compose_view_open_trades;
      ComposeView composeViewOpenTrades = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (composeViewOpenTrades == null) {
        break missingId;
      }

      // The toolbar is looked up under the same root as app_bar; finding it does not depend on
      // where it sits in the hierarchy.
      id = AppResources.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Built only after every lookup succeeded, with the root cast to ConstraintLayout at this
      // point.
      return new DialogOpenTradesWarningBinding((ConstraintLayout) rootView, appBar,
          composeViewOpenTrades, toolbar);
    }
    // Example: with only toolbar absent, the message ends with "id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
