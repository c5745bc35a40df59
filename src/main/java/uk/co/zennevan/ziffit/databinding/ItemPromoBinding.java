/*
 * Binds the item_promo layout to typed fields so callers reach its barrier, image, spacer and two
 * text views without their own lookups. Either inflate overload inflates the layout and hands the
 * result to bind, which finds each child by id, casts it, and builds the instance. bind can also
 * be called directly on a view inflated elsewhere. The fields are final and set once in the
 * private constructor, so a binding always reflects the view tree it was built from.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import uk.co.zennevan.ziffit.AppResources;

public final class ItemPromoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierPromoBottom;

  @NonNull
  public final ImageView imagePromo;

  @NonNull
  public final View spacerPromo;

  @NonNull
  public final TextView textPromo;

  @NonNull
  public final TextView textPromoValue;

  private ItemPromoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierPromoBottom, @NonNull ImageView imagePromo,
      @NonNull View spacerPromo, @NonNull TextView textPromo, @NonNull TextView textPromoValue) {
    this.rootView = rootView;
    this.barrierPromoBottom = barrierPromoBottom;
    this.imagePromo = imagePromo;
    this.spacerPromo = spacerPromo;
    this.textPromo = textPromo;
    this.textPromoValue = textPromoValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPromoBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a non-null parent only supplies layout params.
    // Attaching is done by the explicit addView below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(AppResources.layout.item_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPromoBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error below can name the first missing view.
    int id;
    // A break out of this block skips the return and falls through to the error, with id left at
    // the failed lookup. For example, if spacer_promo is absent, the barrier and image were found,
    // id is spacer_promo, and text_promo is never looked up.
    missingId: {
      id = AppResources.id.barrier_promo_bottom;
      Barrier barrierPromoBottom = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrierPromoBottom == null) {
        break missingId;
      }

      id = AppResources.id.image_promo;
      ImageView imagePromo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imagePromo == null) {
        break missingId;
      }

      id = AppResources.id.spacer_promo;
      View spacerPromo = ViewBindings.findChildViewById(rootView, id);
      if (spacerPromo == null) {
        break missingId;
      }

      id = AppResources.id.text_promo;
      TextView textPromo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textPromo == null) {
        break missingId;
      }

      id = AppResources.id.text_promo_value;
      TextView textPromoValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textPromoValue == null) {
        break missingId;
      }

      return new ItemPromoBinding((ConstraintLayout) rootView, barrierPromoBottom, imagePromo,
          spacerPromo, textPromo, textPromoValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
