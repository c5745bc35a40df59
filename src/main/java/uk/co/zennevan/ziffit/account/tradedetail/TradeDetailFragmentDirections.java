/*
 * Builds the two navigation requests that leave the trade detail screen. One goes to trade status
 * and carries an order id. The other goes to the locker detail screen and carries a locker-details
 * object plus an optional show-bottom-nav flag. Each request object keeps its arguments in a
 * private map and rejects a null required argument in both its constructor and its setter. It
 * converts the map to a Bundle when the navigation library calls getArguments. The static
 * factories are the only way to create them, because both constructors are private. equals and
 * hashCode combine the argument values with the action id.
 */
package uk.co.zennevan.ziffit.account.tradedetail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zennevan.ziffit.R;
import uk.co.zennevan.ziffit.account.tradedetail.inpostlockerdetail.InPostLockerDetails;

public class TradeDetailFragmentDirections {
  private TradeDetailFragmentDirections() {
  }

  @NonNull
  public static ActionTradeDetailToTradeStatus actionTradeDetailToTradeStatus(
      @NonNull String orderId) {
    // The order id has no default, so it is a factory parameter rather than an optional setter.
    return new ActionTradeDetailToTradeStatus(orderId);
  }

  @NonNull
  public static ActionTradeDetailToInPostLockerDetail actionTradeDetailToInPostLockerDetail(
      @NonNull InPostLockerDetails inPostLockerDetails) {
    return new ActionTradeDetailToInPostLockerDetail(inPostLockerDetails);
  }

  public static class ActionTradeDetailToTradeStatus implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionTradeDetailToTradeStatus(@NonNull String orderId) {
      // Checked at runtime because @NonNull alone does not stop a Java caller passing null.
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"order_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("order_id", orderId);
    }

    @NonNull
    public ActionTradeDetailToTradeStatus setOrderId(@NonNull String orderId) {
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"order_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("order_id", orderId);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor always stores order_id, so this branch always writes it.
      if (arguments.containsKey("order_id")) {
        String orderId = (String) arguments.get("order_id");
        __result.putString("order_id", orderId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_trade_detail_to_trade_status;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getOrderId() {
      // Never null, since the constructor and setOrderId both reject null.
      return (String) arguments.get("order_id");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionTradeDetailToTradeStatus that = (ActionTradeDetailToTradeStatus) object;
      if (arguments.containsKey("order_id") != that.arguments.containsKey("order_id")) {
        return false;
      }
      // Compares order ids by value, then action ids; the key-presence check before it always
      // agrees, because each instance gets the key in its constructor.
      if (getOrderId() != null ? !getOrderId().equals(that.getOrderId()) : that.getOrderId() != null) {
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
      // Example: order id "A" gives 31*1+65 = 96, then 31*96 plus the action id.
      result = 31 * result + (getOrderId() != null ? getOrderId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionTradeDetailToTradeStatus(actionId=" + getActionId() + "){"
          + "orderId=" + getOrderId()
          + "}";
    }
  }

  public static class ActionTradeDetailToInPostLockerDetail implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionTradeDetailToInPostLockerDetail(
        @NonNull InPostLockerDetails inPostLockerDetails) {
      // Rejected here and in setInPostLockerDetails, so the map always holds a non-null value
      // under this key.
      if (inPostLockerDetails == null) {
        throw new IllegalArgumentException("Argument \"in_post_locker_details\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("in_post_locker_details", inPostLockerDetails);
    }

    @NonNull
    public ActionTradeDetailToInPostLockerDetail setShowBottomNav(boolean showBottomNav) {
      this.arguments.put("show_bottom_nav", showBottomNav);
      return this;
    }

    @NonNull
    public ActionTradeDetailToInPostLockerDetail setInPostLockerDetails(
        @NonNull InPostLockerDetails inPostLockerDetails) {
      if (inPostLockerDetails == null) {
        throw new IllegalArgumentException("Argument \"in_post_locker_details\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("in_post_locker_details", inPostLockerDetails);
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
        // When never set, the flag is sent as false, so the destination always receives the key.
        __result.putBoolean("show_bottom_nav", false);
      }
      if (arguments.containsKey("in_post_locker_details")) {
        InPostLockerDetails inPostLockerDetails = (InPostLockerDetails) arguments.get("in_post_locker_details");
        // The branch is picked by the declared class, not the instance. A Parcelable type is put
        // as a Parcelable; otherwise a Serializable type is put as a Serializable; otherwise
        // getArguments throws UnsupportedOperationException when navigation runs. The null half of
        // the first test cannot hold, because null is rejected on the way in.
        if (Parcelable.class.isAssignableFrom(InPostLockerDetails.class) || inPostLockerDetails == null) {
          __result.putParcelable("in_post_locker_details", (Parcelable) Parcelable.class.cast(inPostLockerDetails));
        } else if (Serializable.class.isAssignableFrom(InPostLockerDetails.class)) {
          __result.putSerializable("in_post_locker_details", (Serializable) Serializable.class.cast(inPostLockerDetails));
        } else {
          throw new UnsupportedOperationException(InPostLockerDetails.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_trade_detail_to_inPost_locker_detail;
    }

    /**
     * Returns false if setShowBottomNav was never called, matching the default that getArguments
     * applies without storing it.
     */
    @SuppressWarnings("unchecked")
    public boolean getShowBottomNav() {
      return Boolean.TRUE.equals(arguments.get("show_bottom_nav"));
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public InPostLockerDetails getInPostLockerDetails() {
      // Non-null, since the constructor and setter both reject null.
      return (InPostLockerDetails) arguments.get("in_post_locker_details");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionTradeDetailToInPostLockerDetail that = (ActionTradeDetailToInPostLockerDetail) object;
      // Whether the flag was set counts here: a request given setShowBottomNav(false) and one left
      // unset both return false from the getter yet compare unequal.
      if (arguments.containsKey("show_bottom_nav") != that.arguments.containsKey("show_bottom_nav")) {
        return false;
      }
      if (getShowBottomNav() != that.getShowBottomNav()) {
        return false;
      }
      if (arguments.containsKey("in_post_locker_details") != that.arguments.containsKey("in_post_locker_details")) {
        return false;
      }
      // Locker details are compared with their own equals, so the rules for that comparison belong
      // to that type.
      if (getInPostLockerDetails() != null ? !getInPostLockerDetails().equals(that.getInPostLockerDetails()) : that.getInPostLockerDetails() != null) {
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
      // The hash uses getter values only, so a flag set to false and an unset flag contribute the
      // same 0.
      result = 31 * result + (getInPostLockerDetails() != null ? getInPostLockerDetails().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionTradeDetailToInPostLockerDetail(actionId=" + getActionId() + "){"
          + "showBottomNav=" + getShowBottomNav()
          + ", inPostLockerDetails=" + getInPostLockerDetails()
          + "}";
    }
  }
}
