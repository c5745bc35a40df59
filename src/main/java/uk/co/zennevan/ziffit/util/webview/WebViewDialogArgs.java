/*
 * Reads the web view dialog's title and url from a navigation bundle into a map, and the typed
 * getters read them back. Only fromBundle can create an instance.
 */
package uk.co.zennevan.ziffit.util.webview;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments read by the web view dialog (dialog_terms in nav_main, dialog_privacy_policy in
 * nav_login); a missing title or url reads as null, the default nav_main declares.
 */
public class WebViewDialogArgs implements NavArgs {
  /**
   * A raw map shared by both getters; each value is cast back to String when read.
   */
  private final HashMap arguments = new HashMap();

  private WebViewDialogArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static WebViewDialogArgs fromBundle(@NonNull Bundle bundle) {
    WebViewDialogArgs __result = new WebViewDialogArgs();
    // Sets the class loader so the bundle can unparcel its contents with this app's classes.
    bundle.setClassLoader(WebViewDialogArgs.class.getClassLoader());
    // A missing key is stored as null, so getTitle returns null. If the key holds a value that is
    // not a string, getString also gives null.
    if (bundle.containsKey("title")) {
      String title = bundle.getString("title");
      __result.arguments.put("title", title);
    } else {
      __result.arguments.put("title", null);
    }
    // The url follows the same rule: absent or not a string reads as null.
    if (bundle.containsKey("url")) {
      String url = bundle.getString("url");
      __result.arguments.put("url", url);
    } else {
      __result.arguments.put("url", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getTitle() {
    return (String) arguments.get("title");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getUrl() {
    return (String) arguments.get("url");
  }
}
