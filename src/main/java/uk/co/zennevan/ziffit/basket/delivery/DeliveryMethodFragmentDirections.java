/*
 * Builds the navigation actions that leave the delivery method screen. Each of three static
 * factories returns a NavDirections object that keeps its destination's arguments in a private map
 * keyed by argument name, and optional setters can be chained onto it. When the androidx
 * Navigation library is handed one of these objects, it reads getActionId to pick the action and
 * getArguments to get a new Bundle. getArguments puts each value into that Bundle by type: strings
 * and booleans go into typed slots, and other values go in as Parcelable or Serializable,
 * depending on which of those interfaces the declared class implements. equals, hashCode and
 * toString work from the same map plus the action id.
 */
package uk.co.zennevan.ziffit.basket.delivery;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zennevan.ziffit.R;
import uk.co.zennevan.ziffit.data.cart.model.PaymentOptionDescriptor;

public class DeliveryMethodFragmentDirections {
  /**
   * Private, so callers can only obtain directions through the static factories below.
   */
  private DeliveryMethodFragmentDirections() {
  }

  @NonNull
  public static ActionDeliveryMethodToDeliveryDetails actionDeliveryMethodToDeliveryDetails(
      @NonNull PaymentOptionDescriptor paymentOption, @NonNull HashMap paymentFields,
      @NonNull CollectionOptionWithLocations collectionOption) {
    return new ActionDeliveryMethodToDeliveryDetails(paymentOption, paymentFields, collectionOption);
  }

  /**
   * Same pattern, with four required arguments. order_id is stored as a plain string, so the
   * Bundle gets it through putString instead of the Parcelable or Serializable choice.
   */
  @NonNull
  public static ActionDeliveryMethodToConfirmation actionDeliveryMethodToConfirmation(
      @NonNull CollectionOptionWithLocations collectionOption, @NonNull HashMap collectionFields,
      @NonNull String orderId, @NonNull PaymentOptionDescriptor paymentOption) {
    return new ActionDeliveryMethodToConfirmation(collectionOption, collectionFields, orderId, paymentOption);
  }

  /**
   * Title and url are both required, and they are this action's only arguments; there is no
   * show_bottom_nav flag here.
   */
  @NonNull
  public static ActionDeliveryMethodToTerms actionDeliveryMethodToTerms(@NonNull String title,
      @NonNull String url) {
    return new ActionDeliveryMethodToTerms(title, url);
  }

  /**
   * A mutable holder whose setters return this so calls can be chained. The arguments map is the
   * only state, and getArguments, the getters, equals and hashCode all read it.
   */
  public static class ActionDeliveryMethodToDeliveryDetails implements NavDirections {
    /**
     * Raw map from argument name to value. getArguments copies each key into the Bundle unchanged,
     * so the keys must match the names the destination reads. Whether a key is present matters as
     * well as its value, because equals compares containsKey results.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Checks and stores each argument in parameter order, so a null in a later parameter throws
     * after earlier values are already in the map. The half-built object is never returned, so
     * that partial map is dropped.
     */
    private ActionDeliveryMethodToDeliveryDetails(@NonNull PaymentOptionDescriptor paymentOption,
        @NonNull HashMap paymentFields, @NonNull CollectionOptionWithLocations collectionOption) {
      if (paymentOption == null) {
        throw new IllegalArgumentException("Argument \"payment_option\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("payment_option", paymentOption);
      if (paymentFields == null) {
        throw new IllegalArgumentException("Argument \"payment_fields\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("payment_fields", paymentFields);
      if (collectionOption == null) {
        throw new IllegalArgumentException("Argument \"collection_option\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("collection_option", collectionOption);
    }

    /**
     * The only optional argument. The boolean is autoboxed into the map, and both getArguments and
     * getShowBottomNav read a missing key as false.
     */
    @NonNull
    public ActionDeliveryMethodToDeliveryDetails setShowBottomNav(boolean showBottomNav) {
      this.arguments.put("show_bottom_nav", showBottomNav);
      return this;
    }

    /**
     * Replaces the value the factory stored. The null check repeats the constructor's, so every
     * required key keeps a non-null value for the object's whole life.
     */
    @NonNull
    public ActionDeliveryMethodToDeliveryDetails setPaymentOption(
        @NonNull PaymentOptionDescriptor paymentOption) {
      if (paymentOption == null) {
        throw new IllegalArgumentException("Argument \"payment_option\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("payment_option", paymentOption);
      return this;
    }

    @NonNull
    public ActionDeliveryMethodToDeliveryDetails setPaymentFields(@NonNull HashMap paymentFields) {
      if (paymentFields == null) {
        throw new IllegalArgumentException("Argument \"payment_fields\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("payment_fields", paymentFields);
      return this;
    }

    @NonNull
    public ActionDeliveryMethodToDeliveryDetails setCollectionOption(
        @NonNull CollectionOptionWithLocations collectionOption) {
      if (collectionOption == null) {
        throw new IllegalArgumentException("Argument \"collection_option\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("collection_option", collectionOption);
      return this;
    }

    /**
     * A fixed resource id for this class. It still takes part in equals and hashCode.
     */
    @Override
    public int getActionId() {
      return R.id.action_delivery_method_to_delivery_details;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // show_bottom_nav is always written: the stored value when set, otherwise false, so the
      // destination never finds the key missing.
      if (arguments.containsKey("show_bottom_nav")) {
        boolean showBottomNav = (boolean) arguments.get("show_bottom_nav");
        __result.putBoolean("show_bottom_nav", showBottomNav);
      } else {
        __result.putBoolean("show_bottom_nav", false);
      }
      if (arguments.containsKey("payment_option")) {
        PaymentOptionDescriptor paymentOption = (PaymentOptionDescriptor) arguments.get("payment_option");
        // The test is on the declared class, not on the value's runtime class, so the branch taken
        // is the same for every value of this type. A null value is also routed to putParcelable.
        if (Parcelable.class.isAssignableFrom(PaymentOptionDescriptor.class) || paymentOption == null) {
          __result.putParcelable("payment_option", Parcelable.class.cast(paymentOption));
        } else if (Serializable.class.isAssignableFrom(PaymentOptionDescriptor.class)) {
          __result.putSerializable("payment_option", Serializable.class.cast(paymentOption));
        } else {
          // Reached only when the declared type is neither Parcelable nor Serializable. A Bundle
          // cannot hold such a value, so building the arguments fails here instead.
          throw new UnsupportedOperationException(PaymentOptionDescriptor.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("payment_fields")) {
        HashMap paymentFields = (HashMap) arguments.get("payment_fields");
        // HashMap implements Serializable but not Parcelable, so a non-null map such as one with
        // two string entries fails the first test and takes the putSerializable branch. Entries
        // that are not serializable make serialization fail when the Bundle is parcelled.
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

    /**
     * Gives false if setShowBottomNav was never called, the same default as getArguments.
     */
    @SuppressWarnings("unchecked")
    public boolean getShowBottomNav() {
      // Boolean.TRUE.equals returns false for a missing key instead of throwing the
      // NullPointerException that unboxing a null would cause.
      return Boolean.TRUE.equals(arguments.get("show_bottom_nav"));
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PaymentOptionDescriptor getPaymentOption() {
      // Returns the stored reference, not a copy.
      return (PaymentOptionDescriptor) arguments.get("payment_option");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public HashMap getPaymentFields() {
      // The same map instance that was passed in. Changing it changes what this object compares
      // and hashes as.
      return (HashMap) arguments.get("payment_fields");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public CollectionOptionWithLocations getCollectionOption() {
      return (CollectionOptionWithLocations) arguments.get("collection_option");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionDeliveryMethodToDeliveryDetails that = (ActionDeliveryMethodToDeliveryDetails) object;
      if (arguments.containsKey("show_bottom_nav") != that.arguments.containsKey("show_bottom_nav")) {
        return false;
      }
      if (getShowBottomNav() != that.getShowBottomNav()) {
        return false;
      }
      if (arguments.containsKey("payment_option") != that.arguments.containsKey("payment_option")) {
        return false;
      }
      // The comparison uses the value's own equals, so how two PaymentOptionDescriptor values
      // compare depends on how that class defines equals.
      if (getPaymentOption() != null ? !getPaymentOption().equals(that.getPaymentOption()) : that.getPaymentOption() != null) {
        return false;
      }
      if (arguments.containsKey("payment_fields") != that.arguments.containsKey("payment_fields")) {
        return false;
      }
      if (getPaymentFields() != null ? !getPaymentFields().equals(that.getPaymentFields()) : that.getPaymentFields() != null) {
        return false;
      }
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
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getShowBottomNav() ? 1 : 0);
      result = 31 * result + (getPaymentOption() != null ? getPaymentOption().hashCode() : 0);
      result = 31 * result + (getPaymentFields() != null ? getPaymentFields().hashCode() : 0);
      result = 31 * result + (getCollectionOption() != null ? getCollectionOption().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDeliveryMethodToDeliveryDetails(actionId=" + getActionId() + "){"
          + "showBottomNav=" + getShowBottomNav()
          + ", " + "paymentOption=" + getPaymentOption()
          + ", " + "paymentFields=" + getPaymentFields()
          + ", " + "collectionOption=" + getCollectionOption()
          + "}";
    }
  }

  /**
   * Built the same way as the details action, but its required values are a collection option, a
   * collection fields map, an order id string and a payment option.
   */
  public static class ActionDeliveryMethodToConfirmation implements NavDirections {
    /**
     * Same role as in the details action: one entry per argument name, and key presence counts in
     * equals.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Throws on the first null in parameter order. Values already checked have been put into the
     * map by then, but the object is never returned.
     */
    private ActionDeliveryMethodToConfirmation(
        @NonNull CollectionOptionWithLocations collectionOption, @NonNull HashMap collectionFields,
        @NonNull String orderId, @NonNull PaymentOptionDescriptor paymentOption) {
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
    public ActionDeliveryMethodToConfirmation setShowBottomNav(boolean showBottomNav) {
      this.arguments.put("show_bottom_nav", showBottomNav);
      return this;
    }

    @NonNull
    public ActionDeliveryMethodToConfirmation setCollectionOption(
        @NonNull CollectionOptionWithLocations collectionOption) {
      if (collectionOption == null) {
        throw new IllegalArgumentException("Argument \"collection_option\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("collection_option", collectionOption);
      return this;
    }

    @NonNull
    public ActionDeliveryMethodToConfirmation setCollectionFields(
        @NonNull HashMap collectionFields) {
      if (collectionFields == null) {
        throw new IllegalArgumentException("Argument \"collection_fields\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("collection_fields", collectionFields);
      return this;
    }

    @NonNull
    public ActionDeliveryMethodToConfirmation setOrderId(@NonNull String orderId) {
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"order_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("order_id", orderId);
      return this;
    }

    @NonNull
    public ActionDeliveryMethodToConfirmation setPaymentOption(
        @NonNull PaymentOptionDescriptor paymentOption) {
      if (paymentOption == null) {
        throw new IllegalArgumentException("Argument \"payment_option\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("payment_option", paymentOption);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_delivery_method_to_confirmation;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("show_bottom_nav")) {
        boolean showBottomNav = (boolean) arguments.get("show_bottom_nav");
        __result.putBoolean("show_bottom_nav", showBottomNav);
      } else {
        __result.putBoolean("show_bottom_nav", false);
      }
      if (arguments.containsKey("collection_option")) {
        CollectionOptionWithLocations collectionOption = (CollectionOptionWithLocations) arguments.get("collection_option");
        if (Parcelable.class.isAssignableFrom(CollectionOptionWithLocations.class) || collectionOption == null) {
          __result.putParcelable("collection_option", Parcelable.class.cast(collectionOption));
        } else if (Serializable.class.isAssignableFrom(CollectionOptionWithLocations.class)) {
          __result.putSerializable("collection_option", Serializable.class.cast(collectionOption));
        } else {
          throw new UnsupportedOperationException(CollectionOptionWithLocations.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // A non-null HashMap fails the Parcelable test and is stored with putSerializable.
      if (arguments.containsKey("collection_fields")) {
        HashMap collectionFields = (HashMap) arguments.get("collection_fields");
        if (Parcelable.class.isAssignableFrom(HashMap.class) || collectionFields == null) {
          __result.putParcelable("collection_fields", Parcelable.class.cast(collectionFields));
        } else if (Serializable.class.isAssignableFrom(HashMap.class)) {
          __result.putSerializable("collection_fields", Serializable.class.cast(collectionFields));
        } else {
          throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // Bundle has a typed slot for strings, so no Parcelable or Serializable test is needed.
      if (arguments.containsKey("order_id")) {
        String orderId = (String) arguments.get("order_id");
        __result.putString("order_id", orderId);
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
      return __result;
    }

    /**
     * Gives false if setShowBottomNav was never called, the same default as getArguments.
     */
    @SuppressWarnings("unchecked")
    public boolean getShowBottomNav() {
      // An absent key gives false without unboxing a null.
      return Boolean.TRUE.equals(arguments.get("show_bottom_nav"));
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public CollectionOptionWithLocations getCollectionOption() {
      return (CollectionOptionWithLocations) arguments.get("collection_option");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public HashMap getCollectionFields() {
      // Returns the stored map itself, not a copy.
      return (HashMap) arguments.get("collection_fields");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getOrderId() {
      return (String) arguments.get("order_id");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PaymentOptionDescriptor getPaymentOption() {
      return (PaymentOptionDescriptor) arguments.get("payment_option");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionDeliveryMethodToConfirmation that = (ActionDeliveryMethodToConfirmation) object;
      if (arguments.containsKey("show_bottom_nav") != that.arguments.containsKey("show_bottom_nav")) {
        return false;
      }
      if (getShowBottomNav() != that.getShowBottomNav()) {
        return false;
      }
      if (arguments.containsKey("collection_option") != that.arguments.containsKey("collection_option")) {
        return false;
      }
      if (getCollectionOption() != null ? !getCollectionOption().equals(that.getCollectionOption()) : that.getCollectionOption() != null) {
        return false;
      }
      if (arguments.containsKey("collection_fields") != that.arguments.containsKey("collection_fields")) {
        return false;
      }
      if (getCollectionFields() != null ? !getCollectionFields().equals(that.getCollectionFields()) : that.getCollectionFields() != null) {
        return false;
      }
      if (arguments.containsKey("order_id") != that.arguments.containsKey("order_id")) {
        return false;
      }
      if (getOrderId() != null ? !getOrderId().equals(that.getOrderId()) : that.getOrderId() != null) {
        return false;
      }
      if (arguments.containsKey("payment_option") != that.arguments.containsKey("payment_option")) {
        return false;
      }
      if (getPaymentOption() != null ? !getPaymentOption().equals(that.getPaymentOption()) : that.getPaymentOption() != null) {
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
      result = 31 * result + (getCollectionOption() != null ? getCollectionOption().hashCode() : 0);
      result = 31 * result + (getCollectionFields() != null ? getCollectionFields().hashCode() : 0);
      result = 31 * result + (getOrderId() != null ? getOrderId().hashCode() : 0);
      result = 31 * result + (getPaymentOption() != null ? getPaymentOption().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDeliveryMethodToConfirmation(actionId=" + getActionId() + "){"
          + "showBottomNav=" + getShowBottomNav()
          + ", " + "collectionOption=" + getCollectionOption()
          + ", " + "collectionFields=" + getCollectionFields()
          + ", " + "orderId=" + getOrderId()
          + ", " + "paymentOption=" + getPaymentOption()
          + "}";
    }
  }

  /**
   * Holds only two strings and has no show_bottom_nav key, so the Bundle it produces carries just
   * title and url.
   */
  public static class ActionDeliveryMethodToTerms implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Checks title before url. A null url throws after title has already been stored, but the
     * object is then discarded.
     */
    private ActionDeliveryMethodToTerms(@NonNull String title, @NonNull String url) {
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
    }

    @NonNull
    public ActionDeliveryMethodToTerms setTitle(@NonNull String title) {
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      return this;
    }

    @NonNull
    public ActionDeliveryMethodToTerms setUrl(@NonNull String url) {
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_delivery_method_to_terms;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("title")) {
        String title = (String) arguments.get("title");
        __result.putString("title", title);
      }
      if (arguments.containsKey("url")) {
        String url = (String) arguments.get("url");
        __result.putString("url", url);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTitle() {
      return (String) arguments.get("title");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUrl() {
      return (String) arguments.get("url");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionDeliveryMethodToTerms that = (ActionDeliveryMethodToTerms) object;
      if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
        return false;
      }
      if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
        return false;
      }
      if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
        return false;
      }
      if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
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
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDeliveryMethodToTerms(actionId=" + getActionId() + "){"
          + "title=" + getTitle()
          + ", " + "url=" + getUrl()
          + "}";
    }
  }
}
