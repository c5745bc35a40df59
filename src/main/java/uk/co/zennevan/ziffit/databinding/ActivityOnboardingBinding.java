/*
 * Binds the activity_onboarding layout, rooted at a ScrollView, to typed references for its six
 * child views: two buttons, a divider, a logo image, a TabLayout and a ViewPager2. Instances come
 * only from bind, reached directly or through either inflate overload. bind returns only after
 * every child is found, so each public field is non-null for any existing object.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import uk.co.zennevan.ziffit.R;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton buttonComplete;

  @NonNull
  public final MaterialButton buttonSkip;

  @NonNull
  public final View divider1;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final TabLayout tabPagerImages;

  @NonNull
  public final ViewPager2 viewPagerImages;

  /**
   * Private so that bind, after checking every view, is its only caller.
   */
  private ActivityOnboardingBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton buttonComplete, @NonNull MaterialButton buttonSkip,
      @NonNull View divider1, @NonNull ImageView imageLogo, @NonNull TabLayout tabPagerImages,
      @NonNull ViewPager2 viewPagerImages) {
    this.rootView = rootView;
    this.buttonComplete = buttonComplete;
    this.buttonSkip = buttonSkip;
    this.divider1 = divider1;
    this.imageLogo = imageLogo;
    this.tabPagerImages = tabPagerImages;
    this.viewPagerImages = viewPagerImages;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's layout params, since attachToRoot is false;
    // attaching happens below, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out leaves id set to the first view that could not be found.
    missingId: {
      id = R.id.button_complete;
      // Lookups run in field order. If button_complete exists but button_skip does not, the block
      // exits with id equal to R.id.button_skip, and the later four views are never searched.
      MaterialButton buttonComplete = ViewBindings.findChildViewById(rootView, id);
      if (buttonComplete == null) {
        break missingId;
      }

      id = R.id.button_skip;
      MaterialButton buttonSkip = ViewBindings.findChildViewById(rootView, id);
      if (buttonSkip == null) {
        break missingId;
      }

      id = R.id.divider_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.tab_pager_images;
      TabLayout tabPagerImages = ViewBindings.findChildViewById(rootView, id);
      if (tabPagerImages == null) {
        break missingId;
      }

      id = R.id.view_pager_images;
      ViewPager2 viewPagerImages = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerImages == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if rootView
      // is not a ScrollView.
      return new ActivityOnboardingBinding((ScrollView) rootView, buttonComplete, buttonSkip,
          divider1, imageLogo, tabPagerImages, viewPagerImages);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // ends in something like id/button_skip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
