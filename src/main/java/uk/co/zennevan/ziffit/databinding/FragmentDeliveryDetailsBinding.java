/*
 * Wraps the delivery-details layout so callers reach each of its views through typed final fields
 * instead of repeated lookups. Callers either use an inflate method, which loads
 * R.layout.fragment_delivery_details and hands its root to bind, or call bind directly on a root
 * they already have. bind resolves each required child by id and stops at the first one that is
 * absent, reporting it by resource name. If all are present, it passes them to the private
 * constructor. The finished object only holds references, and getRoot returns the
 * CoordinatorLayout at the top.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import uk.co.zennevan.ziffit.R;

public final class FragmentDeliveryDetailsBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * CoordinatorLayout; bind casts the root to that class before construction.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton buttonDropOffInformation;

  @NonNull
  public final MaterialButton buttonMap;

  @NonNull
  public final MaterialButton buttonNext;

  @NonNull
  public final View dividerNearestStoresBottom;

  @NonNull
  public final View dividerNearestStoresTop;

  /**
   * A ConstraintLayout Group has no children of its own: setting its visibility sets that of each
   * view it references, so callers can show or hide that whole set in one call.
   */
  @NonNull
  public final Group groupDropOffLocations;

  @NonNull
  public final ImageView imageDelivery;

  @NonNull
  public final LinearLayout linearContent;

  @NonNull
  public final LinearLayout linearNearestStores;

  @NonNull
  public final ProgressBar progressNext;

  @NonNull
  public final ProgressBar progressScreen;

  @NonNull
  public final NestedScrollView scrollContentView;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final TextView textLabelNearestStores;

  @NonNull
  public final TextView textPhoneReason;

  @NonNull
  public final TextView textTerms;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only bind calls this, after every argument has passed its null check, so each public field is
   * non-null for the life of the object.
   */
  private FragmentDeliveryDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton buttonDropOffInformation,
      @NonNull MaterialButton buttonMap, @NonNull MaterialButton buttonNext,
      @NonNull View dividerNearestStoresBottom, @NonNull View dividerNearestStoresTop,
      @NonNull Group groupDropOffLocations, @NonNull ImageView imageDelivery,
      @NonNull LinearLayout linearContent, @NonNull LinearLayout linearNearestStores,
      @NonNull ProgressBar progressNext, @NonNull ProgressBar progressScreen,
      @NonNull NestedScrollView scrollContentView, @NonNull TextView textInfo,
      @NonNull TextView textLabelNearestStores, @NonNull TextView textPhoneReason,
      @NonNull TextView textTerms, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonDropOffInformation = buttonDropOffInformation;
    this.buttonMap = buttonMap;
    this.buttonNext = buttonNext;
    this.dividerNearestStoresBottom = dividerNearestStoresBottom;
    this.dividerNearestStoresTop = dividerNearestStoresTop;
    this.groupDropOffLocations = groupDropOffLocations;
    this.imageDelivery = imageDelivery;
    this.linearContent = linearContent;
    this.linearNearestStores = linearNearestStores;
    this.progressNext = progressNext;
    this.progressScreen = progressScreen;
    this.scrollContentView = scrollContentView;
    this.textInfo = textInfo;
    this.textLabelNearestStores = textLabelNearestStores;
    this.textPhoneReason = textPhoneReason;
    this.textTerms = textTerms;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach, so the root gets no parent layout params; use the
   * three-argument form when the root's layout attributes should be resolved against a container.
   */
  @NonNull
  public static FragmentDeliveryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true, so the returned
    // view is the layout's own root, which bind needs; parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_delivery_details, parent, false);
    // Attaching is done by hand here; with attachToParent true, parent must be non-null or addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already holding this layout, not only one from inflate; rootView must be a
   * CoordinatorLayout or the cast before construction throws ClassCastException.
   */
  @NonNull
  public static FragmentDeliveryDetailsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; because it is assigned before each search, it still
    // names the failing view when control breaks out of the block.
    int id;
    // Labelled block used as a single exit for every missing view: each failed check breaks here,
    // skipping the constructor call and falling through to the error path.
    missingId: {
      id = R.id.app_bar;
      // Each cast assumes the layout declares the view with this class; a different type raises
      // ClassCastException rather than the missing-view error.
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.button_drop_off_information;
      MaterialButton buttonDropOffInformation = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonDropOffInformation == null) {
        break missingId;
      }

      id = R.id.button_map;
      MaterialButton buttonMap = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonMap == null) {
        break missingId;
      }

      id = R.id.button_next;
      MaterialButton buttonNext = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.divider_nearest_stores_bottom;
      // No cast is needed because the divider fields are typed as plain View.
      View dividerNearestStoresBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerNearestStoresBottom == null) {
        break missingId;
      }

      id = R.id.divider_nearest_stores_top;
      View dividerNearestStoresTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerNearestStoresTop == null) {
        break missingId;
      }

      id = R.id.group_drop_off_locations;
      Group groupDropOffLocations = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupDropOffLocations == null) {
        break missingId;
      }

      id = R.id.image_delivery;
      ImageView imageDelivery = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageDelivery == null) {
        break missingId;
      }

      id = R.id.linear_content;
      LinearLayout linearContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearContent == null) {
        break missingId;
      }

      id = R.id.linear_nearest_stores;
      LinearLayout linearNearestStores = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearNearestStores == null) {
        break missingId;
      }

      id = R.id.progress_next;
      ProgressBar progressNext = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressNext == null) {
        break missingId;
      }

      id = R.id.progress_screen;
      ProgressBar progressScreen = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressScreen == null) {
        break missingId;
      }

      id = R.id.scroll_content_view;
      NestedScrollView scrollContentView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollContentView == null) {
        break missingId;
      }

      id = R.id.text_info;
      TextView textInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.text_label_nearest_stores;
      TextView textLabelNearestStores = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textLabelNearestStores == null) {
        break missingId;
      }

      id = R.id.text_phone_reason;
      TextView textPhoneReason = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textPhoneReason == null) {
        break missingId;
      }

      id = R.id.text_terms;
      TextView textTerms = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTerms == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded.
      return new FragmentDeliveryDetailsBinding((CoordinatorLayout) rootView, appBar,
          buttonDropOffInformation, buttonMap, buttonNext, dividerNearestStoresBottom,
          dividerNearestStoresTop, groupDropOffLocations, imageDelivery, linearContent,
          linearNearestStores, progressNext, progressScreen, scrollContentView, textInfo,
          textLabelNearestStores, textPhoneReason, textTerms, toolbar);
    }
    // Example: if button_map is absent, the four views before it were found but are dropped, id
    // still equals R.id.button_map, getResourceName gives its package:type/entry name, and the
    // thrown message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
