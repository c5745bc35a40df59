/*
 * Holds the three navigation arguments of a map screen in one untyped HashMap keyed by argument
 * name: a bottom-navigation flag, a starting LatLng and an optional CollectionFormDescriptor.
 * Instances come from fromBundle, fromSavedStateHandle or the nested Builder, and go back out
 * through toBundle or toSavedStateHandle, in a form the matching from method can read again. The
 * flag defaults to false on every way in. initial_position must be present as a key, though its
 * value may be null. equals, hashCode and toString all read through the typed getters, which cast
 * the map's values back.
 */
package uk.co.zennevan.ziffit.basket.maps;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import com.google.android.gms.maps.model.LatLng;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zennevan.ziffit.data.cart.model.CollectionFormDescriptor;

public class MapsFragmentArgs implements NavArgs {
    /**
     * Values are stored as plain Objects and cast back by the getters, so a value of the wrong
     * type under a key would show up as a ClassCastException only when read.
     */
    private final HashMap arguments = new HashMap();

    private MapsFragmentArgs() {
    }

    /**
     * Copies the given map rather than keeping it, so setter calls made on a Builder after build()
     * do not reach the built instance; build() is the only caller.
     */
    private MapsFragmentArgs(HashMap hashMap) {
        this.arguments.putAll(hashMap);
    }

    // Gives the Builder access to the stored arguments.
    static HashMap argumentsOf(MapsFragmentArgs mapsFragmentArgs) {
        // Returns the live map, not a copy; the Builder(MapsFragmentArgs) constructor copies it
        // with putAll, so the source instance is never changed through a Builder.
        return mapsFragmentArgs.arguments;
    }

    @NonNull
    public static MapsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        MapsFragmentArgs mapsFragmentArgs = new MapsFragmentArgs();
        // Sets the loader used to unmarshal app-defined Parcelable values, which the bundle.get
        // calls below may need to instantiate.
        bundle.setClassLoader(MapsFragmentArgs.class.getClassLoader());
        // A missing flag becomes false, so this key is always present after this method.
        if (bundle.containsKey("show_bottom_nav")) {
            boolean showBottomNav = bundle.getBoolean("show_bottom_nav");
            mapsFragmentArgs.arguments.put("show_bottom_nav", Boolean.valueOf(showBottomNav));
        } else {
            mapsFragmentArgs.arguments.put("show_bottom_nav", Boolean.FALSE);
        }
        // initial_position is required as a key; without it, control falls through to the
        // IllegalArgumentException at the end. Its value is not null-checked, so a key holding
        // null yields an instance whose getInitialPosition returns null.
        if (bundle.containsKey("initial_position")) {
            // These isAssignableFrom tests depend only on the classes, not on the value, so the
            // same branch is taken on every call.
            if (Parcelable.class.isAssignableFrom(LatLng.class) || Serializable.class.isAssignableFrom(LatLng.class)) {
                LatLng latLng = (LatLng) bundle.get("initial_position");
                mapsFragmentArgs.arguments.put("initial_position", latLng);
                // collection_option is optional and is stored as null when absent, so after this
                // method all three keys are present.
                if (bundle.containsKey("collection_option")) {
                    if (!Parcelable.class.isAssignableFrom(CollectionFormDescriptor.class) && !Serializable.class.isAssignableFrom(CollectionFormDescriptor.class)) {
                        throw new UnsupportedOperationException(CollectionFormDescriptor.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }
                    CollectionFormDescriptor collectionFormDescriptor = (CollectionFormDescriptor) bundle.get("collection_option");
                    mapsFragmentArgs.arguments.put("collection_option", collectionFormDescriptor);
                } else {
                    mapsFragmentArgs.arguments.put("collection_option", null);
                }
                return mapsFragmentArgs;
            }
            throw new UnsupportedOperationException(LatLng.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        throw new IllegalArgumentException("Required argument \"initial_position\" is missing and does not have an android:defaultValue");
    }

    @NonNull
    public static MapsFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        MapsFragmentArgs mapsFragmentArgs = new MapsFragmentArgs();
        // Mirrors fromBundle but reads typed values straight from the handle, with no Parcelable
        // or Serializable checks.
        if (savedStateHandle.contains("show_bottom_nav")) {
            Boolean showBottomNav = (Boolean) savedStateHandle.get("show_bottom_nav");
            // Unboxing throws NullPointerException if the handle holds null under this key, so a
            // null flag never reaches the map.
            showBottomNav.booleanValue();
            mapsFragmentArgs.arguments.put("show_bottom_nav", showBottomNav);
        } else {
            mapsFragmentArgs.arguments.put("show_bottom_nav", Boolean.FALSE);
        }
        if (savedStateHandle.contains("initial_position")) {
            LatLng latLng = (LatLng) savedStateHandle.get("initial_position");
            mapsFragmentArgs.arguments.put("initial_position", latLng);
            if (savedStateHandle.contains("collection_option")) {
                CollectionFormDescriptor collectionFormDescriptor = (CollectionFormDescriptor) savedStateHandle.get("collection_option");
                mapsFragmentArgs.arguments.put("collection_option", collectionFormDescriptor);
            } else {
                mapsFragmentArgs.arguments.put("collection_option", null);
            }
            return mapsFragmentArgs;
        }
        throw new IllegalArgumentException("Required argument \"initial_position\" is missing and does not have an android:defaultValue");
    }

    /**
     * Equality needs the same keys as well as equal values. For example, an instance from
     * fromBundle stores collection_option as null, while one from Builder(LatLng) with no
     * setCollectionOption call lacks the key. The check at the collection_option step makes them
     * unequal, though both getters return null.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && this.getClass() == object.getClass()) {
            MapsFragmentArgs mapsFragmentArgs = (MapsFragmentArgs)object;
            if (this.arguments.containsKey("show_bottom_nav") == mapsFragmentArgs.arguments.containsKey("show_bottom_nav") && this.getShowBottomNav() == mapsFragmentArgs.getShowBottomNav() && this.arguments.containsKey("initial_position") == mapsFragmentArgs.arguments.containsKey("initial_position")) {
                if (this.getInitialPosition() != null ? !this.getInitialPosition().equals(mapsFragmentArgs.getInitialPosition()) : mapsFragmentArgs.getInitialPosition() != null) {
                    return false;
                }
                if (this.arguments.containsKey("collection_option") == mapsFragmentArgs.arguments.containsKey("collection_option")) {
                    if (this.getCollectionOption() != null ? !this.getCollectionOption().equals(mapsFragmentArgs.getCollectionOption()) : mapsFragmentArgs.getCollectionOption() != null) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    public CollectionFormDescriptor getCollectionOption() {
        return (CollectionFormDescriptor)this.arguments.get("collection_option");
    }

    public LatLng getInitialPosition() {
        return (LatLng)this.arguments.get("initial_position");
    }

    /**
     * Every way of building an instance stores "show_bottom_nav", false unless set, so this always
     * has a value to unbox. equals, hashCode and toString all call this.
     */
    public boolean getShowBottomNav() {
        return (Boolean)this.arguments.get("show_bottom_nav");
    }

    /**
     * Combines the flag, the position and the collection option with multiplier 31, using values
     * only. Instances that differ only in key presence therefore hash alike, which equals permits.
     * With the flag false and both values null: (0 + 31) * 31 = 961, then (961 + 0) * 31 + 0 =
     * 29791; a true flag starts from 32 * 31 = 992.
     */
    public int hashCode() {
        int result = this.getShowBottomNav() ? 1 : 0;
        result = (result + 31) * 31;
        int positionHash = this.getInitialPosition() != null ? this.getInitialPosition().hashCode() : 0;
        return (result + positionHash) * 31 + (this.getCollectionOption() != null ? this.getCollectionOption().hashCode() : 0);
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("show_bottom_nav")) {
            boolean showBottomNav = (Boolean)this.arguments.get("show_bottom_nav");
            bundle.putBoolean("show_bottom_nav", showBottomNav);
        } else {
            bundle.putBoolean("show_bottom_nav", false);
        }
        // Skipped when the key is absent, and fromBundle then rejects the Bundle. A null value
        // takes the Parcelable branch, because casting null succeeds and putParcelable stores a
        // null entry.
        if (this.arguments.containsKey("initial_position")) {
            LatLng latLng = (LatLng)this.arguments.get("initial_position");
            if (Parcelable.class.isAssignableFrom(LatLng.class) || latLng == null) {
                bundle.putParcelable("initial_position", (Parcelable)Parcelable.class.cast(latLng));
            } else if (Serializable.class.isAssignableFrom(LatLng.class)) {
                bundle.putSerializable("initial_position", (Serializable)Serializable.class.cast(latLng));
            } else {
                throw new UnsupportedOperationException(LatLng.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (this.arguments.containsKey("collection_option")) {
            CollectionFormDescriptor collectionFormDescriptor = (CollectionFormDescriptor)this.arguments.get("collection_option");
            // Only a non-null value of a type that is not Parcelable goes through putSerializable;
            // null values and Parcelable types both reach putParcelable below.
            if (!Parcelable.class.isAssignableFrom(CollectionFormDescriptor.class) && collectionFormDescriptor != null) {
                if (Serializable.class.isAssignableFrom(CollectionFormDescriptor.class)) {
                    bundle.putSerializable("collection_option", (Serializable)Serializable.class.cast(collectionFormDescriptor));
                    // Returning early skips nothing, because collection_option is the last key
                    // written.
                    return bundle;
                }
                throw new UnsupportedOperationException(CollectionFormDescriptor.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            bundle.putParcelable("collection_option", (Parcelable)Parcelable.class.cast(collectionFormDescriptor));
        } else {
            // Writes an explicit null entry so the key is present when fromBundle reads the Bundle
            // back.
            bundle.putSerializable("collection_option", null);
        }
        return bundle;
    }

    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle savedStateHandle = new SavedStateHandle();
        if (this.arguments.containsKey("show_bottom_nav")) {
            Boolean showBottomNav = (Boolean)this.arguments.get("show_bottom_nav");
            // Unboxing throws NullPointerException on a stored null flag before anything is
            // copied.
            showBottomNav.booleanValue();
            savedStateHandle.set("show_bottom_nav", showBottomNav);
        } else {
            savedStateHandle.set("show_bottom_nav", Boolean.FALSE);
        }
        if (this.arguments.containsKey("initial_position")) {
            LatLng latLng = (LatLng)this.arguments.get("initial_position");
            if (Parcelable.class.isAssignableFrom(LatLng.class) || latLng == null) {
                savedStateHandle.set("initial_position", (Parcelable)Parcelable.class.cast(latLng));
            } else if (Serializable.class.isAssignableFrom(LatLng.class)) {
                savedStateHandle.set("initial_position", (Serializable)Serializable.class.cast(latLng));
            } else {
                throw new UnsupportedOperationException(LatLng.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (this.arguments.containsKey("collection_option")) {
            CollectionFormDescriptor collectionFormDescriptor = (CollectionFormDescriptor)this.arguments.get("collection_option");
            if (!Parcelable.class.isAssignableFrom(CollectionFormDescriptor.class) && collectionFormDescriptor != null) {
                if (Serializable.class.isAssignableFrom(CollectionFormDescriptor.class)) {
                    savedStateHandle.set("collection_option", (Serializable)Serializable.class.cast(collectionFormDescriptor));
                    return savedStateHandle;
                }
                throw new UnsupportedOperationException(CollectionFormDescriptor.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            savedStateHandle.set("collection_option", (Parcelable)Parcelable.class.cast(collectionFormDescriptor));
        } else {
            savedStateHandle.set("collection_option", null);
        }
        return savedStateHandle;
    }

    /**
     * Builds the text from the getters, so an absent key and a null value both print as null.
     */
    public String toString() {
        return "MapsFragmentArgs{showBottomNav=" + this.getShowBottomNav() + ", initialPosition=" + this.getInitialPosition() + ", collectionOption=" + this.getCollectionOption() + "}";
    }

    /**
     * Collects arguments in its own map and hands a copy to each build() call. One Builder can
     * therefore build several instances, and later setter calls leave earlier results unchanged.
     */
    public static final class Builder {
        /**
         * Starts empty apart from what a constructor puts in. Builder(LatLng) stores
         * "show_bottom_nav" as false; "collection_option" stays absent until its setter is called.
         */
        private final HashMap arguments = new HashMap();

        /**
         * Copies every key of the source, including null entries, so build() called straight away
         * returns an instance equal to the source.
         */
        public Builder(@NonNull MapsFragmentArgs mapsFragmentArgs) {
            this.arguments.putAll(MapsFragmentArgs.argumentsOf(mapsFragmentArgs));
        }

        /**
         * The position is not null-checked, which matches fromBundle, where a null value is also
         * accepted.
         */
        public Builder(LatLng latLng) {
            this.arguments.put("show_bottom_nav", false);
            this.arguments.put("initial_position", latLng);
        }

        @NonNull
        public MapsFragmentArgs build() {
            return new MapsFragmentArgs(this.arguments);
        }

        public CollectionFormDescriptor getCollectionOption() {
            return (CollectionFormDescriptor)this.arguments.get("collection_option");
        }

        public LatLng getInitialPosition() {
            return (LatLng)this.arguments.get("initial_position");
        }

        /**
         * Returns the stored flag, which is false if setShowBottomNav has not been called on a
         * Builder(LatLng).
         */
        public boolean getShowBottomNav() {
            return (Boolean)this.arguments.get("show_bottom_nav");
        }

        @NonNull
        public Builder setCollectionOption(CollectionFormDescriptor collectionFormDescriptor) {
            // Passing null still adds the key, so the built instance holds collection_option the
            // same way one from fromBundle does.
            this.arguments.put("collection_option", collectionFormDescriptor);
            return this;
        }

        @NonNull
        public Builder setInitialPosition(LatLng latLng) {
            this.arguments.put("initial_position", latLng);
            return this;
        }

        @NonNull
        public Builder setShowBottomNav(boolean showBottomNav) {
            this.arguments.put("show_bottom_nav", showBottomNav);
            return this;
        }
    }
}
