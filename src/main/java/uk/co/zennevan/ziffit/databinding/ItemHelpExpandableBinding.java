/*
 * Holds the views of an expandable help card: an icon and a title, an expand image, a barrier, a
 * space and a LinearLayout. The inflate overloads create the tree from the layout and pass its
 * root to bind, which finds all six views by id and throws a NullPointerException naming the first
 * one missing. Views are only located here; nothing is shown, hidden or filled by this class.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;

import com.google.android.material.card.MaterialCardView;

import uk.co.zennevan.ziffit.R;

public final class ItemHelpExpandableBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Layout helpers such as this barrier and the space below are held like any other view, so bind
   * requires their ids just as strictly.
   */
  @NonNull
  public final Barrier barrierHeader;

  @NonNull
  public final ImageView imageExpand;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final LinearLayout linearItems;

  @NonNull
  public final Space spaceHeader;

  @NonNull
  public final TextView textTitle;

  private ItemHelpExpandableBinding(@NonNull MaterialCardView rootView,
      @NonNull Barrier barrierHeader, @NonNull ImageView imageExpand, @NonNull ImageView imageIcon,
      @NonNull LinearLayout linearItems, @NonNull Space spaceHeader, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.barrierHeader = barrierHeader;
    this.imageExpand = imageExpand;
    this.imageIcon = imageIcon;
    this.linearItems = linearItems;
    this.spaceHeader = spaceHeader;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHelpExpandableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelpExpandableBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so attaching is a separate, optional step; parent may be null only
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.item_help_expandable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpExpandableBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.barrier_header;
      Barrier barrierHeader = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrierHeader == null) {
        break missingId;
      }

      id = R.id.image_expand;
      ImageView imageExpand = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageExpand == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.linear_items;
      LinearLayout linearItems = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearItems == null) {
        break missingId;
      }

      id = R.id.space_header;
      Space spaceHeader = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spaceHeader == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root must be a MaterialCardView; any other root type fails this cast even after all
      // six lookups have succeeded.
      return new ItemHelpExpandableBinding((MaterialCardView) rootView, barrierHeader, imageExpand,
          imageIcon, linearItems, spaceHeader, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
