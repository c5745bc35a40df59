/*
 * Holds the single text input layout of a plain text field whose views are inflated straight into
 * the caller's container. inflate needs a non-null parent, adds the layout's views to it and binds
 * against that parent, which getRoot then returns.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;

import uk.co.zennevan.ziffit.R;

public final class ItemFieldTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputLayout textInputLayout;

  private ItemFieldTextBinding(@NonNull View rootView, @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFieldTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Without an attachToRoot flag the inflater attaches to parent immediately, so bind receives
    // the parent rather than a newly created root.
    inflater.inflate(R.layout.item_field_text, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemFieldTextBinding bind(@NonNull View rootView) {
    int id = R.id.text_input_layout;
    TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
    if (textInputLayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemFieldTextBinding(rootView, textInputLayout);
  }
}
