/*
 * Holds the four navigation arguments for the delivery details screen in one key-value map: a
 * show_bottom_nav flag that defaults to false, plus a required payment option, a map of payment
 * fields and a collection option. Instances come from fromBundle or fromSavedStateHandle when
 * arguments are read, or from the nested Builder when they are created. toBundle and
 * toSavedStateHandle write them back under the same string keys. Both readers and the Builder
 * reject a missing or null required value with IllegalArgumentException, so every instance holds
 * all four keys and the getters can cast and unbox without checks.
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

@SuppressWarnings("ALL")
public class DeliveryDetailsFragmentArgs implements NavArgs {
    /**
     * Raw map from argument key to value, shared by every getter, equals, hashCode and both
     * writers. It is filled only by the two static readers or by a Builder, and is not changed
     * after construction.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Reads each key in a fixed order and throws on the first required key that is missing or
     * null. A bundle lacking both payment_option and collection_option therefore fails with the
     * payment_option message. An absent show_bottom_nav becomes false instead of failing.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public static DeliveryDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        DeliveryDetailsFragmentArgs __result = new DeliveryDetailsFragmentArgs();
        // Points unparcelling at this app's class loader, so that Parcelable or Serializable
        // values of app classes such as PaymentOptionDescriptor can be rebuilt when bundle.get
        // reads them.
        bundle.setClassLoader(DeliveryDetailsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("show_bottom_nav")) {
            boolean showBottomNav = bundle.getBoolean("show_bottom_nav");
            __result.arguments.put("show_bottom_nav", showBottomNav);
        } else {
            __result.arguments.put("show_bottom_nav", false);
        }
        if (bundle.containsKey("payment_option")) {
            // The check is made against the declared class at runtime, not against the stored
            // value. If the class were neither Parcelable nor Serializable, a present key would
            // still fail with UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(PaymentOptionDescriptor.class) || Serializable.class.isAssignableFrom(PaymentOptionDescriptor.class)) {
                PaymentOptionDescriptor paymentOption = (PaymentOptionDescriptor) bundle.get("payment_option");
                // A key that is present but mapped to null counts as an error, just like a missing
                // key, so a non-null value is the rule for every required argument.
                if (paymentOption == null) {
                    throw new IllegalArgumentException("Argument \"payment_option\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("payment_option", paymentOption);
            } else
                throw new UnsupportedOperationException(PaymentOptionDescriptor.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        } else {
            throw new IllegalArgumentException("Required argument \"payment_option\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("payment_fields")) {
            // HashMap is Serializable, so this branch always passes and the stored map is used as
            // read from the bundle.
            if (Parcelable.class.isAssignableFrom(HashMap.class) || Serializable.class.isAssignableFrom(HashMap.class)) {
                HashMap paymentFields = (HashMap) bundle.get("payment_fields");
                if (paymentFields == null) {
                    throw new IllegalArgumentException("Argument \"payment_fields\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("payment_fields", paymentFields);
            } else
                throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        } else {
            throw new IllegalArgumentException("Required argument \"payment_fields\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("collection_option")) {
            if (Parcelable.class.isAssignableFrom(CollectionOptionWithLocations.class) || Serializable.class.isAssignableFrom(CollectionOptionWithLocations.class)) {
                CollectionOptionWithLocations collectionOption = (CollectionOptionWithLocations) bundle.get("collection_option");
                if (collectionOption == null) {
                    throw new IllegalArgumentException("Argument \"collection_option\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("collection_option", collectionOption);
            } else
                throw new UnsupportedOperationException(CollectionOptionWithLocations.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        } else {
            throw new IllegalArgumentException("Required argument \"collection_option\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    /**
     * Follows the same rules and key order as fromBundle, but reads typed values straight from the
     * handle, with no class-loader setup and no Parcelable or Serializable check.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public static DeliveryDetailsFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        DeliveryDetailsFragmentArgs __result = new DeliveryDetailsFragmentArgs();
        if (savedStateHandle.contains("show_bottom_nav")) {
            // The stored value is unboxed to a primitive here, so the handle must hold a Boolean
            // under this key whenever the key is present.
            boolean showBottomNav = savedStateHandle.get("show_bottom_nav");
            __result.arguments.put("show_bottom_nav", showBottomNav);
        } else {
            __result.arguments.put("show_bottom_nav", false);
        }
        if (savedStateHandle.contains("payment_option")) {
            PaymentOptionDescriptor paymentOption = (PaymentOptionDescriptor) savedStateHandle.get("payment_option");
            if (paymentOption == null) {
                throw new IllegalArgumentException("Argument \"payment_option\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("payment_option", paymentOption);
        } else {
            throw new IllegalArgumentException("Required argument \"payment_option\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("payment_fields")) {
            HashMap paymentFields = (HashMap) savedStateHandle.get("payment_fields");
            if (paymentFields == null) {
                throw new IllegalArgumentException("Argument \"payment_fields\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("payment_fields", paymentFields);
        } else {
            throw new IllegalArgumentException("Required argument \"payment_fields\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("collection_option")) {
            CollectionOptionWithLocations collectionOption = (CollectionOptionWithLocations) savedStateHandle.get("collection_option");
            if (collectionOption == null) {
                throw new IllegalArgumentException("Argument \"collection_option\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("collection_option", collectionOption);
        } else {
            throw new IllegalArgumentException("Required argument \"collection_option\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    /**
     * Casts without checking; the readers and the Builder already made sure this key is present
     * with a non-null value of this type.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public CollectionOptionWithLocations getCollectionOption() {
        return (CollectionOptionWithLocations) arguments.get("collection_option");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public HashMap getPaymentFields() {
        return (HashMap) arguments.get("payment_fields");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PaymentOptionDescriptor getPaymentOption() {
        return (PaymentOptionDescriptor) arguments.get("payment_option");
    }

    @SuppressWarnings("unchecked")
    public boolean getShowBottomNav() {
        // Unboxes directly. This works because every construction path puts show_bottom_nav, using
        // false as the default.
        return (boolean) arguments.get("show_bottom_nav");
    }

    /**
     * Compares key presence first and then each value with equals, in the order show_bottom_nav,
     * payment_option, payment_fields, collection_option. Two instances built from the same values
     * are therefore equal even when they are different objects.
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        DeliveryDetailsFragmentArgs that = (DeliveryDetailsFragmentArgs) object;
        if (arguments.containsKey("show_bottom_nav") != that.arguments.containsKey("show_bottom_nav")) {
            return false;
        }
        if (getShowBottomNav() != that.getShowBottomNav()) {
            return false;
        }
        if (arguments.containsKey("payment_option") != that.arguments.containsKey("payment_option")) {
            return false;
        }
        // Null-tolerant comparison: two nulls are treated as equal, and otherwise the value's own
        // equals decides. For payment_fields this means HashMap content equality.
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
        return getCollectionOption() != null ? getCollectionOption().equals(that.getCollectionOption()) : that.getCollectionOption() == null;
    }

    /**
     * Folds the four values in the same order as equals, with 31 as the multiplier, so equal
     * instances hash alike. For example, true with three zero hashes gives 31·1+1=32, then 992,
     * 30752 and finally 953312.
     */
    @Override
    @SuppressWarnings("unchecked")
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getShowBottomNav() ? 1 : 0);
        result = 31 * result + (getPaymentOption() != null ? getPaymentOption().hashCode() : 0);
        result = 31 * result + (getPaymentFields() != null ? getPaymentFields().hashCode() : 0);
        result = 31 * result + (getCollectionOption() != null ? getCollectionOption().hashCode() : 0);
        return result;
    }

    /**
     * Writes every key that is present. The flag is always written, falling back to false, while
     * the three object values are written only when their key exists. Each object value is stored
     * as a Parcelable when its class is Parcelable and otherwise as a Serializable.
     */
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
            // A null value takes the Parcelable branch because Parcelable.class.cast(null) returns
            // null, so the key is still written with a null value instead of being dropped.
            if (Parcelable.class.isAssignableFrom(PaymentOptionDescriptor.class) || paymentOption == null) {
                __result.putParcelable("payment_option", (Parcelable) Parcelable.class.cast(paymentOption));
            } else if (Serializable.class.isAssignableFrom(PaymentOptionDescriptor.class)) {
                __result.putSerializable("payment_option", (Serializable) Serializable.class.cast(paymentOption));
            } else {
                throw new UnsupportedOperationException(PaymentOptionDescriptor.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (arguments.containsKey("payment_fields")) {
            HashMap paymentFields = (HashMap) arguments.get("payment_fields");
            // HashMap is not Parcelable, so a non-null map falls through to putSerializable below.
            if (Parcelable.class.isAssignableFrom(HashMap.class) || paymentFields == null) {
                __result.putParcelable("payment_fields", (Parcelable) Parcelable.class.cast(paymentFields));
            } else if (Serializable.class.isAssignableFrom(HashMap.class)) {
                __result.putSerializable("payment_fields", (Serializable) Serializable.class.cast(paymentFields));
            } else {
                throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (arguments.containsKey("collection_option")) {
            CollectionOptionWithLocations collectionOption = (CollectionOptionWithLocations) arguments.get("collection_option");
            if (Parcelable.class.isAssignableFrom(CollectionOptionWithLocations.class) || collectionOption == null) {
                __result.putParcelable("collection_option", (Parcelable) Parcelable.class.cast(collectionOption));
            } else if (Serializable.class.isAssignableFrom(CollectionOptionWithLocations.class)) {
                __result.putSerializable("collection_option", (Serializable) Serializable.class.cast(collectionOption));
            } else {
                throw new UnsupportedOperationException(CollectionOptionWithLocations.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    /**
     * Mirrors toBundle, applying the same Parcelable-then-Serializable choice per value.
     * SavedStateHandle.set takes any supported value, so the branches differ only in the cast they
     * apply.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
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
                __result.set("payment_option", (Parcelable) Parcelable.class.cast(paymentOption));
            } else if (Serializable.class.isAssignableFrom(PaymentOptionDescriptor.class)) {
                __result.set("payment_option", (Serializable) Serializable.class.cast(paymentOption));
            } else {
                throw new UnsupportedOperationException(PaymentOptionDescriptor.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (arguments.containsKey("payment_fields")) {
            HashMap paymentFields = (HashMap) arguments.get("payment_fields");
            if (Parcelable.class.isAssignableFrom(HashMap.class) || paymentFields == null) {
                __result.set("payment_fields", (Parcelable) Parcelable.class.cast(paymentFields));
            } else if (Serializable.class.isAssignableFrom(HashMap.class)) {
                __result.set("payment_fields", (Serializable) Serializable.class.cast(paymentFields));
            } else {
                throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (arguments.containsKey("collection_option")) {
            CollectionOptionWithLocations collectionOption = (CollectionOptionWithLocations) arguments.get("collection_option");
            if (Parcelable.class.isAssignableFrom(CollectionOptionWithLocations.class) || collectionOption == null) {
                __result.set("collection_option", (Parcelable) Parcelable.class.cast(collectionOption));
            } else if (Serializable.class.isAssignableFrom(CollectionOptionWithLocations.class)) {
                __result.set("collection_option", (Serializable) Serializable.class.cast(collectionOption));
            } else {
                throw new UnsupportedOperationException(CollectionOptionWithLocations.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    /**
     * Goes through the getters, so it prints false for the flag and the values' own toString
     * output, or null, for the three objects.
     */
    @Override
    public String toString() {
        return "DeliveryDetailsFragmentArgs{"
                + "showBottomNav=" + getShowBottomNav()
                + ", paymentOption=" + getPaymentOption()
                + ", paymentFields=" + getPaymentFields()
                + ", collectionOption=" + getCollectionOption()
                + "}";
    }

    /**
     * Used only by the two static readers, which fill all four keys before returning the instance.
     */
    private DeliveryDetailsFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private DeliveryDetailsFragmentArgs(HashMap argumentsMap) {
        // Copies the Builder's map into this instance's own map, so later setter calls on the same
        // Builder do not change an instance that has already been built. The values themselves,
        // including the payment fields map, are shared and not copied.
        this.arguments.putAll(argumentsMap);
    }

    /**
     * Collects argument values for navigation to the delivery details screen. The three-argument
     * constructor requires all non-null values up front, while the copy constructor starts from an
     * existing instance; build may be called more than once.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Stores the flag first and then checks each required argument in order, so a null
         * argument throws before the Builder can be used.
         */
        @SuppressWarnings("unchecked")
        public Builder(@NonNull PaymentOptionDescriptor paymentOption,
                @NonNull HashMap paymentFields,
                @NonNull CollectionOptionWithLocations collectionOption) {
            this.arguments.put("show_bottom_nav", false);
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
         * Copies the original's four entries, so values can be changed through the setters without
         * altering the original instance.
         */
        public Builder(@NonNull DeliveryDetailsFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public DeliveryDetailsFragmentArgs build() {
            // Each call creates a new instance holding its own copy of the current map.
            DeliveryDetailsFragmentArgs result = new DeliveryDetailsFragmentArgs(arguments);
            return result;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Builder setShowBottomNav(boolean showBottomNav) {
            // The three-argument constructor stores false for show_bottom_nav, and this call
            // replaces that value.
            this.arguments.put("show_bottom_nav", showBottomNav);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Builder setPaymentOption(@NonNull PaymentOptionDescriptor paymentOption) {
            // The same null rule as the constructor applies here, so a Builder never holds a null
            // required value.
            if (paymentOption == null) {
                throw new IllegalArgumentException("Argument \"payment_option\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("payment_option", paymentOption);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Builder setPaymentFields(@NonNull HashMap paymentFields) {
            if (paymentFields == null) {
                throw new IllegalArgumentException("Argument \"payment_fields\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("payment_fields", paymentFields);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Builder setCollectionOption(@NonNull CollectionOptionWithLocations collectionOption) {
            if (collectionOption == null) {
                throw new IllegalArgumentException("Argument \"collection_option\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("collection_option", collectionOption);
            return this;
        }

        /**
         * Reads the Builder's current map, so the getters reflect any setter calls made since
         * construction.
         */
        @SuppressWarnings("unchecked")
        public boolean getShowBottomNav() {
            return (boolean) arguments.get("show_bottom_nav");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public PaymentOptionDescriptor getPaymentOption() {
            return (PaymentOptionDescriptor) arguments.get("payment_option");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public HashMap getPaymentFields() {
            return (HashMap) arguments.get("payment_fields");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public CollectionOptionWithLocations getCollectionOption() {
            return (CollectionOptionWithLocations) arguments.get("collection_option");
        }
    }
}
