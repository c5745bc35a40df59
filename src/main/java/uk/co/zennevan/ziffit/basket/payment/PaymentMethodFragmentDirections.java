/*
 * Builds a NavDirections value that pairs the action id
 * R.id.action_payment_method_to_payment_details with a map of arguments. The static factory is the
 * only way to create the action and needs a non-null PaymentOptionDescriptor. Setters can then
 * replace the option or add the optional show_bottom_nav flag, and each returns the same object so
 * calls chain. getArguments turns the map into a Bundle, writing false for an unset flag and
 * storing the option as Parcelable or Serializable according to its declared class. equals and
 * hashCode cover the flag, the option and the action id.
 */
package uk.co.zennevan.ziffit.basket.payment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zennevan.ziffit.R;
import uk.co.zennevan.ziffit.data.cart.model.PaymentOptionDescriptor;

public class PaymentMethodFragmentDirections {

    /**
     * Private, so the class serves only as a holder for its static factory.
     */
    private PaymentMethodFragmentDirections() {
    }

    @NonNull
    public static ActionPaymentMethodToPaymentDetails actionPaymentMethodToPaymentDetails(
            @NonNull PaymentOptionDescriptor paymentOption) {
        return new ActionPaymentMethodToPaymentDetails(paymentOption);
    }

    /**
     * Mutable: setters change this instance in place, so every holder of one action sees each
     * change.
     */
    public static class ActionPaymentMethodToPaymentDetails implements NavDirections {

        /**
         * Holds payment_option from construction on. show_bottom_nav stays absent until its setter
         * runs, and the getters and equals depend on that difference.
         */
        private final HashMap arguments = new HashMap();

        private ActionPaymentMethodToPaymentDetails(@NonNull PaymentOptionDescriptor paymentOption) {
            // Checks for null at run time because the @NonNull annotation alone does not stop a
            // Java caller from passing null. This keeps payment_option non-null in the map.
            if (paymentOption == null) {
                throw new IllegalArgumentException("Argument \"payment_option\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("payment_option", paymentOption);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ActionPaymentMethodToPaymentDetails setShowBottomNav(boolean showBottomNav) {
            this.arguments.put("show_bottom_nav", showBottomNav);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ActionPaymentMethodToPaymentDetails setPaymentOption(
                @NonNull PaymentOptionDescriptor paymentOption) {
            // Same check as the constructor, so replacing the option keeps the non-null rule.
            if (paymentOption == null) {
                throw new IllegalArgumentException("Argument \"payment_option\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("payment_option", paymentOption);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("show_bottom_nav")) {
                boolean showBottomNav = (boolean) arguments.get("show_bottom_nav");
                __result.putBoolean("show_bottom_nav", showBottomNav);
            } else {
                // An unset flag is written as false, so the bundle always contains the
                // show_bottom_nav key.
                __result.putBoolean("show_bottom_nav", false);
            }
            if (arguments.containsKey("payment_option")) {
                PaymentOptionDescriptor paymentOption = (PaymentOptionDescriptor) arguments.get("payment_option");
                // The branch is chosen from the declared class, not from the value. If
                // PaymentOptionDescriptor implements Parcelable, putParcelable is used; otherwise,
                // if it is Serializable, putSerializable is used. A class that is neither makes
                // getArguments throw UnsupportedOperationException.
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

        @Override
        public int getActionId() {
            return R.id.action_payment_method_to_payment_details;
        }

        /**
         * Gives false unless setShowBottomNav has been called, the same default as getArguments.
         */
        @SuppressWarnings("unchecked")
        public boolean getShowBottomNav() {
            // Boolean.TRUE.equals turns the null that get returns for an absent key into false,
            // where unboxing it would throw.
            return Boolean.TRUE.equals(arguments.get("show_bottom_nav"));
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public PaymentOptionDescriptor getPaymentOption() {
            // Cannot be null, because the constructor and setPaymentOption both reject null before
            // storing this key.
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
            ActionPaymentMethodToPaymentDetails that = (ActionPaymentMethodToPaymentDetails) object;
            // Key presence counts as well as value. An action after setShowBottomNav(false) is not
            // equal to one whose setter was never called, although both give the same getArguments
            // bundle and the same hash code.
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
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds the flag, the option's hash and the action id with the multiplier 31. For flag
            // true, option hash h and id a, the steps give 32, then 992+h, then 31*(992+h)+a.
            int result = 1;
            result = 31 * result + (getShowBottomNav() ? 1 : 0);
            result = 31 * result + (getPaymentOption() != null ? getPaymentOption().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionPaymentMethodToPaymentDetails(actionId=" + getActionId() + "){"
                + "showBottomNav=" + getShowBottomNav()
                + ", "
                + "paymentOption=" + getPaymentOption()
                + "}";
        }
    }
}
