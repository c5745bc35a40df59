/*
 * Builds navigation actions, one static factory per R.id action, each returning an object that
 * implements NavDirections. Each returned object keeps its arguments in a private map that only
 * its constructor and setters fill. Its getArguments copies that map into a new Bundle and writes
 * a default for any show_bottom_nav value that was never set. The default is false for the
 * password, preferences, hear-from-us and personal-details actions, and true for the two
 * trade-detail actions and the scan action. The two trade-detail actions need an order id up
 * front, while the account-deletion action carries no arguments.
 */
package uk.co.zennevan.ziffit.account;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import uk.co.zennevan.ziffit.R;

public class AccountFragmentDirections {
  /**
   * The class is only a holder for static factories, so the constructor is private and no instance
   * is ever made.
   */
  private AccountFragmentDirections() {
  }

  /**
   * Each factory call returns a new object, so setter calls on one returned action never change
   * another.
   */
  @NonNull
  public static ActionAccountToPasswordUpdate actionAccountToPasswordUpdate() {
    return new ActionAccountToPasswordUpdate();
  }

  /**
   * The order id is checked in the constructor, so a null value fails here with
   * IllegalArgumentException instead of later during navigation.
   */
  @NonNull
  public static ActionAccountToTradeDetail actionAccountToTradeDetail(@NonNull String orderId) {
    return new ActionAccountToTradeDetail(orderId);
  }

  @NonNull
  public static ActionAccountToPreferencesDialog actionAccountToPreferencesDialog() {
    return new ActionAccountToPreferencesDialog();
  }

  @NonNull
  public static ActionAccountToTradeDetailSaved actionAccountToTradeDetailSaved(
      @NonNull String orderId) {
    return new ActionAccountToTradeDetailSaved(orderId);
  }

  /**
   * This action takes no arguments, so a plain ActionOnlyNavDirections is enough and its
   * getArguments gives an empty Bundle.
   */
  @NonNull
  public static NavDirections actionAccountToAccountDeletion() {
    return new ActionOnlyNavDirections(R.id.action_account_to_account_deletion);
  }

  @NonNull
  public static ActionAccountToHearFromUsDialog actionAccountToHearFromUsDialog() {
    return new ActionAccountToHearFromUsDialog();
  }

  @NonNull
  public static ActionAccountToPersonalDetailsUpdate actionAccountToPersonalDetailsUpdate() {
    return new ActionAccountToPersonalDetailsUpdate();
  }

  @NonNull
  public static ActionAccountToScan actionAccountToScan() {
    return new ActionAccountToScan();
  }

  /**
   * An unset show_bottom_nav means false for this action, both in the Bundle and in
   * getShowBottomNav.
   */
  public static class ActionAccountToPasswordUpdate implements NavDirections {
    /**
     * A key appears in this raw map only after its setter runs; a missing key is how the code
     * tells unset from explicitly set.
     */
    private final HashMap arguments = new HashMap();

    private ActionAccountToPasswordUpdate() {
    }

    @NonNull
    public ActionAccountToPasswordUpdate setShowBottomNav(boolean showBottomNav) {
      // The primitive is autoboxed to a Boolean, which is why the later casts back to boolean
      // always succeed for values put here.
      this.arguments.put("show_bottom_nav", showBottomNav);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call, so changing a returned Bundle does not touch this
      // object's stored arguments.
      Bundle __result = new Bundle();
      if (arguments.containsKey("show_bottom_nav")) {
        boolean showBottomNav = (boolean) arguments.get("show_bottom_nav");
        __result.putBoolean("show_bottom_nav", showBottomNav);
      } else {
        // Writing the default explicitly means the receiving side always finds the key, even when
        // the caller never set it.
        __result.putBoolean("show_bottom_nav", false);
      }
      return __result;
    }

    /**
     * Gives false if setShowBottomNav was never called, the same default as getArguments.
     */
    public boolean getShowBottomNav() {
      return Boolean.TRUE.equals(arguments.get("show_bottom_nav"));
    }

    @Override
    public int getActionId() {
      // The id comes from generated resources, and equals and hashCode both include it.
      return R.id.action_account_to_password_update;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAccountToPasswordUpdate that = (ActionAccountToPasswordUpdate) object;
      // Whether the key was set counts for equality: an action with setShowBottomNav(false) and
      // one never set both give false, yet they compare unequal here.
      if (arguments.containsKey("show_bottom_nav") != that.arguments.containsKey("show_bottom_nav")) {
        return false;
      }
      if (getShowBottomNav() != that.getShowBottomNav()) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Worked example: showBottomNav true gives 31*1+1 = 32, then 31*32+actionId = 992+actionId;
      // false gives 961+actionId. The two instances from the previous case still share a hash,
      // since only getter values are hashed.
      result = 31 * result + (getShowBottomNav() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The getter is printed rather than the raw map, so an unset flag shows as its default
      // false.
      return "ActionAccountToPasswordUpdate(actionId=" + getActionId() + "){"
          + "showBottomNav=" + getShowBottomNav()
          + "}";
    }
  }

  /**
   * An unset show_bottom_nav means true for this action, and an order id is stored from
   * construction onward.
   */
  public static class ActionAccountToTradeDetail implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionAccountToTradeDetail(@NonNull String orderId) {
      // The @NonNull annotation is not enforced at run time, so this explicit check is what stops
      // a null order id entering the map.
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"order_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("order_id", orderId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionAccountToTradeDetail setShowBottomNav(boolean showBottomNav) {
      this.arguments.put("show_bottom_nav", showBottomNav);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionAccountToTradeDetail setOrderId(@NonNull String orderId) {
      // The setter repeats the constructor's check, so the map can never come to hold a null order
      // id.
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"order_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("order_id", orderId);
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
        // This action defaults to true, unlike the password and dialog actions, which default to
        // false.
        __result.putBoolean("show_bottom_nav", true);
      }
      // The constructor always stores order_id, so this branch is taken for every instance built
      // through the factory.
      if (arguments.containsKey("order_id")) {
        String orderId = (String) arguments.get("order_id");
        __result.putString("order_id", orderId);
      }
      return __result;
    }

    public boolean getShowBottomNav() {
      // Negating FALSE.equals makes a missing key read as true: null gives !false = true, matching
      // the default in getArguments.
      return !Boolean.FALSE.equals(arguments.get("show_bottom_nav"));
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getOrderId() {
      // This cannot be null for an instance built through the factory, because the constructor and
      // the setter both reject null.
      return (String) arguments.get("order_id");
    }

    @Override
    public int getActionId() {
      return R.id.action_account_to_trade_detail;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAccountToTradeDetail that = (ActionAccountToTradeDetail) object;
      if (arguments.containsKey("show_bottom_nav") != that.arguments.containsKey("show_bottom_nav")) {
        return false;
      }
      if (getShowBottomNav() != that.getShowBottomNav()) {
        return false;
      }
      if (arguments.containsKey("order_id") != that.arguments.containsKey("order_id")) {
        return false;
      }
      // The comparison is null-safe on both sides, although the constructor and setter checks keep
      // the order id non-null in practice.
      if (getOrderId() != null ? !getOrderId().equals(that.getOrderId()) : that.getOrderId() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getShowBottomNav() ? 1 : 0);
      // Worked example: with showBottomNav true, result goes 32, then 31*32+orderId.hashCode() =
      // 992+h, then 31*(992+h)+actionId.
      result = 31 * result + (getOrderId() != null ? getOrderId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The output includes the order id, so two actions to different orders print differently.
      return "ActionAccountToTradeDetail(actionId=" + getActionId() + "){"
          + "showBottomNav=" + getShowBottomNav()
          + ", orderId=" + getOrderId()
          + "}";
    }
  }

  /**
   * Defaults show_bottom_nav to false, the same default PreferenceDialogArgs applies when it reads
   * a Bundle without that key.
   */
  public static class ActionAccountToPreferencesDialog implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionAccountToPreferencesDialog() {
    }

    @NonNull
    public ActionAccountToPreferencesDialog setShowBottomNav(boolean showBottomNav) {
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
        // An unset flag goes into the Bundle as false, matching the Boolean.TRUE.equals check in
        // getShowBottomNav below.
        __result.putBoolean("show_bottom_nav", false);
      }
      return __result;
    }

    public boolean getShowBottomNav() {
      return Boolean.TRUE.equals(arguments.get("show_bottom_nav"));
    }

    @Override
    public int getActionId() {
      return R.id.action_account_to_preferences_dialog;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAccountToPreferencesDialog that = (ActionAccountToPreferencesDialog) object;
      if (arguments.containsKey("show_bottom_nav") != that.arguments.containsKey("show_bottom_nav")) {
        return false;
      }
      // The key-presence check above already ran, so this compares only the effective values.
      if (getShowBottomNav() != that.getShowBottomNav()) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getShowBottomNav() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAccountToPreferencesDialog(actionId=" + getActionId() + "){"
          + "showBottomNav=" + getShowBottomNav()
          + "}";
    }
  }

  /**
   * Mirrors ActionAccountToTradeDetail in arguments, defaults and null checks; only the action id
   * and class differ, and the getClass test in equals keeps the two from ever comparing equal.
   */
  public static class ActionAccountToTradeDetailSaved implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionAccountToTradeDetailSaved(@NonNull String orderId) {
      // A null order id is rejected here because the annotation alone does not stop it at run
      // time.
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"order_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("order_id", orderId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionAccountToTradeDetailSaved setShowBottomNav(boolean showBottomNav) {
      this.arguments.put("show_bottom_nav", showBottomNav);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionAccountToTradeDetailSaved setOrderId(@NonNull String orderId) {
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"order_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("order_id", orderId);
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
        // This action defaults to true, the same as the other trade-detail action.
        __result.putBoolean("show_bottom_nav", true);
      }
      if (arguments.containsKey("order_id")) {
        String orderId = (String) arguments.get("order_id");
        __result.putString("order_id", orderId);
      }
      return __result;
    }

    public boolean getShowBottomNav() {
      // A missing key reads as true here, so the getter and getArguments agree on the default.
      return !Boolean.FALSE.equals(arguments.get("show_bottom_nav"));
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getOrderId() {
      return (String) arguments.get("order_id");
    }

    @Override
    public int getActionId() {
      // This id is the only thing separating this action's destination from
      // ActionAccountToTradeDetail.
      return R.id.action_account_to_trade_detail_saved;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAccountToTradeDetailSaved that = (ActionAccountToTradeDetailSaved) object;
      if (arguments.containsKey("show_bottom_nav") != that.arguments.containsKey("show_bottom_nav")) {
        return false;
      }
      if (getShowBottomNav() != that.getShowBottomNav()) {
        return false;
      }
      if (arguments.containsKey("order_id") != that.arguments.containsKey("order_id")) {
        return false;
      }
      // The order id is compared by value with equals, not by reference, so two separately built
      // strings with the same text match.
      if (getOrderId() != null ? !getOrderId().equals(that.getOrderId()) : that.getOrderId() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getShowBottomNav() ? 1 : 0);
      result = 31 * result + (getOrderId() != null ? getOrderId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAccountToTradeDetailSaved(actionId=" + getActionId() + "){"
          + "showBottomNav=" + getShowBottomNav()
          + ", orderId=" + getOrderId()
          + "}";
    }
  }

  /**
   * Defaults show_bottom_nav to false, which is also the value HearFromUsDialogArgs falls back to
   * when the Bundle lacks the key.
   */
  public static class ActionAccountToHearFromUsDialog implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionAccountToHearFromUsDialog() {
    }

    @NonNull
    public ActionAccountToHearFromUsDialog setShowBottomNav(boolean showBottomNav) {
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
        // The false written here is the same fallback HearFromUsDialogArgs.fromBundle uses, so
        // sender and receiver agree when the flag is unset.
        __result.putBoolean("show_bottom_nav", false);
      }
      return __result;
    }

    public boolean getShowBottomNav() {
      return Boolean.TRUE.equals(arguments.get("show_bottom_nav"));
    }

    @Override
    public int getActionId() {
      return R.id.action_account_to_hear_from_us_dialog;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAccountToHearFromUsDialog that = (ActionAccountToHearFromUsDialog) object;
      // Set-versus-unset counts for equality even when both sides give the same effective value.
      if (arguments.containsKey("show_bottom_nav") != that.arguments.containsKey("show_bottom_nav")) {
        return false;
      }
      if (getShowBottomNav() != that.getShowBottomNav()) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getShowBottomNav() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAccountToHearFromUsDialog(actionId=" + getActionId() + "){"
          + "showBottomNav=" + getShowBottomNav()
          + "}";
    }
  }

  /**
   * Defaults show_bottom_nav to false when the caller never sets it.
   */
  public static class ActionAccountToPersonalDetailsUpdate implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionAccountToPersonalDetailsUpdate() {
    }

    @NonNull
    public ActionAccountToPersonalDetailsUpdate setShowBottomNav(boolean showBottomNav) {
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
        // Unset means false in the Bundle, matching Boolean.TRUE.equals(null) in the getter.
        __result.putBoolean("show_bottom_nav", false);
      }
      return __result;
    }

    public boolean getShowBottomNav() {
      return Boolean.TRUE.equals(arguments.get("show_bottom_nav"));
    }

    @Override
    public int getActionId() {
      return R.id.action_account_to_personal_details_update;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAccountToPersonalDetailsUpdate that = (ActionAccountToPersonalDetailsUpdate) object;
      if (arguments.containsKey("show_bottom_nav") != that.arguments.containsKey("show_bottom_nav")) {
        return false;
      }
      if (getShowBottomNav() != that.getShowBottomNav()) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Worked example: false gives 31*1+0 = 31, then 31*31+actionId = 961+actionId.
      result = 31 * result + (getShowBottomNav() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAccountToPersonalDetailsUpdate(actionId=" + getActionId() + "){"
          + "showBottomNav=" + getShowBottomNav()
          + "}";
    }
  }

  /**
   * Defaults show_bottom_nav to true when the caller never sets it, like the trade-detail actions.
   */
  public static class ActionAccountToScan implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionAccountToScan() {
    }

    @NonNull
    public ActionAccountToScan setShowBottomNav(boolean showBottomNav) {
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
        // Writing true here keeps the Bundle consistent with getShowBottomNav, which also treats a
        // missing key as true.
        __result.putBoolean("show_bottom_nav", true);
      }
      return __result;
    }

    public boolean getShowBottomNav() {
      // A missing key makes FALSE.equals(null) false, so the result is true.
      return !Boolean.FALSE.equals(arguments.get("show_bottom_nav"));
    }

    @Override
    public int getActionId() {
      return R.id.action_account_to_scan;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAccountToScan that = (ActionAccountToScan) object;
      if (arguments.containsKey("show_bottom_nav") != that.arguments.containsKey("show_bottom_nav")) {
        return false;
      }
      if (getShowBottomNav() != that.getShowBottomNav()) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getShowBottomNav() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The printed flag is the effective value, so an unset flag shows as true for this action.
      return "ActionAccountToScan(actionId=" + getActionId() + "){"
          + "showBottomNav=" + getShowBottomNav()
          + "}";
    }
  }
}
