/*
 * Binds the help screen layout, which pairs a scrolling list pane with a detail fragment container
 * inside a SlidingPaneLayout, plus a toolbar and a diagnostic text view. Plain views are found by
 * id and cast. Each list entry is an included layout whose root is found by id and then wrapped by
 * its own binding class (ItemHelpBinding, ItemHelpWithSubtitleBinding or
 * ItemHelpExpandableBinding), so callers reach an entry's inner views through a nested binding
 * field. inflate loads R.layout.fragment_help and calls bind, which checks every id in order and
 * throws a NullPointerException naming the first absent one.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import uk.co.zennevan.ziffit.R;

public final class FragmentHelpBinding implements ViewBinding {
  /**
   * Reached through getRoot, typed as CoordinatorLayout because bind casts the root to that class
   * before construction.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final FragmentContainerView fragmentContainerDetail;

  /**
   * A nested binding rather than a view: this entry's inner views are reached through this
   * object's own fields, built by ItemHelpBinding.bind in bind below.
   */
  @NonNull
  public final ItemHelpBinding itemAbout;

  @NonNull
  public final ItemHelpBinding itemAppSettings;

  @NonNull
  public final ItemHelpBinding itemConditionGuidelines;

  /**
   * Same pattern, using the subtitle variant of the entry layout; itemHow also uses it.
   */
  @NonNull
  public final ItemHelpWithSubtitleBinding itemContactUs;

  @NonNull
  public final ItemHelpBinding itemDevtool;

  @NonNull
  public final ItemHelpBinding itemFaq;

  /**
   * Expandable variant of the entry layout, also used by itemPolicies.
   */
  @NonNull
  public final ItemHelpExpandableBinding itemFindDropOff;

  @NonNull
  public final ItemHelpWithSubtitleBinding itemHow;

  @NonNull
  public final ItemHelpBinding itemHowInpostWorks;

  @NonNull
  public final ItemHelpBinding itemPackingGuidelines;

  @NonNull
  public final ItemHelpExpandableBinding itemPolicies;

  @NonNull
  public final ScrollView scrollListPane;

  @NonNull
  public final SlidingPaneLayout slidingPaneLayout;

  @NonNull
  public final TextView textDiagnosticInfo;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Called only from bind with values already null-checked; the item arguments are the nested
   * bindings, not the raw included views.
   */
  private FragmentHelpBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull View divider, @NonNull View divider2,
      @NonNull FragmentContainerView fragmentContainerDetail, @NonNull ItemHelpBinding itemAbout,
      @NonNull ItemHelpBinding itemAppSettings,
      @NonNull ItemHelpBinding itemConditionGuidelines,
      @NonNull ItemHelpWithSubtitleBinding itemContactUs, @NonNull ItemHelpBinding itemDevtool,
      @NonNull ItemHelpBinding itemFaq, @NonNull ItemHelpExpandableBinding itemFindDropOff,
      @NonNull ItemHelpWithSubtitleBinding itemHow,
      @NonNull ItemHelpBinding itemHowInpostWorks,
      @NonNull ItemHelpBinding itemPackingGuidelines,
      @NonNull ItemHelpExpandableBinding itemPolicies, @NonNull ScrollView scrollListPane,
      @NonNull SlidingPaneLayout slidingPaneLayout, @NonNull TextView textDiagnosticInfo,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.divider = divider;
    this.divider2 = divider2;
    this.fragmentContainerDetail = fragmentContainerDetail;
    this.itemAbout = itemAbout;
    this.itemAppSettings = itemAppSettings;
    this.itemConditionGuidelines = itemConditionGuidelines;
    this.itemContactUs = itemContactUs;
    this.itemDevtool = itemDevtool;
    this.itemFaq = itemFaq;
    this.itemFindDropOff = itemFindDropOff;
    this.itemHow = itemHow;
    this.itemHowInpostWorks = itemHowInpostWorks;
    this.itemPackingGuidelines = itemPackingGuidelines;
    this.itemPolicies = itemPolicies;
    this.scrollListPane = scrollListPane;
    this.slidingPaneLayout = slidingPaneLayout;
    this.textDiagnosticInfo = textDiagnosticInfo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested, so the inflater returns the layout
    // root for bind; parent only supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    // Manual attach; parent must be non-null here or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must hold the fragment_help layout and be a CoordinatorLayout; a root of another
   * class fails at the final cast with ClassCastException.
   */
  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still names the view that was missing.
    int id;
    // Every failed null check jumps to the end of this block, skipping the constructor and
    // reaching the error path.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.fragment_container_detail;
      FragmentContainerView fragmentContainerDetail = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerDetail == null) {
        break missingId;
      }

      id = R.id.item_about;
      // Included entries are first fetched as plain View, because only the nested binding needs
      // their concrete type.
      View itemAbout = ViewBindings.findChildViewById(rootView, id);
      if (itemAbout == null) {
        break missingId;
      }
      // The nested bind runs as soon as its root is found, before later ids are checked; anything
      // it throws leaves this method directly, bypassing the missingId error path.
      ItemHelpBinding binditemAbout = ItemHelpBinding.bind(itemAbout);

      id = R.id.item_app_settings;
      View itemAppSettings = ViewBindings.findChildViewById(rootView, id);
      if (itemAppSettings == null) {
        break missingId;
      }
      ItemHelpBinding binditemAppSettings = ItemHelpBinding.bind(itemAppSettings);

      id = R.id.item_condition_guidelines;
      View itemConditionGuidelines = ViewBindings.findChildViewById(rootView, id);
      if (itemConditionGuidelines == null) {
        break missingId;
      }
      ItemHelpBinding binditemConditionGuidelines = ItemHelpBinding.bind(itemConditionGuidelines);

      id = R.id.item_contact_us;
      View itemContactUs = ViewBindings.findChildViewById(rootView, id);
      if (itemContactUs == null) {
        break missingId;
      }
      ItemHelpWithSubtitleBinding binditemContactUs =
          ItemHelpWithSubtitleBinding.bind(itemContactUs);

      id = R.id.item_devtool;
      View itemDevtool = ViewBindings.findChildViewById(rootView, id);
      if (itemDevtool == null) {
        break missingId;
      }
      ItemHelpBinding binditemDevtool = ItemHelpBinding.bind(itemDevtool);

      id = R.id.item_faq;
      View itemFaq = ViewBindings.findChildViewById(rootView, id);
      if (itemFaq == null) {
        break missingId;
      }
      ItemHelpBinding binditemFaq = ItemHelpBinding.bind(itemFaq);

      id = R.id.item_find_drop_off;
      View itemFindDropOff = ViewBindings.findChildViewById(rootView, id);
      if (itemFindDropOff == null) {
        break missingId;
      }
      ItemHelpExpandableBinding binditemFindDropOff =
          ItemHelpExpandableBinding.bind(itemFindDropOff);

      id = R.id.item_how;
      View itemHow = ViewBindings.findChildViewById(rootView, id);
      if (itemHow == null) {
        break missingId;
      }
      ItemHelpWithSubtitleBinding binditemHow = ItemHelpWithSubtitleBinding.bind(itemHow);

      id = R.id.item_how_inpost_works;
      View itemHowInpostWorks = ViewBindings.findChildViewById(rootView, id);
      if (itemHowInpostWorks == null) {
        break missingId;
      }
      ItemHelpBinding binditemHowInpostWorks = ItemHelpBinding.bind(itemHowInpostWorks);

      id = R.id.item_packing_guidelines;
      View itemPackingGuidelines = ViewBindings.findChildViewById(rootView, id);
      if (itemPackingGuidelines == null) {
        break missingId;
      }
      ItemHelpBinding binditemPackingGuidelines = ItemHelpBinding.bind(itemPackingGuidelines);

      id = R.id.item_policies;
      View itemPolicies = ViewBindings.findChildViewById(rootView, id);
      if (itemPolicies == null) {
        break missingId;
      }
      ItemHelpExpandableBinding binditemPolicies = ItemHelpExpandableBinding.bind(itemPolicies);

      id = R.id.scroll_list_pane;
      ScrollView scrollListPane = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollListPane == null) {
        break missingId;
      }

      id = R.id.sliding_pane_layout;
      SlidingPaneLayout slidingPaneLayout = (SlidingPaneLayout) ViewBindings.findChildViewById(rootView, id);
      if (slidingPaneLayout == null) {
        break missingId;
      }

      id = R.id.text_diagnostic_info;
      TextView textDiagnosticInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textDiagnosticInfo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all lookups and nested binds succeed; the bindItem locals, not the raw
      // entry views, go into the item fields.
      return new FragmentHelpBinding((CoordinatorLayout) rootView, appBar, divider, divider2,
          fragmentContainerDetail, binditemAbout, binditemAppSettings, binditemConditionGuidelines,
          binditemContactUs, binditemDevtool, binditemFaq, binditemFindDropOff, binditemHow,
          binditemHowInpostWorks, binditemPackingGuidelines, binditemPolicies, scrollListPane,
          slidingPaneLayout, textDiagnosticInfo, toolbar);
    }
    // Example: if item_faq is absent, the entries before it have already been bound, the break
    // leaves id at R.id.item_faq, and the message ends with that resource's package:type/entry
    // name; the nested bindings made so far are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
