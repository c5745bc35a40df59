/*
 * Binds the item_trade layout, a MaterialCardView root with an arrow image and three text views,
 * to typed fields. inflate creates the tree and hands it to bind. bind finds each child by id in a
 * fixed order and builds the binding once all four exist; otherwise it throws naming the first id
 * not found.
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

public final class ItemTradeBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is typed as MaterialCardView because bind casts the root, so a
   * different root type fails in bind.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final TextView textTertiary;

  @NonNull
  public final TextView textText;

  @NonNull
  public final TextView textTitle;

  private ItemTradeBinding(@NonNull MaterialCardView rootView, @NonNull ImageView imageArrow,
      @NonNull TextView textTertiary, @NonNull TextView textText, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.textTertiary = textTertiary;
    this.textText = textText;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTradeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_trade, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTradeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error below can name the first missing view.
    int id;
    // The order is image_arrow, text_tertiary, text_text, text_title. With text_text and
    // text_title both missing, the exception names text_text.
    missingId: {
      id = AppResources.id.image_arrow;
      ImageView imageArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = AppResources.id.text_tertiary;
      TextView textTertiary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTertiary == null) {
        break missingId;
      }

      id = AppResources.id.text_text;
      TextView textText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textText == null) {
        break missingId;
      }

      id = AppResources.id.text_title;
      TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ItemTradeBinding((MaterialCardView) rootView, imageArrow, textTertiary, textText,
          textTitle);
    }
    // Resolves the int id to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
