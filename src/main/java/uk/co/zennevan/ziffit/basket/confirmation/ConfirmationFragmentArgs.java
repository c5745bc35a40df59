/*
 * Holds the arguments for a confirmation screen: an optional bottom-navigation flag and four
 * required values, namely a collection option, a raw map of collection fields, an order id string
 * and a payment option. All five live in one untyped HashMap keyed by the argument names. The two
 * static factories fill that map from a Bundle or a SavedStateHandle, default the flag to false,
 * and reject a missing or null required value. The Builder fills the same keys directly. toBundle
 * and toSavedStateHandle write the map back out under the same keys, so the readers and writers
 * must agree on every key string.
 */
package uk.co.zennevan.ziffit.basket.confirmation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zennevan.ziffit.basket.delivery.CollectionOptionWithLocations;
import uk.co.zennevan.ziffit.data.cart.model.PaymentOptionDescriptor;

/**
 * Both constructors are private, so instances come only from fromBundle, fromSavedStateHandle or
 * Builder.build. Each of those paths puts all five keys, which is what lets the getters return
 * non-null values and unbox the flag.
 */
public class ConfirmationFragmentArgs implements NavArgs {
  /**
   * Maps each argument name, such as "order_id", to its value. Because the map is raw, each getter
   * casts its entry back to the expected type.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Starts with an empty map. The factories then put every key before they return, or they throw
   * part way through.
   */
  private ConfirmationFragmentArgs() {
  }

  /**
   * putAll copies only the entries. A later Builder setter therefore cannot change an object that
   * was already built, but the stored values, such as the collection-fields map, are the same
   * references the builder held.
   */
  private ConfirmationFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Reads the flag first, then the four required values in a fixed order, and stops at the first
   * one that is missing or null. For example, a bundle that lacks both "order_id" and
   * "payment_option" fails with the "order_id" message. A bundle that has only the four required
   * keys produces showBottomNav == false.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static ConfirmationFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ConfirmationFragmentArgs __result = new ConfirmationFragmentArgs();
    // Bundle.get has to unmarshal app-defined Parcelable or Serializable classes, which needs this
    // class's loader instead of the platform default.
    bundle.setClassLoader(ConfirmationFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("show_bottom_nav")) {
      boolean showBottomNav;
      showBottomNav = bundle.getBoolean("show_bottom_nav");
      __result.arguments.put("show_bottom_nav", showBottomNav);
    } else {
      __result.arguments.put("show_bottom_nav", false);
    }
    if (!bundle.containsKey("collection_option")) {
      throw new IllegalArgumentException("Required argument \"collection_option\" is missing and does not have an android:defaultValue");
    } else {
      // Checks the declared class, not the stored object. If the class implements neither
      // interface, this throws UnsupportedOperationException before the value is read.
      if (!Parcelable.class.isAssignableFrom(CollectionOptionWithLocations.class) && !Serializable.class.isAssignableFrom(CollectionOptionWithLocations.class)) {
        throw new UnsupportedOperationException(CollectionOptionWithLocations.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      CollectionOptionWithLocations collectionOption;
      // Bundle.get returns a plain Object, so a value of another type under this key fails here
      // with ClassCastException rather than with the null check below.
      collectionOption = (CollectionOptionWithLocations) bundle.get("collection_option");
      if (collectionOption == null) {
        throw new IllegalArgumentException("Argument \"collection_option\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("collection_option", collectionOption);
    }
    if (!bundle.containsKey("collection_fields")) {
      throw new IllegalArgumentException("Required argument \"collection_fields\" is missing and does not have an android:defaultValue");
    } else {
      // java.util.HashMap implements Serializable, so this check passes and cannot throw.
      if (!Parcelable.class.isAssignableFrom(HashMap.class) && !Serializable.class.isAssignableFrom(HashMap.class)) {
        throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      HashMap collectionFields;
      // The keys and values inside the map are never type-checked. Only the map itself is tested
      // for null.
      collectionFields = (HashMap) bundle.get("collection_fields");
      if (collectionFields == null) {
        throw new IllegalArgumentException("Argument \"collection_fields\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("collection_fields", collectionFields);
    }
    if (!bundle.containsKey("order_id")) {
      throw new IllegalArgumentException("Required argument \"order_id\" is missing and does not have an android:defaultValue");
    } else {
      String orderId;
      // Bundle.getString returns null both for a stored null and for a non-String value under this
      // key, so both cases end in the non-null exception below.
      orderId = bundle.getString("order_id");
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"order_id\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("order_id", orderId);
    }
    if (!bundle.containsKey("payment_option")) {
      throw new IllegalArgumentException("Required argument \"payment_option\" is missing and does not have an android:defaultValue");
    } else {
      if (!Parcelable.class.isAssignableFrom(PaymentOptionDescriptor.class) && !Serializable.class.isAssignableFrom(PaymentOptionDescriptor.class)) {
        throw new UnsupportedOperationException(PaymentOptionDescriptor.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      PaymentOptionDescriptor paymentOption;
      paymentOption = (PaymentOptionDescriptor) bundle.get("payment_option");
      if (paymentOption == null) {
        throw new IllegalArgumentException("Argument \"payment_option\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("payment_option", paymentOption);
    }
    return __result;
  }

  /**
   * Uses the same keys, order and null rules as fromBundle. It needs no class loader or interface
   * checks because the handle stores the objects themselves. Passing in the output of
   * toSavedStateHandle rebuilds the same five values.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static ConfirmationFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ConfirmationFragmentArgs __result = new ConfirmationFragmentArgs();
    if (savedStateHandle.contains("show_bottom_nav")) {
      boolean showBottomNav;
      showBottomNav = savedStateHandle.get("show_bottom_nav");
      __result.arguments.put("show_bottom_nav", showBottomNav);
    } else {
      __result.arguments.put("show_bottom_nav", false);
    }
    if (!savedStateHandle.contains("collection_option")) {
      throw new IllegalArgumentException("Required argument \"collection_option\" is missing and does not have an android:defaultValue");
    } else {
      CollectionOptionWithLocations collectionOption;
      // SavedStateHandle.get is generic, so this cast is where a value of the wrong type would
      // fail, with ClassCastException.
      collectionOption = (CollectionOptionWithLocations) savedStateHandle.get("collection_option");
      if (collectionOption == null) {
        throw new IllegalArgumentException("Argument \"collection_option\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("collection_option", collectionOption);
    }
    if (!savedStateHandle.contains("collection_fields")) {
      throw new IllegalArgumentException("Required argument \"collection_fields\" is missing and does not have an android:defaultValue");
    } else {
      HashMap collectionFields;
      collectionFields = (HashMap) savedStateHandle.get("collection_fields");
      if (collectionFields == null) {
        throw new IllegalArgumentException("Argument \"collection_fields\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("collection_fields", collectionFields);
    }
    if (!savedStateHandle.contains("order_id")) {
      throw new IllegalArgumentException("Required argument \"order_id\" is missing and does not have an android:defaultValue");
    } else {
      String orderId;
      orderId = (String) savedStateHandle.get("order_id");
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"order_id\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("order_id", orderId);
    }
    if (!savedStateHandle.contains("payment_option")) {
      throw new IllegalArgumentException("Required argument \"payment_option\" is missing and does not have an android:defaultValue");
    } else {
      PaymentOptionDescriptor paymentOption;
      paymentOption = (PaymentOptionDescriptor) savedStateHandle.get("payment_option");
      if (paymentOption == null) {
        throw new IllegalArgumentException("Argument \"payment_option\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("payment_option", paymentOption);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public HashMap getCollectionFields() {
    // Returns the stored map reference itself. Changes a caller makes to it also show in this
    // object's equals, hashCode and toBundle output.
    return (HashMap) arguments.get("collection_fields");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public CollectionOptionWithLocations getCollectionOption() {
    // Non-null for every instance, because each creation path rejects a null collection option.
    return (CollectionOptionWithLocations) arguments.get("collection_option");
  }

  @NonNull
  public String getOrderId() {
    return (String) arguments.get("order_id");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public PaymentOptionDescriptor getPaymentOption() {
    return (PaymentOptionDescriptor) arguments.get("payment_option");
  }

  @SuppressWarnings("unchecked")
  public boolean getShowBottomNav() {
    // Unboxing assumes "show_bottom_nav" is present. Every factory path and both Builder
    // constructors put it, with false as the default.
    return (boolean) arguments.get("show_bottom_nav");
  }

  /**
   * Writes all five keys into a new Bundle. The flag falls back to false if it is absent, while a
   * required value is skipped if it is absent. Objects made by the factories or by Builder always
   * carry all four required keys, so for them the output has all five entries.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("show_bottom_nav")) {
      boolean showBottomNav;
      showBottomNav = (boolean) arguments.get("show_bottom_nav");
      __result.putBoolean("show_bottom_nav", showBottomNav);
    } else {
      __result.putBoolean("show_bottom_nav", false);
    }
    if (arguments.containsKey("collection_option")) {
      CollectionOptionWithLocations collectionOption = (CollectionOptionWithLocations) arguments.get("collection_option");
      // The branch is chosen from the declared class, not the runtime object. A null value goes
      // through putParcelable as null, whichever interface the class implements.
      if (Parcelable.class.isAssignableFrom(CollectionOptionWithLocations.class) || collectionOption == null) {
        __result.putParcelable("collection_option", (Parcelable) Parcelable.class.cast(collectionOption));
      } else if (Serializable.class.isAssignableFrom(CollectionOptionWithLocations.class)) {
        __result.putSerializable("collection_option", (Serializable) Serializable.class.cast(collectionOption));
      } else {
        throw new UnsupportedOperationException(CollectionOptionWithLocations.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("collection_fields")) {
      HashMap collectionFields = (HashMap) arguments.get("collection_fields");
      // HashMap does not implement Parcelable, so a non-null map always takes the putSerializable
      // branch below.
      if (Parcelable.class.isAssignableFrom(HashMap.class) || collectionFields == null) {
        __result.putParcelable("collection_fields", (Parcelable) Parcelable.class.cast(collectionFields));
      } else if (Serializable.class.isAssignableFrom(HashMap.class)) {
        __result.putSerializable("collection_fields", (Serializable) Serializable.class.cast(collectionFields));
      } else {
        throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("order_id")) {
      String orderId;
      orderId = (String) arguments.get("order_id");
      // Strings need no interface check and are written directly with putString.
      __result.putString("order_id", orderId);
    }
    if (arguments.containsKey("payment_option")) {
      // Uses the same rule as the collection option: a Parcelable class or a null value goes to
      // putParcelable, and otherwise a Serializable class goes to putSerializable.
      PaymentOptionDescriptor paymentOption = (PaymentOptionDescriptor) arguments.get("payment_option");
      if (Parcelable.class.isAssignableFrom(PaymentOptionDescriptor.class) || paymentOption == null) {
        __result.putParcelable("payment_option", (Parcelable) Parcelable.class.cast(paymentOption));
      } else if (Serializable.class.isAssignableFrom(PaymentOptionDescriptor.class)) {
        __result.putSerializable("payment_option", (Serializable) Serializable.class.cast(paymentOption));
      } else {
        throw new UnsupportedOperationException(PaymentOptionDescriptor.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  /**
   * Mirrors toBundle key for key, but stores values with set() on a new handle. The same
   * absent-key and interface rules apply, so fromSavedStateHandle can read the result back.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("show_bottom_nav")) {
      boolean showBottomNav;
      showBottomNav = (boolean) arguments.get("show_bottom_nav");
      __result.set("show_bottom_nav", showBottomNav);
    } else {
      __result.set("show_bottom_nav", false);
    }
    if (arguments.containsKey("collection_option")) {
      CollectionOptionWithLocations collectionOption = (CollectionOptionWithLocations) arguments.get("collection_option");
      if (Parcelable.class.isAssignableFrom(CollectionOptionWithLocations.class) || collectionOption == null) {
        // The cast only narrows the static type for set(); the same object reference is stored in
        // the handle.
        __result.set("collection_option", (Parcelable) Parcelable.class.cast(collectionOption));
      } else if (Serializable.class.isAssignableFrom(CollectionOptionWithLocations.class)) {
        __result.set("collection_option", (Serializable) Serializable.class.cast(collectionOption));
      } else {
        throw new UnsupportedOperationException(CollectionOptionWithLocations.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("collection_fields")) {
      HashMap collectionFields = (HashMap) arguments.get("collection_fields");
      if (Parcelable.class.isAssignableFrom(HashMap.class) || collectionFields == null) {
        __result.set("collection_fields", (Parcelable) Parcelable.class.cast(collectionFields));
      } else if (Serializable.class.isAssignableFrom(HashMap.class)) {
        __result.set("collection_fields", (Serializable) Serializable.class.cast(collectionFields));
      } else {
        throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("order_id")) {
      String orderId;
      orderId = (String) arguments.get("order_id");
      __result.set("order_id", orderId);
    }
    if (arguments.containsKey("payment_option")) {
      PaymentOptionDescriptor paymentOption = (PaymentOptionDescriptor) arguments.get("payment_option");
      if (Parcelable.class.isAssignableFrom(PaymentOptionDescriptor.class) || paymentOption == null) {
        __result.set("payment_option", (Parcelable) Parcelable.class.cast(paymentOption));
      } else if (Serializable.class.isAssignableFrom(PaymentOptionDescriptor.class)) {
        __result.set("payment_option", (Serializable) Serializable.class.cast(paymentOption));
      } else {
        throw new UnsupportedOperationException(PaymentOptionDescriptor.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  /**
   * Two instances are equal only if, for each of the five keys, both have it or both lack it, and
   * the getter values then match. The checks run in a fixed order and return at the first
   * difference.
   */
  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ConfirmationFragmentArgs that = (ConfirmationFragmentArgs) object;
    // A missing key and a present key are treated as unequal even when the getters would return
    // the same value.
    if (arguments.containsKey("show_bottom_nav") != that.arguments.containsKey("show_bottom_nav")) {
      return false;
    }
    // Reached only when both sides agree on presence.
    if (getShowBottomNav() != that.getShowBottomNav()) {
      return false;
    }
    if (arguments.containsKey("collection_option") != that.arguments.containsKey("collection_option")) {
      return false;
    }
    // This is a null-safe comparison that delegates to the value's own equals. Two different
    // option objects that are equal by their equals method make the arguments equal.
    if (getCollectionOption() != null ? !getCollectionOption().equals(that.getCollectionOption()) : that.getCollectionOption() != null) {
      return false;
    }
    if (arguments.containsKey("collection_fields") != that.arguments.containsKey("collection_fields")) {
      return false;
    }
    // HashMap.equals compares entry by entry, so two separate maps with the same pairs count as
    // equal.
    if (getCollectionFields() != null ? !getCollectionFields().equals(that.getCollectionFields()) : that.getCollectionFields() != null) {
      return false;
    }
    if (arguments.containsKey("order_id") != that.arguments.containsKey("order_id")) {
      return false;
    }
    // Order ids are compared by String.equals, which compares the characters.
    if (getOrderId() != null ? !getOrderId().equals(that.getOrderId()) : that.getOrderId() != null) {
      return false;
    }
    if (arguments.containsKey("payment_option") != that.arguments.containsKey("payment_option")) {
      return false;
    }
    if (getPaymentOption() != null ? !getPaymentOption().equals(that.getPaymentOption()) : that.getPaymentOption() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // This is the usual 31-multiplier fold over all five fields in a fixed order. Reordering these
    // lines changes every hash value.
    result = 31 * result + (getShowBottomNav() ? 1 : 0);
    // Each step multiplies the running total by 31 and adds the next field's hash. With the flag
    // true, the first step gives 31 * 1 + 1 = 32, and the next gives 31 * 32 + (option hash) = 992
    // + (option hash). It uses the same getters as equals, so equal instances hash alike.
    result = 31 * result + (getCollectionOption() != null ? getCollectionOption().hashCode() : 0);
    result = 31 * result + (getCollectionFields() != null ? getCollectionFields().hashCode() : 0);
    result = 31 * result + (getOrderId() != null ? getOrderId().hashCode() : 0);
    result = 31 * result + (getPaymentOption() != null ? getPaymentOption().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Each value is rendered by its own toString. The collection-fields map prints its entries in
    // HashMap order, which is not necessarily insertion order.
    return "ConfirmationFragmentArgs{"
        + "showBottomNav=" + getShowBottomNav()
        + ", collectionOption=" + getCollectionOption()
        + ", collectionFields=" + getCollectionFields()
        + ", orderId=" + getOrderId()
        + ", paymentOption=" + getPaymentOption()
        + "}";
  }

  /**
   * Holds its own staged map of argument names to values. build copies that map, so one builder
   * can produce several independent args objects, although those objects share the same value
   * references.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull ConfirmationFragmentArgs original) {
      // Copies all entries of the source, flag included, so the setters then change only this
      // builder's copy and never the original.
      this.arguments.putAll(original.arguments);
    }

    /**
     * The four required values are checked for null in order and stored as each passes. The first
     * null stops construction with IllegalArgumentException naming that argument. The optional
     * flag starts as false.
     */
    public Builder(@NonNull CollectionOptionWithLocations collectionOption,
        @NonNull HashMap collectionFields, @NonNull String orderId,
        @NonNull PaymentOptionDescriptor paymentOption) {
      // The flag is stored first, so it is already present if a later required value turns out to
      // be null. In that case the constructor throws and the builder is not kept.
      this.arguments.put("show_bottom_nav", false);
      if (collectionOption == null) {
        throw new IllegalArgumentException("Argument \"collection_option\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("collection_option", collectionOption);
      if (collectionFields == null) {
        throw new IllegalArgumentException("Argument \"collection_fields\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("collection_fields", collectionFields);
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"order_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("order_id", orderId);
      if (paymentOption == null) {
        throw new IllegalArgumentException("Argument \"payment_option\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("payment_option", paymentOption);
    }

    @NonNull
    public ConfirmationFragmentArgs build() {
      // Performs no validation of its own; it relies on the constructors and setters having
      // rejected nulls already. The private constructor copies the staged map, so later setter
      // calls leave the returned object unchanged.
      ConfirmationFragmentArgs result = new ConfirmationFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setShowBottomNav(boolean showBottomNav) {
      // Replaces the flag's default of false.
      this.arguments.put("show_bottom_nav", showBottomNav);
      return this;
    }

    @NonNull
    public Builder setCollectionOption(@NonNull CollectionOptionWithLocations collectionOption) {
      // Uses the same null rule and message as the factories. After this check, a builder can
      // never hold a null collection option.
      if (collectionOption == null) {
        throw new IllegalArgumentException("Argument \"collection_option\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("collection_option", collectionOption);
      return this;
    }

    @NonNull
    public Builder setCollectionFields(@NonNull HashMap collectionFields) {
      // Rejects null here too. The map passed in is stored by reference, and later changes to it
      // show in every object built afterwards.
      if (collectionFields == null) {
        throw new IllegalArgumentException("Argument \"collection_fields\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("collection_fields", collectionFields);
      return this;
    }

    @NonNull
    public Builder setOrderId(@NonNull String orderId) {
      // An empty string is accepted, since only null is checked.
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"order_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("order_id", orderId);
      return this;
    }

    @NonNull
    public Builder setPaymentOption(@NonNull PaymentOptionDescriptor paymentOption) {
      if (paymentOption == null) {
        throw new IllegalArgumentException("Argument \"payment_option\" is marked as non-null but was passed a null value.");
      }
      // Each setter returns this, so calls can be chained before build.
      this.arguments.put("payment_option", paymentOption);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getShowBottomNav() {
      // This getter unboxes without a null check; a builder made with the four-argument
      // constructor gives false until setShowBottomNav is called.
      return (boolean) arguments.get("show_bottom_nav");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public CollectionOptionWithLocations getCollectionOption() {
      // Returns the currently staged value. This reflects any setter calls made since
      // construction.
      return (CollectionOptionWithLocations) arguments.get("collection_option");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public HashMap getCollectionFields() {
      // Returns the same map reference that was passed to the constructor or to
      // setCollectionFields.
      return (HashMap) arguments.get("collection_fields");
    }

    @NonNull
    public String getOrderId() {
      return (String) arguments.get("order_id");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PaymentOptionDescriptor getPaymentOption() {
      // Non-null for the same reason as the other required values: each constructor and setter
      // rejects null.
      return (PaymentOptionDescriptor) arguments.get("payment_option");
    }
  }
}
