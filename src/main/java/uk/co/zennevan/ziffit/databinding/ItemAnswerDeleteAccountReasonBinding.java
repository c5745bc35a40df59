/*
 * Binds item_answer_delete_account_reason, a LinearLayout root with a MaterialCheckBox, a
 * TextInputLayout and a TextInputEditText, into final fields. The two inflate methods pass the
 * inflated root to bind, which finds all three views and fails with a NullPointerException naming
 * the first missing id. Instances do not change after construction.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import uk.co.zennevan.ziffit.R;

public final class ItemAnswerDeleteAccountReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final TextInputEditText textInputEditTextOtherReason;

  @NonNull
  public final TextInputLayout textInputLayoutOtherReason;

  private ItemAnswerDeleteAccountReasonBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCheckBox checkBox,
      @NonNull TextInputEditText textInputEditTextOtherReason,
      @NonNull TextInputLayout textInputLayoutOtherReason) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.textInputEditTextOtherReason = textInputEditTextOtherReason;
    this.textInputLayoutOtherReason = textInputLayoutOtherReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnswerDeleteAccountReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnswerDeleteAccountReasonBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the layout root comes back; when attachToParent is true it is
    // added to parent by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_answer_delete_account_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnswerDeleteAccountReasonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Views are checked in the order check box, edit text, then text input layout, and the first
      // one absent is the one reported.
      id = R.id.check_box;
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // findChildViewById searches beneath the root's children, so a view nested deeper inside
      // another container is still found.
      id = R.id.text_input_edit_text_other_reason;
      TextInputEditText textInputEditTextOtherReason = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextOtherReason == null) {
        break missingId;
      }

      id = R.id.text_input_layout_other_reason;
      TextInputLayout textInputLayoutOtherReason = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutOtherReason == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here
      // even when all three ids were found.
      return new ItemAnswerDeleteAccountReasonBinding((LinearLayout) rootView, checkBox,
          textInputEditTextOtherReason, textInputLayoutOtherReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
