/*
 * Binds the dialog_help_scan layout, rooted at a NestedScrollView, to typed references for seven
 * child views: one button, two images and four text views. Either inflate overload inflates the
 * layout and passes the result to bind. bind looks up each child by id and calls the private
 * constructor only once all seven are found; otherwise it throws, naming the first id it could not
 * find. Callers then reach the children through the public final fields and the root through
 * getRoot.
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
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import uk.co.zennevan.ziffit.R;

public final class DialogHelpScanBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton buttonManualInput;

  @NonNull
  public final ImageView imageDragHandle;

  @NonNull
  public final ImageView imageScanFrame;

  @NonNull
  public final TextView textHelpfulTips1;

  @NonNull
  public final TextView textHelpfulTips2;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textTitleScan;

  /**
   * Stores each argument as given without checks, since bind is the only caller and passes only
   * views it has already found.
   */
  private DialogHelpScanBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton buttonManualInput, @NonNull ImageView imageDragHandle,
      @NonNull ImageView imageScanFrame, @NonNull TextView textHelpfulTips1,
      @NonNull TextView textHelpfulTips2, @NonNull TextView textTitle,
      @NonNull TextView textTitleScan) {
    this.rootView = rootView;
    this.buttonManualInput = buttonManualInput;
    this.imageDragHandle = imageDragHandle;
    this.imageScanFrame = imageScanFrame;
    this.textHelpfulTips1 = textHelpfulTips1;
    this.textHelpfulTips2 = textHelpfulTips2;
    this.textTitle = textTitle;
    this.textTitleScan = textTitleScan;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // The return type is narrowed from View to NestedScrollView, so callers can use scroll methods
    // on the root without casting.
    return rootView;
  }

  @NonNull
  public static DialogHelpScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHelpScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent only shapes the root's layout params, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_help_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHelpScanBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out leaves id set to the first view that could not be found.
    missingId: {
      id = R.id.button_manual_input;
      // The order of these lookups decides which id is reported when several are missing. If
      // image_scan_frame and text_title are both absent, only image_scan_frame appears in the
      // message.
      MaterialButton buttonManualInput = ViewBindings.findChildViewById(rootView, id);
      if (buttonManualInput == null) {
        break missingId;
      }

      id = R.id.image_drag_handle;
      ImageView imageDragHandle = ViewBindings.findChildViewById(rootView, id);
      if (imageDragHandle == null) {
        break missingId;
      }

      id = R.id.image_scan_frame;
      ImageView imageScanFrame = ViewBindings.findChildViewById(rootView, id);
      if (imageScanFrame == null) {
        break missingId;
      }

      id = R.id.text_helpful_tips_1;
      TextView textHelpfulTips1 = ViewBindings.findChildViewById(rootView, id);
      if (textHelpfulTips1 == null) {
        break missingId;
      }

      id = R.id.text_helpful_tips_2;
      TextView textHelpfulTips2 = ViewBindings.findChildViewById(rootView, id);
      if (textHelpfulTips2 == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_title_scan;
      TextView textTitleScan = ViewBindings.findChildViewById(rootView, id);
      if (textTitleScan == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a NestedScrollView.
      return new DialogHelpScanBinding((NestedScrollView) rootView, buttonManualInput,
          imageDragHandle, imageScanFrame, textHelpfulTips1, textHelpfulTips2, textTitle,
          textTitleScan);
    }
    // Runs only after a break, because a full match returns above; id then holds the id of the
    // failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
