/*
 * Ties the account-details layout to typed, non-null references for the views that callers use. A
 * caller either inflates the layout through one of the two inflate overloads, which both end in
 * bind, or passes an already inflated root straight to bind. bind looks up every view by id under
 * that root in a fixed order. Only when all of them are present does it build an instance through
 * the private constructor; the first absent id stops the binding with a NullPointerException that
 * names it. After that the instance only holds references: getRoot returns the CoordinatorLayout
 * root, and the public final fields expose the children.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;

import uk.co.zennevan.ziffit.AppResources;

public final class FragmentAccountDetailsBinding implements ViewBinding {
  /**
   * Final and private, so getRoot is the only way to reach it. bind casts the given view to
   * CoordinatorLayout before storing it here, so a root of any other class fails with a
   * ClassCastException and no instance is created.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field is final and assigned once in the constructor, from a view that bind has
   * already checked for null; that check is what backs the NonNull marks. The fields refer to the
   * views inside rootView itself, not to copies.
   */
  @NonNull
  public final MaterialButton buttonAddAddress;

  @NonNull
  public final MaterialButton buttonEditAddress;

  @NonNull
  public final MaterialButton buttonEditPassword;

  @NonNull
  public final MaterialButton buttonEditPersonalDetails;

  @NonNull
  public final MaterialButton buttonEditPreferences;

  @NonNull
  public final MaterialButton buttonInitiateAccountDelete;

  /**
   * bind casts the found view to ComposeView, so a view of another class under this id throws
   * ClassCastException.
   */
  @NonNull
  public final ComposeView composeNotificationWarning;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * The four dividers are kept as plain View with no cast, so any view class under these ids will
   * bind.
   */
  @NonNull
  public final View dividerAddress;

  @NonNull
  public final View dividerPassword;

  @NonNull
  public final View dividerPersonalDetails;

  @NonNull
  public final View dividerPreferences;

  /**
   * The trades binding also looks up the progress_screen id, but each lookup is confined to its
   * own root, so the shared id does not clash.
   */
  @NonNull
  public final ProgressBar progressScreen;

  @NonNull
  public final TextView textAddress;

  @NonNull
  public final TextView textAddressNotice;

  @NonNull
  public final TextView textEmail;

  @NonNull
  public final TextView textEmailLabel;

  @NonNull
  public final TextView textFirstName;

  @NonNull
  public final TextView textFirstNameLabel;

  @NonNull
  public final TextView textLastName;

  @NonNull
  public final TextView textLastNameLabel;

  @NonNull
  public final TextView textPassword;

  @NonNull
  public final TextView textPasswordLabel;

  @NonNull
  public final TextView textPersonalDetails;

  @NonNull
  public final TextView textPreferences;

  @NonNull
  public final TextView textUserAddress;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null. The
   * parameter order must match the call in bind: many neighbouring parameters share a type, so a
   * swap would still compile and wire the wrong view to a field.
   */
  private FragmentAccountDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton buttonAddAddress, @NonNull MaterialButton buttonEditAddress,
      @NonNull MaterialButton buttonEditPassword, @NonNull MaterialButton buttonEditPersonalDetails,
      @NonNull MaterialButton buttonEditPreferences,
      @NonNull MaterialButton buttonInitiateAccountDelete,
      @NonNull ComposeView composeNotificationWarning, @NonNull ConstraintLayout constraintLayout,
      @NonNull View dividerAddress, @NonNull View dividerPassword,
      @NonNull View dividerPersonalDetails, @NonNull View dividerPreferences,
      @NonNull ProgressBar progressScreen, @NonNull TextView textAddress,
      @NonNull TextView textAddressNotice, @NonNull TextView textEmail,
      @NonNull TextView textEmailLabel, @NonNull TextView textFirstName,
      @NonNull TextView textFirstNameLabel, @NonNull TextView textLastName,
      @NonNull TextView textLastNameLabel, @NonNull TextView textPassword,
      @NonNull TextView textPasswordLabel, @NonNull TextView textPersonalDetails,
      @NonNull TextView textPreferences, @NonNull TextView textUserAddress) {
    this.rootView = rootView;
    this.buttonAddAddress = buttonAddAddress;
    this.buttonEditAddress = buttonEditAddress;
    this.buttonEditPassword = buttonEditPassword;
    this.buttonEditPersonalDetails = buttonEditPersonalDetails;
    this.buttonEditPreferences = buttonEditPreferences;
    this.buttonInitiateAccountDelete = buttonInitiateAccountDelete;
    this.composeNotificationWarning = composeNotificationWarning;
    this.constraintLayout = constraintLayout;
    this.dividerAddress = dividerAddress;
    this.dividerPassword = dividerPassword;
    this.dividerPersonalDetails = dividerPersonalDetails;
    this.dividerPreferences = dividerPreferences;
    this.progressScreen = progressScreen;
    this.textAddress = textAddress;
    this.textAddressNotice = textAddressNotice;
    this.textEmail = textEmail;
    this.textEmailLabel = textEmailLabel;
    this.textFirstName = textFirstName;
    this.textFirstNameLabel = textFirstNameLabel;
    this.textLastName = textLastName;
    this.textLastNameLabel = textLastNameLabel;
    this.textPassword = textPassword;
    this.textPasswordLabel = textPasswordLabel;
    this.textPersonalDetails = textPersonalDetails;
    this.textPreferences = textPreferences;
    this.textUserAddress = textUserAddress;
  }

  /**
   * Returns the same root instance on every call. It is typed as CoordinatorLayout rather than
   * View, so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes are not turned into layout params until something
   * adds it to a parent.
   */
  @NonNull
  public static FragmentAccountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with a null parent and attachToParent
   * true, parent.addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentAccountDetailsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, so the inflater returns the layout's own root rather than
    // parent, and that root is what bind needs. parent is still passed so the root's layout params
    // are built for it.
    View root = inflater.inflate(AppResources.layout.fragment_account_details, parent, false);
    if (attachToParent) {
      // The root is attached before bind runs, so if a child view is missing, the exception is
      // thrown after the root is already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a root that must already contain the layout's views; nothing is inflated here. Views are
   * checked in the order below, so when several are absent, only the first one in that order is
   * reported.
   */
  @NonNull
  public static FragmentAccountDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // The labelled block lets each failed lookup leave with a plain break. The block's last
    // statement returns, so the code after the block runs only when a lookup has failed.
    missingId: {
      // For example, if button_edit_password is absent, the first two buttons are found, the third
      // lookup returns null, id still holds that button's id at the break, and the message below
      // names button_edit_password.
      id = AppResources.id.button_add_address;
      // The cast comes before the null check, so a view of another class under this id throws
      // ClassCastException instead of the missing-view error.
      MaterialButton buttonAddAddress = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonAddAddress == null) {
        break missingId;
      }

      id = AppResources.id.button_edit_address;
      MaterialButton buttonEditAddress = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonEditAddress == null) {
        break missingId;
      }

      id = AppResources.id.button_edit_password;
      MaterialButton buttonEditPassword = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonEditPassword == null) {
        break missingId;
      }

      id = AppResources.id.button_edit_personal_details;
      MaterialButton buttonEditPersonalDetails = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonEditPersonalDetails == null) {
        break missingId;
      }

      id = AppResources.id.button_edit_preferences;
      MaterialButton buttonEditPreferences = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonEditPreferences == null) {
        break missingId;
      }

      id = AppResources.id.button_initiate_account_delete;
      MaterialButton buttonInitiateAccountDelete = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonInitiateAccountDelete == null) {
        break missingId;
      }

      id = AppResources.id.compose_notification_warning;
      ComposeView composeNotificationWarning = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (composeNotificationWarning == null) {
        break missingId;
      }

      id = AppResources.id.constraint_layout;
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = AppResources.id.divider_address;
      View dividerAddress = ViewBindings.findChildViewById(rootView, id);
      if (dividerAddress == null) {
        break missingId;
      }

      id = AppResources.id.divider_password;
      View dividerPassword = ViewBindings.findChildViewById(rootView, id);
      if (dividerPassword == null) {
        break missingId;
      }

      id = AppResources.id.divider_personal_details;
      View dividerPersonalDetails = ViewBindings.findChildViewById(rootView, id);
      if (dividerPersonalDetails == null) {
        break missingId;
      }

      id = AppResources.id.divider_preferences;
      View dividerPreferences = ViewBindings.findChildViewById(rootView, id);
      if (dividerPreferences == null) {
        break missingId;
      }

      id = AppResources.id.progress_screen;
      ProgressBar progressScreen = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressScreen == null) {
        break missingId;
      }

      id = AppResources.id.text_address;
      TextView textAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAddress == null) {
        break missingId;
      }

      id = AppResources.id.text_address_notice;
      TextView textAddressNotice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAddressNotice == null) {
        break missingId;
      }

      id = AppResources.id.text_email;
      TextView textEmail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textEmail == null) {
        break missingId;
      }

      id = AppResources.id.text_email_label;
      TextView textEmailLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textEmailLabel == null) {
        break missingId;
      }

      id = AppResources.id.text_first_name;
      TextView textFirstName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textFirstName == null) {
        break missingId;
      }

      id = AppResources.id.text_first_name_label;
      TextView textFirstNameLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textFirstNameLabel == null) {
        break missingId;
      }

      id = AppResources.id.text_last_name;
      TextView textLastName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textLastName == null) {
        break missingId;
      }

      id = AppResources.id.text_last_name_label;
      TextView textLastNameLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textLastNameLabel == null) {
        break missingId;
      }

      id = AppResources.id.text_password;
      TextView textPassword = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textPassword == null) {
        break missingId;
      }

      id = AppResources.id.text_password_label;
      TextView textPasswordLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textPasswordLabel == null) {
        break missingId;
      }

      id = AppResources.id.text_personal_details;
      TextView textPersonalDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textPersonalDetails == null) {
        break missingId;
      }

      id = AppResources.id.text_preferences;
      TextView textPreferences = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textPreferences == null) {
        break missingId;
      }

      id = AppResources.id.text_user_address;
      TextView textUserAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textUserAddress == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The root cast throws ClassCastException if
      // the layout's root is not a CoordinatorLayout.
      return new FragmentAccountDetailsBinding((CoordinatorLayout) rootView, buttonAddAddress,
          buttonEditAddress, buttonEditPassword, buttonEditPersonalDetails, buttonEditPreferences,
          buttonInitiateAccountDelete, composeNotificationWarning, constraintLayout,
          dividerAddress, dividerPassword, dividerPersonalDetails, dividerPreferences,
          progressScreen, textAddress, textAddressNotice, textEmail, textEmailLabel, textFirstName,
          textFirstNameLabel, textLastName, textLastNameLabel, textPassword, textPasswordLabel,
          textPersonalDetails, textPreferences, textUserAddress);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message.
    // This local shares its name with the label without conflict, because Java keeps labels in a
    // separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing in this class catches the exception, so it also propagates out of both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
