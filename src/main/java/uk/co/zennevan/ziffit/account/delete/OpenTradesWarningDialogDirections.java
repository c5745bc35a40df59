/*
 * Builds the navigation requests that leave the open-trades warning: one back to the account
 * screen, one on to the deletion reasons screen. The reasons route takes no arguments, so it is a
 * plain action-only request. The account route is a mutable object. Its setters record two boolean
 * flags in a private map and return the object itself for chaining. When the navigation library
 * asks for getArguments, each flag is copied into a fresh Bundle, and an unset flag is written
 * with its default, so the destination always receives both keys.
 */
package uk.co.zennevan.ziffit.account.delete;

import android.os.Bundle;

import androidx.annotation.NonNull;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import uk.co.zennevan.ziffit.R;

public class OpenTradesWarningDialogDirections {
  private OpenTradesWarningDialogDirections() {
  }

  @NonNull
  public static ActionOpenTradesWarningToAccount actionOpenTradesWarningToAccount() {
    return new ActionOpenTradesWarningToAccount();
  }

  @NonNull
  public static NavDirections actionOpenTradesWarningToDeletionReasons() {
    return new ActionOnlyNavDirections(R.id.action_open_trades_warning_to_deletion_reasons);
  }

  public static class ActionOpenTradesWarningToAccount implements NavDirections {
    /**
     * Holds only the flags a caller set explicitly; a missing key is what makes getArguments and
     * the getters fall back to their defaults.
     */
    private final HashMap arguments = new HashMap();

    private ActionOpenTradesWarningToAccount() {
    }

    @NonNull
    public ActionOpenTradesWarningToAccount setShowBottomNav(boolean showBottomNav) {
      this.arguments.put("show_bottom_nav", showBottomNav);
      return this;
    }

    @NonNull
    public ActionOpenTradesWarningToAccount setSwitchToTrades(boolean switchToTrades) {
      this.arguments.put("switch_to_trades", switchToTrades);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("show_bottom_nav")) {
        boolean showBottomNav = (boolean) arguments.get("show_bottom_nav");
        __result.putBoolean("show_bottom_nav", showBottomNav);
      } else {
        // Default when never set: the bottom navigation is shown.
        __result.putBoolean("show_bottom_nav", true);
      }
      if (arguments.containsKey("switch_to_trades")) {
        boolean switchToTrades = (boolean) arguments.get("switch_to_trades");
        __result.putBoolean("switch_to_trades", switchToTrades);
      } else {
        // Default when never set: no switch to trades.
        __result.putBoolean("switch_to_trades", false);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_open_trades_warning_to_account;
    }

    /**
     * Gives true if setShowBottomNav was never called, the same default as getArguments.
     */
    @SuppressWarnings("unchecked")
    public boolean getShowBottomNav() {
      return !Boolean.FALSE.equals(arguments.get("show_bottom_nav"));
    }

    @SuppressWarnings("unchecked")
    public boolean getSwitchToTrades() {
      // A missing key gives null, which is not TRUE, so the unset value reads as false, the same
      // default getArguments writes.
      return Boolean.TRUE.equals(arguments.get("switch_to_trades"));
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionOpenTradesWarningToAccount that = (ActionOpenTradesWarningToAccount) object;
      // Equality checks whether each flag was set as well as its value, so a fresh instance and
      // one given setShowBottomNav(true) report the same getter value yet compare unequal here.
      if (arguments.containsKey("show_bottom_nav") != that.arguments.containsKey("show_bottom_nav")) {
        return false;
      }
      if (getShowBottomNav() != that.getShowBottomNav()) {
        return false;
      }
      if (arguments.containsKey("switch_to_trades") != that.arguments.containsKey("switch_to_trades")) {
        return false;
      }
      if (getSwitchToTrades() != that.getSwitchToTrades()) {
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
      // Only getter values feed the hash. For the defaults: 31*1+1 = 32, then 31*32+0 = 992, then
      // 31*992 plus the action id.
      result = 31 * result + (getShowBottomNav() ? 1 : 0);
      result = 31 * result + (getSwitchToTrades() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionOpenTradesWarningToAccount(actionId=" + getActionId() + "){"
          + "showBottomNav=" + getShowBottomNav()
          + ", switchToTrades=" + getSwitchToTrades()
          + "}";
    }
  }
}
