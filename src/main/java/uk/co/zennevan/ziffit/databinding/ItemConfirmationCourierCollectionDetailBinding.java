/*
 * Binds item_confirmation_courier_collection_detail, a ConstraintLayout root holding a divider
 * view, a label and two information text views. The inflate methods produce the root and pass it
 * to bind, which checks the four views in the order divider, info 1, info 2, label and throws on
 * the first one absent, so a returned binding always has all four.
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

import uk.co.zennevan.ziffit.R;

public final class ItemConfirmationCourierCollectionDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any widget class carrying the divider id satisfies bind without a
   * cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView textCollectionInfo1;

  @NonNull
  public final TextView textCollectionInfo2;

  @NonNull
  public final TextView textCollectionInfoLabel;

  private ItemConfirmationCourierCollectionDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull TextView textCollectionInfo1,
      @NonNull TextView textCollectionInfo2, @NonNull TextView textCollectionInfoLabel) {
    this.rootView = rootView;
    this.divider = divider;
    this.textCollectionInfo1 = textCollectionInfo1;
    this.textCollectionInfo2 = textCollectionInfo2;
    this.textCollectionInfoLabel = textCollectionInfoLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConfirmationCourierCollectionDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConfirmationCourierCollectionDetailBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so that the layout root is returned; attachToParent adds it
    // afterwards and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_confirmation_courier_collection_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConfirmationCourierCollectionDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup, so if only text_collection_info_2 is absent, for
      // example, the break leaves id at that value and the message names it rather than divider or
      // info 1.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.text_collection_info_1;
      TextView textCollectionInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (textCollectionInfo1 == null) {
        break missingId;
      }

      id = R.id.text_collection_info_2;
      TextView textCollectionInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (textCollectionInfo2 == null) {
        break missingId;
      }

      id = R.id.text_collection_info_label;
      TextView textCollectionInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (textCollectionInfoLabel == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for a non-ConstraintLayout root even after all
      // four children were found.
      return new ItemConfirmationCourierCollectionDetailBinding((ConstraintLayout) rootView, divider,
          textCollectionInfo1, textCollectionInfo2, textCollectionInfoLabel);
    }
    // getResourceName turns the numeric id back into its package:type/name string for the message;
    // the exception is a NullPointerException even though nothing was dereferenced as null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
