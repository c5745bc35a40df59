/*
 * Holds one boolean navigation argument, show_bottom_nav, in a private map and converts it to and
 * from a Bundle and a SavedStateHandle. The two static factories read the key when it is present
 * and otherwise store false. The Builder either starts from false or copies an existing instance,
 * so every instance carries the key. toBundle and toSavedStateHandle write the flag back under the
 * same name, so a value passes unchanged through either container. equals, hashCode and toString
 * all read the flag through getShowBottomNav.
 */
package uk.co.zennevan.ziffit.basket.payment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PaymentMethodFragmentArgs implements NavArgs {

    /**
     * Raw map keyed by argument name. Only constructors and factories fill it, and nothing writes
     * to it after an instance is returned, so an instance keeps its value once created.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Used by the two factory methods, which fill the map straight after construction.
     */
    private PaymentMethodFragmentArgs() {
    }

    /**
     * Copies the given map rather than keeping a reference to it, so the Builder can go on
     * changing its own map after build.
     */
    private PaymentMethodFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static PaymentMethodFragmentArgs fromBundle(@NonNull Bundle bundle) {
        PaymentMethodFragmentArgs __result = new PaymentMethodFragmentArgs();
        // Sets this class's loader on the bundle before any key is read, so class-based values in
        // the bundle are unmarshalled with it.
        bundle.setClassLoader(PaymentMethodFragmentArgs.class.getClassLoader());
        // A missing key is not an error. It falls back to false, the same default the no-argument
        // Builder uses, so an empty bundle gives getShowBottomNav() == false.
        if (bundle.containsKey("show_bottom_nav")) {
            boolean showBottomNav;
            showBottomNav = bundle.getBoolean("show_bottom_nav");
            __result.arguments.put("show_bottom_nav", showBottomNav);
        } else {
            __result.arguments.put("show_bottom_nav", false);
        }
        return __result;
    }

    @NonNull
    public static PaymentMethodFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        PaymentMethodFragmentArgs __result = new PaymentMethodFragmentArgs();
        // Same rule as fromBundle. The handle returns Object, so the value is cast to Boolean and
        // then unboxed into the local boolean.
        if (savedStateHandle.contains("show_bottom_nav")) {
            boolean showBottomNav;
            showBottomNav = (Boolean) savedStateHandle.get("show_bottom_nav");
            __result.arguments.put("show_bottom_nav", showBottomNav);
        } else {
            __result.arguments.put("show_bottom_nav", false);
        }
        return __result;
    }

    /**
     * Unboxes the stored flag; every way of building an instance puts the key, false by default.
     */
    @SuppressWarnings("unchecked")
    public boolean getShowBottomNav() {
        return (boolean) arguments.get("show_bottom_nav");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Factories and Builder always store the key, so the stored flag is written. The else
        // branch keeps the same false default.
        if (arguments.containsKey("show_bottom_nav")) {
            boolean showBottomNav = (boolean) arguments.get("show_bottom_nav");
            __result.putBoolean("show_bottom_nav", showBottomNav);
        } else {
            __result.putBoolean("show_bottom_nav", false);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        // Writes under the key fromSavedStateHandle reads, so passing the result back in gives an
        // equal instance.
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("show_bottom_nav")) {
            boolean showBottomNav = (boolean) arguments.get("show_bottom_nav");
            __result.set("show_bottom_nav", showBottomNav);
        } else {
            __result.set("show_bottom_nav", false);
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
        PaymentMethodFragmentArgs that = (PaymentMethodFragmentArgs) object;
        if (arguments.containsKey("show_bottom_nav") != that.arguments.containsKey("show_bottom_nav")) {
            return false;
        }
        if (getShowBottomNav() != that.getShowBottomNav()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Adds the flag as 1 or 0 to 31*1, so the hash is 32 for true and 31 for false. This
        // agrees with equals, which compares only this flag.
        result = 31 * result + (getShowBottomNav() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PaymentMethodFragmentArgs{"
            + "showBottomNav=" + getShowBottomNav()
            + "}";
    }

    /**
     * Builder starts with the flag false unless copied from an existing instance; build copies the
     * map, so later setter calls do not change an already built instance.
     */
    public static final class Builder {

        private final HashMap arguments = new HashMap();

        /**
         * Copies the original's map, so setters on this Builder leave the original instance
         * unchanged.
         */
        public Builder(@NonNull PaymentMethodFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        public Builder() {
            // Stores the default up front so the Builder's getShowBottomNav never unboxes a
            // missing value.
            this.arguments.put("show_bottom_nav", false);
        }

        @NonNull
        public PaymentMethodFragmentArgs build() {
            PaymentMethodFragmentArgs result = new PaymentMethodFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setShowBottomNav(boolean showBottomNav) {
            // Returns this so calls can chain, e.g. new Builder().setShowBottomNav(true).build().
            this.arguments.put("show_bottom_nav", showBottomNav);
            return this;
        }

        /**
         * Returns false if setShowBottomNav has not been called on a Builder made with the
         * no-argument constructor.
         */
        @SuppressWarnings("unchecked")
        public boolean getShowBottomNav() {
            return (boolean) arguments.get("show_bottom_nav");
        }
    }
}
