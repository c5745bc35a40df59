/*
 * Binds the dialog_isbn_entry layout, rooted at a NestedScrollView, to typed references for twenty
 * child views: fourteen MaterialButtons, a ConstraintLayout, an image, a Space, a
 * TextInputEditText, a TextInputLayout and two text views. The inflate overloads inflate the
 * layout and defer to bind. bind searches for the twenty ids one after another in a fixed order
 * and builds the object through the private constructor only when all are present. If any lookup
 * returns null, bind stops at once and throws with the resource name of that id, so a returned
 * binding never holds a null field.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import uk.co.zennevan.ziffit.R;

public final class DialogIsbnEntryBinding implements ViewBinding {
  /**
   * The same object bind received, kept private and handed out only through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton buttonCheckItem;

  @NonNull
  public final MaterialButton buttonKey0;

  @NonNull
  public final MaterialButton buttonKey1;

  @NonNull
  public final MaterialButton buttonKey2;

  @NonNull
  public final MaterialButton buttonKey3;

  @NonNull
  public final MaterialButton buttonKey4;

  @NonNull
  public final MaterialButton buttonKey5;

  @NonNull
  public final MaterialButton buttonKey6;

  @NonNull
  public final MaterialButton buttonKey7;

  @NonNull
  public final MaterialButton buttonKey8;

  @NonNull
  public final MaterialButton buttonKey9;

  @NonNull
  public final MaterialButton buttonKeyBackspace;

  @NonNull
  public final MaterialButton buttonKeyClose;

  @NonNull
  public final MaterialButton buttonKeyX;

  @NonNull
  public final ConstraintLayout constraintKeyboard;

  @NonNull
  public final ImageView imageDragHandle;

  @NonNull
  public final Space spaceBottom;

  /**
   * The edit text and textInputIsbnLayout are separate views with separate ids, so each needs its
   * own lookup, and either one missing makes bind fail.
   */
  @NonNull
  public final TextInputEditText textInputIsbn;

  @NonNull
  public final TextInputLayout textInputIsbnLayout;

  @NonNull
  public final TextView textIsbnDescription;

  @NonNull
  public final TextView textIsbnTitle;

  /**
   * Parameter order must match the call in bind; nothing is checked here because bind passes only
   * views it has found.
   */
  private DialogIsbnEntryBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton buttonCheckItem, @NonNull MaterialButton buttonKey0,
      @NonNull MaterialButton buttonKey1, @NonNull MaterialButton buttonKey2,
      @NonNull MaterialButton buttonKey3, @NonNull MaterialButton buttonKey4,
      @NonNull MaterialButton buttonKey5, @NonNull MaterialButton buttonKey6,
      @NonNull MaterialButton buttonKey7, @NonNull MaterialButton buttonKey8,
      @NonNull MaterialButton buttonKey9, @NonNull MaterialButton buttonKeyBackspace,
      @NonNull MaterialButton buttonKeyClose, @NonNull MaterialButton buttonKeyX,
      @NonNull ConstraintLayout constraintKeyboard, @NonNull ImageView imageDragHandle,
      @NonNull Space spaceBottom, @NonNull TextInputEditText textInputIsbn,
      @NonNull TextInputLayout textInputIsbnLayout, @NonNull TextView textIsbnDescription,
      @NonNull TextView textIsbnTitle) {
    this.rootView = rootView;
    this.buttonCheckItem = buttonCheckItem;
    this.buttonKey0 = buttonKey0;
    this.buttonKey1 = buttonKey1;
    this.buttonKey2 = buttonKey2;
    this.buttonKey3 = buttonKey3;
    this.buttonKey4 = buttonKey4;
    this.buttonKey5 = buttonKey5;
    this.buttonKey6 = buttonKey6;
    this.buttonKey7 = buttonKey7;
    this.buttonKey8 = buttonKey8;
    this.buttonKey9 = buttonKey9;
    this.buttonKeyBackspace = buttonKeyBackspace;
    this.buttonKeyClose = buttonKeyClose;
    this.buttonKeyX = buttonKeyX;
    this.constraintKeyboard = constraintKeyboard;
    this.imageDragHandle = imageDragHandle;
    this.spaceBottom = spaceBottom;
    this.textInputIsbn = textInputIsbn;
    this.textInputIsbnLayout = textInputIsbnLayout;
    this.textIsbnDescription = textIsbnDescription;
    this.textIsbnTitle = textIsbnTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the root as a NestedScrollView rather than a plain View, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static DialogIsbnEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIsbnEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here because attachToRoot is false; parent only supplies layout
    // params. The explicit addView below runs only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_isbn_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIsbnEntryBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out leaves id set to the first view that could not be found.
    missingId: {
      id = R.id.button_check_item;
      // Each step sets id first and then searches, so when a search fails, id still names the view
      // being looked for. button_check_item comes first, so a layout lacking it and several keys
      // reports only button_check_item.
      MaterialButton buttonCheckItem = ViewBindings.findChildViewById(rootView, id);
      if (buttonCheckItem == null) {
        break missingId;
      }

      id = R.id.button_key_0;
      // The ten digit buttons each have their own id and field, so they are found in ten separate
      // steps from button_key_0 to button_key_9. A missing button_key_4, for example, stops the
      // search before keys 5 to 9 are tried.
      MaterialButton buttonKey0 = ViewBindings.findChildViewById(rootView, id);
      if (buttonKey0 == null) {
        break missingId;
      }

      id = R.id.button_key_1;
      MaterialButton buttonKey1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonKey1 == null) {
        break missingId;
      }

      id = R.id.button_key_2;
      MaterialButton buttonKey2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonKey2 == null) {
        break missingId;
      }

      id = R.id.button_key_3;
      MaterialButton buttonKey3 = ViewBindings.findChildViewById(rootView, id);
      if (buttonKey3 == null) {
        break missingId;
      }

      id = R.id.button_key_4;
      MaterialButton buttonKey4 = ViewBindings.findChildViewById(rootView, id);
      if (buttonKey4 == null) {
        break missingId;
      }

      id = R.id.button_key_5;
      MaterialButton buttonKey5 = ViewBindings.findChildViewById(rootView, id);
      if (buttonKey5 == null) {
        break missingId;
      }

      id = R.id.button_key_6;
      MaterialButton buttonKey6 = ViewBindings.findChildViewById(rootView, id);
      if (buttonKey6 == null) {
        break missingId;
      }

      id = R.id.button_key_7;
      MaterialButton buttonKey7 = ViewBindings.findChildViewById(rootView, id);
      if (buttonKey7 == null) {
        break missingId;
      }

      id = R.id.button_key_8;
      MaterialButton buttonKey8 = ViewBindings.findChildViewById(rootView, id);
      if (buttonKey8 == null) {
        break missingId;
      }

      id = R.id.button_key_9;
      MaterialButton buttonKey9 = ViewBindings.findChildViewById(rootView, id);
      if (buttonKey9 == null) {
        break missingId;
      }

      id = R.id.button_key_backspace;
      MaterialButton buttonKeyBackspace = ViewBindings.findChildViewById(rootView, id);
      if (buttonKeyBackspace == null) {
        break missingId;
      }

      id = R.id.button_key_close;
      MaterialButton buttonKeyClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonKeyClose == null) {
        break missingId;
      }

      id = R.id.button_key_x;
      MaterialButton buttonKeyX = ViewBindings.findChildViewById(rootView, id);
      if (buttonKeyX == null) {
        break missingId;
      }

      id = R.id.constraint_keyboard;
      // findChildViewById is generic, and its result is cast to ConstraintLayout at this
      // assignment, so a view of another class under this id throws ClassCastException here rather
      // than returning null.
      ConstraintLayout constraintKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (constraintKeyboard == null) {
        break missingId;
      }

      id = R.id.image_drag_handle;
      ImageView imageDragHandle = ViewBindings.findChildViewById(rootView, id);
      if (imageDragHandle == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      // A Space draws nothing, yet it is required like any other view: without space_bottom, bind
      // throws.
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.text_input_isbn;
      TextInputEditText textInputIsbn = ViewBindings.findChildViewById(rootView, id);
      if (textInputIsbn == null) {
        break missingId;
      }

      id = R.id.text_input_isbn_layout;
      // Looked up after text_input_isbn, so if both are missing, the message names
      // text_input_isbn.
      TextInputLayout textInputIsbnLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputIsbnLayout == null) {
        break missingId;
      }

      id = R.id.text_isbn_description;
      TextView textIsbnDescription = ViewBindings.findChildViewById(rootView, id);
      if (textIsbnDescription == null) {
        break missingId;
      }

      id = R.id.text_isbn_title;
      TextView textIsbnTitle = ViewBindings.findChildViewById(rootView, id);
      if (textIsbnTitle == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Fourteen of them are
      // MaterialButtons, so swapping two of those would still compile but bind the wrong buttons
      // to fields.
      return new DialogIsbnEntryBinding((NestedScrollView) rootView, buttonCheckItem, buttonKey0,
          buttonKey1, buttonKey2, buttonKey3, buttonKey4, buttonKey5, buttonKey6, buttonKey7,
          buttonKey8, buttonKey9, buttonKeyBackspace, buttonKeyClose, buttonKeyX, constraintKeyboard,
          imageDragHandle, spaceBottom, textInputIsbn, textInputIsbnLayout, textIsbnDescription,
          textIsbnTitle);
    }
    // Reached only after a break; getResourceName gives the full name, so a missing space_bottom
    // yields a message ending in id/space_bottom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
