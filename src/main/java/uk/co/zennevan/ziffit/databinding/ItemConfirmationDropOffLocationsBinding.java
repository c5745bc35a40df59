/*
 * Binds the item_confirmation_drop_off_locations layout to typed references for its
 * ConstraintLayout root and seven child views. Both inflate overloads build the view tree and pass
 * its root to bind. bind looks up each child by ID in a fixed order and constructs the binding
 * only once all seven are found. If a child is missing, bind throws a NullPointerException naming
 * that child's resource, so every field of a returned binding is non-null.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import uk.co.zennevan.ziffit.AppResources;

public final class ItemConfirmationDropOffLocationsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the inflated root to ConstraintLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonMap;

  @NonNull
  public final View dividerNearestStoresBottom;

  @NonNull
  public final View dividerNearestStoresTop;

  @NonNull
  public final ImageView imageDropOff;

  @NonNull
  public final LinearLayout linearNearestStores;

  @NonNull
  public final ProgressBar progressMap;

  @NonNull
  public final TextView textLabelNearestStores;

  /**
   * Private, so bind is the only way to create an instance, and every reference passed here has
   * already been checked for null.
   */
  private ItemConfirmationDropOffLocationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonMap, @NonNull View dividerNearestStoresBottom,
      @NonNull View dividerNearestStoresTop, @NonNull ImageView imageDropOff,
      @NonNull LinearLayout linearNearestStores, @NonNull ProgressBar progressMap,
      @NonNull TextView textLabelNearestStores) {
    this.rootView = rootView;
    this.buttonMap = buttonMap;
    this.dividerNearestStoresBottom = dividerNearestStoresBottom;
    this.dividerNearestStoresTop = dividerNearestStoresTop;
    this.imageDropOff = imageDropOff;
    this.linearNearestStores = linearNearestStores;
    this.progressMap = progressMap;
    this.textLabelNearestStores = textLabelNearestStores;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConfirmationDropOffLocationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container until
    // something adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConfirmationDropOffLocationsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for parent
    // without adding the view; the addView below adds it only on request. If attachToParent is
    // true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(AppResources.layout.item_confirmation_drop_off_locations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConfirmationDropOffLocationsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // The lookups search below rootView, and id always holds the ID being searched, so after a
      // break it names the first missing view. For example, if button_map is found but
      // divider_nearest_stores_bottom is not, the remaining lookups are skipped and that divider
      // is reported.
      id = AppResources.id.button_map;
      MaterialButton buttonMap = ViewBindings.findChildViewById(rootView, id);
      if (buttonMap == null) {
        break missingId;
      }

      id = AppResources.id.divider_nearest_stores_bottom;
      View dividerNearestStoresBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerNearestStoresBottom == null) {
        break missingId;
      }

      id = AppResources.id.divider_nearest_stores_top;
      View dividerNearestStoresTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerNearestStoresTop == null) {
        break missingId;
      }

      id = AppResources.id.image_drop_off;
      ImageView imageDropOff = ViewBindings.findChildViewById(rootView, id);
      if (imageDropOff == null) {
        break missingId;
      }

      id = AppResources.id.linear_nearest_stores;
      LinearLayout linearNearestStores = ViewBindings.findChildViewById(rootView, id);
      if (linearNearestStores == null) {
        break missingId;
      }

      id = AppResources.id.progress_map;
      ProgressBar progressMap = ViewBindings.findChildViewById(rootView, id);
      if (progressMap == null) {
        break missingId;
      }

      id = AppResources.id.text_label_nearest_stores;
      TextView textLabelNearestStores = ViewBindings.findChildViewById(rootView, id);
      if (textLabelNearestStores == null) {
        break missingId;
      }

      // The cast runs only after every child is found, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new ItemConfirmationDropOffLocationsBinding((ConstraintLayout) rootView, buttonMap,
          dividerNearestStoresBottom, dividerNearestStoresTop, imageDropOff, linearNearestStores,
          progressMap, textLabelNearestStores);
    }
    // getResourceName returns the full package:type/entry form of the ID, which is appended to the
    // fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
