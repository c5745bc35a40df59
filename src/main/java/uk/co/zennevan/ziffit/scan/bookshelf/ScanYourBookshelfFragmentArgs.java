/*
 * Holds one boolean navigation argument, show_bottom_nav, in a map keyed by argument name, and
 * converts it to and from a Bundle or a SavedStateHandle. Instances come from fromBundle,
 * fromSavedStateHandle or Builder.build. Each of these paths stores the key and falls back to
 * false when the source lacks it. Because toBundle writes the key back out, fromBundle on its
 * result yields an equal object. Builder copies the map both in and out, so changes made through
 * it never reach an instance already built.
 */
package uk.co.zennevan.ziffit.scan.bookshelf;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ScanYourBookshelfFragmentArgs implements NavArgs {
  /**
   * Maps the argument name to a boxed Boolean; the raw HashMap type is why the accessors cast and
   * carry unchecked suppressions.
   */
  private final HashMap arguments = new HashMap();

  private ScanYourBookshelfFragmentArgs() {
  }

  /**
   * Copies the entries rather than keeping the map, so a Builder that keeps changing after build
   * leaves this instance as it was.
   */
  private ScanYourBookshelfFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ScanYourBookshelfFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ScanYourBookshelfFragmentArgs __result = new ScanYourBookshelfFragmentArgs();
    // Set before any read so that class-based values in the bundle can be unpacked; the one key
    // read here is a plain boolean.
    bundle.setClassLoader(ScanYourBookshelfFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("show_bottom_nav")) {
      boolean showBottomNav;
      showBottomNav = bundle.getBoolean("show_bottom_nav");
      __result.arguments.put("show_bottom_nav", showBottomNav);
    } else {
      // A missing key becomes false, so getShowBottomNav can unbox without a null check.
      __result.arguments.put("show_bottom_nav", false);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ScanYourBookshelfFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ScanYourBookshelfFragmentArgs __result = new ScanYourBookshelfFragmentArgs();
    if (savedStateHandle.contains("show_bottom_nav")) {
      boolean showBottomNav;
      // Unboxing cast: a stored null throws NullPointerException, and a non-Boolean value throws
      // ClassCastException.
      showBottomNav = (boolean) savedStateHandle.get("show_bottom_nav");
      __result.arguments.put("show_bottom_nav", showBottomNav);
    } else {
      __result.arguments.put("show_bottom_nav", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getShowBottomNav() {
    // The cast unboxes the stored value; every way of building an instance stores the key.
    return (boolean) arguments.get("show_bottom_nav");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("show_bottom_nav")) {
      boolean showBottomNav;
      showBottomNav = (boolean) arguments.get("show_bottom_nav");
      __result.putBoolean("show_bottom_nav", showBottomNav);
    } else {
      // Writes false when the key is absent, so the bundle always carries the key.
      __result.putBoolean("show_bottom_nav", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("show_bottom_nav")) {
      boolean showBottomNav;
      showBottomNav = (boolean) arguments.get("show_bottom_nav");
      __result.set("show_bottom_nav", showBottomNav);
    } else {
      __result.set("show_bottom_nav", false);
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
    ScanYourBookshelfFragmentArgs that = (ScanYourBookshelfFragmentArgs) object;
    // Key presence is compared first, then the values.
    if (arguments.containsKey("show_bottom_nav") != that.arguments.containsKey("show_bottom_nav")) {
      return false;
    }
    if (getShowBottomNav() != that.getShowBottomNav()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Gives 32 for true and 31 for false, so the hash agrees with equals, which in practice
    // compares only this value because every instance holds the key.
    result = 31 * result + (getShowBottomNav() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ScanYourBookshelfFragmentArgs{"
        + "showBottomNav=" + getShowBottomNav()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull ScanYourBookshelfFragmentArgs original) {
      // Copies the original's entries, so setters on this Builder leave the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
      this.arguments.put("show_bottom_nav", false);
    }

    @NonNull
    public ScanYourBookshelfFragmentArgs build() {
      ScanYourBookshelfFragmentArgs result = new ScanYourBookshelfFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setShowBottomNav(boolean showBottomNav) {
      this.arguments.put("show_bottom_nav", showBottomNav);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getShowBottomNav() {
      // Gives false if setShowBottomNav was never called on a Builder made with no arguments.
      return (boolean) arguments.get("show_bottom_nav");
    }
  }
}
