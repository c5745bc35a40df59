/*
 * Wraps the views of a card-shaped entry that shows a payment option's logo and title, so callers
 * reach them through final fields instead of repeated lookups. Both inflate overloads build the
 * view tree from the layout and pass its root to bind, and bind can also be called alone on a tree
 * built elsewhere. bind finds each child by id once and builds the instance, or throws a
 * NullPointerException naming the first id it could not find.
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

import com.google.android.material.card.MaterialCardView;

import uk.co.zennevan.ziffit.R;

public final class ItemFieldPaymentOptionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imagePaymentOptionLogo;

  @NonNull
  public final TextView textPaymentOptionTitle;

  private ItemFieldPaymentOptionBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imagePaymentOptionLogo, @NonNull TextView textPaymentOptionTitle) {
    this.rootView = rootView;
    this.imagePaymentOptionLogo = imagePaymentOptionLogo;
    this.textPaymentOptionTitle = textPaymentOptionTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFieldPaymentOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldPaymentOptionBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout params and attaching happens
    // below through addView; parent must therefore be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_field_payment_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFieldPaymentOptionBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.image_payment_option_logo;
      ImageView imagePaymentOptionLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imagePaymentOptionLogo == null) {
        break missingId;
      }

      id = R.id.text_payment_option_title;
      TextView textPaymentOptionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textPaymentOptionTitle == null) {
        break missingId;
      }

      return new ItemFieldPaymentOptionBinding((MaterialCardView) rootView,
          imagePaymentOptionLogo, textPaymentOptionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
