/*
 * Gives typed, non-null access to the views of the delivery-method layout: the options grid, the
 * completion button, the help and terms texts, the toolbar and the progress and scroll containers.
 * inflate loads R.layout.fragment_delivery_method and passes its root to bind, and bind can also
 * be used on a root that already holds the layout. bind looks the views up in a fixed order, and
 * the first absent one ends the search with a NullPointerException naming its id. Otherwise the
 * private constructor stores them all.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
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

public final class FragmentDeliveryMethodBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as CoordinatorLayout because bind casts the root to that
   * class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton buttonCompleteTrade;

  /**
   * This is android.widget.GridLayout; the layout element must be of this class, or the cast in
   * bind throws ClassCastException.
   */
  @NonNull
  public final GridLayout gridOptions;

  @NonNull
  public final ProgressBar progressScreen;

  @NonNull
  public final NestedScrollView scrollContentView;

  @NonNull
  public final TextView textDeliveryHelp;

  @NonNull
  public final TextView textSelectOption;

  @NonNull
  public final TextView textTerms;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentDeliveryMethodBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton buttonCompleteTrade,
      @NonNull GridLayout gridOptions, @NonNull ProgressBar progressScreen,
      @NonNull NestedScrollView scrollContentView, @NonNull TextView textDeliveryHelp,
      @NonNull TextView textSelectOption, @NonNull TextView textTerms,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonCompleteTrade = buttonCompleteTrade;
    this.gridOptions = gridOptions;
    this.progressScreen = progressScreen;
    this.scrollContentView = scrollContentView;
    this.textDeliveryHelp = textDeliveryHelp;
    this.textSelectOption = textSelectOption;
    this.textTerms = textTerms;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is the layout root that bind expects;
    // any attachment happens just below.
    View root = inflater.inflate(R.layout.fragment_delivery_method, parent, false);
    // With attachToParent true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryMethodBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it identifies the view that was not
    // found.
    int id;
    // Any failed null check breaks out of this block, skipping the constructor and reaching the
    // throw below.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.button_complete_trade;
      MaterialButton buttonCompleteTrade = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonCompleteTrade == null) {
        break missingId;
      }

      id = R.id.grid_options;
      GridLayout gridOptions = (GridLayout) ViewBindings.findChildViewById(rootView, id);
      if (gridOptions == null) {
        break missingId;
      }

      id = R.id.progress_screen;
      ProgressBar progressScreen = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressScreen == null) {
        break missingId;
      }

      id = R.id.scroll_content_view;
      NestedScrollView scrollContentView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollContentView == null) {
        break missingId;
      }

      id = R.id.text_delivery_help;
      TextView textDeliveryHelp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textDeliveryHelp == null) {
        break missingId;
      }

      id = R.id.text_select_option;
      TextView textSelectOption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textSelectOption == null) {
        break missingId;
      }

      id = R.id.text_terms;
      TextView textTerms = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTerms == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All lookups passed, so the constructor receives only non-null views; the root cast throws
      // ClassCastException if the layout's top element is not a CoordinatorLayout.
      return new FragmentDeliveryMethodBinding((CoordinatorLayout) rootView, appBar,
          buttonCompleteTrade, gridOptions, progressScreen, scrollContentView, textDeliveryHelp,
          textSelectOption, textTerms, toolbar);
    }
    // Example: with text_select_option missing, the six earlier lookups succeed, the break leaves
    // id at R.id.text_select_option, and the exception message carries that resource's full
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
