/*
 * Holds the single show_bottom_nav argument for a destination and converts it to and from a Bundle
 * or a SavedStateHandle. Every way of building an instance stores the key: fromBundle and
 * fromSavedStateHandle store the value they find or false, and Builder starts from false or copies
 * an existing instance. The toBundle and toSavedStateHandle methods write the stored value back
 * out under the same key. The false default matches what ActionAccountToHearFromUsDialog writes
 * when its flag is unset.
 */
package uk.co.zennevan.ziffit.account;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class HearFromUsDialogArgs implements NavArgs {
  /**
   * A raw map keyed by argument name; getShowBottomNav unboxes from it, so it relies on the key
   * always being present.
   */
  private final HashMap arguments = new HashMap();

  private HearFromUsDialogArgs() {
  }

  /**
   * The map is copied with putAll, so later Builder setter calls do not change an instance already
   * built.
   */
  private HearFromUsDialogArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static HearFromUsDialogArgs fromBundle(@NonNull Bundle bundle) {
    HearFromUsDialogArgs __result = new HearFromUsDialogArgs();
    // Setting the class loader before reading lets the Bundle unparcel values of app classes; a
    // boolean needs none, but the call comes first regardless.
    bundle.setClassLoader(HearFromUsDialogArgs.class.getClassLoader());
    if (bundle.containsKey("show_bottom_nav")) {
      boolean showBottomNav = bundle.getBoolean("show_bottom_nav");
      __result.arguments.put("show_bottom_nav", showBottomNav);
    } else {
      // A Bundle without the key yields false, so a missing argument never leaves the map empty.
      __result.arguments.put("show_bottom_nav", false);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static HearFromUsDialogArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    HearFromUsDialogArgs __result = new HearFromUsDialogArgs();
    if (savedStateHandle.contains("show_bottom_nav")) {
      // The stored object is unboxed straight into a boolean, so the value under this key must be
      // a Boolean.
      boolean showBottomNav = savedStateHandle.get("show_bottom_nav");
      __result.arguments.put("show_bottom_nav", showBottomNav);
    } else {
      __result.arguments.put("show_bottom_nav", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getShowBottomNav() {
    // Every way of building an instance stores the key, so the map always holds a value here.
    return (boolean) arguments.get("show_bottom_nav");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("show_bottom_nav")) {
      boolean showBottomNav = (boolean) arguments.get("show_bottom_nav");
      __result.putBoolean("show_bottom_nav", showBottomNav);
    } else {
      // This branch cannot be reached for instances made by the factories or Builder, since each
      // stores the key.
      __result.putBoolean("show_bottom_nav", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // A new SavedStateHandle is built on each call and holds only this one key.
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
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    HearFromUsDialogArgs that = (HearFromUsDialogArgs) object;
    // Key presence is part of equality; every way of building an instance stores the key.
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
    // Worked example: true gives 31*1+1 = 32 and false gives 31, so there are only two possible
    // hash values.
    result = 31 * result + (getShowBottomNav() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "HearFromUsDialogArgs{"
        + "showBottomNav=" + getShowBottomNav()
        + "}";
  }

  /**
   * Builds an instance step by step, starting from the false default or from a copy of another
   * instance.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull HearFromUsDialogArgs original) {
      // Copying the original's map leaves the original unchanged by later setter calls here.
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
      // Seeding false means build() gives an instance whose getter works even if setShowBottomNav
      // is never called.
      this.arguments.put("show_bottom_nav", false);
    }

    @NonNull
    public HearFromUsDialogArgs build() {
      HearFromUsDialogArgs result = new HearFromUsDialogArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setShowBottomNav(boolean showBottomNav) {
      this.arguments.put("show_bottom_nav", showBottomNav);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getShowBottomNav() {
      return (boolean) arguments.get("show_bottom_nav");
    }
  }
}
