/*
 * Creates the NavDirections object for the action R.id.action_promo_code_to_referee. It carries a
 * required url string, a required MentionMeDialog.MentionMeUrlType and an optional show_bottom_nav
 * flag. The static factory needs both required values and rejects null for either. Setters can
 * later replace them or add the flag, and each returns the same object so calls chain.
 * getArguments copies the map into a Bundle: it defaults the flag to false, writes the url as a
 * string, and writes the url type as Parcelable or Serializable by its declared class. equals,
 * hashCode and toString read all three arguments and the action id.
 */
package uk.co.zennevan.ziffit.basket.promocode;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zennevan.ziffit.R;
import uk.co.zennevan.ziffit.basket.mentionme.MentionMeDialog;

public class PromoCodeFragmentDirections {

    /**
     * Not instantiable; callers go through the static factory.
     */
    private PromoCodeFragmentDirections() {
    }

    @NonNull
    public static ActionPromoCodeToReferee actionPromoCodeToReferee(@NonNull String url,
            @NonNull MentionMeDialog.MentionMeUrlType urlType) {
        return new ActionPromoCodeToReferee(url, urlType);
    }

    /**
     * Setters change this object in place rather than returning a copy, so a shared action sees
     * every change.
     */
    public static class ActionPromoCodeToReferee implements NavDirections {

        /**
         * url and url_type are present from construction on. show_bottom_nav appears only once its
         * setter is called.
         */
        private final HashMap arguments = new HashMap();

        private ActionPromoCodeToReferee(@NonNull String url,
                @NonNull MentionMeDialog.MentionMeUrlType urlType) {
            // Run-time null checks back the @NonNull annotations, which Java callers can ignore. A
            // null urlType throws after url was stored, but the half-filled object is never
            // returned.
            if (url == null) {
                throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("url", url);
            if (urlType == null) {
                throw new IllegalArgumentException("Argument \"url_type\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("url_type", urlType);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ActionPromoCodeToReferee setShowBottomNav(boolean showBottomNav) {
            this.arguments.put("show_bottom_nav", showBottomNav);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ActionPromoCodeToReferee setUrl(@NonNull String url) {
            // Keeps the constructor's non-null rule when the url is replaced.
            if (url == null) {
                throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("url", url);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ActionPromoCodeToReferee setUrlType(
                @NonNull MentionMeDialog.MentionMeUrlType urlType) {
            // Same guard for the url type, so getUrlType never returns null.
            if (urlType == null) {
                throw new IllegalArgumentException("Argument \"url_type\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("url_type", urlType);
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
                // An unset flag becomes false, so the Bundle always has the show_bottom_nav key.
                __result.putBoolean("show_bottom_nav", false);
            }
            // The constructor always stores url, so this branch runs on each call and the url goes
            // in with putString.
            if (arguments.containsKey("url")) {
                String url = (String) arguments.get("url");
                __result.putString("url", url);
            }
            if (arguments.containsKey("url_type")) {
                MentionMeDialog.MentionMeUrlType urlType = (MentionMeDialog.MentionMeUrlType) arguments.get("url_type");
                // Decided by the declared type, not the value. If MentionMeUrlType implements
                // Parcelable, putParcelable is used. Java enums are Serializable, so an enum type
                // that is not Parcelable takes the putSerializable branch. A type that is neither
                // throws UnsupportedOperationException.
                if (Parcelable.class.isAssignableFrom(MentionMeDialog.MentionMeUrlType.class) || urlType == null) {
                    __result.putParcelable("url_type", (Parcelable) Parcelable.class.cast(urlType));
                } else if (Serializable.class.isAssignableFrom(MentionMeDialog.MentionMeUrlType.class)) {
                    __result.putSerializable("url_type", (Serializable) Serializable.class.cast(urlType));
                } else {
                    throw new UnsupportedOperationException(MentionMeDialog.MentionMeUrlType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_promo_code_to_referee;
        }

        /**
         * Gives false unless setShowBottomNav was called, the same default as getArguments.
         */
        @SuppressWarnings("unchecked")
        public boolean getShowBottomNav() {
            // Boolean.TRUE.equals reads the null that get returns for a missing key as false,
            // without an unboxing exception.
            return Boolean.TRUE.equals(arguments.get("show_bottom_nav"));
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getUrl() {
            // Non-null, since both the constructor and setUrl reject null before storing this key.
            return (String) arguments.get("url");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public MentionMeDialog.MentionMeUrlType getUrlType() {
            return (MentionMeDialog.MentionMeUrlType) arguments.get("url_type");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionPromoCodeToReferee that = (ActionPromoCodeToReferee) object;
            // Presence matters as well as value. After setShowBottomNav(false) this action is
            // unequal to an otherwise identical one with no setter call, even though getArguments
            // gives the same Bundle for both.
            if (arguments.containsKey("show_bottom_nav") != that.arguments.containsKey("show_bottom_nav")) {
                return false;
            }
            if (getShowBottomNav() != that.getShowBottomNav()) {
                return false;
            }
            if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
                return false;
            }
            // The comparison tolerates null on either side, but url and url_type hold non-null
            // values once the object is built.
            if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
                return false;
            }
            if (arguments.containsKey("url_type") != that.arguments.containsKey("url_type")) {
                return false;
            }
            if (getUrlType() != null ? !getUrlType().equals(that.getUrlType()) : that.getUrlType() != null) {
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
            // Example: flag false, url hash u, type hash t and action id a. The first step gives
            // 31*1+0 = 31, then 961+u, then 31*(961+u)+t, and finally 31*(31*(961+u)+t)+a.
            result = 31 * result + (getShowBottomNav() ? 1 : 0);
            result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
            result = 31 * result + (getUrlType() != null ? getUrlType().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Includes the action id ahead of the argument values, so two actions with equal
            // arguments but different ids print differently.
            return "ActionPromoCodeToReferee(actionId=" + getActionId() + "){"
                + "showBottomNav=" + getShowBottomNav()
                + ", "
                + "url=" + getUrl()
                + ", "
                + "urlType=" + getUrlType()
                + "}";
        }
    }
}
