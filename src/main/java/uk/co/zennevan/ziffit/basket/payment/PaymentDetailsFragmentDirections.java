/*
 * Builds the two navigation actions that lead away from the payment details screen, one to a
 * delivery method destination and one to a delivery details destination. Each action is created
 * through a static factory that takes its required arguments and keeps them in an untyped map.
 * Chained setters can adjust that map before navigation. When the navigation component calls
 * getArguments, the map is written into a new Bundle under string keys, with show_bottom_nav
 * defaulting to false, and getActionId supplies the action to run. equals and hashCode cover the
 * action id as well as every argument.
 */
package uk.co.zennevan.ziffit.basket.payment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zennevan.ziffit.AppResources;
import uk.co.zennevan.ziffit.basket.delivery.CollectionOptionWithLocations;
import uk.co.zennevan.ziffit.data.cart.model.PaymentOptionDescriptor;

public class PaymentDetailsFragmentDirections {
  /**
   * Never instantiated; the class only groups the factories and the two action types.
   */
  private PaymentDetailsFragmentDirections() {
  }

  /**
   * The option and fields map are required and null-checked by the constructor. The flag stays
   * unset until setShowBottomNav is called.
   */
  @NonNull
  public static ActionPaymentDetailsToDeliveryMethod actionPaymentDetailsToDeliveryMethod(
      @NonNull PaymentOptionDescriptor paymentOption, @NonNull HashMap paymentFields) {
    return new ActionPaymentDetailsToDeliveryMethod(paymentOption, paymentFields);
  }

  /**
   * Needs the same two arguments as the delivery method action, plus a required collection option.
   */
  @NonNull
  public static ActionPaymentDetailsToDeliveryDetails actionPaymentDetailsToDeliveryDetails(
      @NonNull PaymentOptionDescriptor paymentOption, @NonNull HashMap paymentFields,
      @NonNull CollectionOptionWithLocations collectionOption) {
    return new ActionPaymentDetailsToDeliveryDetails(paymentOption, paymentFields, collectionOption);
  }

  /**
   * Argument set for the delivery method action: a payment option, a payment fields map and an
   * optional bottom-nav flag, turned into a Bundle each time getArguments is called.
   */
  public static class ActionPaymentDetailsToDeliveryMethod implements NavDirections {
    /**
     * Unlike the fragment's args class, show_bottom_nav may be absent here until its setter runs,
     * so every reader of that key has to handle the missing case.
     */
    private final HashMap arguments = new HashMap();

    private ActionPaymentDetailsToDeliveryMethod(@NonNull PaymentOptionDescriptor paymentOption,
        @NonNull HashMap paymentFields) {
      // Nulls are rejected before storing, so getArguments never meets a null required value from
      // this constructor.
      if (paymentOption == null) {
        throw new IllegalArgumentException("Argument \"payment_option\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("payment_option", paymentOption);
      if (paymentFields == null) {
        throw new IllegalArgumentException("Argument \"payment_fields\" is marked as non-null but was passed a null value.");
      }
      // The caller's map is stored by reference, so changes the caller makes to it later show up
      // in getPaymentFields, equals and the next getArguments call.
      this.arguments.put("payment_fields", paymentFields);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionPaymentDetailsToDeliveryMethod setShowBottomNav(boolean showBottomNav) {
      // Setters return this so calls chain off the factory, for example
      // actionPaymentDetailsToDeliveryMethod(option, fields).setShowBottomNav(true).
      this.arguments.put("show_bottom_nav", showBottomNav);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionPaymentDetailsToDeliveryMethod setPaymentOption(
        @NonNull PaymentOptionDescriptor paymentOption) {
      if (paymentOption == null) {
        throw new IllegalArgumentException("Argument \"payment_option\" is marked as non-null but was passed a null value.");
      }
      // Replaces the option given to the factory; the null check keeps the non-null rule of the
      // constructor.
      this.arguments.put("payment_option", paymentOption);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionPaymentDetailsToDeliveryMethod setPaymentFields(@NonNull HashMap paymentFields) {
      if (paymentFields == null) {
        throw new IllegalArgumentException("Argument \"payment_fields\" is marked as non-null but was passed a null value.");
      }
      // Replaces the stored map with the new reference rather than merging entries into the old
      // one.
      this.arguments.put("payment_fields", paymentFields);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // An unset flag is still written as false, so the destination always finds the key in the
      // bundle.
      if (arguments.containsKey("show_bottom_nav")) {
        boolean showBottomNav = (boolean) arguments.get("show_bottom_nav");
        __result.putBoolean("show_bottom_nav", showBottomNav);
      } else {
        __result.putBoolean("show_bottom_nav", false);
      }
      if (arguments.containsKey("payment_option")) {
        PaymentOptionDescriptor paymentOption = (PaymentOptionDescriptor) arguments.get("payment_option");
        // The branch depends on which interface PaymentOptionDescriptor implements. With neither,
        // building the bundle throws UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(PaymentOptionDescriptor.class) || paymentOption == null) {
          __result.putParcelable("payment_option", Parcelable.class.cast(paymentOption));
        } else if (Serializable.class.isAssignableFrom(PaymentOptionDescriptor.class)) {
          __result.putSerializable("payment_option", Serializable.class.cast(paymentOption));
        } else {
          throw new UnsupportedOperationException(PaymentOptionDescriptor.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("payment_fields")) {
        HashMap paymentFields = (HashMap) arguments.get("payment_fields");
        // HashMap is not Parcelable but is Serializable, and the map is never null here, so the
        // fields always go in through putSerializable. Its keys and values must then be
        // serializable for the bundle to be written to a parcel.
        if (Parcelable.class.isAssignableFrom(HashMap.class) || paymentFields == null) {
          __result.putParcelable("payment_fields", Parcelable.class.cast(paymentFields));
        } else if (Serializable.class.isAssignableFrom(HashMap.class)) {
          __result.putSerializable("payment_fields", Serializable.class.cast(paymentFields));
        } else {
          throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Fixed id of the action to the delivery method destination; the navigation controller reads
      // it together with getArguments.
      return AppResources.id.action_payment_details_to_delivery_method;
    }

    @SuppressWarnings({"unchecked", "GrazieInspection"})
    public boolean getShowBottomNav() {
      // Gives false if setShowBottomNav was never called, the same default as getArguments.
      return Boolean.TRUE.equals(arguments.get("show_bottom_nav"));
    }

    @SuppressWarnings({"unchecked", "GrazieInspection"})
    @NonNull
    public PaymentOptionDescriptor getPaymentOption() {
      // Non-null in practice, because the constructor and setPaymentOption both reject null.
      return (PaymentOptionDescriptor) arguments.get("payment_option");
    }

    @SuppressWarnings({"unchecked", "GrazieInspection"})
    @NonNull
    public HashMap getPaymentFields() {
      // Returns the stored map itself, not a copy, so changes made through it alter this action's
      // arguments.
      return (HashMap) arguments.get("payment_fields");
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
      ActionPaymentDetailsToDeliveryMethod that = (ActionPaymentDetailsToDeliveryMethod) object;
      // Presence of the flag is compared first, so an action whose flag was set to false is not
      // equal to one whose flag was never set, although both read false.
      if (arguments.containsKey("show_bottom_nav") != that.arguments.containsKey("show_bottom_nav")) {
        return false;
      }
      if (getShowBottomNav() != that.getShowBottomNav()) {
        return false;
      }
      if (arguments.containsKey("payment_option") != that.arguments.containsKey("payment_option")) {
        return false;
      }
      if (getPaymentOption() != null ? !getPaymentOption().equals(that.getPaymentOption()) : that.getPaymentOption() != null) {
        return false;
      }
      if (arguments.containsKey("payment_fields") != that.arguments.containsKey("payment_fields")) {
        return false;
      }
      // The fields maps are compared with HashMap.equals, entry by entry.
      if (getPaymentFields() != null ? !getPaymentFields().equals(that.getPaymentFields()) : that.getPaymentFields() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @SuppressWarnings({"unchecked", "GrazieInspection"})
    @Override
    public int hashCode() {
      int result = 1;
      // Example with a false flag, an option hashCode of 2, a fields hashCode of 3 and action id
      // A: 31 * (31 * (31 * 31 + 2) + 3) + A = 925536 + A. Larger values wrap silently in int
      // arithmetic.
      result = 31 * result + (getShowBottomNav() ? 1 : 0);
      result = 31 * result + (getPaymentOption() != null ? getPaymentOption().hashCode() : 0);
      result = 31 * result + (getPaymentFields() != null ? getPaymentFields().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @SuppressWarnings({"unchecked", "GrazieInspection"})
    @Override
    public String toString() {
      // The flag is printed through getShowBottomNav, so an unset flag shows as false.
      return "ActionPaymentDetailsToDeliveryMethod(actionId=" + getActionId() + "){"
          + "showBottomNav=" + getShowBottomNav()
          + ", paymentOption=" + getPaymentOption()
          + ", paymentFields=" + getPaymentFields()
          + "}";
    }
  }

  /**
   * Follows the same pattern as the delivery method action, with a third required argument, the
   * collection option with its locations.
   */
  public static class ActionPaymentDetailsToDeliveryDetails implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionPaymentDetailsToDeliveryDetails(@NonNull PaymentOptionDescriptor paymentOption,
        @NonNull HashMap paymentFields,
        @NonNull CollectionOptionWithLocations collectionOption) {
      if (paymentOption == null) {
        throw new IllegalArgumentException("Argument \"payment_option\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("payment_option", paymentOption);
      if (paymentFields == null) {
        throw new IllegalArgumentException("Argument \"payment_fields\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("payment_fields", paymentFields);
      // Checked last, so a null payment option or fields map is reported before a null collection
      // option.
      if (collectionOption == null) {
        throw new IllegalArgumentException("Argument \"collection_option\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("collection_option", collectionOption);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionPaymentDetailsToDeliveryDetails setShowBottomNav(boolean showBottomNav) {
      // Until this is called the key is absent, which equals treats as different from an explicit
      // false.
      this.arguments.put("show_bottom_nav", showBottomNav);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionPaymentDetailsToDeliveryDetails setPaymentOption(
        @NonNull PaymentOptionDescriptor paymentOption) {
      if (paymentOption == null) {
        throw new IllegalArgumentException("Argument \"payment_option\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("payment_option", paymentOption);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionPaymentDetailsToDeliveryDetails setPaymentFields(@NonNull HashMap paymentFields) {
      if (paymentFields == null) {
        throw new IllegalArgumentException("Argument \"payment_fields\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("payment_fields", paymentFields);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionPaymentDetailsToDeliveryDetails setCollectionOption(
        @NonNull CollectionOptionWithLocations collectionOption) {
      if (collectionOption == null) {
        throw new IllegalArgumentException("Argument \"collection_option\" is marked as non-null but was passed a null value.");
      }
      // Stores the new collection option in place of the one given to the factory.
      this.arguments.put("collection_option", collectionOption);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // As in the other action, an unset flag becomes false in the bundle.
      if (arguments.containsKey("show_bottom_nav")) {
        boolean showBottomNav = (boolean) arguments.get("show_bottom_nav");
        __result.putBoolean("show_bottom_nav", showBottomNav);
      } else {
        __result.putBoolean("show_bottom_nav", false);
      }
      if (arguments.containsKey("payment_option")) {
        PaymentOptionDescriptor paymentOption = (PaymentOptionDescriptor) arguments.get("payment_option");
        if (Parcelable.class.isAssignableFrom(PaymentOptionDescriptor.class) || paymentOption == null) {
          __result.putParcelable("payment_option", Parcelable.class.cast(paymentOption));
        } else if (Serializable.class.isAssignableFrom(PaymentOptionDescriptor.class)) {
          __result.putSerializable("payment_option", Serializable.class.cast(paymentOption));
        } else {
          throw new UnsupportedOperationException(PaymentOptionDescriptor.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("payment_fields")) {
        HashMap paymentFields = (HashMap) arguments.get("payment_fields");
        // Same path as the other action: the map is never null here and goes in through
        // putSerializable.
        if (Parcelable.class.isAssignableFrom(HashMap.class) || paymentFields == null) {
          __result.putParcelable("payment_fields", Parcelable.class.cast(paymentFields));
        } else if (Serializable.class.isAssignableFrom(HashMap.class)) {
          __result.putSerializable("payment_fields", Serializable.class.cast(paymentFields));
        } else {
          throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("collection_option")) {
        CollectionOptionWithLocations collectionOption = (CollectionOptionWithLocations) arguments.get("collection_option");
        // Whether the collection option is written as Parcelable or Serializable depends on which
        // interface its class implements. With neither, getArguments throws
        // UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(CollectionOptionWithLocations.class) || collectionOption == null) {
          __result.putParcelable("collection_option", Parcelable.class.cast(collectionOption));
        } else if (Serializable.class.isAssignableFrom(CollectionOptionWithLocations.class)) {
          __result.putSerializable("collection_option", Serializable.class.cast(collectionOption));
        } else {
          throw new UnsupportedOperationException(CollectionOptionWithLocations.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // A different action id from the delivery method action; it takes part in equals and
      // hashCode.
      return AppResources.id.action_payment_details_to_delivery_details;
    }

    @SuppressWarnings({"unchecked", "GrazieInspection"})
    public boolean getShowBottomNav() {
      // Returns false both when the flag is unset and when it was set to false.
      return Boolean.TRUE.equals(arguments.get("show_bottom_nav"));
    }

    @SuppressWarnings({"unchecked", "GrazieInspection"})
    @NonNull
    public PaymentOptionDescriptor getPaymentOption() {
      return (PaymentOptionDescriptor) arguments.get("payment_option");
    }

    @SuppressWarnings({"unchecked", "GrazieInspection"})
    @NonNull
    public HashMap getPaymentFields() {
      // Returns the stored map itself, so edits through it change what getArguments writes next.
      return (HashMap) arguments.get("payment_fields");
    }

    @SuppressWarnings({"unchecked", "GrazieInspection"})
    @NonNull
    public CollectionOptionWithLocations getCollectionOption() {
      // Non-null, because the constructor and setCollectionOption both reject null.
      return (CollectionOptionWithLocations) arguments.get("collection_option");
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
      ActionPaymentDetailsToDeliveryDetails that = (ActionPaymentDetailsToDeliveryDetails) object;
      if (arguments.containsKey("show_bottom_nav") != that.arguments.containsKey("show_bottom_nav")) {
        return false;
      }
      if (getShowBottomNav() != that.getShowBottomNav()) {
        return false;
      }
      if (arguments.containsKey("payment_option") != that.arguments.containsKey("payment_option")) {
        return false;
      }
      if (getPaymentOption() != null ? !getPaymentOption().equals(that.getPaymentOption()) : that.getPaymentOption() != null) {
        return false;
      }
      if (arguments.containsKey("payment_fields") != that.arguments.containsKey("payment_fields")) {
        return false;
      }
      if (getPaymentFields() != null ? !getPaymentFields().equals(that.getPaymentFields()) : that.getPaymentFields() != null) {
        return false;
      }
      // The collection option is compared after the three shared arguments, using its own equals.
      if (arguments.containsKey("collection_option") != that.arguments.containsKey("collection_option")) {
        return false;
      }
      if (getCollectionOption() != null ? !getCollectionOption().equals(that.getCollectionOption()) : that.getCollectionOption() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    @SuppressWarnings({"unchecked", "GrazieInspection"})
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getShowBottomNav() ? 1 : 0);
      result = 31 * result + (getPaymentOption() != null ? getPaymentOption().hashCode() : 0);
      result = 31 * result + (getPaymentFields() != null ? getPaymentFields().hashCode() : 0);
      // The collection option's hash is mixed in before the action id, one more multiply by 31
      // than in the delivery method action.
      result = 31 * result + (getCollectionOption() != null ? getCollectionOption().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @SuppressWarnings({"unchecked", "GrazieInspection"})
    @Override
    public String toString() {
      // Lists the action id first, then each argument read through its getter.
      return "ActionPaymentDetailsToDeliveryDetails(actionId=" + getActionId() + "){"
          + "showBottomNav=" + getShowBottomNav()
          + ", paymentOption=" + getPaymentOption()
          + ", paymentFields=" + getPaymentFields()
          + ", collectionOption=" + getCollectionOption()
          + "}";
    }
  }
}
