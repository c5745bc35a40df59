/*
 * Holds the change button and text input layout of a selectable form field whose views are
 * inflated straight into a container the caller supplies. inflate adds the layout's views to that
 * parent and then binds against the parent itself, so getRoot returns the parent. bind may also be
 * called on any view that already contains both ids, and a failed lookup throws a
 * NullPointerException naming the missing id.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;

import uk.co.zennevan.ziffit.R;

public final class ItemFieldSelectableBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button buttonChange;

  @NonNull
  public final TextInputLayout textInputLayout;

  private ItemFieldSelectableBinding(@NonNull View rootView, @NonNull Button buttonChange,
      @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.buttonChange = buttonChange;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFieldSelectableBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with the message parent, since the views are added to the parent and the parent
    // becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent at once, so each call adds another
    // copy of them to the same container.
    inflater.inflate(R.layout.item_field_selectable, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemFieldSelectableBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.button_change;
      Button buttonChange = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonChange == null) {
        break missingId;
      }

      id = R.id.text_input_layout;
      TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      return new ItemFieldSelectableBinding(rootView, buttonChange, textInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
