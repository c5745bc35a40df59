/*
 * Carries four navigation arguments: the required strings url and screen_name, and the optional
 * flags javascript and domStorage, which default to false. fromBundle and fromSavedStateHandle
 * validate their source and throw IllegalArgumentException when a required string is missing or
 * null. Builder's constructor and setters enforce the same rule, so every instance holds non-null
 * strings and both flags. toBundle and toSavedStateHandle write all four keys back, so a round
 * trip through either yields an equal object. Builder and the private constructor copy the map, so
 * building and later edits never share state.
 */
package uk.co.zennevan.ziffit.util.webview;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class WebViewFragmentArgs implements NavArgs {
  /**
   * Maps argument names to String or Boolean values; every construction path stores all four keys.
   */
  private final HashMap arguments = new HashMap();

  private WebViewFragmentArgs() {
  }

  /**
   * Copies the Builder's entries, so later setter calls on that Builder leave this instance
   * unchanged.
   */
  private WebViewFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static WebViewFragmentArgs fromBundle(@NonNull Bundle bundle) {
    WebViewFragmentArgs __result = new WebViewFragmentArgs();
    // Set before any read so that class-based values can be unpacked; the values read here are
    // only strings and booleans.
    bundle.setClassLoader(WebViewFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("url")) {
      String url;
      // Bundle.getString gives null when the key holds a non-String value, so a wrong type fails
      // the null check below with the non-null message.
      url = bundle.getString("url");
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("url", url);
    } else {
      // url is checked first, so a bundle lacking both required strings reports url.
      throw new IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("javascript")) {
      boolean javascript;
      // Bundle.getBoolean gives false when the key holds a non-boolean value, so a wrong type
      // reads as the default instead of failing.
      javascript = bundle.getBoolean("javascript");
      __result.arguments.put("javascript", javascript);
    } else {
      __result.arguments.put("javascript", false);
    }
    if (bundle.containsKey("screen_name")) {
      String screenName;
      screenName = bundle.getString("screen_name");
      if (screenName == null) {
        throw new IllegalArgumentException("Argument \"screen_name\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("screen_name", screenName);
    } else {
      throw new IllegalArgumentException("Required argument \"screen_name\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("domStorage")) {
      boolean domStorage;
      domStorage = bundle.getBoolean("domStorage");
      __result.arguments.put("domStorage", domStorage);
    } else {
      __result.arguments.put("domStorage", false);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static WebViewFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    WebViewFragmentArgs __result = new WebViewFragmentArgs();
    if (savedStateHandle.contains("url")) {
      String url;
      // Unlike Bundle.getString, this cast throws ClassCastException when the stored value is not
      // a String; only a stored null reaches the check below.
      url = (String) savedStateHandle.get("url");
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("url", url);
    } else {
      throw new IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("javascript")) {
      boolean javascript;
      // Unboxing cast: a stored null throws NullPointerException and a non-Boolean throws
      // ClassCastException, where fromBundle would read false.
      javascript = (boolean) savedStateHandle.get("javascript");
      __result.arguments.put("javascript", javascript);
    } else {
      __result.arguments.put("javascript", false);
    }
    if (savedStateHandle.contains("screen_name")) {
      String screenName;
      screenName = (String) savedStateHandle.get("screen_name");
      if (screenName == null) {
        throw new IllegalArgumentException("Argument \"screen_name\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("screen_name", screenName);
    } else {
      throw new IllegalArgumentException("Required argument \"screen_name\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("domStorage")) {
      boolean domStorage;
      domStorage = (boolean) savedStateHandle.get("domStorage");
      __result.arguments.put("domStorage", domStorage);
    } else {
      __result.arguments.put("domStorage", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getUrl() {
    // Never null, because each way of building an instance stores a non-null url.
    return (String) arguments.get("url");
  }

  @SuppressWarnings("unchecked")
  public boolean getJavascript() {
    // The key is always stored, so unboxing never meets null.
    return (boolean) arguments.get("javascript");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getScreenName() {
    return (String) arguments.get("screen_name");
  }

  @SuppressWarnings("unchecked")
  public boolean getDomStorage() {
    return (boolean) arguments.get("domStorage");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // Example: args from new Builder("u", "s").setJavascript(true).build() give a bundle with url
    // u, javascript true, screen_name s and domStorage false.
    Bundle __result = new Bundle();
    // The required strings are written only when present, and every instance has them, so
    // fromBundle on this result never throws.
    if (arguments.containsKey("url")) {
      String url;
      url = (String) arguments.get("url");
      __result.putString("url", url);
    }
    if (arguments.containsKey("javascript")) {
      boolean javascript;
      javascript = (boolean) arguments.get("javascript");
      __result.putBoolean("javascript", javascript);
    } else {
      __result.putBoolean("javascript", false);
    }
    if (arguments.containsKey("screen_name")) {
      String screenName;
      screenName = (String) arguments.get("screen_name");
      __result.putString("screen_name", screenName);
    }
    if (arguments.containsKey("domStorage")) {
      boolean domStorage;
      domStorage = (boolean) arguments.get("domStorage");
      __result.putBoolean("domStorage", domStorage);
    } else {
      __result.putBoolean("domStorage", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    // As in toBundle, both strings are always present, so fromSavedStateHandle accepts the result.
    if (arguments.containsKey("url")) {
      String url;
      url = (String) arguments.get("url");
      __result.set("url", url);
    }
    if (arguments.containsKey("javascript")) {
      boolean javascript;
      javascript = (boolean) arguments.get("javascript");
      __result.set("javascript", javascript);
    } else {
      __result.set("javascript", false);
    }
    if (arguments.containsKey("screen_name")) {
      String screenName;
      screenName = (String) arguments.get("screen_name");
      __result.set("screen_name", screenName);
    }
    if (arguments.containsKey("domStorage")) {
      boolean domStorage;
      domStorage = (boolean) arguments.get("domStorage");
      __result.set("domStorage", domStorage);
    } else {
      __result.set("domStorage", false);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    WebViewFragmentArgs that = (WebViewFragmentArgs) object;
    // Each field is compared by key presence first, then by value.
    if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
      return false;
    }
    // Strings are compared by equals behind a null-safe ternary, while flags are compared by
    // value.
    if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
      return false;
    }
    if (arguments.containsKey("javascript") != that.arguments.containsKey("javascript")) {
      return false;
    }
    if (getJavascript() != that.getJavascript()) {
      return false;
    }
    if (arguments.containsKey("screen_name") != that.arguments.containsKey("screen_name")) {
      return false;
    }
    if (getScreenName() != null ? !getScreenName().equals(that.getScreenName()) : that.getScreenName() != null) {
      return false;
    }
    if (arguments.containsKey("domStorage") != that.arguments.containsKey("domStorage")) {
      return false;
    }
    if (getDomStorage() != that.getDomStorage()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Fields fold in the order url, javascript, screenName, domStorage with multiplier 31, and
    // each flag adds 1 when true and 0 when false. Equal instances feed the same getters, so they
    // hash alike.
    result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
    result = 31 * result + (getJavascript() ? 1 : 0);
    result = 31 * result + (getScreenName() != null ? getScreenName().hashCode() : 0);
    result = 31 * result + (getDomStorage() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "WebViewFragmentArgs{"
        + "url=" + getUrl()
        + ", javascript=" + getJavascript()
        + ", screenName=" + getScreenName()
        + ", domStorage=" + getDomStorage()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull WebViewFragmentArgs original) {
      // Copies the original's entries into this Builder's own map, so setters here never change
      // the original.
      this.arguments.putAll(original.arguments);
    }

    /**
     * Requires both url and screenName up front. The flags are false until their setters are
     * called.
     */
    public Builder(@NonNull String url, @NonNull String screenName) {
      this.arguments.put("javascript", false);
      this.arguments.put("domStorage", false);
      // The flags are stored before the checks; a null url throws before screenName is examined.
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
      if (screenName == null) {
        throw new IllegalArgumentException("Argument \"screen_name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("screen_name", screenName);
    }

    @NonNull
    public WebViewFragmentArgs build() {
      // May be called more than once; each call copies the current entries into a new, independent
      // instance.
      WebViewFragmentArgs result = new WebViewFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setJavascript(boolean javascript) {
      this.arguments.put("javascript", javascript);
      return this;
    }

    @NonNull
    public Builder setDomStorage(boolean domStorage) {
      this.arguments.put("domStorage", domStorage);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUrl() {
      return (String) arguments.get("url");
    }

    @SuppressWarnings("unchecked")
    public boolean getJavascript() {
      return (boolean) arguments.get("javascript");
    }

    @NonNull
    public Builder setScreenName(@NonNull String screenName) {
      // Rejects null with the same message as the constructor, which keeps the Builder free of
      // null strings.
      if (screenName == null) {
        throw new IllegalArgumentException("Argument \"screen_name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("screen_name", screenName);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getScreenName() {
      return (String) arguments.get("screen_name");
    }

    @NonNull
    public Builder setUrl(@NonNull String url) {
      // Same null check as the constructor, so getUrl on this Builder never returns null.
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getDomStorage() {
      // Reads false unless setDomStorage changed it, since both constructors leave the key set.
      return (boolean) arguments.get("domStorage");
    }
  }
}
