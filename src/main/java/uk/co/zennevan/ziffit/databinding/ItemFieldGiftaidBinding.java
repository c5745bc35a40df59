/*
 * Binds the item_field_giftaid layout, inflated into a caller-supplied parent, to six views: a
 * ConstraintLayout Barrier, an image, a SwitchMaterial and three TextViews. inflate attaches the
 * views to the parent and then binds against the parent itself. bind looks each view up by ID in a
 * fixed order and throws a NullPointerException with the resource name of the first one missing.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;

import com.google.android.material.switchmaterial.SwitchMaterial;

import uk.co.zennevan.ziffit.AppResources;

public final class ItemFieldGiftaidBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * A Barrier is a ConstraintLayout helper rather than a visible widget, but it is required like
   * the others.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView image;

  @NonNull
  public final SwitchMaterial switchAccept;

  @NonNull
  public final TextView textDetails;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so only bind constructs it, after all six lookups succeed.
   */
  private ItemFieldGiftaidBinding(@NonNull View rootView, @NonNull Barrier barrier,
      @NonNull ImageView image, @NonNull SwitchMaterial switchAccept,
      @NonNull TextView textDetails, @NonNull TextView textInfo, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.image = image;
    this.switchAccept = switchAccept;
    this.textDetails = textDetails;
    this.textInfo = textInfo;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFieldGiftaidBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Unlike the detached inflate pattern in other bindings, these views join parent at once and
    // cannot be inflated without one.
    inflater.inflate(AppResources.layout.item_field_giftaid, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemFieldGiftaidBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // The Barrier is checked first, so it is the one reported when it is missing, whatever else
      // is also absent.
      id = AppResources.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = AppResources.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = AppResources.id.switch_accept;
      SwitchMaterial switchAccept = ViewBindings.findChildViewById(rootView, id);
      if (switchAccept == null) {
        break missingId;
      }

      id = AppResources.id.text_details;
      TextView textDetails = ViewBindings.findChildViewById(rootView, id);
      if (textDetails == null) {
        break missingId;
      }

      id = AppResources.id.text_info;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      id = AppResources.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // No cast is applied to the root, so rootView may be a View of any type.
      return new ItemFieldGiftaidBinding(rootView, barrier, image, switchAccept, textDetails,
          textInfo, textTitle);
    }
    // For example, if only switch_accept is absent, id holds its ID here and the message ends with
    // its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
