/*
 * Binds the item_field_display layout, which is inflated into a required parent so that its two
 * TextViews become children of that parent. The binding's root is the parent itself. bind throws a
 * NullPointerException naming the resource if either TextView cannot be found there.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import uk.co.zennevan.ziffit.AppResources;

public final class ItemFieldDisplayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView textText;

  @NonNull
  public final TextView textTitle;

  private ItemFieldDisplayBinding(@NonNull View rootView, @NonNull TextView textText,
      @NonNull TextView textTitle) {
    // Not a root of its own: it is the container passed to inflate, or any view handed to bind.
    this.rootView = rootView;
    this.textText = textText;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFieldDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejected before inflating, because inflate(int, ViewGroup) attaches the views only when
    // given a container, and bind needs that container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(AppResources.layout.item_field_display, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemFieldDisplayBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // Only two lookups. If text_text is missing, text_title is never looked up and text_text
      // alone is reported.
      id = AppResources.id.text_text;
      TextView textText = ViewBindings.findChildViewById(rootView, id);
      if (textText == null) {
        break missingId;
      }

      id = AppResources.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ItemFieldDisplayBinding(rootView, textText, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
