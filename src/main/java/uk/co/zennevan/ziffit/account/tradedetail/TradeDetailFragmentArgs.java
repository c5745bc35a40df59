/*
 * Carries the arguments of the trade detail screen: a required non-null order id string and a
 * show-bottom-nav flag that defaults to true. Instances come from a Bundle or a SavedStateHandle
 * through the static readers, or from the Builder. Each path fills a private map that the getters,
 * both writers, equals, hashCode and toString read. The readers throw IllegalArgumentException
 * when order_id is absent or null, so an instance always holds both keys. toBundle and
 * toSavedStateHandle write the values back under the same key names, so they round-trip through
 * either container.
 */
package uk.co.zennevan.ziffit.account.tradedetail;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class TradeDetailFragmentArgs implements NavArgs {
  /**
   * Keyed by the same strings used in Bundle and SavedStateHandle; this class has no setters, so
   * once built the map does not change.
   */
  private final HashMap arguments = new HashMap();

  private TradeDetailFragmentArgs() {
  }

  private TradeDetailFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static TradeDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TradeDetailFragmentArgs __result = new TradeDetailFragmentArgs();
    // Sets the class loader before any read, so parcelled values in the Bundle resolve with this
    // class's loader.
    bundle.setClassLoader(TradeDetailFragmentArgs.class.getClassLoader());
      final boolean showBottomNav;
    if (bundle.containsKey("show_bottom_nav")) {
      showBottomNav = bundle.getBoolean("show_bottom_nav");
      __result.arguments.put("show_bottom_nav", showBottomNav);
    } else {
      // A missing flag is stored as true, so the unboxing cast in getShowBottomNav never meets
      // null.
      __result.arguments.put("show_bottom_nav", true);
    }
      String orderId;
    if (bundle.containsKey("order_id")) {
      orderId = bundle.getString("order_id");
      // A key that is present but holds null is rejected the same way as a missing one.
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
  public static TradeDetailFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    TradeDetailFragmentArgs __result = new TradeDetailFragmentArgs();
    final boolean showBottomNav;
    // Follows the same rules as fromBundle, read through contains and get with no class loader
    // step.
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
    // Non-null for any instance made by the readers or the Builder, since each rejects a null
    // order id.
    return (String) arguments.get("order_id");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Falls back to true only when the flag is absent, which no construction path leaves it.
    if (arguments.containsKey("show_bottom_nav")) {
      boolean showBottomNav = (boolean) arguments.get("show_bottom_nav");
      __result.putBoolean("show_bottom_nav", showBottomNav);
    } else {
      __result.putBoolean("show_bottom_nav", true);
    }
    // order_id is written only when present; a missing key adds no entry rather than a null one.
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
    // Mirrors toBundle key for key, so fromSavedStateHandle can read the result back.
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
    TradeDetailFragmentArgs that = (TradeDetailFragmentArgs) object;
    if (arguments.containsKey("show_bottom_nav") != that.arguments.containsKey("show_bottom_nav")) {
      return false;
    }
    if (getShowBottomNav() != that.getShowBottomNav()) {
      return false;
    }
    if (arguments.containsKey("order_id") != that.arguments.containsKey("order_id")) {
      return false;
    }
    // Compares order ids by value; null matches only null.
    return getOrderId() != null ? getOrderId().equals(that.getOrderId()) : that.getOrderId() == null;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: flag true and order id "A" give 31*(31*1+1) = 992, then 992 + "A".hashCode() (65) =
    // 1057.
    result = 31 * result + (getShowBottomNav() ? 1 : 0);
    result = 31 * result + (getOrderId() != null ? getOrderId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TradeDetailFragmentArgs{"
        + "showBottomNav=" + getShowBottomNav()
        + ", orderId=" + getOrderId()
        + "}";
  }

  /**
   * Starts either from a full copy of an existing instance or from an order id with the flag
   * preset to true; the setters change only the builder's own map.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull TradeDetailFragmentArgs original) {
      // Copies the entries, so changes made through this builder leave the original untouched.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull String orderId) {
      // Presets the flag so build() always yields an instance that has it.
      this.arguments.put("show_bottom_nav", true);
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"order_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("order_id", orderId);
    }

    @NonNull
    public TradeDetailFragmentArgs build() {
      // Each build copies the current map, so one builder can produce several independent
      // instances.
      TradeDetailFragmentArgs result = new TradeDetailFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setShowBottomNav(boolean showBottomNav) {
      this.arguments.put("show_bottom_nav", showBottomNav);
      return this;
    }

    @NonNull
    public Builder setOrderId(@NonNull String orderId) {
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"order_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("order_id", orderId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getShowBottomNav() {
      // Both constructors leave the flag in the map, so the unboxing cast finds a value.
      return (boolean) arguments.get("show_bottom_nav");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getOrderId() {
      return (String) arguments.get("order_id");
    }
  }
}
