/*
 * Gives typed access to the item_product layout: a remove button, an icon and two text views
 * inside a ConstraintLayout root. inflate creates the view tree and hands it to bind. bind looks
 * up each child by id and builds the binding only when all four are present.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import uk.co.zennevan.ziffit.R;

/**
 * Binds R.layout.item_product, whose root must be a ConstraintLayout.
 */
public final class ItemProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonRemove;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textText;

  private ItemProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonRemove, @NonNull ImageView imageIcon,
      @NonNull TextView textPrice, @NonNull TextView textText) {
    this.rootView = rootView;
    this.buttonRemove = buttonRemove;
    this.imageIcon = imageIcon;
    this.textPrice = textPrice;
    this.textText = textText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout parameters are applied, then adds the root
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductBinding bind(@NonNull View rootView) {
    // Holds the id last looked up, so a failed lookup can name the missing view.
    int id;
    // Each missing child breaks out of this block with id still set to that child. Only when all
    // four lookups succeed does the method return from inside it.
    missingId: {
      id = R.id.button_remove;
      MaterialButton buttonRemove = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemove == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.text_price;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.text_text;
      TextView textText = ViewBindings.findChildViewById(rootView, id);
      if (textText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemProductBinding((ConstraintLayout) rootView, buttonRemove, imageIcon,
          textPrice, textText);
    }
    // For example, if text_price is absent, id is R.id.text_price and the message ends with its
    // full resource name in package:id/text_price form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
