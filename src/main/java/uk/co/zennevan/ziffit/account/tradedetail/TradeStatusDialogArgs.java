/*
 * Holds one required string argument under the key "order_id" and converts it between a Bundle, a
 * SavedStateHandle and this typed object. fromBundle and fromSavedStateHandle read the key and
 * reject a missing or null value. toBundle and toSavedStateHandle write it back under the same
 * key, and the nested Builder creates new instances or copies existing ones. equals, hashCode and
 * toString all read the value through getOrderId, so two instances compare equal when their order
 * ids are equal strings.
 */
package uk.co.zennevan.ziffit.account.tradedetail;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class TradeStatusDialogArgs implements NavArgs {
  /**
   * Key-to-value map behind the getters; fromBundle, fromSavedStateHandle and both Builder
   * constructors each put a non-null "order_id" into it.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private TradeStatusDialogArgs() {
  }

  @SuppressWarnings("unchecked")
  private TradeStatusDialogArgs(HashMap argumentsMap) {
    // Copies the entries instead of sharing the builder's map, so calling setOrderId on a Builder
    // after build leaves args already built unchanged.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TradeStatusDialogArgs fromBundle(@NonNull Bundle bundle) {
    TradeStatusDialogArgs __result = new TradeStatusDialogArgs();
    // Points the Bundle at this class's loader before any read, so values it unparcels resolve
    // against the app's classes.
    bundle.setClassLoader(TradeStatusDialogArgs.class.getClassLoader());
    if (bundle.containsKey("order_id")) {
      String orderId;
      orderId = bundle.getString("order_id");
      // A key that is present but null fails here, separately from a key that is absent, which
      // fails in the else branch; both throw IllegalArgumentException.
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"order_id\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("order_id", orderId);
    } else {
      throw new IllegalArgumentException("Required argument \"order_id\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TradeStatusDialogArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    TradeStatusDialogArgs __result = new TradeStatusDialogArgs();
    if (savedStateHandle.contains("order_id")) {
      String orderId;
      // Same checks as fromBundle, with no class loader step; the stored value is cast to String
      // by the assignment.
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

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    TradeStatusDialogArgs that = (TradeStatusDialogArgs) object;
    // Key presence is compared first, so an instance holding the key never equals one without it,
    // even before the values are compared.
    if (arguments.containsKey("order_id") != that.arguments.containsKey("order_id")) {
      return false;
    }
    if (getOrderId() != null ? !getOrderId().equals(that.getOrderId()) : that.getOrderId() != null) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getOrderId() {
    return (String) arguments.get("order_id");
  }

  @SuppressWarnings("unchecked")
  @Override
  public int hashCode() {
    int result = 1;
    // Starts at 1 and folds in the id's hash, so for the id "a", whose hashCode is 97, the result
    // is 31 * 1 + 97 = 128.
    result = 31 * result + (getOrderId() != null ? getOrderId().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes the key only when it is present, using the same name that fromBundle reads, so the
    // output round-trips.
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
    if (arguments.containsKey("order_id")) {
      String orderId = (String) arguments.get("order_id");
      __result.set("order_id", orderId);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "TradeStatusDialogArgs{"
        + "orderId=" + getOrderId()
        + "}";
  }

  /**
   * Mutable holder for building or altering args; both constructors leave "order_id" set, and
   * build copies the map into a new instance.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull TradeStatusDialogArgs original) {
      // Copies the original's map, so later setter calls on this builder do not alter the original
      // args.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String orderId) {
      // The @NonNull annotation does not stop a Java caller from passing null, so the value is
      // checked at runtime before it is stored.
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"order_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("order_id", orderId);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public TradeStatusDialogArgs build() {
      TradeStatusDialogArgs result = new TradeStatusDialogArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getOrderId() {
      return (String) arguments.get("order_id");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setOrderId(@NonNull String orderId) {
      // Applies the same null check as the constructor and returns this so calls can be chained.
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"order_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("order_id", orderId);
      return this;
    }
  }
}
