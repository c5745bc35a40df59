/*
 * Binds the contact screen, a ScrollView that holds an email card and a web card, each with a
 * title, an info text and a button. Either inflate overload leads to bind. bind finds all eight
 * child views by id and returns a binding only when none is missing. Unlike the other screens'
 * bindings, the root here is a ScrollView, and getRoot returns that type.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import uk.co.zennevan.ziffit.AppResources;

public final class FragmentContactUsBinding implements ViewBinding {
  /**
   * Root of the layout, typed as ScrollView to match the cast in bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton buttonChatToUs;

  @NonNull
  public final MaterialButton buttonEmail;

  @NonNull
  public final MaterialCardView cardEmail;

  @NonNull
  public final MaterialCardView cardWeb;

  @NonNull
  public final TextView textInfoChatbot;

  @NonNull
  public final TextView textInfoEmail;

  @NonNull
  public final TextView textTitleChatbot;

  @NonNull
  public final TextView textTitleEmail;

  /**
   * Only bind calls this, and only after all eight lookups are non-null, so every public field is
   * set.
   */
  private FragmentContactUsBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton buttonChatToUs, @NonNull MaterialButton buttonEmail,
      @NonNull MaterialCardView cardEmail, @NonNull MaterialCardView cardWeb,
      @NonNull TextView textInfoChatbot, @NonNull TextView textInfoEmail,
      @NonNull TextView textTitleChatbot, @NonNull TextView textTitleEmail) {
    this.rootView = rootView;
    this.buttonChatToUs = buttonChatToUs;
    this.buttonEmail = buttonEmail;
    this.cardEmail = cardEmail;
    this.cardWeb = cardWeb;
    this.textInfoChatbot = textInfoChatbot;
    this.textInfoEmail = textInfoEmail;
    this.textTitleChatbot = textTitleChatbot;
    this.textTitleEmail = textTitleEmail;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout root; when attachToParent is
    // true, the manual addView below requires a non-null parent.
    View root = inflater.inflate(AppResources.layout.fragment_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactUsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; breaks out with the id of the first one missing.
    int id;
    // Lookups run top to bottom; the first null result jumps out with id naming that view, and
    // later views go unchecked.
    missingId: {
      id = AppResources.id.button_chat_to_us;
      // A view of another class at this id throws ClassCastException on assignment instead of
      // reaching the missing-view path.
      MaterialButton buttonChatToUs = ViewBindings.findChildViewById(rootView, id);
      if (buttonChatToUs == null) {
        break missingId;
      }

      id = AppResources.id.button_email;
      MaterialButton buttonEmail = ViewBindings.findChildViewById(rootView, id);
      if (buttonEmail == null) {
        break missingId;
      }

      id = AppResources.id.card_email;
      MaterialCardView cardEmail = ViewBindings.findChildViewById(rootView, id);
      if (cardEmail == null) {
        break missingId;
      }

      id = AppResources.id.card_web;
      MaterialCardView cardWeb = ViewBindings.findChildViewById(rootView, id);
      if (cardWeb == null) {
        break missingId;
      }

      id = AppResources.id.text_info_chatbot;
      TextView textInfoChatbot = ViewBindings.findChildViewById(rootView, id);
      if (textInfoChatbot == null) {
        break missingId;
      }

      id = AppResources.id.text_info_email;
      TextView textInfoEmail = ViewBindings.findChildViewById(rootView, id);
      if (textInfoEmail == null) {
        break missingId;
      }

      id = AppResources.id.text_title_chatbot;
      TextView textTitleChatbot = ViewBindings.findChildViewById(rootView, id);
      if (textTitleChatbot == null) {
        break missingId;
      }

      id = AppResources.id.text_title_email;
      TextView textTitleEmail = ViewBindings.findChildViewById(rootView, id);
      if (textTitleEmail == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ScrollView, even when every child
      // was found.
      return new FragmentContactUsBinding((ScrollView) rootView, buttonChatToUs, buttonEmail,
          cardEmail, cardWeb, textInfoChatbot, textInfoEmail, textTitleChatbot, textTitleEmail);
    }
    // Converts the failing numeric id into its package:type/name resource name so the exception
    // message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
