/*
 * Binds the item_trade_status layout to typed fields for an image, four text views and a plain
 * View. The layout's content is inflated directly into a caller's parent. Here the only inflate
 * requires a parent, adds the inflated content to it, and binds the parent itself, so getRoot
 * returns that parent. bind finds the six children by id in order and throws naming the first one
 * missing.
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

import uk.co.zennevan.ziffit.AppResources;

public final class ItemTradeStatusBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageBgStatusCircle;

  @NonNull
  public final TextView textStatusIcon;

  @NonNull
  public final TextView textTradeStatus;

  @NonNull
  public final TextView textTradeStatusDate;

  @NonNull
  public final TextView textTradeStatusDescription;

  @NonNull
  public final View viewStatusLine;

  private ItemTradeStatusBinding(@NonNull View rootView, @NonNull ImageView imageBgStatusCircle,
      @NonNull TextView textStatusIcon, @NonNull TextView textTradeStatus,
      @NonNull TextView textTradeStatusDate, @NonNull TextView textTradeStatusDescription,
      @NonNull View viewStatusLine) {
    this.rootView = rootView;
    this.imageBgStatusCircle = imageBgStatusCircle;
    this.textStatusIcon = textStatusIcon;
    this.textTradeStatus = textTradeStatus;
    this.textTradeStatusDate = textTradeStatusDate;
    this.textTradeStatusDescription = textTradeStatusDescription;
    this.viewStatusLine = viewStatusLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTradeStatusBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked despite @NonNull, because the two-argument inflate below attaches into parent and
    // bind then searches it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent and returns parent. Its
    // return value is therefore ignored, and parent itself is bound.
    inflater.inflate(AppResources.layout.item_trade_status, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemTradeStatusBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error below can name the first missing view.
    int id;
    // There are six lookups in order. For example, if only view_status_line is missing, five views
    // are found, id is view_status_line at the break, and nothing is built.
    missingId: {
      id = AppResources.id.image_bg_status_circle;
      ImageView imageBgStatusCircle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageBgStatusCircle == null) {
        break missingId;
      }

      id = AppResources.id.text_status_icon;
      TextView textStatusIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textStatusIcon == null) {
        break missingId;
      }

      id = AppResources.id.text_trade_status;
      TextView textTradeStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTradeStatus == null) {
        break missingId;
      }

      id = AppResources.id.text_trade_status_date;
      TextView textTradeStatusDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTradeStatusDate == null) {
        break missingId;
      }

      id = AppResources.id.text_trade_status_description;
      TextView textTradeStatusDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTradeStatusDescription == null) {
        break missingId;
      }

      id = AppResources.id.view_status_line;
      View viewStatusLine = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusLine == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any View type is accepted as the root.
      return new ItemTradeStatusBinding(rootView, imageBgStatusCircle, textStatusIcon,
          textTradeStatus, textTradeStatusDate, textTradeStatusDescription, viewStatusLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
