/*
 * Binds the item_three_line_meta layout, a ConstraintLayout holding a caption and two line text
 * views, to typed fields. Both inflate overloads end in bind. bind resolves the three children by
 * id and builds the binding only if all are present; otherwise it throws naming the first id not
 * found.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import uk.co.zennevan.ziffit.AppResources;

public final class ItemThreeLineMetaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textCaption;

  @NonNull
  public final TextView textLine1;

  @NonNull
  public final TextView textLine2;

  private ItemThreeLineMetaBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textCaption, @NonNull TextView textLine1, @NonNull TextView textLine2) {
    this.rootView = rootView;
    this.textCaption = textCaption;
    this.textLine1 = textLine1;
    this.textLine2 = textLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThreeLineMetaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThreeLineMetaBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_three_line_meta, parent, false);
    // parent is dereferenced only here, so it may be null when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThreeLineMetaBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error below can name the first missing view.
    int id;
    // The checked order is caption, line1, line2. With only text_line2 missing, the first two
    // lookups succeed, id ends at text_line2, and the break reaches the throw.
    missingId: {
      id = AppResources.id.text_caption;
      TextView textCaption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textCaption == null) {
        break missingId;
      }

      id = AppResources.id.text_line1;
      TextView textLine1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textLine1 == null) {
        break missingId;
      }

      id = AppResources.id.text_line2;
      TextView textLine2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textLine2 == null) {
        break missingId;
      }

      return new ItemThreeLineMetaBinding((ConstraintLayout) rootView, textCaption, textLine1,
          textLine2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
