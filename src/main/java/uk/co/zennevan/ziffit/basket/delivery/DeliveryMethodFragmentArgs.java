/*
 * Holds the three navigation arguments of the delivery-method screen in one untyped map keyed by
 * the same strings used in a Bundle, and converts them to and from a Bundle or a SavedStateHandle.
 * The two static readers fill the map, defaulting show_bottom_nav to false and rejecting a missing
 * or null payment_option or payment_fields. The nested Builder fills the map from explicit values
 * or from an existing instance. The typed getters cast entries back, so each key must hold the
 * type its getter expects; equals, hashCode and toString all read through those getters.
 */
package uk.co.zennevan.ziffit.basket.delivery;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zennevan.ziffit.data.cart.model.PaymentOptionDescriptor;

public class DeliveryMethodFragmentArgs implements NavArgs {
  /**
   * Raw map whose keys are the Bundle key strings. fromBundle, fromSavedStateHandle and both
   * Builder constructors all put all three keys, so instances made through them never lack an
   * entry.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by the static readers, which populate the map right after construction.
   */
  private DeliveryMethodFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private DeliveryMethodFragmentArgs(HashMap argumentsMap) {
    // putAll is a shallow copy: the map is new but the descriptor and payment-fields map objects
    // are shared with the builder.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static DeliveryMethodFragmentArgs fromBundle(@NonNull Bundle bundle) {
    DeliveryMethodFragmentArgs __result = new DeliveryMethodFragmentArgs();
    // Points the Bundle at this app's class loader so bundle.get can rebuild the descriptor stored
    // under payment_option.
    bundle.setClassLoader(DeliveryMethodFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("show_bottom_nav")) {
      boolean showBottomNav;
      showBottomNav = bundle.getBoolean("show_bottom_nav");
      __result.arguments.put("show_bottom_nav", showBottomNav);
    } else {
      // An absent show_bottom_nav becomes false, the same default the Builder uses.
      __result.arguments.put("show_bottom_nav", false);
    }
    if (bundle.containsKey("payment_option")) {
      PaymentOptionDescriptor paymentOption;
      // The test depends only on the class, not the value. If the descriptor type implemented
      // neither interface, every Bundle containing the key would throw here.
      if (Parcelable.class.isAssignableFrom(PaymentOptionDescriptor.class) || Serializable.class.isAssignableFrom(PaymentOptionDescriptor.class)) {
        // bundle.get returns Object, so a value of another type under this key fails this cast
        // with ClassCastException.
        paymentOption = (PaymentOptionDescriptor) bundle.get("payment_option");
      } else {
        throw new UnsupportedOperationException(PaymentOptionDescriptor.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (paymentOption == null) {
        throw new IllegalArgumentException("Argument \"payment_option\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("payment_option", paymentOption);
    } else {
      // Both payment keys are required, so a Bundle missing either produces no instance at all.
      throw new IllegalArgumentException("Required argument \"payment_option\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("payment_fields")) {
      HashMap paymentFields;
      // HashMap implements Serializable, so this branch is always taken and the else branch cannot
      // run.
      if (Parcelable.class.isAssignableFrom(HashMap.class) || Serializable.class.isAssignableFrom(HashMap.class)) {
        paymentFields = (HashMap) bundle.get("payment_fields");
      } else {
        throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (paymentFields == null) {
        throw new IllegalArgumentException("Argument \"payment_fields\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("payment_fields", paymentFields);
    } else {
      throw new IllegalArgumentException("Required argument \"payment_fields\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static DeliveryMethodFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    DeliveryMethodFragmentArgs __result = new DeliveryMethodFragmentArgs();
    if (savedStateHandle.contains("show_bottom_nav")) {
      boolean showBottomNav;
      // The handle returns a Boolean that is unboxed here; a null stored under the key would throw
      // NullPointerException.
      showBottomNav = savedStateHandle.get("show_bottom_nav");
      __result.arguments.put("show_bottom_nav", showBottomNav);
    } else {
      __result.arguments.put("show_bottom_nav", false);
    }
    if (savedStateHandle.contains("payment_option")) {
      PaymentOptionDescriptor paymentOption;
      // SavedStateHandle keeps live objects, so no class loader step is needed. The generic get is
      // unchecked, so a wrong type surfaces later when the getter casts.
      paymentOption = savedStateHandle.get("payment_option");
      if (paymentOption == null) {
        throw new IllegalArgumentException("Argument \"payment_option\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("payment_option", paymentOption);
    } else {
      throw new IllegalArgumentException("Required argument \"payment_option\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("payment_fields")) {
      HashMap paymentFields;
      paymentFields = savedStateHandle.get("payment_fields");
      if (paymentFields == null) {
        throw new IllegalArgumentException("Argument \"payment_fields\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("payment_fields", paymentFields);
    } else {
      throw new IllegalArgumentException("Required argument \"payment_fields\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
	@NonNull
  public HashMap getPaymentFields() {
    // The returned map is the stored object itself, so changes made through it are seen by this
    // instance.
    return (HashMap) arguments.get("payment_fields");
  }

  @SuppressWarnings("unchecked")
	@NonNull
  public PaymentOptionDescriptor getPaymentOption() {
    return (PaymentOptionDescriptor) arguments.get("payment_option");
  }

  @SuppressWarnings("unchecked")
  public boolean getShowBottomNav() {
    // Unboxing relies on the key always being present; a missing entry would throw
    // NullPointerException.
    return (boolean) arguments.get("show_bottom_nav");
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    DeliveryMethodFragmentArgs that = (DeliveryMethodFragmentArgs) object;
    // Key presence is compared before values so that an absent key and a key holding null are not
    // treated as equal.
    if (arguments.containsKey("show_bottom_nav") != that.arguments.containsKey("show_bottom_nav")) {
      return false;
    }
    if (getShowBottomNav() != that.getShowBottomNav()) {
      return false;
    }
    if (arguments.containsKey("payment_option") != that.arguments.containsKey("payment_option")) {
      return false;
    }
    // Equality of the option delegates to the descriptor's own equals. If that method is not
    // overridden, two separately read copies compare unequal.
    if (getPaymentOption() != null ? !getPaymentOption().equals(that.getPaymentOption()) : that.getPaymentOption() != null) {
      return false;
    }
    if (arguments.containsKey("payment_fields") != that.arguments.containsKey("payment_fields")) {
      return false;
    }
    // HashMap.equals compares entries, so two distinct maps with the same contents count as equal.
    if (getPaymentFields() != null ? !getPaymentFields().equals(that.getPaymentFields()) : that.getPaymentFields() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Standard 31-multiplier fold, kept consistent with equals. Example: showBottomNav true, null
    // option, empty fields gives 31*1+1=32, then 32*31+0=992, then 992*31+0=30752.
    result = 31 * result + (getShowBottomNav() ? 1 : 0);
    result = 31 * result + (getPaymentOption() != null ? getPaymentOption().hashCode() : 0);
    result = 31 * result + (getPaymentFields() != null ? getPaymentFields().hashCode() : 0);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    // Relies on the descriptor's and the map's own toString for the two payment values.
    return "DeliveryMethodFragmentArgs{"
        + "showBottomNav=" + getShowBottomNav()
        + ", paymentOption=" + getPaymentOption()
        + ", paymentFields=" + getPaymentFields()
        + "}";
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("show_bottom_nav")) {
      boolean showBottomNav = (boolean) arguments.get("show_bottom_nav");
      __outBundle.putBoolean("show_bottom_nav", showBottomNav);
    } else {
      // Mirrors the reader default, so a round trip through fromBundle keeps false.
      __outBundle.putBoolean("show_bottom_nav", false);
    }
    if (arguments.containsKey("payment_option")) {
      PaymentOptionDescriptor paymentOption = (PaymentOptionDescriptor) arguments.get("payment_option");
      // A null option also takes the putParcelable path, because cast(null) returns null. Either
      // the parcelable or the serializable form is read back by fromBundle's bundle.get.
      if (Parcelable.class.isAssignableFrom(PaymentOptionDescriptor.class) || paymentOption == null) {
        __outBundle.putParcelable("payment_option", (Parcelable) Parcelable.class.cast(paymentOption));
      } else if (Serializable.class.isAssignableFrom(PaymentOptionDescriptor.class)) {
        __outBundle.putSerializable("payment_option", (Serializable) Serializable.class.cast(paymentOption));
      } else {
        throw new UnsupportedOperationException(PaymentOptionDescriptor.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("payment_fields")) {
      HashMap paymentFields = (HashMap) arguments.get("payment_fields");
      // HashMap is not Parcelable, so a non-null map always goes through putSerializable.
      if (Parcelable.class.isAssignableFrom(HashMap.class) || paymentFields == null) {
        __outBundle.putParcelable("payment_fields", (Parcelable) Parcelable.class.cast(paymentFields));
      } else if (Serializable.class.isAssignableFrom(HashMap.class)) {
        __outBundle.putSerializable("payment_fields", (Serializable) Serializable.class.cast(paymentFields));
      } else {
        throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outBundle;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    // Produces a fresh handle holding the same values that toBundle writes, readable again by
    // fromSavedStateHandle.
    SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
    if (arguments.containsKey("show_bottom_nav")) {
      boolean showBottomNav = (boolean) arguments.get("show_bottom_nav");
      __outSavedStateHandle.set("show_bottom_nav", showBottomNav);
    } else {
      __outSavedStateHandle.set("show_bottom_nav", false);
    }
    if (arguments.containsKey("payment_option")) {
      PaymentOptionDescriptor paymentOption = (PaymentOptionDescriptor) arguments.get("payment_option");
      // The casts only choose which set overload receives the value; the object stored is the same
      // one held in the map.
      if (Parcelable.class.isAssignableFrom(PaymentOptionDescriptor.class) || paymentOption == null) {
        __outSavedStateHandle.set("payment_option", (Parcelable) Parcelable.class.cast(paymentOption));
      } else if (Serializable.class.isAssignableFrom(PaymentOptionDescriptor.class)) {
        __outSavedStateHandle.set("payment_option", (Serializable) Serializable.class.cast(paymentOption));
      } else {
        throw new UnsupportedOperationException(PaymentOptionDescriptor.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("payment_fields")) {
      HashMap paymentFields = (HashMap) arguments.get("payment_fields");
      if (Parcelable.class.isAssignableFrom(HashMap.class) || paymentFields == null) {
        __outSavedStateHandle.set("payment_fields", (Parcelable) Parcelable.class.cast(paymentFields));
      } else if (Serializable.class.isAssignableFrom(HashMap.class)) {
        __outSavedStateHandle.set("payment_fields", (Serializable) Serializable.class.cast(paymentFields));
      } else {
        throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outSavedStateHandle;
  }

  /**
   * Mutable staging map that becomes immutable-by-API once build copies it into a new instance.
   */
  @SuppressWarnings("unchecked")
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull DeliveryMethodFragmentArgs original) {
      // Copies the entries so that later setter calls leave the original instance's map untouched.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull PaymentOptionDescriptor paymentOption, @NonNull HashMap paymentFields) {
      if (paymentOption == null) {
        throw new IllegalArgumentException("Argument \"payment_option\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("payment_option", paymentOption);
      if (paymentFields == null) {
        throw new IllegalArgumentException("Argument \"payment_fields\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("payment_fields", paymentFields);
      this.arguments.put("show_bottom_nav", false);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public DeliveryMethodFragmentArgs build() {
      // The constructor copies the map, so the builder can keep being changed after build without
      // affecting earlier results.
      DeliveryMethodFragmentArgs result = new DeliveryMethodFragmentArgs(arguments);
      return result;
    }

		@SuppressWarnings("unchecked")
    @NonNull
    public Builder setPaymentFields(@NonNull HashMap paymentFields) {
      // @NonNull is not enforced at runtime, so callers passing null are stopped here with
      // IllegalArgumentException.
      if (paymentFields == null) {
        throw new IllegalArgumentException("Argument \"payment_fields\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("payment_fields", paymentFields);
      return this;
    }

		@SuppressWarnings("unchecked")
    @NonNull
    public Builder setPaymentOption(@NonNull PaymentOptionDescriptor paymentOption) {
      // Same runtime null guard as the payment fields. Without it, a null option would make the
      // built instance pass a null to toBundle's putParcelable path.
      if (paymentOption == null) {
        throw new IllegalArgumentException("Argument \"payment_option\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("payment_option", paymentOption);
      return this;
    }

		@SuppressWarnings("unchecked")
    @NonNull
    public Builder setShowBottomNav(boolean showBottomNav) {
      // A primitive cannot be null, so no guard is needed; it is boxed into the map.
      this.arguments.put("show_bottom_nav", showBottomNav);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public HashMap getPaymentFields() {
      // Reads the builder's current staged value, reflecting any setter calls made so far.
      return (HashMap) arguments.get("payment_fields");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
		@NonNull
    public PaymentOptionDescriptor getPaymentOption() {
      return (PaymentOptionDescriptor) arguments.get("payment_option");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    public boolean getShowBottomNav() {
      // Safe to unbox because both Builder constructors guarantee the key exists.
      return (boolean) arguments.get("show_bottom_nav");
    }
  }
}
