/*
 * Builds the navigation action from onboarding to the scan screen, with an optional
 * show_bottom_nav flag. The action object starts with an empty map, setShowBottomNav fills it, and
 * getArguments turns it into a Bundle, writing true when the setter was never called. equals,
 * hashCode and toString combine the flag with the action id.
 */
package uk.co.zennevan.ziffit.onboarding;

import android.os.Bundle;

import androidx.annotation.NonNull;

import androidx.navigation.NavDirections;

import java.util.HashMap;

import uk.co.zennevan.ziffit.AppResources;

public class OnboardingFragmentDirections {
  private OnboardingFragmentDirections() {
  }

  @NonNull
  public static ActionFragmentOnboardingToFragmentScan actionFragmentOnboardingToFragmentScan() {
    // Returns a fresh action on each call, so setter calls on one action do not affect another.
    return new ActionFragmentOnboardingToFragmentScan();
  }

  public static class ActionFragmentOnboardingToFragmentScan implements NavDirections {
    /**
     * Stays empty until setShowBottomNav is called; a present key marks that the flag was set
     * explicitly.
     */
    @NonNull
    private final HashMap arguments = new HashMap();

    private ActionFragmentOnboardingToFragmentScan() {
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
    public ActionFragmentOnboardingToFragmentScan setShowBottomNav(boolean showBottomNav) {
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
        __result.putBoolean("show_bottom_nav", true);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return AppResources.id.action_fragment_onboarding_to_fragment_scan;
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
      ActionFragmentOnboardingToFragmentScan that = (ActionFragmentOnboardingToFragmentScan) object;
      // An action set explicitly to true differs from one never set, though both report true and
      // share a hash code.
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
      // With the flag true this gives 31 * 32 + id = 992 + id; with false, 31 * 31 + id = 961 +
      // id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFragmentOnboardingToFragmentScan(actionId=" + getActionId() + "){"
          + "showBottomNav=" + getShowBottomNav()
          + "}";
    }
  }
}
