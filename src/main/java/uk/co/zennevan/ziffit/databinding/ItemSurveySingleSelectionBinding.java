/*
 * Binds the item_survey_single_selection layout to typed fields: two checked text views, plus a
 * text input layout and an edit text. inflate inflates without attaching, adds the root to the
 * parent only on request, then calls bind. bind looks up each child by id in a fixed order and
 * throws on the first one missing, before any binding is built. The root must be a
 * ConstraintLayout, since bind casts it.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import uk.co.zennevan.ziffit.AppResources;

public final class ItemSurveySingleSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckedTextView checkedTextMulti;

  @NonNull
  public final CheckedTextView checkedTextSingle;

  @NonNull
  public final TextInputEditText textInputEditTextOtherReason;

  @NonNull
  public final TextInputLayout textInputLayoutOtherReason;

  private ItemSurveySingleSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckedTextView checkedTextMulti, @NonNull CheckedTextView checkedTextSingle,
      @NonNull TextInputEditText textInputEditTextOtherReason,
      @NonNull TextInputLayout textInputLayoutOtherReason) {
    this.rootView = rootView;
    this.checkedTextMulti = checkedTextMulti;
    this.checkedTextSingle = checkedTextSingle;
    this.textInputEditTextOtherReason = textInputEditTextOtherReason;
    this.textInputLayoutOtherReason = textInputLayoutOtherReason;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSurveySingleSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSurveySingleSelectionBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from it without
    // adding the view. addView then attaches only on request, and throws NullPointerException if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(AppResources.layout.item_survey_single_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSurveySingleSelectionBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error below can name the first missing view.
    int id;
    // Lookups run in order: checked_text_multi, checked_text_single, then the edit text, then the
    // layout. If both checked text views are missing, the message names checked_text_multi, since
    // the first break leaves id there.
    missingId: {
      id = AppResources.id.checked_text_multi;
      CheckedTextView checkedTextMulti = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (checkedTextMulti == null) {
        break missingId;
      }

      id = AppResources.id.checked_text_single;
      CheckedTextView checkedTextSingle = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (checkedTextSingle == null) {
        break missingId;
      }

      id = AppResources.id.text_input_edit_text_other_reason;
      TextInputEditText textInputEditTextOtherReason = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextOtherReason == null) {
        break missingId;
      }

      id = AppResources.id.text_input_layout_other_reason;
      TextInputLayout textInputLayoutOtherReason = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutOtherReason == null) {
        break missingId;
      }

      return new ItemSurveySingleSelectionBinding((ConstraintLayout) rootView, checkedTextMulti,
          checkedTextSingle, textInputEditTextOtherReason, textInputLayoutOtherReason);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
