/*
 * Binds the fragment_account_delete_warning layout, exposing its CoordinatorLayout root and twelve
 * child views (buttons, images, texts, a NestedScrollView, a StepperView, an app bar and a
 * toolbar) as typed fields. Each inflate overload inflates the layout and delegates to bind, while
 * bind also accepts a view the caller inflated itself. bind checks for every child by id in a
 * fixed sequence, and the instance is created only when none is missing, so no field is ever null
 * afterwards. The first missing child ends the lookup, and its resource name is put into the
 * thrown exception.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import uk.co.zennevan.ziffit.R;
import uk.co.zennevan.ziffit.widget.StepperView;

public final class FragmentAccountDeleteWarningBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, as ViewBinding requires; bind casts the incoming view to
   * CoordinatorLayout before storing it here.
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
  public final ImageView imageAccountDeletion;

  @NonNull
  public final ImageView imageConsequence1;

  @NonNull
  public final ImageView imageConsequence2;

  @NonNull
  public final NestedScrollView scrollViewDeletionWarning;

  @NonNull
  public final StepperView stepperView;

  @NonNull
  public final TextView textAccountDeleteWarning;

  @NonNull
  public final TextView textConsequence1;

  @NonNull
  public final TextView textConsequence2;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Callable only from bind, which rejects any null view before reaching this constructor, so all
   * thirteen arguments are non-null.
   */
  private FragmentAccountDeleteWarningBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton buttonContinue,
      @NonNull MaterialButton buttonKeepAccount, @NonNull ImageView imageAccountDeletion,
      @NonNull ImageView imageConsequence1, @NonNull ImageView imageConsequence2,
      @NonNull NestedScrollView scrollViewDeletionWarning, @NonNull StepperView stepperView,
      @NonNull TextView textAccountDeleteWarning, @NonNull TextView textConsequence1,
      @NonNull TextView textConsequence2, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonContinue = buttonContinue;
    this.buttonKeepAccount = buttonKeepAccount;
    this.imageAccountDeletion = imageAccountDeletion;
    this.imageConsequence1 = imageConsequence1;
    this.imageConsequence2 = imageConsequence2;
    this.scrollViewDeletionWarning = scrollViewDeletionWarning;
    this.stepperView = stepperView;
    this.textAccountDeleteWarning = textAccountDeleteWarning;
    this.textConsequence1 = textConsequence1;
    this.textConsequence2 = textConsequence2;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountDeleteWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies neither a parent nor attachment, so the caller must add the returned root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountDeleteWarningBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so it returns the layout's root
    // rather than the parent; a non-null parent still sets the root's layout params.
    View root = inflater.inflate(R.layout.fragment_account_delete_warning, parent, false);
    // Attaching here instead of through the inflater keeps root as the layout's own view for bind;
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountDeleteWarningBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Every lookup records its id before searching, so a break out of this block leaves id set to
    // the view that was not found. The lookup order decides which view is reported: if both
    // image_consequence_2 and text_consequence_1 are missing, only image_consequence_2 is named,
    // because it is checked sixth and text_consequence_1 tenth.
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

      id = R.id.image_account_deletion;
      ImageView imageAccountDeletion = ViewBindings.findChildViewById(rootView, id);
      if (imageAccountDeletion == null) {
        break missingId;
      }

      id = R.id.image_consequence_1;
      ImageView imageConsequence1 = ViewBindings.findChildViewById(rootView, id);
      if (imageConsequence1 == null) {
        break missingId;
      }

      id = R.id.image_consequence_2;
      ImageView imageConsequence2 = ViewBindings.findChildViewById(rootView, id);
      if (imageConsequence2 == null) {
        break missingId;
      }

      id = R.id.scroll_view_deletion_warning;
      NestedScrollView scrollViewDeletionWarning = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewDeletionWarning == null) {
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

      id = R.id.text_consequence_1;
      TextView textConsequence1 = ViewBindings.findChildViewById(rootView, id);
      if (textConsequence1 == null) {
        break missingId;
      }

      id = R.id.text_consequence_2;
      TextView textConsequence2 = ViewBindings.findChildViewById(rootView, id);
      if (textConsequence2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups have returned views; a rootView that is not a
      // CoordinatorLayout makes the cast throw ClassCastException.
      return new FragmentAccountDeleteWarningBinding((CoordinatorLayout) rootView, appBar,
          buttonContinue, buttonKeepAccount, imageAccountDeletion, imageConsequence1,
          imageConsequence2, scrollViewDeletionWarning, stepperView, textAccountDeleteWarning,
          textConsequence1, textConsequence2, toolbar);
    }
    // Control reaches here only through a break, so id names the missing view, and its resource
    // name is more readable in the message than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
