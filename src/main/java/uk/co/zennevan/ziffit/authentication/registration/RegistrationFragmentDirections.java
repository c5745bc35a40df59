/*
 * Builds NavDirections for leaving registration: to login with no arguments, or to the privacy
 * policy with a title and a URL. The two values sit in a map under the names the destination
 * reads. getArguments copies them into a Bundle when navigation asks for them.
 */
package uk.co.zennevan.ziffit.authentication.registration;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import uk.co.zennevan.ziffit.R;

/**
 * Static factories for the navigation actions that leave the registration screen (graph
 * nav_login).
 */
public class RegistrationFragmentDirections {
  private RegistrationFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionRegisterToLogin() {
    return new ActionOnlyNavDirections(R.id.action_register_to_login);
  }

  @NonNull
  public static ActionRegisterToPrivacyPolicy actionRegisterToPrivacyPolicy(@NonNull String title,
      @NonNull String url) {
    return new ActionRegisterToPrivacyPolicy(title, url);
  }

  /**
   * Opens the privacy policy dialog; title and url are read there through WebViewDialogArgs.
   */
  public static class ActionRegisterToPrivacyPolicy implements NavDirections {
    /**
     * The keys "title" and "url" must match the receiving arguments. Renaming one here without the
     * other leaves that value unread.
     */
    private final HashMap arguments = new HashMap();

    private ActionRegisterToPrivacyPolicy(@NonNull String title, @NonNull String url) {
      // @NonNull is only an annotation, so a Java caller can still pass null. This check fails
      // fast before anything is stored.
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
    }

    @Override
    public int getActionId() {
      return R.id.action_register_to_privacy_policy;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      // A new Bundle is built on each call. The containsKey checks always pass, because the
      // constructor is the only writer and it puts both keys.
      Bundle __result = new Bundle();
      if (arguments.containsKey("title")) {
        String title = (String) arguments.get("title");
        __result.putString("title", title);
      }
      if (arguments.containsKey("url")) {
        String url = (String) arguments.get("url");
        __result.putString("url", url);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTitle() {
      // The getters read the same map, so they always match what the Bundle carries.
      return (String) arguments.get("title");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUrl() {
      return (String) arguments.get("url");
    }
  }
}
