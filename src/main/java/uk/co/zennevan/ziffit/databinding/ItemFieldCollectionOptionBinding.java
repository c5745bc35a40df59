/*
 * Binds the item_field_collection_option layout, rooted at a MaterialCardView, to thirteen named
 * views inside it. These include a Group, a Guideline and three Space views alongside the text,
 * image and plain views. bind looks each one up by ID in a fixed order, stops at the first that is
 * absent and throws a NullPointerException naming it. Only when all thirteen are present does it
 * cast the root and build the binding. Both inflate overloads end in bind, so callers of either
 * get the same checks.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.card.MaterialCardView;

import uk.co.zennevan.ziffit.AppResources;

public final class ItemFieldCollectionOptionBinding implements ViewBinding {
  /**
   * The card itself. bind casts the inflated root to MaterialCardView, so the layout must start
   * with one.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final View background;

  @NonNull
  public final View divider;

  /**
   * Group and Guideline are ConstraintLayout helpers, but they are still Views with IDs. The same
   * lookup finds them, and a missing one aborts binding like any other view.
   */
  @NonNull
  public final Group groupNearestStore;

  @NonNull
  public final Guideline guideVerticalHalf;

  @NonNull
  public final ImageView imageLogo;

  /**
   * The Space fields are required as well: removing one from the layout makes bind throw even
   * though it draws nothing.
   */
  @NonNull
  public final Space spaceBackgroundBottom;

  @NonNull
  public final Space spaceBackgroundTop;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final TextView textCompanyName;

  @NonNull
  public final TextView textLabelNearestStore;

  @NonNull
  public final TextView textLabelSendWith;

  @NonNull
  public final TextView textNearestStore;

  @NonNull
  public final TextView textReason;

  /**
   * Argument order must match the order in which bind passes them. Several share a type, so
   * swapping two Space or TextView arguments would still compile and would bind the wrong views.
   */
  private ItemFieldCollectionOptionBinding(@NonNull MaterialCardView rootView,
      @NonNull View background, @NonNull View divider, @NonNull Group groupNearestStore,
      @NonNull Guideline guideVerticalHalf, @NonNull ImageView imageLogo,
      @NonNull Space spaceBackgroundBottom, @NonNull Space spaceBackgroundTop,
      @NonNull Space spaceTop, @NonNull TextView textCompanyName,
      @NonNull TextView textLabelNearestStore, @NonNull TextView textLabelSendWith,
      @NonNull TextView textNearestStore, @NonNull TextView textReason) {
    this.rootView = rootView;
    this.background = background;
    this.divider = divider;
    this.groupNearestStore = groupNearestStore;
    this.guideVerticalHalf = guideVerticalHalf;
    this.imageLogo = imageLogo;
    this.spaceBackgroundBottom = spaceBackgroundBottom;
    this.spaceBackgroundTop = spaceBackgroundTop;
    this.spaceTop = spaceTop;
    this.textCompanyName = textCompanyName;
    this.textLabelNearestStore = textLabelNearestStore;
    this.textLabelSendWith = textLabelSendWith;
    this.textNearestStore = textNearestStore;
    this.textReason = textReason;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFieldCollectionOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false), giving a detached view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldCollectionOptionBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that attaching is decided by attachToParent below; a
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(AppResources.layout.item_field_collection_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFieldCollectionOptionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // Lookup order follows field order. For example, if background and divider are found but
      // group_nearest_store is not, id still holds the Group's ID when the block is left, and that
      // name is reported.
      id = AppResources.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = AppResources.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = AppResources.id.group_nearest_store;
      Group groupNearestStore = ViewBindings.findChildViewById(rootView, id);
      if (groupNearestStore == null) {
        break missingId;
      }

      id = AppResources.id.guide_vertical_half;
      Guideline guideVerticalHalf = ViewBindings.findChildViewById(rootView, id);
      if (guideVerticalHalf == null) {
        break missingId;
      }

      id = AppResources.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = AppResources.id.space_background_bottom;
      Space spaceBackgroundBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBackgroundBottom == null) {
        break missingId;
      }

      id = AppResources.id.space_background_top;
      Space spaceBackgroundTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceBackgroundTop == null) {
        break missingId;
      }

      id = AppResources.id.space_top;
      Space spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = AppResources.id.text_company_name;
      TextView textCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (textCompanyName == null) {
        break missingId;
      }

      id = AppResources.id.text_label_nearest_store;
      TextView textLabelNearestStore = ViewBindings.findChildViewById(rootView, id);
      if (textLabelNearestStore == null) {
        break missingId;
      }

      id = AppResources.id.text_label_send_with;
      TextView textLabelSendWith = ViewBindings.findChildViewById(rootView, id);
      if (textLabelSendWith == null) {
        break missingId;
      }

      id = AppResources.id.text_nearest_store;
      TextView textNearestStore = ViewBindings.findChildViewById(rootView, id);
      if (textNearestStore == null) {
        break missingId;
      }

      id = AppResources.id.text_reason;
      TextView textReason = ViewBindings.findChildViewById(rootView, id);
      if (textReason == null) {
        break missingId;
      }

      // The cast is reached only after all thirteen lookups succeed, so a wrong root type throws
      // ClassCastException rather than the missing-view exception.
      return new ItemFieldCollectionOptionBinding((MaterialCardView) rootView, background, divider,
          groupNearestStore, guideVerticalHalf, imageLogo, spaceBackgroundBottom,
          spaceBackgroundTop, spaceTop, textCompanyName, textLabelNearestStore, textLabelSendWith,
          textNearestStore, textReason);
    }
    // getResourceName yields the package:type/entry form, so the message names the exact missing
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
