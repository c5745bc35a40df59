/*
 * Wraps the fragment_account_delete_success layout, holding its CoordinatorLayout root and eight
 * child views as final fields. Both inflate overloads end in bind, which can also be called
 * directly on an existing view. bind checks the children one at a time and calls the private
 * constructor only after every one is found. A missing child ends the search at once and raises a
 * NullPointerException that carries that child's resource name.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import uk.co.zennevan.ziffit.R;

public final class FragmentAccountDeleteSuccessBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, as the ViewBinding interface requires; bind casts the view it
   * was given to this type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final ImageView imagePack;

  @NonNull
  public final ScrollView scrollViewForgotPassword;

  @NonNull
  public final TextView textGoodbyeMessage;

  @NonNull
  public final TextView textSuccessTooltip;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentAccountDeleteSuccessBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView imageLogo, @NonNull ImageView imagePack,
      @NonNull ScrollView scrollViewForgotPassword, @NonNull TextView textGoodbyeMessage,
      @NonNull TextView textSuccessTooltip, @NonNull TextView textTitle,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.imageLogo = imageLogo;
    this.imagePack = imagePack;
    this.scrollViewForgotPassword = scrollViewForgotPassword;
    this.textGoodbyeMessage = textGoodbyeMessage;
    this.textSuccessTooltip = textSuccessTooltip;
    this.textTitle = textTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountDeleteSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToParent false means the root is neither attached nor given
    // a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountDeleteSuccessBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout root itself; a non-null
    // parent is used only to create the root's layout params.
    View root = inflater.inflate(R.layout.fragment_account_delete_success, parent, false);
    // A null parent combined with attachToParent true fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountDeleteSuccessBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Breaking out of this labelled block leaves id set to the view just looked up. For example,
    // if image_pack is missing, app_bar and image_logo have already been found, and the message
    // ends with the full resource name of image_pack. When several views are missing, only the
    // earliest in this order is named.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.image_pack;
      ImageView imagePack = ViewBindings.findChildViewById(rootView, id);
      if (imagePack == null) {
        break missingId;
      }

      id = R.id.scroll_view_forgot_password;
      ScrollView scrollViewForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewForgotPassword == null) {
        break missingId;
      }

      id = R.id.text_goodbye_message;
      TextView textGoodbyeMessage = ViewBindings.findChildViewById(rootView, id);
      if (textGoodbyeMessage == null) {
        break missingId;
      }

      id = R.id.text_success_tooltip;
      TextView textSuccessTooltip = ViewBindings.findChildViewById(rootView, id);
      if (textSuccessTooltip == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; if rootView is not a CoordinatorLayout, the
      // cast throws ClassCastException.
      return new FragmentAccountDeleteSuccessBinding((CoordinatorLayout) rootView, appBar, imageLogo,
          imagePack, scrollViewForgotPassword, textGoodbyeMessage, textSuccessTooltip, textTitle,
          toolbar);
    }
    // Turns the numeric id into its resource name so the error message can identify which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
