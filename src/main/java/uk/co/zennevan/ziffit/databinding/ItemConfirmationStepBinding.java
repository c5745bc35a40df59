/*
 * Holds typed references to the root ConstraintLayout and seven child views of the
 * item_confirmation_step layout. The inflate overloads create the views and hand the root to bind.
 * bind resolves the children by ID in declaration order and constructs the binding only when all
 * of them exist. Otherwise it throws a NullPointerException carrying the resource name of the
 * first absent view.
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

public final class ItemConfirmationStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout linearExtraDetails;

  @NonNull
  public final ProgressBar progressButton;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textTitle;

  private ItemConfirmationStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton button, @NonNull View divider, @NonNull ImageView image,
      @NonNull LinearLayout linearExtraDetails, @NonNull ProgressBar progressButton,
      @NonNull TextView text, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.button = button;
    this.divider = divider;
    this.image = image;
    this.linearExtraDetails = linearExtraDetails;
    this.progressButton = progressButton;
    this.text = text;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConfirmationStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is created detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConfirmationStepBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to shape layout params. attachToRoot is false, so the explicit
    // addView below decides attachment, and attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(AppResources.layout.item_confirmation_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConfirmationStepBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // Checked first, so if both button and a later view are missing, only button is reported.
      id = AppResources.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = AppResources.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = AppResources.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = AppResources.id.linear_extra_details;
      LinearLayout linearExtraDetails = ViewBindings.findChildViewById(rootView, id);
      if (linearExtraDetails == null) {
        break missingId;
      }

      id = AppResources.id.progress_button;
      ProgressBar progressButton = ViewBindings.findChildViewById(rootView, id);
      if (progressButton == null) {
        break missingId;
      }

      // The layout must contain separate views with the IDs text and text_title; both are
      // required.
      id = AppResources.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = AppResources.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException, and only
      // after all lookups pass.
      return new ItemConfirmationStepBinding((ConstraintLayout) rootView, button, divider, image,
          linearExtraDetails, progressButton, text, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
