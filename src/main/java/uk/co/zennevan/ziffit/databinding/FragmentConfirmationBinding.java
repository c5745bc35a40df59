/*
 * Binds the confirmation screen: toolbar and app bar, order id and thank-you text, two Compose
 * hosts, marketing and hear-from-us controls, step list, dividers, a progress bar and an embedded
 * tooltip. Both inflate overloads end in bind. bind resolves 23 child references in a fixed order
 * and stops at the first one missing. The tooltip is not stored as a raw view; bind wraps it in
 * its own ItemTooltipBinding, so this binding holds a nested binding alongside the plain views. A
 * successful bind therefore yields an object whose every field is set and non-null.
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
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import uk.co.zennevan.ziffit.AppResources;

public final class FragmentConfirmationBinding implements ViewBinding {
  /**
   * Root of the inflated layout, available only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton buttonNext;

  @NonNull
  public final MaterialButton buttonViewTrade;

  /**
   * ComposeView hosts Compose content inside this view hierarchy; the binding only holds the
   * reference and sets no content.
   */
  @NonNull
  public final ComposeView composeCashPrizeTermsView;

  @NonNull
  public final ComposeView composeCashPrizeView;

  /**
   * The three divider fields are typed as plain View, so their lookups cannot fail on class and
   * only fail when the id is absent.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerWhatHappensNext;

  /**
   * A ConstraintLayout Group is a helper view, so it is found by id like any other child.
   */
  @NonNull
  public final Group groupHearFromUs;

  @NonNull
  public final LinearLayout linearSteps;

  @NonNull
  public final ProgressBar progressScreen;

  @NonNull
  public final SwitchMaterial switchEmailMarketing;

  @NonNull
  public final TextView textEmailMarketingDescription;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final TextView textInfoAccountSection;

  @NonNull
  public final TextView textLabelHearFromUs;

  @NonNull
  public final TextView textLabelOrderId;

  @NonNull
  public final TextView textLabelThankYou;

  @NonNull
  public final TextView textLabelWhatNext;

  @NonNull
  public final TextView textOrderId;

  @NonNull
  public final TextView textThatsIt;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * A nested binding rather than a view; callers reach the tooltip's own views through it.
   */
  @NonNull
  public final ItemTooltipBinding tooltip;

  /**
   * Private so that only bind, after all its null checks, can create an instance; the argument
   * order must match the order bind passes them in.
   */
  private FragmentConfirmationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton buttonNext,
      @NonNull MaterialButton buttonViewTrade,
      @NonNull ComposeView composeCashPrizeTermsView, @NonNull ComposeView composeCashPrizeView,
      @NonNull View divider, @NonNull View dividerBottom,
      @NonNull View dividerWhatHappensNext, @NonNull Group groupHearFromUs,
      @NonNull LinearLayout linearSteps, @NonNull ProgressBar progressScreen,
      @NonNull SwitchMaterial switchEmailMarketing,
      @NonNull TextView textEmailMarketingDescription, @NonNull TextView textInfo,
      @NonNull TextView textInfoAccountSection, @NonNull TextView textLabelHearFromUs,
      @NonNull TextView textLabelOrderId, @NonNull TextView textLabelThankYou,
      @NonNull TextView textLabelWhatNext, @NonNull TextView textOrderId,
      @NonNull TextView textThatsIt, @NonNull MaterialToolbar toolbar,
      @NonNull ItemTooltipBinding tooltip) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonNext = buttonNext;
    this.buttonViewTrade = buttonViewTrade;
    this.composeCashPrizeTermsView = composeCashPrizeTermsView;
    this.composeCashPrizeView = composeCashPrizeView;
    this.divider = divider;
    this.dividerBottom = dividerBottom;
    this.dividerWhatHappensNext = dividerWhatHappensNext;
    this.groupHearFromUs = groupHearFromUs;
    this.linearSteps = linearSteps;
    this.progressScreen = progressScreen;
    this.switchEmailMarketing = switchEmailMarketing;
    this.textEmailMarketingDescription = textEmailMarketingDescription;
    this.textInfo = textInfo;
    this.textInfoAccountSection = textInfoAccountSection;
    this.textLabelHearFromUs = textLabelHearFromUs;
    this.textLabelOrderId = textLabelOrderId;
    this.textLabelThankYou = textLabelThankYou;
    this.textLabelWhatNext = textLabelWhatNext;
    this.textOrderId = textOrderId;
    this.textThatsIt = textThatsIt;
    this.toolbar = toolbar;
    this.tooltip = tooltip;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the layout root that bind expects; when
    // attachToParent is true, the root is added by hand and parent must not be null.
    View root = inflater.inflate(AppResources.layout.fragment_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmationBinding bind(@NonNull View rootView) {
    // Looks up each required child view; breaks out with the id of the first one missing.
    int id;
    // With 23 lookups in sequence, only the first absent id is reported; later ones are not
    // checked once a break happens.
    missingId: {
      id = AppResources.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = AppResources.id.button_next;
      MaterialButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = AppResources.id.button_view_trade;
      MaterialButton buttonViewTrade = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewTrade == null) {
        break missingId;
      }

      id = AppResources.id.compose_cash_prize_terms_view;
      ComposeView composeCashPrizeTermsView = ViewBindings.findChildViewById(rootView, id);
      if (composeCashPrizeTermsView == null) {
        break missingId;
      }

      id = AppResources.id.compose_cash_prize_view;
      ComposeView composeCashPrizeView = ViewBindings.findChildViewById(rootView, id);
      if (composeCashPrizeView == null) {
        break missingId;
      }

      // Passes for any view class, since the target type is View.
      id = AppResources.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = AppResources.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = AppResources.id.divider_what_happens_next;
      View dividerWhatHappensNext = ViewBindings.findChildViewById(rootView, id);
      if (dividerWhatHappensNext == null) {
        break missingId;
      }

      id = AppResources.id.group_hear_from_us;
      // Fails with ClassCastException rather than the missing-view error if the view at this id is
      // not a Group.
      Group groupHearFromUs = ViewBindings.findChildViewById(rootView, id);
      if (groupHearFromUs == null) {
        break missingId;
      }

      id = AppResources.id.linear_steps;
      LinearLayout linearSteps = ViewBindings.findChildViewById(rootView, id);
      if (linearSteps == null) {
        break missingId;
      }

      id = AppResources.id.progress_screen;
      ProgressBar progressScreen = ViewBindings.findChildViewById(rootView, id);
      if (progressScreen == null) {
        break missingId;
      }

      id = AppResources.id.switch_email_marketing;
      SwitchMaterial switchEmailMarketing = ViewBindings.findChildViewById(rootView, id);
      if (switchEmailMarketing == null) {
        break missingId;
      }

      id = AppResources.id.text_email_marketing_description;
      TextView textEmailMarketingDescription = ViewBindings.findChildViewById(rootView, id);
      if (textEmailMarketingDescription == null) {
        break missingId;
      }

      id = AppResources.id.text_info;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      id = AppResources.id.text_info_account_section;
      TextView textInfoAccountSection = ViewBindings.findChildViewById(rootView, id);
      if (textInfoAccountSection == null) {
        break missingId;
      }

      id = AppResources.id.text_label_hear_from_us;
      TextView textLabelHearFromUs = ViewBindings.findChildViewById(rootView, id);
      if (textLabelHearFromUs == null) {
        break missingId;
      }

      id = AppResources.id.text_label_order_id;
      TextView textLabelOrderId = ViewBindings.findChildViewById(rootView, id);
      if (textLabelOrderId == null) {
        break missingId;
      }

      id = AppResources.id.text_label_thank_you;
      TextView textLabelThankYou = ViewBindings.findChildViewById(rootView, id);
      if (textLabelThankYou == null) {
        break missingId;
      }

      id = AppResources.id.text_label_what_next;
      TextView textLabelWhatNext = ViewBindings.findChildViewById(rootView, id);
      if (textLabelWhatNext == null) {
        break missingId;
      }

      id = AppResources.id.text_order_id;
      TextView textOrderId = ViewBindings.findChildViewById(rootView, id);
      if (textOrderId == null) {
        break missingId;
      }

      id = AppResources.id.text_thats_it;
      TextView textThatsIt = ViewBindings.findChildViewById(rootView, id);
      if (textThatsIt == null) {
        break missingId;
      }

      id = AppResources.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = AppResources.id.tooltip;
      // Looked up as a plain View because it is handed to ItemTooltipBinding.bind below rather
      // than stored directly.
      View tooltip = ViewBindings.findChildViewById(rootView, id);
      if (tooltip == null) {
        break missingId;
      }
      // Runs only after the tooltip view is known to exist. An exception thrown inside
      // ItemTooltipBinding.bind is not caught here and passes straight to the caller, not through
      // the missing-id message below.
      ItemTooltipBinding binding_tooltip = ItemTooltipBinding.bind(tooltip);

      // The last argument is the nested tooltip binding, not the tooltip view. The cast of
      // rootView throws if the layout root is not a CoordinatorLayout.
      return new FragmentConfirmationBinding((CoordinatorLayout) rootView, appBar, buttonNext,
          buttonViewTrade, composeCashPrizeTermsView, composeCashPrizeView, divider, dividerBottom,
          dividerWhatHappensNext, groupHearFromUs, linearSteps, progressScreen,
          switchEmailMarketing, textEmailMarketingDescription, textInfo, textInfoAccountSection,
          textLabelHearFromUs, textLabelOrderId, textLabelThankYou, textLabelWhatNext,
          textOrderId, textThatsIt, toolbar, binding_tooltip);
    }
    // id still holds the id that failed, because each lookup assigns id before it searches;
    // getResourceName turns it into a readable package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
