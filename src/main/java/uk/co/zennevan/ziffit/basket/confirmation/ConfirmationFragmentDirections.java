/*
 * Builds the navigation actions the confirmation screen can take, each as a NavDirections that
 * pairs an action id with the arguments for its destination. Actions without arguments use
 * ActionOnlyNavDirections. The others are nested classes that gather their arguments in a map when
 * constructed or through chained setters. Each call to getArguments turns that map into a new
 * Bundle. Required arguments are checked for null in the constructors, so a bad call fails when
 * the action is built rather than when the destination reads it.
 */
package uk.co.zennevan.ziffit.basket.confirmation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zennevan.ziffit.R;
import uk.co.zennevan.ziffit.basket.mentionme.MentionMeDialog;
import uk.co.zennevan.ziffit.data.cart.model.CollectionFormDescriptor;

/**
 * Static factories for the navigation actions that leave the confirmation screen; the argument
 * keys match the names the destinations read.
 */
public class ConfirmationFragmentDirections {
  /**
   * Private, so the class is only used through its static factories.
   */
  private ConfirmationFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionConfirmationToDialogRatings() {
    return new ActionOnlyNavDirections(R.id.action_confirmation_to_dialog_ratings);
  }

  /**
   * initialPosition is not checked, so a null value is stored and later put into the Bundle as a
   * null Parcelable.
   */
  @NonNull
  public static ActionConfirmationToMaps actionConfirmationToMaps(LatLng initialPosition) {
    return new ActionConfirmationToMaps(initialPosition);
  }

  @NonNull
  public static ActionConfirmationToReferrer actionConfirmationToReferrer(@NonNull String url,
      @NonNull MentionMeDialog.MentionMeUrlType urlType) {
    return new ActionConfirmationToReferrer(url, urlType);
  }

  @NonNull
  public static ActionConfirmationToTradeDetail actionConfirmationToTradeDetail(
      @NonNull String orderId) {
    return new ActionConfirmationToTradeDetail(orderId);
  }

  @NonNull
  public static NavDirections actionFragmentConfirmationToDialogSurvey() {
    return new ActionOnlyNavDirections(R.id.action_fragment_confirmation_to_dialog_survey);
  }

  /**
   * The map destination takes a required initial position and an optional collection option, set
   * through setCollectionOption before navigating.
   */
  public static class ActionConfirmationToMaps implements NavDirections {
    /**
     * Raw map from argument name to value. The keys are the same strings that getArguments copies
     * into the Bundle.
     */
    private final HashMap arguments = new HashMap<>();

    @SuppressWarnings("unchecked")
    private ActionConfirmationToMaps(LatLng initialPosition) {
      this.arguments.put("initial_position", initialPosition);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionConfirmationToMaps setCollectionOption(CollectionFormDescriptor collectionOption) {
      // Returns this so the call can be chained onto the factory. If it is never called,
      // getArguments puts a null collection_option.
      this.arguments.put("collection_option", collectionOption);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_confirmation_to_maps;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The map screen is reached from the confirmation without the bottom navigation.
      __result.putBoolean("show_bottom_nav", false);
      // The cast holds because LatLng is Parcelable. A null entry is cast and stored as null.
      __result.putParcelable("initial_position", (Parcelable) arguments.get("initial_position"));
      __result.putParcelable("collection_option", (Parcelable) arguments.get("collection_option"));
      return __result;
    }
  }

  /**
   * The referrer destination needs both a URL and the kind of URL it is.
   */
  public static class ActionConfirmationToReferrer implements NavDirections {
    private final HashMap arguments = new HashMap<>();

    @SuppressWarnings("unchecked")
    private ActionConfirmationToReferrer(@NonNull String url,
        @NonNull MentionMeDialog.MentionMeUrlType urlType) {
      // The annotations do not stop a Java caller from passing null, so both arguments are checked
      // here. url is checked and stored before urlType is checked.
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
      if (urlType == null) {
        throw new IllegalArgumentException("Argument \"url_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url_type", urlType);
    }

    @Override
    public int getActionId() {
      return R.id.action_confirmation_to_referrer;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Like the map action, the referrer destination opens with the bottom navigation hidden.
      __result.putBoolean("show_bottom_nav", false);
      __result.putString("url", (String) arguments.get("url"));
      // An enum is Serializable, not Parcelable.
      __result.putSerializable("url_type", (Serializable) arguments.get("url_type"));
      return __result;
    }
  }

  public static class ActionConfirmationToTradeDetail implements NavDirections {
    private final HashMap arguments = new HashMap<>();

    @SuppressWarnings("unchecked")
    private ActionConfirmationToTradeDetail(@NonNull String orderId) {
      // Throws IllegalArgumentException for a null id, so the trade detail never receives a
      // missing order_id.
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"order_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("order_id", orderId);
    }

    @Override
    public int getActionId() {
      return R.id.action_confirmation_to_trade_detail;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor guarantees a non-null String under this key, so the cast cannot fail.
      __result.putString("order_id", (String) arguments.get("order_id"));
      // The trade detail shows the bottom navigation unless told otherwise.
      __result.putBoolean("show_bottom_nav", true);
      return __result;
    }
  }
}
