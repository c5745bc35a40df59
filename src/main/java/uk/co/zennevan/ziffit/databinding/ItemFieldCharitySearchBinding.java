/*
 * Binds the item_field_charity_search layout, whose views are inflated straight into a
 * caller-supplied parent rather than under a root of their own. The binding's root is therefore
 * that parent. bind finds the change button, image and TextInputLayout among the parent's
 * descendants and throws a NullPointerException with the resource name of the first one it cannot
 * find.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;

import uk.co.zennevan.ziffit.AppResources;

public final class ItemFieldCharitySearchBinding implements ViewBinding {
  /**
   * Kept as a plain View with no cast, because it is whatever container the views were added to.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button buttonChange;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextInputLayout textInputLayout;

  private ItemFieldCharitySearchBinding(@NonNull View rootView, @NonNull Button buttonChange,
      @NonNull ImageView image, @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.buttonChange = buttonChange;
    this.image = image;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFieldCharitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // inflate(int, ViewGroup) attaches its result only when the container is non-null, so a null
    // parent would leave nothing to bind; it is refused before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(AppResources.layout.item_field_charity_search, parent);
    // The search covers the whole parent, so if the parent already held another view with one of
    // these IDs, the view found could be that one rather than the newly inflated view.
    return bind(parent);
  }

  @NonNull
  public static ItemFieldCharitySearchBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    missingId: {
      id = AppResources.id.button_change;
      Button buttonChange = ViewBindings.findChildViewById(rootView, id);
      if (buttonChange == null) {
        break missingId;
      }

      id = AppResources.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = AppResources.id.text_input_layout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      return new ItemFieldCharitySearchBinding(rootView, buttonChange, image, textInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
