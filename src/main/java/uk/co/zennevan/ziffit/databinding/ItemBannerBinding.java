/*
 * Binds the item_banner layout, which is inflated straight into a parent supplied by the caller
 * instead of producing its own root, so that parent becomes the binding's root. bind requires
 * seven views (two buttons, an icon, three text views and an accent view) and throws, naming the
 * first one absent, while a barrier, two guidelines and two spaces are looked up but may be null.
 * Only the fields without @NonNull can be null, so code reading them must check first.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;

import uk.co.zennevan.ziffit.R;

public final class ItemBannerBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is the caller's parent from inflate, not a view this layout
   * creates, so bind needs no cast.
   */
  @NonNull
  private final View rootView;

  /**
   * Nullable, like the two guidelines and the two spaces: bind stores whatever the lookup returns
   * without checking it.
   */
  public final Barrier barrierBottom;

  @NonNull
  public final MaterialButton buttonAction1;

  @NonNull
  public final MaterialButton buttonAction2;

  public final Guideline guideBottom;

  public final Guideline guideTop;

  @NonNull
  public final ImageView imageIcon;

  public final Space spaceButton;

  public final Space spaceEnd;

  @NonNull
  public final TextView textTertiary;

  @NonNull
  public final TextView textText;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final View viewAccent;

  private ItemBannerBinding(@NonNull View rootView, Barrier barrierBottom,
      @NonNull MaterialButton buttonAction1, @NonNull MaterialButton buttonAction2,
      Guideline guideBottom, Guideline guideTop, @NonNull ImageView imageIcon,
      Space spaceButton, Space spaceEnd, @NonNull TextView textTertiary,
      @NonNull TextView textText, @NonNull TextView textTitle, @NonNull View viewAccent) {
    this.rootView = rootView;
    this.barrierBottom = barrierBottom;
    this.buttonAction1 = buttonAction1;
    this.buttonAction2 = buttonAction2;
    this.guideBottom = guideBottom;
    this.guideTop = guideTop;
    this.imageIcon = imageIcon;
    this.spaceButton = spaceButton;
    this.spaceEnd = spaceEnd;
    this.textTertiary = textTertiary;
    this.textText = textText;
    this.textTitle = textTitle;
    this.viewAccent = viewAccent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, because the layout's views must be added into it and
    // bind then searches it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent; its return value is ignored
    // because bind works on parent itself.
    inflater.inflate(R.layout.item_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Barrier, guides and spaces may be absent in some layout variants
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, R.id.barrier_bottom);

      id = R.id.button_action_1;
      MaterialButton buttonAction1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction1 == null) {
        break missingId;
      }

      id = R.id.button_action_2;
      MaterialButton buttonAction2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction2 == null) {
        break missingId;
      }

      // The id is passed inline instead of through id, so an absent guideline never changes which
      // id the error message reports.
      Guideline guideBottom = ViewBindings.findChildViewById(rootView, R.id.guide_bottom);

      Guideline guideTop = ViewBindings.findChildViewById(rootView, R.id.guide_top);

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      Space spaceButton = ViewBindings.findChildViewById(rootView, R.id.space_button);

      Space spaceEnd = ViewBindings.findChildViewById(rootView, R.id.space_end);

      id = R.id.text_tertiary;
      TextView textTertiary = ViewBindings.findChildViewById(rootView, id);
      if (textTertiary == null) {
        break missingId;
      }

      id = R.id.text_text;
      TextView textText = ViewBindings.findChildViewById(rootView, id);
      if (textText == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_accent;
      View viewAccent = ViewBindings.findChildViewById(rootView, id);
      if (viewAccent == null) {
        break missingId;
      }

      // The optional views pass through as they are, possibly null; the required ones are known to
      // be non-null here.
      return new ItemBannerBinding(rootView, barrierBottom, buttonAction1, buttonAction2,
          guideBottom, guideTop, imageIcon, spaceButton, spaceEnd, textTertiary, textText,
          textTitle, viewAccent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
