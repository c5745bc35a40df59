/*
 * Binds the fragment_account_delete_confirmation layout, a CoordinatorLayout root with ten
 * required children, among them a FieldText for the password, a StepperView, a delete button and a
 * warning text. inflate builds the tree and hands the root to bind. bind resolves each id in a
 * fixed order and builds an instance, with every public field non-null, only when all ten are
 * found. Otherwise it throws NullPointerException naming the first id it could not find.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import uk.co.zennevan.ziffit.AppResources;
import uk.co.zennevan.ziffit.field.FieldText;
import uk.co.zennevan.ziffit.widget.StepperView;

public final class FragmentAccountDeleteConfirmationBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot with its CoordinatorLayout type so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton buttonDeleteAccount;

  @NonNull
  public final MaterialButton buttonForgot;

  @NonNull
  public final CardView cardView;

  /**
   * Typed as FieldText. If the view under field_password is of another class, the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final FieldText fieldPassword;

  @NonNull
  public final ProgressBar progressForgot;

  @NonNull
  public final ScrollView scrollViewForgotPassword;

  @NonNull
  public final StepperView stepperView;

  @NonNull
  public final TextView textAccountDeleteWarning;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, with eleven parameters in the order bind passes them. Reordering arguments of the
   * same type, such as the two MaterialButtons, would still compile but swap the fields.
   */
  private FragmentAccountDeleteConfirmationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton buttonDeleteAccount,
      @NonNull MaterialButton buttonForgot, @NonNull CardView cardView,
      @NonNull FieldText fieldPassword, @NonNull ProgressBar progressForgot,
      @NonNull ScrollView scrollViewForgotPassword, @NonNull StepperView stepperView,
      @NonNull TextView textAccountDeleteWarning, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonDeleteAccount = buttonDeleteAccount;
    this.buttonForgot = buttonForgot;
    this.cardView = cardView;
    this.fieldPassword = fieldPassword;
    this.progressForgot = progressForgot;
    this.scrollViewForgotPassword = scrollViewForgotPassword;
    this.stepperView = stepperView;
    this.textAccountDeleteWarning = textAccountDeleteWarning;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountDeleteConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the caller gets a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountDeleteConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, not the parent. The
    // optional addView below then attaches it and requires a non-null parent.
    View root = inflater.inflate(AppResources.layout.fragment_account_delete_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountDeleteConfirmationBinding bind(@NonNull View rootView) {
    // Resolve each required child; on the first missing one, break out with its id.
    int id;
    // Ten lookups run in the order below. A break jumps straight to the throw, so no later lookup
    // runs after a failure.
    missingId: {
      id = AppResources.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = AppResources.id.button_delete_account;
      MaterialButton buttonDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteAccount == null) {
        break missingId;
      }

      id = AppResources.id.button_forgot;
      MaterialButton buttonForgot = ViewBindings.findChildViewById(rootView, id);
      if (buttonForgot == null) {
        break missingId;
      }

      id = AppResources.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = AppResources.id.field_password;
      FieldText fieldPassword = ViewBindings.findChildViewById(rootView, id);
      if (fieldPassword == null) {
        break missingId;
      }

      id = AppResources.id.progress_forgot;
      ProgressBar progressForgot = ViewBindings.findChildViewById(rootView, id);
      if (progressForgot == null) {
        break missingId;
      }

      id = AppResources.id.scroll_view_forgot_password;
      ScrollView scrollViewForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewForgotPassword == null) {
        break missingId;
      }

      id = AppResources.id.stepper_view;
      // A view with this id that is not a StepperView fails the assignment with ClassCastException
      // before the null check is reached.
      StepperView stepperView = ViewBindings.findChildViewById(rootView, id);
      if (stepperView == null) {
        break missingId;
      }

      id = AppResources.id.text_account_delete_warning;
      TextView textAccountDeleteWarning = ViewBindings.findChildViewById(rootView, id);
      if (textAccountDeleteWarning == null) {
        break missingId;
      }

      id = AppResources.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Every argument here is non-null because each lookup above passed its check. The root cast
      // throws ClassCastException for a root that is not a CoordinatorLayout.
      return new FragmentAccountDeleteConfirmationBinding((CoordinatorLayout) rootView, appBar,
          buttonDeleteAccount, buttonForgot, cardView, fieldPassword, progressForgot,
          scrollViewForgotPassword, stepperView, textAccountDeleteWarning, toolbar);
    }
    // If only toolbar, the last id checked, is absent, id equals toolbar here and the message ends
    // with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
