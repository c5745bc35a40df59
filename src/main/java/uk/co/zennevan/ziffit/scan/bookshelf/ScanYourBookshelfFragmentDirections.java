/*
 * Builds the navigation action with id R.id.action_scan_to_basket, which carries an optional
 * show_bottom_nav flag. actionScanToBasket returns a fresh action with no flag stored, and
 * setShowBottomNav stores one. getArguments turns the map into the Bundle passed with the action
 * and writes true when nothing was set.
 */
package uk.co.zennevan.ziffit.scan.bookshelf;

import android.os.Bundle;

import androidx.annotation.NonNull;

import androidx.navigation.NavDirections;

import java.util.HashMap;

import uk.co.zennevan.ziffit.R;

public class ScanYourBookshelfFragmentDirections {
  private ScanYourBookshelfFragmentDirections() {
  }

  @NonNull
  public static ActionScanToBasket actionScanToBasket() {
    return new ActionScanToBasket();
  }

  public static class ActionScanToBasket implements NavDirections {
    /**
     * Empty until setShowBottomNav is called; equals looks at whether the key is present as well
     * as at its value.
     */
    private final HashMap arguments = new HashMap();

    private ActionScanToBasket() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionScanToBasket setShowBottomNav(boolean showBottomNav) {
      this.arguments.put("show_bottom_nav", showBottomNav);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("show_bottom_nav")) {
        boolean showBottomNav;
        showBottomNav = (boolean) arguments.get("show_bottom_nav");
        __result.putBoolean("show_bottom_nav", showBottomNav);
      } else {
        // An unset flag is written as true, so the bundle always carries the key.
        __result.putBoolean("show_bottom_nav", true);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public boolean getShowBottomNav() {
      // Gives true unless setShowBottomNav was called, the same default as getArguments.
      return !Boolean.FALSE.equals(arguments.get("show_bottom_nav"));
    }

    @Override
    public int getActionId() {
      return R.id.action_scan_to_basket;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionScanToBasket that = (ActionScanToBasket) object;
      // Presence is compared before value, so a fresh action and one given setShowBottomNav(true)
      // are unequal, even though both report true.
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
      // For a fresh action the flag reads true and adds 1, giving 31 * 32 + actionId, that is 992
      // + actionId.
      result = 31 * result + (getShowBottomNav() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionScanToBasket(actionId=" + getActionId() + "){"
          + "showBottomNav=" + getShowBottomNav()
          + "}";
    }
  }
}
