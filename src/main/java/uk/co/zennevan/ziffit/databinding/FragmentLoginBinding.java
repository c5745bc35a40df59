/*
 * Gives typed access to the twelve children of the fragment_login layout: an app bar, three
 * buttons, two FieldText views, a logo image, two progress bars, two text views and a toolbar.
 * inflate builds the view tree and always passes its root to bind. bind checks the ids one at a
 * time in a fixed order and throws as soon as one is missing, so a binding never exists with an
 * unset field. The CoordinatorLayout root is kept privately and exposed through getRoot, and the
 * public fields refer to views inside it.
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
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import uk.co.zennevan.ziffit.R;
import uk.co.zennevan.ziffit.field.FieldText;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton buttonCreate;

  @NonNull
  public final MaterialButton buttonForgot;

  @NonNull
  public final MaterialButton buttonLogin;

  /**
   * FieldText is a project view class. The lookup below assigns its generic result straight to
   * this type, so a different view class under field_email fails with ClassCastException at that
   * assignment.
   */
  @NonNull
  public final FieldText fieldEmail;

  @NonNull
  public final FieldText fieldPassword;

  @NonNull
  public final ImageView imageLogo;

  /**
   * Two separate progress bars, each with its own field, so the code using them can show or hide
   * each one without affecting the other.
   */
  @NonNull
  public final ProgressBar progressForgot;

  @NonNull
  public final ProgressBar progressLogin;

  @NonNull
  public final TextView textCreate;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentLoginBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton buttonCreate, @NonNull MaterialButton buttonForgot,
      @NonNull MaterialButton buttonLogin, @NonNull FieldText fieldEmail,
      @NonNull FieldText fieldPassword, @NonNull ImageView imageLogo,
      @NonNull ProgressBar progressForgot, @NonNull ProgressBar progressLogin,
      @NonNull TextView textCreate, @NonNull TextView textInfo, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonCreate = buttonCreate;
    this.buttonForgot = buttonForgot;
    this.buttonLogin = buttonLogin;
    this.fieldEmail = fieldEmail;
    this.fieldPassword = fieldPassword;
    this.imageLogo = imageLogo;
    this.progressForgot = progressForgot;
    this.progressLogin = progressLogin;
    this.textCreate = textCreate;
    this.textInfo = textInfo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root gets no container layout params until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the fragment layout's root with params
    // suited to parent. Attaching manually afterwards keeps bind working on that root. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      // Twelve lookups follow, each recording its id before searching. The error below can
      // therefore name whichever one fails first, and reordering them changes which id is reported
      // when several are missing.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.button_create;
      MaterialButton buttonCreate = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreate == null) {
        break missingId;
      }

      id = R.id.button_forgot;
      MaterialButton buttonForgot = ViewBindings.findChildViewById(rootView, id);
      if (buttonForgot == null) {
        break missingId;
      }

      id = R.id.button_login;
      MaterialButton buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.field_email;
      // Same pattern as the other lookups, but the target type is FieldText rather than a platform
      // widget; a view of another class under field_email fails with ClassCastException on this
      // line.
      FieldText fieldEmail = ViewBindings.findChildViewById(rootView, id);
      if (fieldEmail == null) {
        break missingId;
      }

      id = R.id.field_password;
      FieldText fieldPassword = ViewBindings.findChildViewById(rootView, id);
      if (fieldPassword == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.progress_forgot;
      ProgressBar progressForgot = ViewBindings.findChildViewById(rootView, id);
      if (progressForgot == null) {
        break missingId;
      }

      id = R.id.progress_login;
      ProgressBar progressLogin = ViewBindings.findChildViewById(rootView, id);
      if (progressLogin == null) {
        break missingId;
      }

      id = R.id.text_create;
      TextView textCreate = ViewBindings.findChildViewById(rootView, id);
      if (textCreate == null) {
        break missingId;
      }

      id = R.id.text_info;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only after all twelve lookups succeed; the root must be a CoordinatorLayout, or this
      // cast throws ClassCastException.
      return new FragmentLoginBinding((CoordinatorLayout) rootView, appBar, buttonCreate,
          buttonForgot, buttonLogin, fieldEmail, fieldPassword, imageLogo, progressForgot,
          progressLogin, textCreate, textInfo, toolbar);
    }
    // id holds the lookup that failed. For example, if the first nine views are found but
    // text_create is not, id is R.id.text_create and its full resource name ends the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
