/*
 * Holds the arguments of the saved trade detail screen. It has the same shape and rules as the
 * trade detail arguments: a required non-null order id and a show-bottom-nav flag that defaults to
 * true. fromBundle and fromSavedStateHandle validate and copy values into a private map, and the
 * Builder fills a map of its own. toBundle and toSavedStateHandle write the map back out under
 * matching keys. Every getter, equals, hashCode and toString reads that one map, which nothing in
 * the class changes after construction.
 */
package uk.co.zennevan.ziffit.account.tradedetail;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class TradeDetailSavedFragmentArgs implements NavArgs {
  /**
   * Filled once by a reader or by the Builder's copy; there are no setters on this class.
   */
  private final HashMap arguments = new HashMap();

  private TradeDetailSavedFragmentArgs() {
  }

  private TradeDetailSavedFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static TradeDetailSavedFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TradeDetailSavedFragmentArgs __result = new TradeDetailSavedFragmentArgs();
    // Assigns the loader before reading, so any parcelled content is resolved with this class's
    // loader.
    bundle.setClassLoader(TradeDetailSavedFragmentArgs.class.getClassLoader());
      final boolean showBottomNav;
    if (bundle.containsKey("show_bottom_nav")) {
      showBottomNav = bundle.getBoolean("show_bottom_nav");
      __result.arguments.put("show_bottom_nav", showBottomNav);
    } else {
      // An absent flag is stored as true, giving the getter a value to unbox.
      __result.arguments.put("show_bottom_nav", true);
    }
      String orderId;
    if (bundle.containsKey("order_id")) {
      orderId = bundle.getString("order_id");
      // A null order id fails the same way as a missing key, so getOrderId never returns null.
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"order_id\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("order_id", orderId);
    } else {
      throw new IllegalArgumentException("Required argument \"order_id\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static TradeDetailSavedFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    TradeDetailSavedFragmentArgs __result = new TradeDetailSavedFragmentArgs();
    final boolean showBottomNav;
    // Same checks as fromBundle, read from the handle's own entries.
    if (savedStateHandle.contains("show_bottom_nav")) {
      showBottomNav = savedStateHandle.get("show_bottom_nav");
      __result.arguments.put("show_bottom_nav", showBottomNav);
    } else {
      __result.arguments.put("show_bottom_nav", true);
    }
      String orderId;
    if (savedStateHandle.contains("order_id")) {
      orderId = savedStateHandle.get("order_id");
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"order_id\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("order_id", orderId);
    } else {
      throw new IllegalArgumentException("Required argument \"order_id\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Reads the flag from the map; every way of building an instance stores a value for it.
   */
  public boolean getShowBottomNav() {
    return (boolean) arguments.get("show_bottom_nav");
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public String getOrderId() {
    // Every construction path requires a non-null order id, so this cast never yields null.
    return (String) arguments.get("order_id");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The true fallback applies only to a map without the flag, which construction never produces.
    if (arguments.containsKey("show_bottom_nav")) {
      boolean showBottomNav = (boolean) arguments.get("show_bottom_nav");
      __result.putBoolean("show_bottom_nav", showBottomNav);
    } else {
      __result.putBoolean("show_bottom_nav", true);
    }
    // Written only when present, so a Bundle read back through fromBundle meets the same
    // required-key check.
    if (arguments.containsKey("order_id")) {
      String orderId = (String) arguments.get("order_id");
      __result.putString("order_id", orderId);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    // Uses the same keys and default as toBundle, keeping both containers interchangeable.
    if (arguments.containsKey("show_bottom_nav")) {
      boolean showBottomNav = (boolean) arguments.get("show_bottom_nav");
      __result.set("show_bottom_nav", showBottomNav);
    } else {
      __result.set("show_bottom_nav", true);
    }
    if (arguments.containsKey("order_id")) {
      String orderId = (String) arguments.get("order_id");
      __result.set("order_id", orderId);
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
    TradeDetailSavedFragmentArgs that = (TradeDetailSavedFragmentArgs) object;
    if (arguments.containsKey("show_bottom_nav") != that.arguments.containsKey("show_bottom_nav")) {
      return false;
    }
    if (getShowBottomNav() != that.getShowBottomNav()) {
      return false;
    }
    if (arguments.containsKey("order_id") != that.arguments.containsKey("order_id")) {
      return false;
    }
    // Order ids are compared by value, with null equal only to null; there is no action id here to
    // compare.
    return getOrderId() != null ? getOrderId().equals(that.getOrderId()) : that.getOrderId() == null;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: flag false with order id "A" gives 31*(31*1+0) = 961, then 961 + 65 = 1026.
    result = 31 * result + (getShowBottomNav() ? 1 : 0);
    result = 31 * result + (getOrderId() != null ? getOrderId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TradeDetailSavedFragmentArgs{"
        + "showBottomNav=" + getShowBottomNav()
        + ", orderId=" + getOrderId()
        + "}";
  }

  /**
   * Builder for changing a copy: construct from an instance or an order id, call setters, then
   * build.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull TradeDetailSavedFragmentArgs original) {
      // Copies entries rather than sharing the map, so the original keeps its values.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull String orderId) {
      // The flag is preset to true, the same default the readers apply.
      this.arguments.put("show_bottom_nav", true);
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"order_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("order_id", orderId);
    }

    @NonNull
    public TradeDetailSavedFragmentArgs build() {
      // The new instance copies the map, so later setter calls on this builder do not reach it.
      TradeDetailSavedFragmentArgs result = new TradeDetailSavedFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setShowBottomNav(boolean showBottomNav) {
      this.arguments.put("show_bottom_nav", showBottomNav);
      return this;
    }

    @NonNull
    public Builder setOrderId(@NonNull String orderId) {
      // Keeps the non-null rule the readers enforce, so a built instance passes the same checks.
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"order_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("order_id", orderId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getShowBottomNav() {
      // The flag is always present because both constructors provide it.
      return (boolean) arguments.get("show_bottom_nav");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getOrderId() {
      return (String) arguments.get("order_id");
    }
  }
}
