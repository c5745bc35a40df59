/*
 * Binds the scan screen layout: the camera PreviewView, the viewfinder overlay, the keyboard
 * button, the error and tooltip text, the app bar, the toolbar and the banner, each held in a
 * final typed field. inflate builds the fragment_scan tree and passes it to bind. bind checks the
 * eight children in a fixed order and either returns a binding over the CoordinatorLayout root or
 * throws, naming the first absent ID.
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
import androidx.camera.view.PreviewView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import uk.co.zennevan.ziffit.R;
import uk.co.zennevan.ziffit.scan.ViewfinderView;
import uk.co.zennevan.ziffit.widget.BannerView;

public final class FragmentScanBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BannerView banner;

  @NonNull
  public final ExtendedFloatingActionButton buttonKeyboard;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TextView textError;

  @NonNull
  public final TextView textTooltip;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewfinderView viewfinder;

  /**
   * Private, so every instance comes from bind after all eight lookups have succeeded.
   */
  private FragmentScanBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull BannerView banner, @NonNull ExtendedFloatingActionButton buttonKeyboard,
      @NonNull PreviewView previewView, @NonNull TextView textError, @NonNull TextView textTooltip,
      @NonNull MaterialToolbar toolbar, @NonNull ViewfinderView viewfinder) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.banner = banner;
    this.buttonKeyboard = buttonKeyboard;
    this.previewView = previewView;
    this.textError = textError;
    this.textTooltip = textTooltip;
    this.toolbar = toolbar;
    this.viewfinder = viewfinder;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so the call returns the layout's own root; when
    // attachToParent is true it is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanBinding bind(@NonNull View rootView) {
    // Set before each lookup and left unchanged on a break, so after the block it identifies the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.banner;
      BannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // If the preview view and the keyboard button were both missing, this check fails first and
      // the error names button_keyboard, because preview_view is checked later.
      id = R.id.button_keyboard;
      ExtendedFloatingActionButton buttonKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (buttonKeyboard == null) {
        break missingId;
      }

      id = R.id.preview_view;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.text_error;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.text_tooltip;
      TextView textTooltip = ViewBindings.findChildViewById(rootView, id);
      if (textTooltip == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewfinder;
      ViewfinderView viewfinder = ViewBindings.findChildViewById(rootView, id);
      if (viewfinder == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout passes the lookups and then fails at this cast with
      // a ClassCastException.
      return new FragmentScanBinding((CoordinatorLayout) rootView, appBar, banner, buttonKeyboard,
          previewView, textError, textTooltip, toolbar, viewfinder);
    }
    // The numeric ID is turned back into its resource name so the message names the missing view;
    // the method ends with this throw in every path that reaches it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
