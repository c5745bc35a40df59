/*
 * Exposes the nine views of the promo-code fragment layout as typed, final fields. inflate builds
 * the tree from R.layout.fragment_promo_code, and bind looks each view up by id in a fixed order.
 * It stops at the first miss with a NullPointerException that names it. The private constructor
 * runs only when every lookup succeeds, so a returned binding never has a null view.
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
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import uk.co.zennevan.ziffit.R;

/**
 * A plain holder: it keeps the root and child references and has no behaviour beyond getRoot.
 */
public final class FragmentPromoCodeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton buttonAction;

  @NonNull
  public final MaterialButton buttonReferee;

  @NonNull
  public final ProgressBar progressAction;

  @NonNull
  public final ProgressBar progressScreen;

  @NonNull
  public final TextView textDescriptionPromo;

  /**
   * The edit field and the TextInputLayout are looked up by separate ids, so the layout must give
   * each its own id.
   */
  @NonNull
  public final TextInputEditText textInputEdit;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentPromoCodeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton buttonAction,
      @NonNull MaterialButton buttonReferee, @NonNull ProgressBar progressAction,
      @NonNull ProgressBar progressScreen, @NonNull TextView textDescriptionPromo,
      @NonNull TextInputEditText textInputEdit, @NonNull TextInputLayout textInputLayout,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonAction = buttonAction;
    this.buttonReferee = buttonReferee;
    this.progressAction = progressAction;
    this.progressScreen = progressScreen;
    this.textDescriptionPromo = textDescriptionPromo;
    this.textInputEdit = textInputEdit;
    this.textInputLayout = textInputLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for callers with no container; the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is requested, so this call always returns the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_promo_code, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromoCodeBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Order matters. If button_referee and toolbar are both absent, the third check breaks first
    // and button_referee is the one reported.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.button_action;
      MaterialButton buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      id = R.id.button_referee;
      MaterialButton buttonReferee = ViewBindings.findChildViewById(rootView, id);
      if (buttonReferee == null) {
        break missingId;
      }

      id = R.id.progress_action;
      ProgressBar progressAction = ViewBindings.findChildViewById(rootView, id);
      if (progressAction == null) {
        break missingId;
      }

      id = R.id.progress_screen;
      ProgressBar progressScreen = ViewBindings.findChildViewById(rootView, id);
      if (progressScreen == null) {
        break missingId;
      }

      id = R.id.text_description_promo;
      TextView textDescriptionPromo = ViewBindings.findChildViewById(rootView, id);
      if (textDescriptionPromo == null) {
        break missingId;
      }

      // findChildViewById returns null when no view with this id exists under rootView, and that
      // is the case each check here tests.
      id = R.id.text_input_edit;
      TextInputEditText textInputEdit = ViewBindings.findChildViewById(rootView, id);
      if (textInputEdit == null) {
        break missingId;
      }

      id = R.id.text_input_layout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast is checked last, so a wrong root type shows up as a ClassCastException only
      // after all nine views were found.
      return new FragmentPromoCodeBinding((CoordinatorLayout) rootView, appBar, buttonAction,
          buttonReferee, progressAction, progressScreen, textDescriptionPromo, textInputEdit,
          textInputLayout, toolbar);
    }
    // getResourceName converts the numeric id to a full name, such as the package name followed by
    // ":id/text_input_edit", to make the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
