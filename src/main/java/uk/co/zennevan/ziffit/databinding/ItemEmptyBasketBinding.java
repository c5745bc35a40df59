/*
 * Binds the empty basket layout, whose NestedScrollView root holds a pack image, a label and info
 * text, and buttons for saved trades and for starting a scan. inflate builds item_empty_basket and
 * passes it to bind. bind looks up the five children in order and returns a binding holding final
 * references to them, or throws a NullPointerException naming the first ID it cannot find.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import uk.co.zennevan.ziffit.R;

public final class ItemEmptyBasketBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton buttonSavedTrades;

  @NonNull
  public final MaterialButton buttonStartScanning;

  @NonNull
  public final ImageView imagePack;

  @NonNull
  public final TextView textEmptyBasketInfo;

  @NonNull
  public final TextView textEmptyBasketLabel;

  /**
   * Private, so instances come only from bind once each of the five lookups has returned a
   * non-null view.
   */
  private ItemEmptyBasketBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton buttonSavedTrades, @NonNull MaterialButton buttonStartScanning,
      @NonNull ImageView imagePack, @NonNull TextView textEmptyBasketInfo,
      @NonNull TextView textEmptyBasketLabel) {
    this.rootView = rootView;
    this.buttonSavedTrades = buttonSavedTrades;
    this.buttonStartScanning = buttonStartScanning;
    this.imagePack = imagePack;
    this.textEmptyBasketInfo = textEmptyBasketInfo;
    this.textEmptyBasketLabel = textEmptyBasketLabel;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmptyBasketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmptyBasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching, so the layout's own root is returned; when attachToParent
    // is true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_empty_basket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmptyBasketBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves the failing ID in it for the message after the
    // block; reaching the return means all five views were found.
    missingId: {
      id = R.id.button_saved_trades;
      MaterialButton buttonSavedTrades = ViewBindings.findChildViewById(rootView, id);
      if (buttonSavedTrades == null) {
        break missingId;
      }

      id = R.id.button_start_scanning;
      MaterialButton buttonStartScanning = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartScanning == null) {
        break missingId;
      }

      id = R.id.image_pack;
      ImageView imagePack = ViewBindings.findChildViewById(rootView, id);
      if (imagePack == null) {
        break missingId;
      }

      id = R.id.text_empty_basket_info;
      TextView textEmptyBasketInfo = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyBasketInfo == null) {
        break missingId;
      }

      id = R.id.text_empty_basket_label;
      TextView textEmptyBasketLabel = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyBasketLabel == null) {
        break missingId;
      }

      // Casting to NestedScrollView fails with a ClassCastException if the root is another type,
      // even when every child was found.
      return new ItemEmptyBasketBinding((NestedScrollView) rootView, buttonSavedTrades,
          buttonStartScanning, imagePack, textEmptyBasketInfo, textEmptyBasketLabel);
    }
    // getResourceName gives the ID's package:type/entry name, for example
    // uk.co.zennevan.ziffit:id/image_pack when the pack image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
