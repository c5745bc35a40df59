/*
 * Holds the views of the dialog_ratings layout as final fields. inflate creates the view tree and
 * hands its root to bind, which looks up two buttons and two text views beneath it. Both inflate
 * overloads end in bind, so every entry point runs the same checks. A layout without any of the
 * four ids fails here rather than on first use of a field.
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

import com.google.android.material.button.MaterialButton;

import uk.co.zennevan.ziffit.AppResources;

public final class DialogRatingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonNo;

  @NonNull
  public final MaterialButton buttonRate;

  @NonNull
  public final TextView textBody;

  @NonNull
  public final TextView textTitle;

  private DialogRatingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonNo, @NonNull MaterialButton buttonRate,
      @NonNull TextView textBody, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonNo = buttonNo;
    this.buttonRate = buttonRate;
    this.textBody = textBody;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the root itself, so root stays the
    // inflated view. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(AppResources.layout.dialog_ratings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingsBinding bind(@NonNull View rootView) {
    // Resolve each required child; on the first missing one, break out with its id.
    int id;
    missingId: {
      id = AppResources.id.button_no;
      MaterialButton buttonNo = ViewBindings.findChildViewById(rootView, id);
      if (buttonNo == null) {
        break missingId;
      }

      id = AppResources.id.button_rate;
      MaterialButton buttonRate = ViewBindings.findChildViewById(rootView, id);
      if (buttonRate == null) {
        break missingId;
      }

      id = AppResources.id.text_body;
      TextView textBody = ViewBindings.findChildViewById(rootView, id);
      if (textBody == null) {
        break missingId;
      }

      id = AppResources.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new DialogRatingsBinding((ConstraintLayout) rootView, buttonNo, buttonRate, textBody,
          textTitle);
    }
    // id still holds the lookup that failed. If button_no is found but button_rate is not, the
    // message names button_rate in its full resource-name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
