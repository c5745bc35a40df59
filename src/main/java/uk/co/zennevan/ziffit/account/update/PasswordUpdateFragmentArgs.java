/*
 * Carries a single boolean navigation argument, show_bottom_nav, and converts it between a Bundle,
 * a SavedStateHandle and a typed object. The fromBundle and fromSavedStateHandle factories read
 * the key, or fall back to false when it is missing. The values sit boxed in a private untyped map
 * that the getter casts back. The toBundle and toSavedStateHandle methods write the flag out again
 * under the same key. Builder fills its own map, and build() hands it to the private map
 * constructor, which copies the entries, so later builder changes do not reach an instance that
 * was already built.
 */
package uk.co.zennevan.ziffit.account.update;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PasswordUpdateFragmentArgs implements NavArgs {
  @NonNull
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private PasswordUpdateFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private PasswordUpdateFragmentArgs(@NonNull HashMap argumentsMap) {
    // Copies the entries into this instance's own map instead of keeping a reference to the
    // caller's map.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PasswordUpdateFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PasswordUpdateFragmentArgs __result = new PasswordUpdateFragmentArgs();
    // Sets the class loader before any read, the usual Android step so that parcelled values
    // resolve against this app's classes; the only value read here is a boolean.
    bundle.setClassLoader(PasswordUpdateFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("show_bottom_nav")) {
      boolean showBottomNav;
      showBottomNav = bundle.getBoolean("show_bottom_nav");
      __result.arguments.put("show_bottom_nav", showBottomNav);
    } else {
      // A missing key falls back to false, so an empty bundle gives showBottomNav=false.
      __result.arguments.put("show_bottom_nav", false);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PasswordUpdateFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PasswordUpdateFragmentArgs __result = new PasswordUpdateFragmentArgs();
    if (savedStateHandle.contains("show_bottom_nav")) {
      boolean showBottomNav;
      // The stored value is unboxed into a primitive, so the key has to hold a non-null Boolean.
      showBottomNav = savedStateHandle.get("show_bottom_nav");
      __result.arguments.put("show_bottom_nav", showBottomNav);
    } else {
      __result.arguments.put("show_bottom_nav", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getShowBottomNav() {
    // This cast unboxes; the factories and both Builder constructors always put the key.
    return (boolean) arguments.get("show_bottom_nav");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Both branches write the key, so the returned bundle always carries show_bottom_nav.
    if (arguments.containsKey("show_bottom_nav")) {
      boolean showBottomNav = (boolean) arguments.get("show_bottom_nav");
      __result.putBoolean("show_bottom_nav", showBottomNav);
    } else {
      __result.putBoolean("show_bottom_nav", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("show_bottom_nav")) {
      boolean showBottomNav = (boolean) arguments.get("show_bottom_nav");
      __result.set("show_bottom_nav", showBottomNav);
    } else {
      __result.set("show_bottom_nav", false);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PasswordUpdateFragmentArgs that = (PasswordUpdateFragmentArgs) object;
    // A key that is present on one side only makes the two objects unequal before any values are
    // compared.
    if (arguments.containsKey("show_bottom_nav") != that.arguments.containsKey("show_bottom_nav")) {
      return false;
    }
    if (getShowBottomNav() != that.getShowBottomNav()) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int _result = 1;
    // Worked example: true gives 31*1+1 = 32 and false gives 31*1+0 = 31, so equal objects share a
    // hash.
    _result = 31 * _result + (getShowBottomNav() ? 1 : 0);
    return _result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    StringBuilder b = new StringBuilder("PasswordUpdateFragmentArgs{");
    // Gives text such as PasswordUpdateFragmentArgs{showBottomNav=true}.
    b.append("showBottomNav=").append(getShowBottomNav());
    b.append("}");
    return b.toString();
  }

  @SuppressWarnings("unchecked")
  public static final class Builder {
    @NonNull
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull PasswordUpdateFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder() {
      this.arguments.put("show_bottom_nav", false);
    }

    @NonNull
    public PasswordUpdateFragmentArgs build() {
      PasswordUpdateFragmentArgs result = new PasswordUpdateFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setShowBottomNav(boolean showBottomNav) {
      this.arguments.put("show_bottom_nav", showBottomNav);
      // Returns the builder itself so that setter calls can be chained before build().
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getShowBottomNav() {
      // A builder made with no arguments gives false until setShowBottomNav is called.
      return (boolean) arguments.get("show_bottom_nav");
    }
  }
}
