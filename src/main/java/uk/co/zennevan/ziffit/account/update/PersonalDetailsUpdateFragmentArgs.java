/*
 * Wraps the one boolean argument, show_bottom_nav, of the personal details update screen. It moves
 * the value between a Bundle, a SavedStateHandle and typed getters, and uses false when the key is
 * absent. All reads and writes go through a private map keyed by the argument name. Instances come
 * from the two static factories or from Builder, whose build() passes its map to a private
 * constructor that copies it. This means a built instance does not change when the builder is used
 * again.
 */
package uk.co.zennevan.ziffit.account.update;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PersonalDetailsUpdateFragmentArgs implements NavArgs {
  @NonNull
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private PersonalDetailsUpdateFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private PersonalDetailsUpdateFragmentArgs(@NonNull HashMap argumentsMap) {
    // Takes a shallow copy of the builder's entries instead of sharing its map.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PersonalDetailsUpdateFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PersonalDetailsUpdateFragmentArgs __result = new PersonalDetailsUpdateFragmentArgs();
    // The class loader is set before reading, as Android needs for parcelled values; with only a
    // boolean stored here, this only matters for consistency with other argument types.
    bundle.setClassLoader(PersonalDetailsUpdateFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("show_bottom_nav")) {
      boolean showBottomNav;
      showBottomNav = bundle.getBoolean("show_bottom_nav");
      __result.arguments.put("show_bottom_nav", showBottomNav);
    } else {
      // Absent key: the flag defaults to false, matching what the no-argument Builder stores.
      __result.arguments.put("show_bottom_nav", false);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PersonalDetailsUpdateFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PersonalDetailsUpdateFragmentArgs __result = new PersonalDetailsUpdateFragmentArgs();
    if (savedStateHandle.contains("show_bottom_nav")) {
      boolean showBottomNav;
      // The untyped value from the handle is unboxed into a boolean, so a stored null would not
      // fit here.
      showBottomNav = savedStateHandle.get("show_bottom_nav");
      __result.arguments.put("show_bottom_nav", showBottomNav);
    } else {
      __result.arguments.put("show_bottom_nav", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getShowBottomNav() {
    // The unboxing cast needs the key to be set; a Builder made with no arguments stores false.
    return (boolean) arguments.get("show_bottom_nav");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Whichever branch runs, the key is written, so a round trip through fromBundle keeps the same
    // value.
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
    // Mirrors toBundle, but stores the value in a fresh SavedStateHandle.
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
    PersonalDetailsUpdateFragmentArgs that = (PersonalDetailsUpdateFragmentArgs) object;
    // First checks that the key is present in both or in neither, then compares the values.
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
    // Example: false hashes to 31 and true to 32, in line with equals, which compares only this
    // flag.
    _result = 31 * _result + (getShowBottomNav() ? 1 : 0);
    return _result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    StringBuilder b = new StringBuilder("PersonalDetailsUpdateFragmentArgs{");
    // Example output: PersonalDetailsUpdateFragmentArgs{showBottomNav=false}.
    b.append("showBottomNav=").append(getShowBottomNav());
    b.append("}");
    return b.toString();
  }

  @SuppressWarnings("unchecked")
  public static final class Builder {
    @NonNull
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull PersonalDetailsUpdateFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder() {
      this.arguments.put("show_bottom_nav", false);
    }

    @NonNull
    public PersonalDetailsUpdateFragmentArgs build() {
      PersonalDetailsUpdateFragmentArgs result = new PersonalDetailsUpdateFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setShowBottomNav(boolean showBottomNav) {
      // Overwrites any earlier value and returns this builder for chaining.
      this.arguments.put("show_bottom_nav", showBottomNav);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getShowBottomNav() {
      // Gives false if this builder was made with no arguments and the flag was never set.
      return (boolean) arguments.get("show_bottom_nav");
    }
  }
}
