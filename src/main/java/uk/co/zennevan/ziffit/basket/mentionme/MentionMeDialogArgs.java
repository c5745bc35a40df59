/*
 * Holds a dialog's navigation arguments in one untyped HashMap: a bottom-navigation flag, a
 * required non-null url String and a required non-null MentionMeDialog.MentionMeUrlType.
 * fromBundle and fromSavedStateHandle check url before url_type and throw IllegalArgumentException
 * on the first key that is missing or null; the flag falls back to false. The Builder applies the
 * same non-null rules at runtime, so every instance holds all three keys. toBundle and
 * toSavedStateHandle write them back in a form the from methods accept again.
 */
package uk.co.zennevan.ziffit.basket.mentionme;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class MentionMeDialogArgs implements NavArgs {
    /**
     * Values are stored as plain Objects and cast back to their types by the getters.
     */
    private final HashMap arguments = new HashMap();

    private MentionMeDialogArgs() {
    }

    private MentionMeDialogArgs(HashMap hashMap) {
        // Copies the Builder's map, so later Builder setter calls do not change this instance;
        // build() is the only caller.
        this.arguments.putAll(hashMap);
    }

    // Gives the Builder access to the stored arguments.
    static HashMap argumentsOf(MentionMeDialogArgs mentionMeDialogArgs) {
        // Returns the live map; the Builder copies it before any setter can change it.
        return mentionMeDialogArgs.arguments;
    }

    @NonNull
    public static MentionMeDialogArgs fromBundle(@NonNull Bundle bundle) {
        MentionMeDialogArgs mentionMeDialogArgs = new MentionMeDialogArgs();
        // Lets bundle.get below unmarshal an app-defined Parcelable value under url_type.
        bundle.setClassLoader(MentionMeDialogArgs.class.getClassLoader());
        if (bundle.containsKey("show_bottom_nav")) {
            boolean showBottomNav = bundle.getBoolean("show_bottom_nav");
            mentionMeDialogArgs.arguments.put("show_bottom_nav", Boolean.valueOf(showBottomNav));
        } else {
            mentionMeDialogArgs.arguments.put("show_bottom_nav", Boolean.FALSE);
        }
        // Checks run in a fixed order, so a Bundle with neither url nor url_type fails with the
        // url message, and url_type is never examined.
        if (bundle.containsKey("url")) {
            // getString returns null both for a null entry and for a value that is not a String,
            // and the check below rejects either case.
            String url = bundle.getString("url");
            if (url != null) {
                mentionMeDialogArgs.arguments.put("url", url);
                if (bundle.containsKey("url_type")) {
                    // Depends only on the class, so the outcome is the same on every call.
                    if (!Parcelable.class.isAssignableFrom(MentionMeDialog.MentionMeUrlType.class) && !Serializable.class.isAssignableFrom(MentionMeDialog.MentionMeUrlType.class)) {
                        throw new UnsupportedOperationException(MentionMeDialog.MentionMeUrlType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }
                    MentionMeDialog.MentionMeUrlType mentionMeUrlType = (MentionMeDialog.MentionMeUrlType) bundle.get("url_type");
                    if (mentionMeUrlType != null) {
                        mentionMeDialogArgs.arguments.put("url_type", mentionMeUrlType);
                        return mentionMeDialogArgs;
                    }
                    throw new IllegalArgumentException("Argument \"url_type\" is marked as non-null but was passed a null value.");
                }
                throw new IllegalArgumentException("Required argument \"url_type\" is missing and does not have an android:defaultValue");
            }
            throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue");
    }

    @NonNull
    public static MentionMeDialogArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        MentionMeDialogArgs mentionMeDialogArgs = new MentionMeDialogArgs();
        if (savedStateHandle.contains("show_bottom_nav")) {
            Boolean showBottomNav = (Boolean) savedStateHandle.get("show_bottom_nav");
            // Unboxing throws NullPointerException if the handle holds null under this key, so a
            // null flag never reaches the map.
            showBottomNav.booleanValue();
            mentionMeDialogArgs.arguments.put("show_bottom_nav", showBottomNav);
        } else {
            mentionMeDialogArgs.arguments.put("show_bottom_nav", Boolean.FALSE);
        }
        if (savedStateHandle.contains("url")) {
            // The cast is unchecked beyond the language's own check, so a non-String stored under
            // url throws ClassCastException here.
            String url = (String) savedStateHandle.get("url");
            if (url != null) {
                mentionMeDialogArgs.arguments.put("url", url);
                if (savedStateHandle.contains("url_type")) {
                    MentionMeDialog.MentionMeUrlType mentionMeUrlType = (MentionMeDialog.MentionMeUrlType) savedStateHandle.get("url_type");
                    if (mentionMeUrlType != null) {
                        mentionMeDialogArgs.arguments.put("url_type", mentionMeUrlType);
                        return mentionMeDialogArgs;
                    }
                    throw new IllegalArgumentException("Argument \"url_type\" is marked as non-null but was passed a null value.");
                }
                throw new IllegalArgumentException("Required argument \"url_type\" is missing and does not have an android:defaultValue");
            }
            throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue");
    }

    /**
     * Every instance holds all three keys, so the key-presence tests always match and equality
     * depends on the flag, url and url type values.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && this.getClass() == object.getClass()) {
            MentionMeDialogArgs mentionMeDialogArgs = (MentionMeDialogArgs)object;
            // Key presence is compared along with the values.
            if (this.arguments.containsKey("show_bottom_nav") == mentionMeDialogArgs.arguments.containsKey("show_bottom_nav") && this.getShowBottomNav() == mentionMeDialogArgs.getShowBottomNav() && this.arguments.containsKey("url") == mentionMeDialogArgs.arguments.containsKey("url")) {
                if (this.getUrl() != null ? !this.getUrl().equals(mentionMeDialogArgs.getUrl()) : mentionMeDialogArgs.getUrl() != null) {
                    return false;
                }
                if (this.arguments.containsKey("url_type") == mentionMeDialogArgs.arguments.containsKey("url_type")) {
                    if (this.getUrlType() != null ? !this.getUrlType().equals(mentionMeDialogArgs.getUrlType()) : mentionMeDialogArgs.getUrlType() != null) {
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

    /**
     * Every way of building an instance stores "show_bottom_nav", false unless set, so this always
     * has a value to unbox.
     */
    public boolean getShowBottomNav() {
        return (Boolean)this.arguments.get("show_bottom_nav");
    }

    @NonNull
    public String getUrl() {
        return (String)this.arguments.get("url");
    }

    @NonNull
    public MentionMeDialog.MentionMeUrlType getUrlType() {
        return (MentionMeDialog.MentionMeUrlType)this.arguments.get("url_type");
    }

    /**
     * Uses multiplier 31 over the flag, url and url type. With the flag false, the result is (0 +
     * 31) * 31 = 961, then (961 + url hash) * 31 + url type hash; a true flag starts from 32 * 31
     * = 992.
     */
    public int hashCode() {
        int result = this.getShowBottomNav() ? 1 : 0;
        result = (result + 31) * 31;
        int urlHash = this.getUrl() != null ? this.getUrl().hashCode() : 0;
        return (result + urlHash) * 31 + (this.getUrlType() != null ? this.getUrlType().hashCode() : 0);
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
        if (this.arguments.containsKey("url")) {
            String url = (String)this.arguments.get("url");
            bundle.putString("url", url);
        }
        if (this.arguments.containsKey("url_type")) {
            MentionMeDialog.MentionMeUrlType mentionMeUrlType = (MentionMeDialog.MentionMeUrlType)this.arguments.get("url_type");
            // A type that is not Parcelable goes through putSerializable; a Parcelable type, or a
            // null value, goes through putParcelable. The type test depends only on the class, so
            // every non-null value takes the same branch.
            if (!Parcelable.class.isAssignableFrom(MentionMeDialog.MentionMeUrlType.class) && mentionMeUrlType != null) {
                if (Serializable.class.isAssignableFrom(MentionMeDialog.MentionMeUrlType.class)) {
                    bundle.putSerializable("url_type", (Serializable)Serializable.class.cast(mentionMeUrlType));
                } else {
                    throw new UnsupportedOperationException(MentionMeDialog.MentionMeUrlType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                bundle.putParcelable("url_type", (Parcelable)Parcelable.class.cast(mentionMeUrlType));
            }
        }
        return bundle;
    }

    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle savedStateHandle = new SavedStateHandle();
        if (this.arguments.containsKey("show_bottom_nav")) {
            Boolean showBottomNav = (Boolean)this.arguments.get("show_bottom_nav");
            // Unboxing throws NullPointerException on a stored null flag before it is copied.
            showBottomNav.booleanValue();
            savedStateHandle.set("show_bottom_nav", showBottomNav);
        } else {
            savedStateHandle.set("show_bottom_nav", Boolean.FALSE);
        }
        if (this.arguments.containsKey("url")) {
            String url = (String)this.arguments.get("url");
            savedStateHandle.set("url", url);
        }
        if (this.arguments.containsKey("url_type")) {
            MentionMeDialog.MentionMeUrlType mentionMeUrlType = (MentionMeDialog.MentionMeUrlType)this.arguments.get("url_type");
            if (!Parcelable.class.isAssignableFrom(MentionMeDialog.MentionMeUrlType.class) && mentionMeUrlType != null) {
                if (Serializable.class.isAssignableFrom(MentionMeDialog.MentionMeUrlType.class)) {
                    savedStateHandle.set("url_type", (Serializable)Serializable.class.cast(mentionMeUrlType));
                } else {
                    throw new UnsupportedOperationException(MentionMeDialog.MentionMeUrlType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                savedStateHandle.set("url_type", (Parcelable)Parcelable.class.cast(mentionMeUrlType));
            }
        }
        return savedStateHandle;
    }

    public String toString() {
        // Appends the three getter values in a fixed order: flag, url, url type.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("MentionMeDialogArgs{showBottomNav=");
        stringBuilder.append(this.getShowBottomNav());
        stringBuilder.append(", url=");
        stringBuilder.append(this.getUrl());
        stringBuilder.append(", urlType=");
        stringBuilder.append(this.getUrlType());
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    /**
     * Keeps its own map and passes a copy to each build() call, so later setter calls leave
     * instances already built unchanged.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(@NonNull MentionMeDialogArgs mentionMeDialogArgs) {
            // Copies all three keys of the source, so build() called straight away returns an
            // instance equal to it.
            this.arguments.putAll(MentionMeDialogArgs.argumentsOf(mentionMeDialogArgs));
        }

        public Builder(@NonNull String url, @NonNull MentionMeDialog.MentionMeUrlType mentionMeUrlType) {
            this.arguments.put("show_bottom_nav", false);
            if (url != null) {
                this.arguments.put("url", url);
                if (mentionMeUrlType != null) {
                    this.arguments.put("url_type", mentionMeUrlType);
                    return;
                }
                throw new IllegalArgumentException("Argument \"url_type\" is marked as non-null but was passed a null value.");
            }
            throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public MentionMeDialogArgs build() {
            return new MentionMeDialogArgs(this.arguments);
        }

        /**
         * Returns false until setShowBottomNav has been called on a Builder(String,
         * MentionMeUrlType).
         */
        public boolean getShowBottomNav() {
            return (Boolean)this.arguments.get("show_bottom_nav");
        }

        @NonNull
        public String getUrl() {
            return (String)this.arguments.get("url");
        }

        @NonNull
        public MentionMeDialog.MentionMeUrlType getUrlType() {
            return (MentionMeDialog.MentionMeUrlType)this.arguments.get("url_type");
        }

        @NonNull
        public Builder setShowBottomNav(boolean showBottomNav) {
            this.arguments.put("show_bottom_nav", showBottomNav);
            return this;
        }

        @NonNull
        public Builder setUrl(@NonNull String url) {
            if (url != null) {
                this.arguments.put("url", url);
                return this;
            }
            throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public Builder setUrlType(@NonNull MentionMeDialog.MentionMeUrlType mentionMeUrlType) {
            if (mentionMeUrlType != null) {
                this.arguments.put("url_type", mentionMeUrlType);
                return this;
            }
            throw new IllegalArgumentException("Argument \"url_type\" is marked as non-null but was passed a null value.");
        }
    }

}
