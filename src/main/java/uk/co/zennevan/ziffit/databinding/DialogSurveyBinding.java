/*
 * Binds the dialog_survey layout, whose root is a CoordinatorLayout with nine required children,
 * among them a recycler view for questions and a progress bar. Inflation always goes through bind.
 * bind checks the child ids in a fixed order and either builds an instance with every field set or
 * throws, naming the first id it could not find.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import uk.co.zennevan.ziffit.AppResources;

public final class DialogSurveyBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot typed as CoordinatorLayout rather than View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton buttonCancel;

  @NonNull
  public final MaterialButton buttonSurvey;

  @NonNull
  public final MaterialCardView cardSurveyQuestion;

  @NonNull
  public final ProgressBar progressSurvey;

  /**
   * bind only locates this view and attaches no adapter or layout manager to it.
   */
  @NonNull
  public final RecyclerView recyclerViewSurveyQuestion;

  @NonNull
  public final TextView textDescriptionSurvey;

  @NonNull
  public final TextView textTitleSurvey;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private DialogSurveyBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton buttonCancel, @NonNull MaterialButton buttonSurvey,
      @NonNull MaterialCardView cardSurveyQuestion, @NonNull ProgressBar progressSurvey,
      @NonNull RecyclerView recyclerViewSurveyQuestion, @NonNull TextView textDescriptionSurvey,
      @NonNull TextView textTitleSurvey, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonCancel = buttonCancel;
    this.buttonSurvey = buttonSurvey;
    this.cardSurveyQuestion = cardSurveyQuestion;
    this.progressSurvey = progressSurvey;
    this.recyclerViewSurveyQuestion = recyclerViewSurveyQuestion;
    this.textDescriptionSurvey = textDescriptionSurvey;
    this.textTitleSurvey = textTitleSurvey;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and its layout params are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSurveyBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params for the root. Attaching
    // is done below with addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(AppResources.layout.dialog_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSurveyBinding bind(@NonNull View rootView) {
    // Resolve each required child; on the first missing one, break out with its id.
    int id;
    // The lookup order decides which id is reported when several are absent. A layout lacking both
    // app_bar and toolbar reports app_bar, since the block exits at the first failure.
    missingId: {
      id = AppResources.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = AppResources.id.button_cancel;
      MaterialButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = AppResources.id.button_survey;
      MaterialButton buttonSurvey = ViewBindings.findChildViewById(rootView, id);
      if (buttonSurvey == null) {
        break missingId;
      }

      id = AppResources.id.card_survey_question;
      MaterialCardView cardSurveyQuestion = ViewBindings.findChildViewById(rootView, id);
      if (cardSurveyQuestion == null) {
        break missingId;
      }

      id = AppResources.id.progress_survey;
      ProgressBar progressSurvey = ViewBindings.findChildViewById(rootView, id);
      if (progressSurvey == null) {
        break missingId;
      }

      id = AppResources.id.recycler_view_survey_question;
      RecyclerView recyclerViewSurveyQuestion = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSurveyQuestion == null) {
        break missingId;
      }

      id = AppResources.id.text_description_survey;
      TextView textDescriptionSurvey = ViewBindings.findChildViewById(rootView, id);
      if (textDescriptionSurvey == null) {
        break missingId;
      }

      id = AppResources.id.text_title_survey;
      TextView textTitleSurvey = ViewBindings.findChildViewById(rootView, id);
      if (textTitleSurvey == null) {
        break missingId;
      }

      // The toolbar id constant is shared with other bindings. The search is limited to views
      // under this rootView, so a toolbar elsewhere in the window is not matched.
      id = AppResources.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null, which is what makes the @NonNull
      // fields hold. The cast throws ClassCastException if the root is not a CoordinatorLayout.
      return new DialogSurveyBinding((CoordinatorLayout) rootView, appBar, buttonCancel,
          buttonSurvey, cardSurveyQuestion, progressSurvey, recyclerViewSurveyQuestion,
          textDescriptionSurvey, textTitleSurvey, toolbar);
    }
    // The local String shares the label's name without conflict, because labels and variables live
    // in separate namespaces. getResourceName renders the failing id in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
