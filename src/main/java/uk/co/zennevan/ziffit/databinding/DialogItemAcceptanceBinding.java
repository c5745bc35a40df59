/*
 * Gives typed access to the children of the dialog_item_acceptance layout: an app bar, a close
 * button, two text views and a toolbar. Both inflate overloads end in bind. bind looks up each
 * required child by id and either builds the object through the private constructor or throws with
 * the name of the first id it could not find. Once built, the public fields and getRoot all point
 * into the same view tree.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import uk.co.zennevan.ziffit.R;

public final class DialogItemAcceptanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton buttonClose;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final TextView textLabel;

  @NonNull
  public final MaterialToolbar toolbar;

  private DialogItemAcceptanceBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton buttonClose, @NonNull TextView textInfo, @NonNull TextView textLabel,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonClose = buttonClose;
    this.textInfo = textInfo;
    this.textLabel = textLabel;
    this.toolbar = toolbar;
  }

  /**
   * Returns the root view that bind was given, typed as the ConstraintLayout it was cast to; the
   * public fields are all children under it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogItemAcceptanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the layout's root gets no layout params from a container, so the
    // caller must supply them when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogItemAcceptanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater returns the layout's own root
    // with layout params made for that parent. Attaching by hand afterwards means bind still
    // receives that root and not the parent. If attachToParent is true, parent must not be null,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_item_acceptance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogItemAcceptanceBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.button_close;
      MaterialButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.text_info;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.text_label;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all five lookups return a view; the cast throws ClassCastException if
      // the view handed to bind is not a ConstraintLayout.
      return new DialogItemAcceptanceBinding((ConstraintLayout) rootView, appBar, buttonClose,
          textInfo, textLabel, toolbar);
    }
    // id still holds the lookup that failed. For example, if app_bar is found but button_close is
    // not, the message ends with the full resource name of button_close. The label and this local
    // share a name, which Java allows because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
