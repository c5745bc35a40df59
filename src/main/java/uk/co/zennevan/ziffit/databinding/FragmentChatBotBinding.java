/*
 * Binds the chat bot screen's views: an app bar with toolbar, a WebView inside a scroll view, and
 * an error state made of an image, two labels and a reload button. Inflation through either
 * inflate overload funnels into bind. bind resolves the eight child views by id in a fixed order
 * and returns a binding only if all are present; otherwise it throws naming the first id that was
 * not found.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import uk.co.zennevan.ziffit.AppResources;

public final class FragmentChatBotBinding implements ViewBinding {
  /**
   * The root view, held privately and handed out through getRoot as a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton buttonReloadChatbot;

  @NonNull
  public final ImageView imageChatbotError;

  @NonNull
  public final ScrollView scrollChatBot;

  @NonNull
  public final TextView textLabelChatbotError;

  @NonNull
  public final TextView textLabelReloadPage;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final WebView webViewChatbot;

  /**
   * Reached only from bind with all nine references already checked, so none of the public fields
   * is ever null.
   */
  private FragmentChatBotBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton buttonReloadChatbot,
      @NonNull ImageView imageChatbotError, @NonNull ScrollView scrollChatBot,
      @NonNull TextView textLabelChatbotError, @NonNull TextView textLabelReloadPage,
      @NonNull MaterialToolbar toolbar, @NonNull WebView webViewChatbot) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonReloadChatbot = buttonReloadChatbot;
    this.imageChatbotError = imageChatbotError;
    this.scrollChatBot = scrollChatBot;
    this.textLabelChatbotError = textLabelChatbotError;
    this.textLabelReloadPage = textLabelReloadPage;
    this.toolbar = toolbar;
    this.webViewChatbot = webViewChatbot;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBotBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so the call returns the layout root itself; attaching, when
    // asked for, is done by hand below and needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.fragment_chat_bot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBotBinding bind(@NonNull View rootView) {
    // Looks up each required child view; breaks out with the id of the first one missing.
    int id;
    // The lookups run in the order listed, so when several views are absent only the earliest one
    // is reported.
    missingId: {
      id = AppResources.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = AppResources.id.button_reload_chatbot;
      MaterialButton buttonReloadChatbot = ViewBindings.findChildViewById(rootView, id);
      if (buttonReloadChatbot == null) {
        break missingId;
      }

      id = AppResources.id.image_chatbot_error;
      ImageView imageChatbotError = ViewBindings.findChildViewById(rootView, id);
      if (imageChatbotError == null) {
        break missingId;
      }

      id = AppResources.id.scroll_chat_bot;
      ScrollView scrollChatBot = ViewBindings.findChildViewById(rootView, id);
      if (scrollChatBot == null) {
        break missingId;
      }

      id = AppResources.id.text_label_chatbot_error;
      TextView textLabelChatbotError = ViewBindings.findChildViewById(rootView, id);
      if (textLabelChatbotError == null) {
        break missingId;
      }

      id = AppResources.id.text_label_reload_page;
      TextView textLabelReloadPage = ViewBindings.findChildViewById(rootView, id);
      if (textLabelReloadPage == null) {
        break missingId;
      }

      id = AppResources.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = AppResources.id.web_view_chatbot;
      // A view found at this id that is not a WebView fails with ClassCastException at this
      // assignment, not with the missing-view error.
      WebView webViewChatbot = ViewBindings.findChildViewById(rootView, id);
      if (webViewChatbot == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast of rootView throws if the layout's
      // root is not a CoordinatorLayout.
      return new FragmentChatBotBinding((CoordinatorLayout) rootView, appBar, buttonReloadChatbot,
          imageChatbotError, scrollChatBot, textLabelChatbotError, textLabelReloadPage, toolbar,
          webViewChatbot);
    }
    // Builds a readable message from the last id tried, which is the one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
