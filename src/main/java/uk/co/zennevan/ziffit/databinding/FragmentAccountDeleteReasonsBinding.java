/*
 * Binds the fragment_account_delete_reasons layout to typed references for its eight child views
 * and its CoordinatorLayout root. Callers either inflate the layout through one of the inflate
 * overloads, which pass the new root to bind, or hand an already inflated view straight to bind.
 * bind looks up each child by id in a fixed order and builds the object only once all eight are
 * found, so every public field is non-null once constructed. The first view that cannot be found
 * stops the lookup, and it is reported by its resource name.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import uk.co.zennevan.ziffit.R;
import uk.co.zennevan.ziffit.widget.StepperView;

public final class FragmentAccountDeleteReasonsBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which the ViewBinding interface requires; the
   * cast in bind ensures it is a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton buttonContinue;

  @NonNull
  public final MaterialButton buttonKeepAccount;

  @NonNull
  public final CardView cardViewReasons;

  @NonNull
  public final RecyclerView recyclerViewReasons;

  @NonNull
  public final StepperView stepperView;

  @NonNull
  public final TextView textAccountDeleteWarning;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null.
   */
  private FragmentAccountDeleteReasonsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton buttonContinue,
      @NonNull MaterialButton buttonKeepAccount, @NonNull CardView cardViewReasons,
      @NonNull RecyclerView recyclerViewReasons, @NonNull StepperView stepperView,
      @NonNull TextView textAccountDeleteWarning, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonContinue = buttonContinue;
    this.buttonKeepAccount = buttonKeepAccount;
    this.cardViewReasons = cardViewReasons;
    this.recyclerViewReasons = recyclerViewReasons;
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
  public static FragmentAccountDeleteReasonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountDeleteReasonsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than the
    // parent; attaching is done separately below, and a non-null parent still supplies the root's
    // layout params.
    View root = inflater.inflate(R.layout.fragment_account_delete_reasons, parent, false);
    // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountDeleteReasonsBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still naming the missing view, which
    // skips the return; for example, if button_continue is absent, app_bar was already found and
    // the exception names button_continue. If several views are missing, only the first in this
    // order is reported.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.button_continue;
      MaterialButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.button_keep_account;
      MaterialButton buttonKeepAccount = ViewBindings.findChildViewById(rootView, id);
      if (buttonKeepAccount == null) {
        break missingId;
      }

      id = R.id.card_view_reasons;
      CardView cardViewReasons = ViewBindings.findChildViewById(rootView, id);
      if (cardViewReasons == null) {
        break missingId;
      }

      id = R.id.recycler_view_reasons;
      RecyclerView recyclerViewReasons = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewReasons == null) {
        break missingId;
      }

      id = R.id.stepper_view;
      StepperView stepperView = ViewBindings.findChildViewById(rootView, id);
      if (stepperView == null) {
        break missingId;
      }

      id = R.id.text_account_delete_warning;
      TextView textAccountDeleteWarning = ViewBindings.findChildViewById(rootView, id);
      if (textAccountDeleteWarning == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if
      // rootView is not a CoordinatorLayout.
      return new FragmentAccountDeleteReasonsBinding((CoordinatorLayout) rootView, appBar,
          buttonContinue, buttonKeepAccount, cardViewReasons, recyclerViewReasons, stepperView,
          textAccountDeleteWarning, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
