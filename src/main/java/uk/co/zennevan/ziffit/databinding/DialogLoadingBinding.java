/*
 * Binds the dialog_loading layout, whose root is a MaterialCardView, to typed fields for that
 * card, a logo image and a progress bar. inflate builds the view tree and passes its root to bind.
 * bind treats the root itself as the card and looks up image_logo and then progress by ID. A
 * missing child stops the binding with a NullPointerException that names its resource.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

import uk.co.zennevan.ziffit.AppResources;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardLoading;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final ProgressBar progress;

  private DialogLoadingBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardLoading, @NonNull ImageView imageLogo,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.cardLoading = cardLoading;
    this.imageLogo = imageLogo;
    this.progress = progress;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the root can still be returned; adding it to parent is done
    // explicitly below.
    View root = inflater.inflate(AppResources.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // The root doubles as cardLoading, so that field and getRoot return the same object; a root of
    // another type throws ClassCastException before any lookup.
    MaterialCardView cardLoading = (MaterialCardView) rootView;

    // Holds the last ID tried, which the error path uses to name the missing view.
    int id;
    missingId: {
      id = AppResources.id.image_logo;
      ImageView imageLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      // Looked up only if image_logo was found; if both are missing, only image_logo is reported.
      id = AppResources.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new DialogLoadingBinding((MaterialCardView) rootView, cardLoading, imageLogo,
          progress);
    }
    // Example: a layout without progress gives a message ending with "id/progress".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
