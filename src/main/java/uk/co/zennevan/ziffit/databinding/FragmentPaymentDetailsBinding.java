/*
 * Wraps the payment-details fragment layout so callers reach its views through typed fields
 * instead of repeated lookups. Either inflate overload builds the view tree from
 * R.layout.fragment_payment_details and passes its root to bind. bind resolves eight child views
 * in a fixed order and stops at the first one that is absent. The resulting object holds the root
 * CoordinatorLayout plus those views and keeps no other state; every field is set once in the
 * private constructor.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import uk.co.zennevan.ziffit.R;

/**
 * Instances are created only through bind, so every public view field is non-null once an object
 * is returned.
 */
public final class FragmentPaymentDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton buttonNext;

  @NonNull
  public final LinearLayout linearFields;

  @NonNull
  public final ProgressBar progressNext;

  @NonNull
  public final ProgressBar progressScreen;

  @NonNull
  public final NestedScrollView scrollContentView;

  @NonNull
  public final TextView textIntro;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private so that a binding can only be built after bind has checked each view; it only stores
   * the references.
   */
  private FragmentPaymentDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton buttonNext,
      @NonNull LinearLayout linearFields, @NonNull ProgressBar progressNext,
      @NonNull ProgressBar progressScreen, @NonNull NestedScrollView scrollContentView,
      @NonNull TextView textIntro, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonNext = buttonNext;
    this.linearFields = linearFields;
    this.progressNext = progressNext;
    this.progressScreen = progressScreen;
    this.scrollContentView = scrollContentView;
    this.textIntro = textIntro;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root gets no layout params from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, when given, only supplies layout params for
    // the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_payment_details, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentDetailsBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Each lookup sets id before searching, so a break leaves id on the view that failed. With
    // app_bar present and button_next absent, the block exits at the second check.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.button_next;
      MaterialButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.linear_fields;
      LinearLayout linearFields = ViewBindings.findChildViewById(rootView, id);
      if (linearFields == null) {
        break missingId;
      }

      id = R.id.progress_next;
      ProgressBar progressNext = ViewBindings.findChildViewById(rootView, id);
      if (progressNext == null) {
        break missingId;
      }

      id = R.id.progress_screen;
      ProgressBar progressScreen = ViewBindings.findChildViewById(rootView, id);
      if (progressScreen == null) {
        break missingId;
      }

      id = R.id.scroll_content_view;
      NestedScrollView scrollContentView = ViewBindings.findChildViewById(rootView, id);
      if (scrollContentView == null) {
        break missingId;
      }

      id = R.id.text_intro;
      TextView textIntro = ViewBindings.findChildViewById(rootView, id);
      if (textIntro == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout. It runs only after all eight
      // children were found.
      return new FragmentPaymentDetailsBinding((CoordinatorLayout) rootView, appBar, buttonNext,
          linearFields, progressNext, progressScreen, scrollContentView, textIntro, toolbar);
    }
    // getResourceName turns the int into its full resource name. A missing button_next gives a
    // message ending in the package name followed by ":id/button_next".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
