/*
 * Wraps the single show_bottom_nav boolean and moves it between a Bundle, a SavedStateHandle and
 * this object. fromBundle and fromSavedStateHandle read the key when it exists and store false
 * when it does not. The Builder starts at false or copies another instance, so no instance lacks
 * the key. toBundle and toSavedStateHandle write the flag back under the same name, so reading
 * their output with the matching factory gives an equal object.
 */
package uk.co.zennevan.ziffit.basket.promocode;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PromoCodeFragmentArgs implements NavArgs {

    /**
     * Written only while an instance is being built. Afterwards nothing changes it, so the value
     * seen by getShowBottomNav, equals and hashCode stays fixed.
     */
    private final HashMap arguments = new HashMap();

    private PromoCodeFragmentArgs() {
    }

    /**
     * putAll copies the Builder's entries, so the built object does not share the Builder's map.
     */
    private PromoCodeFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static PromoCodeFragmentArgs fromBundle(@NonNull Bundle bundle) {
        PromoCodeFragmentArgs __result = new PromoCodeFragmentArgs();
        // Sets this class's loader on the bundle before any key lookup, so class-based values in
        // the bundle are read with it.
        bundle.setClassLoader(PromoCodeFragmentArgs.class.getClassLoader());
        // Example: an empty bundle yields false, and a bundle holding true under the key yields
        // true.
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
    public static PromoCodeFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        PromoCodeFragmentArgs __result = new PromoCodeFragmentArgs();
        // The handle returns Object, so the value is cast to Boolean before it is unboxed into the
        // local boolean.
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
        // Every instance holds the key, so the stored flag is written here. The else branch keeps
        // the false default.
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
        // Feeding this result to fromSavedStateHandle yields an instance equal to this one.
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
        PromoCodeFragmentArgs that = (PromoCodeFragmentArgs) object;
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
        // Gives 31 for false and 32 for true, which agrees with equals, since equals looks only at
        // the flag.
        result = 31 * result + (getShowBottomNav() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PromoCodeFragmentArgs{"
            + "showBottomNav=" + getShowBottomNav()
            + "}";
    }

    /**
     * Mutable helper that collects the flag before build. Using a Builder again after build leaves
     * instances already built unchanged.
     */
    public static final class Builder {

        private final HashMap arguments = new HashMap();

        public Builder(@NonNull PromoCodeFragmentArgs original) {
            // Copies rather than shares the map, so later setShowBottomNav calls do not reach the
            // original.
            this.arguments.putAll(original.arguments);
        }

        public Builder() {
            // Puts false under the key first, so getShowBottomNav never unboxes a missing value.
            this.arguments.put("show_bottom_nav", false);
        }

        @NonNull
        public PromoCodeFragmentArgs build() {
            PromoCodeFragmentArgs result = new PromoCodeFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setShowBottomNav(boolean showBottomNav) {
            this.arguments.put("show_bottom_nav", showBottomNav);
            return this;
        }

        /**
         * Returns false until setShowBottomNav has been called on a Builder made with no
         * arguments.
         */
        @SuppressWarnings("unchecked")
        public boolean getShowBottomNav() {
            return (boolean) arguments.get("show_bottom_nav");
        }
    }
}
