/*
 * Binds the address layout, rooted in a CoordinatorLayout, to typed references for its app bar,
 * toolbar, buttons, progress bars, text views, a FieldAddressSearch field and a plain focus view.
 * Both inflate overloads delegate to bind. bind resolves every id beneath the given root in a
 * fixed order and creates an instance only when none is absent; otherwise it throws a
 * NullPointerException that names the first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import uk.co.zennevan.ziffit.AppResources;
import uk.co.zennevan.ziffit.field.FieldAddressSearch;

public final class FragmentAddressBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton buttonManual;

  @NonNull
  public final MaterialButton buttonUseMyLocation;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * FieldAddressSearch is cast like the framework views, so the layout must hold that class or a
   * subclass under this id, or bind throws ClassCastException.
   */
  @NonNull
  public final FieldAddressSearch fieldSearch;

  @NonNull
  public final ProgressBar progressLocation;

  @NonNull
  public final ProgressBar progressLookup;

  @NonNull
  public final TextView textLocation;

  @NonNull
  public final TextView textNoLocationResult;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Kept as plain View with no cast, so any view class under this id will bind.
   */
  @NonNull
  public final View viewFocus;

  /**
   * The parameter order must match the single call in bind. The two buttons and the two progress
   * bars share types, so swapping them would still compile.
   */
  private FragmentAddressBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton buttonManual, @NonNull MaterialButton buttonUseMyLocation,
      @NonNull ConstraintLayout constraintLayout, @NonNull FieldAddressSearch fieldSearch,
      @NonNull ProgressBar progressLocation, @NonNull ProgressBar progressLookup,
      @NonNull TextView textLocation, @NonNull TextView textNoLocationResult,
      @NonNull MaterialToolbar toolbar, @NonNull View viewFocus) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonManual = buttonManual;
    this.buttonUseMyLocation = buttonUseMyLocation;
    this.constraintLayout = constraintLayout;
    this.fieldSearch = fieldSearch;
    this.progressLocation = progressLocation;
    this.progressLookup = progressLookup;
    this.textLocation = textLocation;
    this.textNoLocationResult = textNoLocationResult;
    this.toolbar = toolbar;
    this.viewFocus = viewFocus;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params until it is added to one.
   */
  @NonNull
  public static FragmentAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attach set to false, so the returned view is this layout's root, not
    // parent; parent still supplies the layout params. When attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(AppResources.layout.fragment_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must already contain every listed view. For example, if toolbar is absent, the nine
   * lookups before it succeed, id is left at AppResources.id.toolbar, and the message names
   * toolbar.
   */
  @NonNull
  public static FragmentAddressBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = AppResources.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = AppResources.id.button_manual;
      MaterialButton buttonManual = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonManual == null) {
        break missingId;
      }

      id = AppResources.id.button_use_my_location;
      MaterialButton buttonUseMyLocation = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonUseMyLocation == null) {
        break missingId;
      }

      id = AppResources.id.constraint_layout;
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = AppResources.id.field_search;
      FieldAddressSearch fieldSearch = (FieldAddressSearch) ViewBindings.findChildViewById(rootView, id);
      if (fieldSearch == null) {
        break missingId;
      }

      id = AppResources.id.progress_location;
      ProgressBar progressLocation = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressLocation == null) {
        break missingId;
      }

      id = AppResources.id.progress_lookup;
      ProgressBar progressLookup = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressLookup == null) {
        break missingId;
      }

      id = AppResources.id.text_location;
      TextView textLocation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textLocation == null) {
        break missingId;
      }

      id = AppResources.id.text_no_location_result;
      TextView textNoLocationResult = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textNoLocationResult == null) {
        break missingId;
      }

      id = AppResources.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = AppResources.id.view_focus;
      View viewFocus = ViewBindings.findChildViewById(rootView, id);
      if (viewFocus == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The root cast throws ClassCastException if
      // the layout's root is not a CoordinatorLayout.
      return new FragmentAddressBinding((CoordinatorLayout) rootView, appBar, buttonManual,
          buttonUseMyLocation, constraintLayout, fieldSearch, progressLocation, progressLookup,
          textLocation, textNoLocationResult, toolbar, viewFocus);
    }
    // Runs only after a break. getResourceName maps the stored id to its full resource name for
    // the message, and nothing here catches the exception, so it also propagates out of inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
