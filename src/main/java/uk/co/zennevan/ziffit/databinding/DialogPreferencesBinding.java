/*
 * Binds the dialog_preferences layout to typed fields: a drag handle image, a screen progress bar,
 * an email marketing switch and three text views. Either inflate overload creates the view tree
 * and passes its root to bind. bind resolves the six children one by one in alphabetical field
 * order. The binding is built only when each lookup returns a view. The first ID not found is
 * reported in a NullPointerException, so no field of a returned binding is null.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

import uk.co.zennevan.ziffit.AppResources;

public final class DialogPreferencesBinding implements ViewBinding {
  /**
   * The inflated root, cast to ConstraintLayout in bind and handed back by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageDragHandle;

  @NonNull
  public final ProgressBar progressScreen;

  /**
   * A SwitchMaterial from the Material library, so its checked state is read and set through the
   * usual compound-button methods.
   */
  @NonNull
  public final SwitchMaterial switchEmailMarketing;

  @NonNull
  public final TextView textEmailMarketingDescription;

  @NonNull
  public final TextView textEmailMarketingTitle;

  @NonNull
  public final TextView textPreferencesTitle;

  private DialogPreferencesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageDragHandle, @NonNull ProgressBar progressScreen,
      @NonNull SwitchMaterial switchEmailMarketing,
      @NonNull TextView textEmailMarketingDescription,
      @NonNull TextView textEmailMarketingTitle, @NonNull TextView textPreferencesTitle) {
    this.rootView = rootView;
    this.imageDragHandle = imageDragHandle;
    this.progressScreen = progressScreen;
    this.switchEmailMarketing = switchEmailMarketing;
    this.textEmailMarketingDescription = textEmailMarketingDescription;
    this.textEmailMarketingTitle = textEmailMarketingTitle;
    this.textPreferencesTitle = textPreferencesTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned detached with default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives this layout's root; attaching when asked
    // happens in the next step.
    View root = inflater.inflate(AppResources.layout.dialog_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPreferencesBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the ID just found missing.
    int id;
    missingId: {
      // Order matters for error reporting: when several views are missing, only the first in this
      // sequence appears in the message.
      id = AppResources.id.image_drag_handle;
      // findChildViewById searches the views below rootView; a view with the ID but another class
      // throws ClassCastException instead of taking the missing-view path.
      ImageView imageDragHandle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageDragHandle == null) {
        break missingId;
      }

      id = AppResources.id.progress_screen;
      ProgressBar progressScreen = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressScreen == null) {
        break missingId;
      }

      // Casting to SwitchMaterial means a plain switch or other widget with this ID in the layout
      // would fail here.
      id = AppResources.id.switch_email_marketing;
      SwitchMaterial switchEmailMarketing = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switchEmailMarketing == null) {
        break missingId;
      }

      id = AppResources.id.text_email_marketing_description;
      TextView textEmailMarketingDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textEmailMarketingDescription == null) {
        break missingId;
      }

      id = AppResources.id.text_email_marketing_title;
      TextView textEmailMarketingTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textEmailMarketingTitle == null) {
        break missingId;
      }

      // The last lookup; it is reached only when the five before it succeeded.
      id = AppResources.id.text_preferences_title;
      TextView textPreferencesTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textPreferencesTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all six children are found.
      return new DialogPreferencesBinding((ConstraintLayout) rootView, imageDragHandle,
          progressScreen, switchEmailMarketing, textEmailMarketingDescription,
          textEmailMarketingTitle, textPreferencesTitle);
    }
    // Example: if text_email_marketing_title is missing, the first four lookups pass and the
    // message ends with "id/text_email_marketing_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
