/*
 * Binds the dialog_web_view layout, whose root is a ConstraintLayout holding a web view among
 * seven required children. inflate builds the tree and passes its root to bind. bind resolves the
 * children in a fixed order and either returns an instance with every field non-null or throws,
 * naming the first id it could not find.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import uk.co.zennevan.ziffit.AppResources;

public final class DialogWebViewBinding implements ViewBinding {
  /**
   * getRoot returns this ConstraintLayout, not the CoordinatorLayout that bind finds by id beneath
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton buttonClose;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final LinearLayout linearBottomButtonBar;

  @NonNull
  public final ProgressBar progressScreen;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * bind only locates the WebView and applies no settings, client or URL to it.
   */
  @NonNull
  public final WebView webContent;

  private DialogWebViewBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton buttonClose, @NonNull CoordinatorLayout coordinator,
      @NonNull LinearLayout linearBottomButtonBar, @NonNull ProgressBar progressScreen,
      @NonNull MaterialToolbar toolbar, @NonNull WebView webContent) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonClose = buttonClose;
    this.coordinator = coordinator;
    this.linearBottomButtonBar = linearBottomButtonBar;
    this.progressScreen = progressScreen;
    this.toolbar = toolbar;
    this.webContent = webContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params; attaching is done by hand below.
    // attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(AppResources.layout.dialog_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebViewBinding bind(@NonNull View rootView) {
    // Resolve each required child; on the first missing one, break out with its id.
    int id;
    // web_content is checked last, so a layout lacking only the WebView still runs six successful
    // lookups before failing on it.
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

      id = AppResources.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = AppResources.id.linear_bottom_button_bar;
      LinearLayout linearBottomButtonBar = ViewBindings.findChildViewById(rootView, id);
      if (linearBottomButtonBar == null) {
        break missingId;
      }

      id = AppResources.id.progress_screen;
      ProgressBar progressScreen = ViewBindings.findChildViewById(rootView, id);
      if (progressScreen == null) {
        break missingId;
      }

      // Shares the toolbar id constant with other bindings. The lookup is limited to views under
      // this rootView.
      id = AppResources.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = AppResources.id.web_content;
      WebView webContent = ViewBindings.findChildViewById(rootView, id);
      if (webContent == null) {
        break missingId;
      }

      // Only reached when all seven lookups succeeded. The ConstraintLayout cast throws
      // ClassCastException for any other root type.
      return new DialogWebViewBinding((ConstraintLayout) rootView, appBar, buttonClose, coordinator,
          linearBottomButtonBar, progressScreen, toolbar, webContent);
    }
    // id holds the failed lookup, so an absent coordinator yields a message ending in the full
    // resource name of coordinator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
