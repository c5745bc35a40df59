/*
 * Holds typed references to the manual address form's views: the app bar and toolbar, five
 * FieldText inputs, the county group, and the done button with its progress bar. Callers either
 * inflate the layout through one of the inflate overloads or pass an already inflated root to
 * bind. Both routes end in bind, which looks up each required view by id and builds an instance
 * only when every one is found. The root is kept private behind getRoot, while the child views are
 * public final fields that cannot be reassigned after construction.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import uk.co.zennevan.ziffit.AppResources;
import uk.co.zennevan.ziffit.field.FieldText;

public final class FragmentAddressManualBinding implements ViewBinding {
  /**
   * The inflated layout root. getRoot returns it with a covariant CoordinatorLayout type, so
   * callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton buttonDone;

  @NonNull
  public final FieldText fieldCounty;

  @NonNull
  public final FieldText fieldLine1;

  @NonNull
  public final FieldText fieldLine2;

  @NonNull
  public final FieldText fieldPostcode;

  @NonNull
  public final FieldText fieldTown;

  @NonNull
  public final LinearLayout linearCountyGroup;

  @NonNull
  public final ProgressBar progressDone;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so instances come only from bind, which reaches this call only after every lookup
   * returned a non-null view; that is what backs the NonNull marks on the fields.
   */
  private FragmentAddressManualBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton buttonDone,
      @NonNull FieldText fieldCounty, @NonNull FieldText fieldLine1, @NonNull FieldText fieldLine2,
      @NonNull FieldText fieldPostcode, @NonNull FieldText fieldTown,
      @NonNull LinearLayout linearCountyGroup, @NonNull ProgressBar progressDone,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonDone = buttonDone;
    this.fieldCounty = fieldCounty;
    this.fieldLine1 = fieldLine1;
    this.fieldLine2 = fieldLine2;
    this.fieldPostcode = fieldPostcode;
    this.fieldTown = fieldTown;
    this.linearCountyGroup = linearCountyGroup;
    this.progressDone = progressDone;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressManualBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a parent, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater would otherwise
    // return the parent rather than the layout root, and bind needs the root. When attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(AppResources.layout.fragment_address_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddressManualBinding bind(@NonNull View rootView) {
    // Looks up each required child view; breaks out with the id of the first one missing.
    int id;
    // Any failed lookup jumps past the return to the throw below, with id still holding the id
    // that failed. For example, if button_done is absent, app_bar passes, id is then set to
    // button_done, and the message names button_done.
    missingId: {
      id = AppResources.id.app_bar;
      // findChildViewById is generic, so a view of another class at this id fails with
      // ClassCastException on assignment rather than yielding null.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = AppResources.id.button_done;
      MaterialButton buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = AppResources.id.field_county;
      FieldText fieldCounty = ViewBindings.findChildViewById(rootView, id);
      if (fieldCounty == null) {
        break missingId;
      }

      id = AppResources.id.field_line_1;
      FieldText fieldLine1 = ViewBindings.findChildViewById(rootView, id);
      if (fieldLine1 == null) {
        break missingId;
      }

      id = AppResources.id.field_line_2;
      FieldText fieldLine2 = ViewBindings.findChildViewById(rootView, id);
      if (fieldLine2 == null) {
        break missingId;
      }

      id = AppResources.id.field_postcode;
      FieldText fieldPostcode = ViewBindings.findChildViewById(rootView, id);
      if (fieldPostcode == null) {
        break missingId;
      }

      id = AppResources.id.field_town;
      FieldText fieldTown = ViewBindings.findChildViewById(rootView, id);
      if (fieldTown == null) {
        break missingId;
      }

      id = AppResources.id.linear_county_group;
      LinearLayout linearCountyGroup = ViewBindings.findChildViewById(rootView, id);
      if (linearCountyGroup == null) {
        break missingId;
      }

      id = AppResources.id.progress_done;
      ProgressBar progressDone = ViewBindings.findChildViewById(rootView, id);
      if (progressDone == null) {
        break missingId;
      }

      id = AppResources.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a CoordinatorLayout; a root of any other
      // type throws ClassCastException here, after all lookups have passed.
      return new FragmentAddressManualBinding((CoordinatorLayout) rootView, appBar, buttonDone,
          fieldCounty, fieldLine1, fieldLine2, fieldPostcode, fieldTown, linearCountyGroup,
          progressDone, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
