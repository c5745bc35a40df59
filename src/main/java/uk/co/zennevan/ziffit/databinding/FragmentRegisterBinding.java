/*
 * Holds typed references to the views of the registration form layout, so callers reach the app
 * bar, banner, form fields, consent box, buttons, progress bar and text labels without repeated
 * lookups. The inflate methods build the view tree from fragment_register and pass it to bind.
 * bind finds each required child by ID in a fixed order, stops at the first one that is absent and
 * throws an exception naming it, or otherwise builds the binding through the private constructor.
 * Every field is final and set once, so a binding always refers to a single view tree.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import uk.co.zennevan.ziffit.R;
import uk.co.zennevan.ziffit.field.FieldAddress;
import uk.co.zennevan.ziffit.field.FieldText;
import uk.co.zennevan.ziffit.widget.BannerView;

public final class FragmentRegisterBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object that was passed to bind,
   * cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BannerView banner;

  @NonNull
  public final MaterialButton buttonCreate;

  @NonNull
  public final MaterialButton buttonLogin;

  @NonNull
  public final MaterialCheckBox checkBoxConsent;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final FieldAddress fieldAddress;

  @NonNull
  public final FieldText fieldBirthday;

  @NonNull
  public final FieldText fieldEmail;

  @NonNull
  public final FieldText fieldFirstName;

  @NonNull
  public final FieldText fieldLastName;

  @NonNull
  public final FieldText fieldPassword;

  @NonNull
  public final FieldText fieldPasswordConfirm;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final ProgressBar progressCreate;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView textBirthday;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final TextView textLogin;

  @NonNull
  public final TextView textViewPrivacyPolicy;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so an instance can only come from bind, which has already checked each argument for
   * null; the constructor does no checks of its own and only stores the references.
   */
  private FragmentRegisterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull BannerView banner,
      @NonNull MaterialButton buttonCreate, @NonNull MaterialButton buttonLogin,
      @NonNull MaterialCheckBox checkBoxConsent, @NonNull View divider2, @NonNull View divider3,
      @NonNull FieldAddress fieldAddress, @NonNull FieldText fieldBirthday,
      @NonNull FieldText fieldEmail, @NonNull FieldText fieldFirstName,
      @NonNull FieldText fieldLastName, @NonNull FieldText fieldPassword,
      @NonNull FieldText fieldPasswordConfirm, @NonNull ImageView imageLogo,
      @NonNull ProgressBar progressCreate, @NonNull Space space, @NonNull TextView textBirthday,
      @NonNull TextView textInfo, @NonNull TextView textLogin, @NonNull TextView textViewPrivacyPolicy,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.banner = banner;
    this.buttonCreate = buttonCreate;
    this.buttonLogin = buttonLogin;
    this.checkBoxConsent = checkBoxConsent;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.fieldAddress = fieldAddress;
    this.fieldBirthday = fieldBirthday;
    this.fieldEmail = fieldEmail;
    this.fieldFirstName = fieldFirstName;
    this.fieldLastName = fieldLastName;
    this.fieldPassword = fieldPassword;
    this.fieldPasswordConfirm = fieldPasswordConfirm;
    this.imageLogo = imageLogo;
    this.progressCreate = progressCreate;
    this.space = space;
    this.textBirthday = textBirthday;
    this.textInfo = textInfo;
    this.textLogin = textLogin;
    this.textViewPrivacyPolicy = textViewPrivacyPolicy;
    this.toolbar = toolbar;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to CoordinatorLayout, so callers can use
   * CoordinatorLayout methods without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater does not create layout params from the root's layout
   * attributes, so whoever later adds the root to a container must supply them.
   */
  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with attach set it would return the
    // parent rather than the layout's own root; the parent, when given, only supplies layout
    // params. If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view has been attached, so if bind then throws for a missing ID, the
    // root stays in the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block and set before each lookup, so after a break it
    // still holds the ID whose lookup failed.
    int id;
    // Leaving this block by break means a lookup returned null; getting through every check
    // returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.app_bar;
      // findChildViewById searches the root's descendants but not the root itself, so an ID
      // carried only by the root view would count as missing.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.banner;
      BannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // Order decides the error message: if both button_create and toolbar are absent, the walk
      // stops at this check and the message names button_create, because toolbar is checked last.
      id = R.id.button_create;
      MaterialButton buttonCreate = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreate == null) {
        break missingId;
      }

      id = R.id.button_login;
      MaterialButton buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.check_box_consent;
      MaterialCheckBox checkBoxConsent = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxConsent == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider_3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.field_address;
      FieldAddress fieldAddress = ViewBindings.findChildViewById(rootView, id);
      if (fieldAddress == null) {
        break missingId;
      }

      id = R.id.field_birthday;
      FieldText fieldBirthday = ViewBindings.findChildViewById(rootView, id);
      if (fieldBirthday == null) {
        break missingId;
      }

      id = R.id.field_email;
      FieldText fieldEmail = ViewBindings.findChildViewById(rootView, id);
      if (fieldEmail == null) {
        break missingId;
      }

      id = R.id.field_first_name;
      FieldText fieldFirstName = ViewBindings.findChildViewById(rootView, id);
      if (fieldFirstName == null) {
        break missingId;
      }

      id = R.id.field_last_name;
      FieldText fieldLastName = ViewBindings.findChildViewById(rootView, id);
      if (fieldLastName == null) {
        break missingId;
      }

      id = R.id.field_password;
      FieldText fieldPassword = ViewBindings.findChildViewById(rootView, id);
      if (fieldPassword == null) {
        break missingId;
      }

      id = R.id.field_password_confirm;
      FieldText fieldPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (fieldPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.progress_create;
      ProgressBar progressCreate = ViewBindings.findChildViewById(rootView, id);
      if (progressCreate == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.text_birthday;
      TextView textBirthday = ViewBindings.findChildViewById(rootView, id);
      if (textBirthday == null) {
        break missingId;
      }

      id = R.id.text_info;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.text_login;
      TextView textLogin = ViewBindings.findChildViewById(rootView, id);
      if (textLogin == null) {
        break missingId;
      }

      id = R.id.text_view_privacy_policy;
      TextView textViewPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the root is a CoordinatorLayout; a root of another type passes every
      // lookup and then fails here with a ClassCastException instead of the missing-ID exception.
      return new FragmentRegisterBinding((CoordinatorLayout) rootView, appBar, banner, buttonCreate,
          buttonLogin, checkBoxConsent, divider2, divider3, fieldAddress, fieldBirthday, fieldEmail,
          fieldFirstName, fieldLastName, fieldPassword, fieldPasswordConfirm, imageLogo,
          progressCreate, space, textBirthday, textInfo, textLogin, textViewPrivacyPolicy, toolbar);
    }
    // getResourceName turns the numeric ID back into its package:type/entry form, so a missing
    // banner reads as uk.co.zennevan.ziffit:id/banner; it throws Resources.NotFoundException if
    // these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps bind's NonNull contract, so a caller never
    // receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
