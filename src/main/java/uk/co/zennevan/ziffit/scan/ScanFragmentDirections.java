/*
 * Builds two navigation actions from the scan screen, one to help and one to the bookshelf, each
 * carrying an optional show_bottom_nav flag in its own map. Each action's map starts empty,
 * setShowBottomNav fills it, and getArguments converts it to a Bundle, falling back to a
 * per-action default when the setter was never called: true for help and false for the bookshelf.
 * equals, hashCode and toString combine the flag with the action id.
 */
package uk.co.zennevan.ziffit.scan;

import android.os.Bundle;

import androidx.annotation.NonNull;

import androidx.navigation.NavDirections;

import java.util.HashMap;

import uk.co.zennevan.ziffit.AppResources;

public class ScanFragmentDirections {
  private ScanFragmentDirections() {
  }

  @NonNull
  public static ActionFragmentScanToBookshelf actionFragmentScanToBookshelf() {
    // Each factory call returns a new object, so flags set on one action do not carry over to the
    // next.
    return new ActionFragmentScanToBookshelf();
  }

  @NonNull
  public static ActionFragmentScanToFragmentHelp actionFragmentScanToFragmentHelp() {
    return new ActionFragmentScanToFragmentHelp();
  }

  public static class ActionFragmentScanToFragmentHelp implements NavDirections {
    /**
     * Empty until the setter runs; the key's presence records that the flag was set explicitly.
     */
    @NonNull
    private final HashMap arguments = new HashMap();

    private ActionFragmentScanToFragmentHelp() {
    }

    /**
     * Gives true before the setter is called, the same default as getArguments.
     */
    @SuppressWarnings("unchecked")
    public boolean getShowBottomNav() {
      return !Boolean.FALSE.equals(arguments.get("show_bottom_nav"));
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionFragmentScanToFragmentHelp setShowBottomNav(boolean showBottomNav) {
      this.arguments.put("show_bottom_nav", showBottomNav);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("show_bottom_nav")) {
        // Unboxing here cannot meet null, since the only writer, setShowBottomNav, stores a
        // primitive boolean.
        boolean showBottomNav = (boolean) arguments.get("show_bottom_nav");
        __result.putBoolean("show_bottom_nav", showBottomNav);
      } else {
        // The help default is true, matching getShowBottomNav, so an unset action sends true.
        __result.putBoolean("show_bottom_nav", true);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return AppResources.id.action_fragment_scan_to_fragment_help;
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
      ActionFragmentScanToFragmentHelp that = (ActionFragmentScanToFragmentHelp) object;
      // An action never set and one set to true both report true but are not equal, because only
      // one holds the key.
      if (arguments.containsKey("show_bottom_nav") != that.arguments.containsKey("show_bottom_nav")) {
        return false;
      }
      if (getShowBottomNav() != that.getShowBottomNav()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // For true this is 31 * (31 * 1 + 1) + id = 992 + id; for false it is 961 + id.
      result = 31 * result + (getShowBottomNav() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFragmentScanToFragmentHelp(actionId=" + getActionId() + "){"
          + "showBottomNav=" + getShowBottomNav()
          + "}";
    }
  }

  /**
   * Same layout as the help action, but its flag defaults to false in both the getter and
   * getArguments.
   */
  public static class ActionFragmentScanToBookshelf implements NavDirections {
    @NonNull
    private final HashMap arguments = new HashMap();

    private ActionFragmentScanToBookshelf() {
    }

    /**
     * Gives false before the setter is called, the same default as getArguments.
     */
    @SuppressWarnings("unchecked")
    public boolean getShowBottomNav() {
      return Boolean.TRUE.equals(arguments.get("show_bottom_nav"));
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionFragmentScanToBookshelf setShowBottomNav(boolean showBottomNav) {
      this.arguments.put("show_bottom_nav", showBottomNav);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("show_bottom_nav")) {
        boolean showBottomNav = (boolean) arguments.get("show_bottom_nav");
        __result.putBoolean("show_bottom_nav", showBottomNav);
      } else {
        // An unset bookshelf action sends false, the opposite of the help action's default.
        __result.putBoolean("show_bottom_nav", false);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return AppResources.id.action_fragment_scan_to_bookshelf;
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
      ActionFragmentScanToBookshelf that = (ActionFragmentScanToBookshelf) object;
      // Likewise, an action set to false differs from one never set, though both report false.
      if (arguments.containsKey("show_bottom_nav") != that.arguments.containsKey("show_bottom_nav")) {
        return false;
      }
      if (getShowBottomNav() != that.getShowBottomNav()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getShowBottomNav() ? 1 : 0);
      // The hash is 992 + id when the flag is true and 961 + id when it is false.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFragmentScanToBookshelf(actionId=" + getActionId() + "){"
          + "showBottomNav=" + getShowBottomNav()
          + "}";
    }
  }
}
