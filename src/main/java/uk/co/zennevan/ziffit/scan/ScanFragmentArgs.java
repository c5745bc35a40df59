/*
 * Carries one boolean, show_bottom_nav, for the scan screen, stored under that string key in a
 * private map. fromBundle and fromSavedStateHandle read the key and fall back to true when it is
 * missing. toBundle and toSavedStateHandle write it back under the same key with the same true
 * fallback. The nested Builder starts at true or copies an existing instance, and build passes its
 * map to a constructor that copies it, so built instances share no state with the Builder.
 */
package uk.co.zennevan.ziffit.scan;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ScanFragmentArgs implements NavArgs {
  /**
   * Raw map from the key string to a boxed Boolean, so each read casts back to boolean.
   */
  private final HashMap arguments = new HashMap();

  private ScanFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ScanFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ScanFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ScanFragmentArgs __result = new ScanFragmentArgs();
    bundle.setClassLoader(ScanFragmentArgs.class.getClassLoader());
    // A missing key gives true: fromBundle(new Bundle()).getShowBottomNav() returns true, and a
    // present key is read as stored.
    if (bundle.containsKey("show_bottom_nav")) {
      boolean showBottomNav;
      showBottomNav = bundle.getBoolean("show_bottom_nav");
      __result.arguments.put("show_bottom_nav", showBottomNav);
    } else {
      __result.arguments.put("show_bottom_nav", true);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ScanFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ScanFragmentArgs __result = new ScanFragmentArgs();
    if (savedStateHandle.contains("show_bottom_nav")) {
      boolean showBottomNav;
      // Casts then unboxes, so a key present with a null value throws NullPointerException and a
      // non-Boolean value throws ClassCastException.
      showBottomNav = ((Boolean) savedStateHandle.get("show_bottom_nav")).booleanValue();
      __result.arguments.put("show_bottom_nav", showBottomNav);
    } else {
      __result.arguments.put("show_bottom_nav", true);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ScanFragmentArgs that = (ScanFragmentArgs) object;
    // Each construction path puts the key, so in practice the flag comparison below decides
    // equality.
    if (arguments.containsKey("show_bottom_nav") != that.arguments.containsKey("show_bottom_nav")) {
      return false;
    }
    if (getShowBottomNav() != that.getShowBottomNav()) {
      return false;
    }
    return true;
  }

  /**
   * Unboxes the stored flag; every way of building an instance sets the key, true by default.
   */
  public boolean getShowBottomNav() {
    return (boolean) arguments.get("show_bottom_nav");
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Yields 31 * 1 + 1 = 32 for true and 31 for false, consistent with equals comparing only the
    // flag.
    result = 31 * result + (getShowBottomNav() ? 1 : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The true fallback matches fromBundle, so toBundle followed by fromBundle returns the same
    // flag.
    if (arguments.containsKey("show_bottom_nav")) {
      boolean showBottomNav = (boolean) arguments.get("show_bottom_nav");
      __result.putBoolean("show_bottom_nav", showBottomNav);
    } else {
      __result.putBoolean("show_bottom_nav", true);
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
      __result.set("show_bottom_nav", true);
    }
    return __result;
  }

  @Override
  public String toString() {
    return "ScanFragmentArgs{"
        + "showBottomNav=" + getShowBottomNav()
        + "}";
  }

  public static final class Builder {
    @NonNull private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ScanFragmentArgs original) {
      // Copies the entries into this Builder's own map, so its setter leaves the original instance
      // unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder() {
      this.arguments.put("show_bottom_nav", true);
    }

    @NonNull
    public ScanFragmentArgs build() {
      // The private constructor copies this map, so setter calls made after build do not reach the
      // returned instance.
      ScanFragmentArgs result = new ScanFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ScanFragmentArgs.Builder setShowBottomNav(boolean showBottomNav) {
      this.arguments.put("show_bottom_nav", showBottomNav);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getShowBottomNav() {
      return (boolean) arguments.get("show_bottom_nav");
    }
  }
}
