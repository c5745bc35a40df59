/*
 * Gives typed access to the six views of the payment-method fragment layout. inflate builds the
 * tree from R.layout.fragment_payment_method and hands the root to bind. bind checks the app bar,
 * row container, progress bar, scroll view, help text and toolbar in that order, and only then
 * constructs the holder. A missing view aborts with a NullPointerException naming its id, so a
 * half-filled binding is never returned.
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

import uk.co.zennevan.ziffit.R;

/**
 * Holds references only; the views belong to whatever hierarchy the root is added to.
 */
public final class FragmentPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout linearRows;

  @NonNull
  public final ProgressBar progressScreen;

  @NonNull
  public final NestedScrollView scrollContentView;

  @NonNull
  public final TextView textPaymentHelp;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentPaymentMethodBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull LinearLayout linearRows,
      @NonNull ProgressBar progressScreen, @NonNull NestedScrollView scrollContentView,
      @NonNull TextView textPaymentHelp, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.linearRows = linearRows;
    this.progressScreen = progressScreen;
    this.scrollContentView = scrollContentView;
    this.textPaymentHelp = textPaymentHelp;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent without adding it yet.
    View root = inflater.inflate(R.layout.fragment_payment_method, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentMethodBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Leaving this labelled block early skips the constructor and falls through to the error path,
    // with id still holding the lookup that failed.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.linear_rows;
      LinearLayout linearRows = ViewBindings.findChildViewById(rootView, id);
      if (linearRows == null) {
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

      id = R.id.text_payment_help;
      TextView textPaymentHelp = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentHelp == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // If the root is not a CoordinatorLayout, this cast throws a ClassCastException rather than
      // the missing-view error.
      return new FragmentPaymentMethodBinding((CoordinatorLayout) rootView, appBar, linearRows,
          progressScreen, scrollContentView, textPaymentHelp, toolbar);
    }
    // When several views are missing, only the first in lookup order is reported. For example, if
    // both linear_rows and toolbar are missing, the message names linear_rows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
