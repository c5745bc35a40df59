/*
 * Carries the two navigation arguments of the payment details screen, a bottom-navigation flag and
 * a payment option descriptor, in one untyped map keyed by the same strings used in a Bundle or
 * SavedStateHandle. Instances come in through fromBundle or fromSavedStateHandle, or through the
 * nested Builder. The two factories fill in false for an absent flag and reject a missing or null
 * option. toBundle and toSavedStateHandle write the same keys back out, so a round trip keeps both
 * values. equals, hashCode and toString all read through the typed getters.
 */
package uk.co.zennevan.ziffit.basket.payment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zennevan.ziffit.data.cart.model.PaymentOptionDescriptor;

public class PaymentDetailsFragmentArgs implements NavArgs {
  /**
   * Keys are the argument names, and values are a Boolean under show_bottom_nav and a
   * PaymentOptionDescriptor under payment_option. The getters cast on read, so a value of another
   * type under either key only fails when it is read.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used by the two static factories, which fill the map themselves.
   */
  private PaymentDetailsFragmentArgs() {
  }

  /**
   * Copies the entries out of the builder's map, so later setter calls on that builder do not
   * change an instance already built.
   */
  private PaymentDetailsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PaymentDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PaymentDetailsFragmentArgs __result = new PaymentDetailsFragmentArgs();
    // Set before any read so that a parcelled PaymentOptionDescriptor is rebuilt with this class's
    // class loader.
    bundle.setClassLoader(PaymentDetailsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("show_bottom_nav")) {
      boolean showBottomNav;
      showBottomNav = bundle.getBoolean("show_bottom_nav");
      __result.arguments.put("show_bottom_nav", showBottomNav);
    } else {
      // An absent flag becomes false, so getShowBottomNav can unbox without a null check.
      __result.arguments.put("show_bottom_nav", false);
    }
    // The option has no default, so a bundle without it fails here before any cast is tried.
    if (!bundle.containsKey("payment_option")) {
      throw new IllegalArgumentException("Required argument \"payment_option\" is missing and does not have an android:defaultValue");
    }
    // Throws UnsupportedOperationException when PaymentOptionDescriptor implements neither
    // Parcelable nor Serializable, since such a type could not have been stored in a Bundle.
    if (!Parcelable.class.isAssignableFrom(PaymentOptionDescriptor.class) && !Serializable.class.isAssignableFrom(PaymentOptionDescriptor.class)) {
      throw new UnsupportedOperationException(PaymentOptionDescriptor.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
    }
    PaymentOptionDescriptor paymentOption;
    // Bundle.get returns Object, so a value of another type under this key throws
    // ClassCastException here. A key that is present but holds null passes the cast and is caught
    // just below.
    paymentOption = (PaymentOptionDescriptor) bundle.get("payment_option");
    if (paymentOption == null) {
      throw new IllegalArgumentException("Argument \"payment_option\" is marked as non-null but was passed a null value.");
    }
    __result.arguments.put("payment_option", paymentOption);
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PaymentDetailsFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PaymentDetailsFragmentArgs __result = new PaymentDetailsFragmentArgs();
    // Same rules as fromBundle: an absent flag means false, and a missing or null option throws.
    if (savedStateHandle.contains("show_bottom_nav")) {
      boolean showBottomNav;
      showBottomNav = savedStateHandle.get("show_bottom_nav");
      __result.arguments.put("show_bottom_nav", showBottomNav);
    } else {
      __result.arguments.put("show_bottom_nav", false);
    }
    if (!savedStateHandle.contains("payment_option")) {
      throw new IllegalArgumentException("Required argument \"payment_option\" is missing and does not have an android:defaultValue");
    }
    PaymentOptionDescriptor paymentOption;
    // The handle's get is generic, so there is no explicit cast, and a wrongly typed stored value
    // surfaces as ClassCastException at this assignment.
    paymentOption = savedStateHandle.get("payment_option");
    if (paymentOption == null) {
      throw new IllegalArgumentException("Argument \"payment_option\" is marked as non-null but was passed a null value.");
    }
    __result.arguments.put("payment_option", paymentOption);
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public PaymentOptionDescriptor getPaymentOption() {
    // Non-null for instances from the factories and Builder, since each of them rejects a null
    // option.
    return (PaymentOptionDescriptor) arguments.get("payment_option");
  }

  @SuppressWarnings({"unchecked", "GrazieInspection"})
  public boolean getShowBottomNav() {
    // Unboxes directly, which is safe because every construction path stores a value under this
    // key.
    return (boolean) arguments.get("show_bottom_nav");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("show_bottom_nav")) {
      boolean showBottomNav = (boolean) arguments.get("show_bottom_nav");
      __result.putBoolean("show_bottom_nav", showBottomNav);
    } else {
      __result.putBoolean("show_bottom_nav", false);
    }
    if (arguments.containsKey("payment_option")) {
      PaymentOptionDescriptor paymentOption = (PaymentOptionDescriptor) arguments.get("payment_option");
      // Parcelable is tested first, so a type that implements both interfaces is written with
      // putParcelable. The test is on the declared class, not on the runtime object.
      if (Parcelable.class.isAssignableFrom(PaymentOptionDescriptor.class) || paymentOption == null) {
        __result.putParcelable("payment_option", Parcelable.class.cast(paymentOption));
      } else if (Serializable.class.isAssignableFrom(PaymentOptionDescriptor.class)) {
        __result.putSerializable("payment_option", Serializable.class.cast(paymentOption));
      } else {
        throw new UnsupportedOperationException(PaymentOptionDescriptor.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings({"unchecked", "GrazieInspection"})
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle, but the same two keys and values go into a fresh SavedStateHandle.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("show_bottom_nav")) {
      boolean showBottomNav = (boolean) arguments.get("show_bottom_nav");
      __result.set("show_bottom_nav", showBottomNav);
    } else {
      __result.set("show_bottom_nav", false);
    }
    if (arguments.containsKey("payment_option")) {
      PaymentOptionDescriptor paymentOption = (PaymentOptionDescriptor) arguments.get("payment_option");
      if (Parcelable.class.isAssignableFrom(PaymentOptionDescriptor.class) || paymentOption == null) {
        __result.set("payment_option", Parcelable.class.cast(paymentOption));
      } else if (Serializable.class.isAssignableFrom(PaymentOptionDescriptor.class)) {
        __result.set("payment_option", Serializable.class.cast(paymentOption));
      } else {
        throw new UnsupportedOperationException(PaymentOptionDescriptor.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings({"unchecked", "GrazieInspection"})
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PaymentDetailsFragmentArgs that = (PaymentDetailsFragmentArgs) object;
    // Instances built here always hold both keys, so the presence checks only guard the value
    // comparisons that follow.
    if (arguments.containsKey("show_bottom_nav") != that.arguments.containsKey("show_bottom_nav")) {
      return false;
    }
    if (getShowBottomNav() != that.getShowBottomNav()) {
      return false;
    }
    if (arguments.containsKey("payment_option") != that.arguments.containsKey("payment_option")) {
      return false;
    }
    // Options are compared with equals, not by identity.
    if (getPaymentOption() != null ? !getPaymentOption().equals(that.getPaymentOption()) : that.getPaymentOption() != null) {
      return false;
    }
    return true;
  }

  @SuppressWarnings({"unchecked", "GrazieInspection"})
  @Override
  public int hashCode() {
    int result = 1;
    // Example: a true flag and an option whose hashCode is 7 give 31 * (31 * 1 + 1) + 7 = 999.
    result = 31 * result + (getShowBottomNav() ? 1 : 0);
    result = 31 * result + (getPaymentOption() != null ? getPaymentOption().hashCode() : 0);
    return result;
  }

  @SuppressWarnings({"unchecked", "GrazieInspection"})
  @Override
  public String toString() {
    return "PaymentDetailsFragmentArgs{"
        + "showBottomNav=" + getShowBottomNav()
        + ", paymentOption=" + getPaymentOption()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of an existing instance's map, so single values can be changed with the
     * setters and a new instance built.
     */
    public Builder(@NonNull PaymentDetailsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * The option is taken up front because it is the one argument with no default. The flag starts
     * as false.
     */
    public Builder(@NonNull PaymentOptionDescriptor paymentOption) {
      this.arguments.put("show_bottom_nav", false);
      if (paymentOption == null) {
        throw new IllegalArgumentException("Argument \"payment_option\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("payment_option", paymentOption);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public PaymentDetailsFragmentArgs build() {
      // Each build copies the current map, so one builder can produce several independent
      // instances.
      PaymentDetailsFragmentArgs result = new PaymentDetailsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setShowBottomNav(boolean showBottomNav) {
      this.arguments.put("show_bottom_nav", showBottomNav);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setPaymentOption(@NonNull PaymentOptionDescriptor paymentOption) {
      // Rejects null, so built instances keep the non-null option that getPaymentOption promises.
      if (paymentOption == null) {
        throw new IllegalArgumentException("Argument \"payment_option\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("payment_option", paymentOption);
      return this;
    }

    @SuppressWarnings({"unchecked", "GrazieInspection"})
    public boolean getShowBottomNav() {
      return (boolean) arguments.get("show_bottom_nav");
    }

    @SuppressWarnings({"unchecked", "GrazieInspection"})
    @NonNull
    public PaymentOptionDescriptor getPaymentOption() {
      return (PaymentOptionDescriptor) arguments.get("payment_option");
    }
  }
}
