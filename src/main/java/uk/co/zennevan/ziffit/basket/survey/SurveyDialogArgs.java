/*
 * Carries one boolean navigation argument, "show_bottom_nav", in a raw map and converts it to and
 * from a Bundle or a SavedStateHandle. Instances come only from fromBundle, fromSavedStateHandle
 * or Builder.build. Each of these paths puts the key into the map, using false when the source
 * lacks it. toBundle and toSavedStateHandle write the flag back under the same key, so a round
 * trip keeps its value. Equality and hashing depend on that single flag.
 */
package uk.co.zennevan.ziffit.basket.survey;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SurveyDialogArgs implements NavArgs {
  /**
   * Keyed by argument name and holding the flag boxed as a Boolean; no other key is ever put in.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Starts empty; the factory methods add the key themselves.
   */
  private SurveyDialogArgs() {
  }

  @SuppressWarnings("unchecked")
  private SurveyDialogArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static SurveyDialogArgs fromBundle(@NonNull Bundle bundle) {
    SurveyDialogArgs __result = new SurveyDialogArgs();
    // Gives the bundle this class's loader before any key is read, so parcelled values in it can
    // be unpacked with the app's classes.
    bundle.setClassLoader(SurveyDialogArgs.class.getClassLoader());
    if (bundle.containsKey("show_bottom_nav")) {
      boolean showBottomNav;
      showBottomNav = bundle.getBoolean("show_bottom_nav");
      __result.arguments.put("show_bottom_nav", showBottomNav);
    } else {
      // An absent key falls back to false, e.g. an empty Bundle gives getShowBottomNav() == false.
      __result.arguments.put("show_bottom_nav", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static SurveyDialogArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    SurveyDialogArgs __result = new SurveyDialogArgs();
    // Same defaulting as fromBundle: a handle without the key yields false.
    if (savedStateHandle.contains("show_bottom_nav")) {
      boolean showBottomNav;
      showBottomNav = savedStateHandle.get("show_bottom_nav");
      __result.arguments.put("show_bottom_nav", showBottomNav);
    } else {
      __result.arguments.put("show_bottom_nav", false);
    }
    return __result;
  }

  /**
   * Unboxes the stored value; every way of building an instance stores the key, with false as the
   * default.
   */
  @SuppressWarnings("unchecked")
  public boolean getShowBottomNav() {
    return (boolean) arguments.get("show_bottom_nav");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("show_bottom_nav")) {
      boolean showBottomNav = (boolean) arguments.get("show_bottom_nav");
      // Written under the same key fromBundle reads, so fromBundle(args.toBundle()) equals args.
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
      // Same key as fromSavedStateHandle reads, so that path also round-trips the flag.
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
    SurveyDialogArgs that = (SurveyDialogArgs) object;
    // Compares key presence first, then the flag; two instances holding the same flag are equal.
    if (arguments.containsKey("show_bottom_nav") != that.arguments.containsKey("show_bottom_nav")) {
      return false;
    }
    if (getShowBottomNav() != that.getShowBottomNav()) {
      return false;
    }
    return true;
  }

  /**
   * Only the flag value goes into the hash.
   */
  @Override
  public int hashCode() {
    int result = 1;
    // Example: true gives 31 * 1 + 1 = 32 and false gives 31, matching equals, which also looks
    // only at the flag.
    result = 31 * result + (getShowBottomNav() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Example output: SurveyDialogArgs{showBottomNav=true}.
    return "SurveyDialogArgs{"
        + "showBottomNav=" + getShowBottomNav()
        + "}";
  }

  /**
   * Starts with the flag false or as a copy of another instance's arguments; build copies the map,
   * so later setters do not change instances already built.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull SurveyDialogArgs original) {
      // Copies the original's entries, so setters on this builder leave the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder() {
      this.arguments.put("show_bottom_nav", false);
    }

    @NonNull
    public SurveyDialogArgs build() {
      SurveyDialogArgs result = new SurveyDialogArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setShowBottomNav(boolean showBottomNav) {
      // Overwrites any earlier value and returns the same builder so calls can be chained.
      this.arguments.put("show_bottom_nav", showBottomNav);
      return this;
    }

    /**
     * Returns false when the flag was never set on this builder.
     */
    @SuppressWarnings("unchecked")
    public boolean getShowBottomNav() {
      return (boolean) arguments.get("show_bottom_nav");
    }
  }
}
