/*
 * Binds the item_tooltip layout, rooted in a MaterialCardView, to its icon image and tooltip text.
 * inflate creates the view tree and passes it to bind. bind finds both children by id, casts the
 * root to MaterialCardView, and throws if either child is absent.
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

import uk.co.zennevan.ziffit.AppResources;

public final class ItemTooltipBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView textTooltip;

  private ItemTooltipBinding(@NonNull MaterialCardView rootView, @NonNull ImageView imageIcon,
      @NonNull TextView textTooltip) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.textTooltip = textTooltip;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTooltipBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens afterwards, and only on
    // request.
    View root = inflater.inflate(AppResources.layout.item_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTooltipBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error below can name the first missing view.
    int id;
    // There are only two lookups. image_icon is checked first, so a layout lacking both views
    // reports image_icon.
    missingId: {
      id = AppResources.id.image_icon;
      ImageView imageIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = AppResources.id.text_tooltip;
      TextView textTooltip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTooltip == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a MaterialCardView; this happens
      // only after both children were found.
      return new ItemTooltipBinding((MaterialCardView) rootView, imageIcon, textTooltip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
