/*
 * Builds navigation requests from the delivery details screen to three destinations: a
 * confirmation screen, a map and a terms page. Each static factory creates an action object that
 * keeps its arguments in a private map keyed by the destination's argument names. Setters add or
 * replace entries and return the same object, so calls can be chained. When navigation reads
 * getArguments, the map is copied into a Bundle, and each object value goes in as Parcelable or
 * Serializable depending on its declared class. Equality and hashing look at the stored arguments
 * plus the action id, so two requests built from equal values count as the same navigation.
 */
package uk.co.zennevan.ziffit.basket.delivery;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zennevan.ziffit.AppResources;
import uk.co.zennevan.ziffit.data.cart.model.CollectionFormDescriptor;
import uk.co.zennevan.ziffit.data.cart.model.PaymentOptionDescriptor;

public class DeliveryDetailsFragmentDirections {
  /**
   * The private constructor leaves the static factories below as the only way in, and each of them
   * returns a new action object.
   */
  private DeliveryDetailsFragmentDirections() {
  }

  /**
   * All four values are required. A null for any of them makes the action's constructor throw
   * IllegalArgumentException. show_bottom_nav is left unset here and can be added afterwards with
   * setShowBottomNav.
   */
  @NonNull
  public static ActionDeliveryToConfirmation actionDeliveryToConfirmation(
      @NonNull CollectionOptionWithLocations collectionOption,
      @NonNull HashMap collectionFields, @NonNull String orderId,
      @NonNull PaymentOptionDescriptor paymentOption) {
    return new ActionDeliveryToConfirmation( collectionOption, collectionFields, orderId, paymentOption);
  }

  @NonNull
  public static ActionDeliveryToMaps actionDeliveryToMaps(LatLng initialPosition) {
    return new ActionDeliveryToMaps(initialPosition);
  }

  /**
   * Both strings are required. Passing null for either throws IllegalArgumentException before the
   * object is returned.
   */
  @NonNull
  public static ActionDeliveryToTerms actionDeliveryToTerms(@NonNull String title,
      @NonNull String url) {
    return new ActionDeliveryToTerms(title, url);
  }

  @SuppressWarnings("unused")
  public static class ActionDeliveryToConfirmation implements NavDirections {
    /**
     * Holds the values under the destination's argument names. Whether a key is present matters in
     * two places: getArguments leaves out absent keys, and equals treats a missing key as
     * different from a stored one.
     */
    private final HashMap arguments = new HashMap<>();

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionDeliveryToConfirmation setCollectionFields(@NonNull HashMap collectionFields) {
      // The @NonNull annotation is not checked at runtime, so this explicit test is what actually
      // rejects null.
      if (collectionFields == null) {
        throw new IllegalArgumentException("Argument \"collection_fields\" is marked as non-null but was passed a null value.");
      }
      // Replaces any value stored earlier under this key. The key is already present from
      // construction, so this never changes key presence.
      this.arguments.put("collection_fields", collectionFields);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionDeliveryToConfirmation setCollectionOption(
        @NonNull CollectionOptionWithLocations collectionOption) {
      if (collectionOption == null) {
        throw new IllegalArgumentException("Argument \"collection_option\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("collection_option", collectionOption);
      return this;
    }

    @NonNull
    public ActionDeliveryToConfirmation setOrderId(@NonNull String orderId) {
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"order_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("order_id", orderId);
      return this;
    }

    @NonNull
    public ActionDeliveryToConfirmation setPaymentOption(
        @NonNull PaymentOptionDescriptor paymentOption) {
      if (paymentOption == null) {
        throw new IllegalArgumentException("Argument \"payment_option\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("payment_option", paymentOption);
      return this;
    }

    @NonNull
    public ActionDeliveryToConfirmation setShowBottomNav(boolean showBottomNav) {
      // Storing the value makes the key present. An action explicitly set to false is then unequal
      // to one that was never set, even though getShowBottomNav returns false for both.
      this.arguments.put("show_bottom_nav", showBottomNav);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public HashMap getCollectionFields() {
      // No null check is needed because the constructor refuses null and stores every required
      // key. The cast relies on only the matching setter writing this key.
      return (HashMap) arguments.get("collection_fields");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public CollectionOptionWithLocations getCollectionOption() {
      return (CollectionOptionWithLocations) arguments.get("collection_option");
    }

    @NonNull
    public String getOrderId() {
      return (String) arguments.get("order_id");
    }

    @NonNull
    public PaymentOptionDescriptor getPaymentOption() {
      return (PaymentOptionDescriptor) arguments.get("payment_option");
    }

    public boolean getShowBottomNav() {
      // Boolean.TRUE.equals yields false both when the key is absent and when the stored value is
      // false, so this never throws on a missing entry.
      return Boolean.TRUE.equals(arguments.get("show_bottom_nav"));
    }

    @Override
    public int getActionId() {
      // The navigation graph uses this id to find the action that leads to the confirmation
      // destination.
      return AppResources.id.action_delivery_to_confirmation;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // If show_bottom_nav was never set, the Bundle still gets false, so the receiver always
      // finds this key. The getter applies the same default when the key is missing.
      if (arguments.containsKey("show_bottom_nav")) {
        boolean showBottomNav = (Boolean) arguments.get("show_bottom_nav");
        __result.putBoolean("show_bottom_nav", showBottomNav);
      } else {
        __result.putBoolean("show_bottom_nav", false);
      }
      // The storage method follows the declared class, not the runtime object. If
      // CollectionOptionWithLocations implements Parcelable, putParcelable is used; if it is only
      // Serializable, putSerializable is used. If it is neither, the exception only surfaces when
      // the Bundle is built, not when the action is created.
      if (arguments.containsKey("collection_option")) {
        CollectionOptionWithLocations collectionOption = (CollectionOptionWithLocations) arguments.get("collection_option");
        if (Parcelable.class.isAssignableFrom(CollectionOptionWithLocations.class) ||
            collectionOption == null) {
          __result.putParcelable("collection_option", (Parcelable) Parcelable.class.cast(collectionOption));
        } else if (Serializable.class.isAssignableFrom(CollectionOptionWithLocations.class)) {
          __result.putSerializable("collection_option", (Serializable) Serializable.class.cast(collectionOption));
        } else {
          throw new UnsupportedOperationException(CollectionOptionWithLocations.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("collection_fields")) {
        HashMap collectionFields = (HashMap) arguments.get("collection_fields");
        // java.util.HashMap implements Serializable but not Parcelable. A non-null map therefore
        // always takes the putSerializable branch.
        if (Parcelable.class.isAssignableFrom(HashMap.class) || collectionFields == null) {
          __result.putParcelable("collection_fields", (Parcelable) Parcelable.class.cast(collectionFields));
        } else if (Serializable.class.isAssignableFrom(HashMap.class)) {
          __result.putSerializable("collection_fields", (Serializable) Serializable.class.cast(collectionFields));
        } else {
          throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // Strings have their own Bundle method, so no type check is needed. order_id is present
      // after construction, so this branch always runs.
      if (arguments.containsKey("order_id")) {
        String orderId = (String) arguments.get("order_id");
        __result.putString("order_id", orderId);
      }
      if (arguments.containsKey("payment_option")) {
        PaymentOptionDescriptor paymentOption = (PaymentOptionDescriptor) arguments.get("payment_option");
        if (Parcelable.class.isAssignableFrom(PaymentOptionDescriptor.class) ||
            paymentOption == null) {
          __result.putParcelable("payment_option", (Parcelable) Parcelable.class.cast(paymentOption));
        } else if (Serializable.class.isAssignableFrom(PaymentOptionDescriptor.class)) {
          __result.putSerializable("payment_option", (Serializable) Serializable.class.cast(paymentOption));
        } else {
          throw new UnsupportedOperationException(PaymentOptionDescriptor.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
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
      ActionDeliveryToConfirmation that = (ActionDeliveryToConfirmation) object;
      // Each argument is compared in two steps: key presence first, then value. The value step
      // goes through the getters, so a null value on both sides counts as equal.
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
      // Both sides are instances of the same class, so they return the same id here. This check
      // does not change the outcome.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Key presence is left out of the hash, so two actions that equals tells apart by presence
      // alone can share a hash. That is allowed; equal actions still always hash alike.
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
      // Built from the getters, so a missing boolean prints as false and a missing object prints
      // as null.
      return "ActionDeliveryToConfirmation(actionId=" + getActionId() + "){"
          + "showBottomNav=" + getShowBottomNav()
          + ", collectionOption=" + getCollectionOption()
          + ", collectionFields=" + getCollectionFields()
          + ", orderId=" + getOrderId()
          + ", paymentOption=" + getPaymentOption()
          + "}";
    }

    /**
     * Each value is checked and then stored in turn. If a later value is null, the exception stops
     * construction, so a partly filled action never reaches a caller.
     */
    private ActionDeliveryToConfirmation(
        @NonNull CollectionOptionWithLocations collectionOption,
        @NonNull HashMap collectionFields, @NonNull String orderId,
        @NonNull PaymentOptionDescriptor paymentOption) {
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
  }

  @SuppressWarnings("unused")
  public static class ActionDeliveryToMaps implements NavDirections {
    /**
     * Holds the map destination's arguments. initial_position is present from construction, while
     * show_bottom_nav and collection_option are present only once their setters are called.
     */
    private final HashMap arguments = new HashMap<>();

    @NonNull
    public ActionDeliveryToMaps setShowBottomNav(boolean showBottomNav) {
      this.arguments.put("show_bottom_nav", showBottomNav);
      return this;
    }

    @NonNull
    public ActionDeliveryToMaps setInitialPosition(LatLng initialPosition) {
      // There is no null check, so null is stored as a present key and passed on to the Bundle as
      // null.
      this.arguments.put("initial_position", initialPosition);
      return this;
    }

    @NonNull
    public ActionDeliveryToMaps setCollectionOption(CollectionFormDescriptor collectionOption) {
      // The factory never sets this value, so it exists only when a caller chains this setter.
      this.arguments.put("collection_option", collectionOption);
      return this;
    }

    public boolean getShowBottomNav() {
      return Boolean.TRUE.equals(arguments.get("show_bottom_nav"));
    }

    public LatLng getInitialPosition() {
      return (LatLng) arguments.get("initial_position");
    }

    @SuppressWarnings("unchecked")
    public CollectionFormDescriptor getCollectionOption() {
      // Returns null both when the key is absent and when null was stored, so callers cannot tell
      // these apart through this getter.
      return (CollectionFormDescriptor) arguments.get("collection_option");
    }

    @Override
    public int getActionId() {
      return AppResources.id.action_delivery_to_maps;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // As with the confirmation action, an unset flag still goes into the Bundle as false.
      if (arguments.containsKey("show_bottom_nav")) {
        boolean showBottomNav = (Boolean) arguments.get("show_bottom_nav");
        __result.putBoolean("show_bottom_nav", showBottomNav);
      } else {
        __result.putBoolean("show_bottom_nav", false);
      }
      if (arguments.containsKey("initial_position")) {
        LatLng initialPosition = (LatLng) arguments.get("initial_position");
        // A null position also takes the putParcelable branch, which stores a null entry rather
        // than leaving the key out.
        if (Parcelable.class.isAssignableFrom(LatLng.class) ||
            initialPosition == null) {
          __result.putParcelable("initial_position", (Parcelable) Parcelable.class.cast(initialPosition));
        } else if (Serializable.class.isAssignableFrom(LatLng.class)) {
          __result.putSerializable("initial_position", (Serializable) Serializable.class.cast(initialPosition));
        } else {
          throw new UnsupportedOperationException(LatLng.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("collection_option")) {
        CollectionFormDescriptor collectionOption = (CollectionFormDescriptor) arguments.get("collection_option");
        if (Parcelable.class.isAssignableFrom(CollectionFormDescriptor.class) ||
            collectionOption == null) {
          __result.putParcelable("collection_option", (Parcelable) Parcelable.class.cast(collectionOption));
        } else if (Serializable.class.isAssignableFrom(CollectionFormDescriptor.class)) {
          __result.putSerializable("collection_option", (Serializable) Serializable.class.cast(collectionOption));
        } else {
          throw new UnsupportedOperationException(CollectionFormDescriptor.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("collection_option", null);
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
      ActionDeliveryToMaps that = (ActionDeliveryToMaps) object;
      if (arguments.containsKey("show_bottom_nav") != that.arguments.containsKey("show_bottom_nav")) {
        return false;
      }
      if (getShowBottomNav() != that.getShowBottomNav()) {
        return false;
      }
      if (arguments.containsKey("initial_position") != that.arguments.containsKey("initial_position")) {
        return false;
      }
      // Stored positions are compared with LatLng.equals. Two null positions count as equal, and
      // both have the key present because the constructor always stores it.
      if (getInitialPosition() != null ? !getInitialPosition().equals(that.getInitialPosition()) : that.getInitialPosition() != null) {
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
      // Uses the same 31-based folding as the other actions. A null position or option adds 0 at
      // its step.
      result = 31 * result + (getInitialPosition() != null ? getInitialPosition().hashCode() : 0);
      result = 31 * result + (getCollectionOption() != null ? getCollectionOption().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDeliveryToMaps(actionId=" + getActionId() + "){"
          + "showBottomNav=" + getShowBottomNav()
          + ", initialPosition=" + getInitialPosition()
          + ", collectionOption=" + getCollectionOption()
          + "}";
    }

    /**
     * Only the position is stored at creation, and it is stored even when null. The other two keys
     * stay absent until their setters run.
     */
    private ActionDeliveryToMaps(LatLng initialPosition) {
      this.arguments.put("initial_position", initialPosition);
    }
  }

  @SuppressWarnings("unused")
  public static class ActionDeliveryToTerms implements NavDirections {
    /**
     * Holds title and url. Both keys are present from construction, and the setters only replace
     * their values.
     */
    private final HashMap arguments = new HashMap<>();

    @NonNull
    public ActionDeliveryToTerms setTitle(@NonNull String title) {
      // The setters repeat the constructor's null check, so no path through this class can store a
      // null title or url.
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      return this;
    }

    @NonNull
    public ActionDeliveryToTerms setUrl(@NonNull String url) {
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
      return this;
    }

    @NonNull
    public String getTitle() {
      return (String) arguments.get("title");
    }

    @NonNull
    public String getUrl() {
      return (String) arguments.get("url");
    }

    @Override
    public int getActionId() {
      return AppResources.id.action_delivery_to_terms;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // After construction both keys are always present, so in practice this Bundle always carries
      // title and url.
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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionDeliveryToTerms that = (ActionDeliveryToTerms) object;
      // Presence is always equal for two built instances, since the constructor sets both keys.
      // The deciding step is the value comparison that follows.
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
      // Worked example: with title "a" (hash 97) and url "b" (hash 98), the steps give 31*1+97 =
      // 128, then 128*31+98 = 4066. The action id is then folded in as 4066*31 plus the id, with
      // int overflow wrapping silently.
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDeliveryToTerms(actionId=" + getActionId() + "){"
          + "title=" + getTitle()
          + ", url=" + getUrl()
          + "}";
    }

    /**
     * Checks title before storing url. A null title therefore throws before url is even examined,
     * and the error message names title.
     */
    private ActionDeliveryToTerms(@NonNull String title, @NonNull String url) {
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
    }
  }
}
