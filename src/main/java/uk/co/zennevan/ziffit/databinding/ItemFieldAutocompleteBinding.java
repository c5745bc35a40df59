/*
 * Binds the item_field_autocomplete layout, whose top-level view is the TextInputLayout. bind only
 * checks for null and casts, so getRoot() and textInputLayout return one and the same view.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;

import uk.co.zennevan.ziffit.AppResources;

public final class ItemFieldAutocompleteBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputLayout textInputLayout;

  private ItemFieldAutocompleteBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFieldAutocompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout detached, with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldAutocompleteBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null or addView throws. If it is false, parent
    // may be null and the view stays unattached.
    View root = inflater.inflate(AppResources.layout.item_field_autocomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFieldAutocompleteBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at runtime, so this check fails early and names the
    // parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException.
    TextInputLayout textInputLayout = (TextInputLayout) rootView;

    return new ItemFieldAutocompleteBinding((TextInputLayout) rootView, textInputLayout);
  }
}
