/*
 * Binds the dialog_hear_from_us layout, which has two buttons, two images and two text views, to
 * typed final fields. Both inflate overloads produce a root and hand it to bind. bind looks each
 * child up by ID in alphabetical field order and builds the binding only if every lookup succeeds.
 * The first missing view ends the sequence, and its resource name goes into a
 * NullPointerException, so callers never see a binding with null fields.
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

import uk.co.zennevan.ziffit.AppResources;

public final class DialogHearFromUsBinding implements ViewBinding {
  /**
   * The inflated root, cast to ConstraintLayout in bind and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonMaybeLater;

  @NonNull
  public final MaterialButton buttonYesPlease;

  @NonNull
  public final ImageView imageDragHandle;

  @NonNull
  public final ImageView imageHearFromUs;

  @NonNull
  public final TextView textHearFromUsDescription;

  @NonNull
  public final TextView textHearFromUsTitle;

  private DialogHearFromUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonMaybeLater, @NonNull MaterialButton buttonYesPlease,
      @NonNull ImageView imageDragHandle, @NonNull ImageView imageHearFromUs,
      @NonNull TextView textHearFromUsDescription, @NonNull TextView textHearFromUsTitle) {
    this.rootView = rootView;
    this.buttonMaybeLater = buttonMaybeLater;
    this.buttonYesPlease = buttonYesPlease;
    this.imageDragHandle = imageDragHandle;
    this.imageHearFromUs = imageHearFromUs;
    this.textHearFromUsDescription = textHearFromUsDescription;
    this.textHearFromUsTitle = textHearFromUsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHearFromUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither attached nor given parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHearFromUsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens in the next step when
    // attachToParent is true, and bind runs either way.
    View root = inflater.inflate(AppResources.layout.dialog_hear_from_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHearFromUsBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the ID that was just found missing.
    int id;
    missingId: {
      // Lookup order decides which ID is reported when several views are missing: only the first
      // in this sequence is named.
      id = AppResources.id.button_maybe_later;
      // findChildViewById searches the views below rootView; a match of another class throws
      // ClassCastException rather than reaching the missing-view branch.
      MaterialButton buttonMaybeLater = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonMaybeLater == null) {
        break missingId;
      }

      id = AppResources.id.button_yes_please;
      MaterialButton buttonYesPlease = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonYesPlease == null) {
        break missingId;
      }

      // Same drag-handle ID as in the preferences dialog layout, resolved here against this
      // dialog's own root.
      id = AppResources.id.image_drag_handle;
      ImageView imageDragHandle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageDragHandle == null) {
        break missingId;
      }

      id = AppResources.id.image_hear_from_us;
      ImageView imageHearFromUs = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageHearFromUs == null) {
        break missingId;
      }

      id = AppResources.id.text_hear_from_us_description;
      TextView textHearFromUsDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textHearFromUsDescription == null) {
        break missingId;
      }

      id = AppResources.id.text_hear_from_us_title;
      TextView textHearFromUsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textHearFromUsTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views; the root cast here fails with
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogHearFromUsBinding((ConstraintLayout) rootView, buttonMaybeLater,
          buttonYesPlease, imageDragHandle, imageHearFromUs, textHearFromUsDescription,
          textHearFromUsTitle);
    }
    // Example: if image_hear_from_us is missing, the four lookups before it succeed and the
    // message ends with "id/image_hear_from_us".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
