/*
 * Builds the navigation action from the ratings dialog to the mention-me dialog. The arguments are
 * checked when the action is built and written to a bundle when navigation asks for them.
 */
package uk.co.zennevan.ziffit.widget;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zennevan.ziffit.R;
import uk.co.zennevan.ziffit.basket.mentionme.MentionMeDialog;

/**
 * Static factories for the navigation actions that leave the ratings dialog.
 */
public class RatingsDialogDirections {
  private RatingsDialogDirections() {
  }

  @NonNull
  public static ActionDialogRatingsToDialogMentionMe actionDialogRatingsToDialogMentionMe(
      @NonNull String url, @NonNull MentionMeDialog.MentionMeUrlType urlType) {
    return new ActionDialogRatingsToDialogMentionMe(url, urlType);
  }

  public static class ActionDialogRatingsToDialogMentionMe implements NavDirections {
    private final HashMap arguments = new HashMap<>();

    @SuppressWarnings("unchecked")
    private ActionDialogRatingsToDialogMentionMe(@NonNull String url,
        @NonNull MentionMeDialog.MentionMeUrlType urlType) {
      // Java callers can ignore @NonNull, so nulls are refused here, when the action is built, not
      // at navigation time.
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
      // Navigation looks up this action id in the graph to find the target dialog.
      return R.id.action_dialog_ratings_to_dialog_mention_me;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Always added, though it is not a parameter: the target dialog is opened with the bottom
      // navigation hidden.
      __result.putBoolean("show_bottom_nav", false);
      __result.putString("url", (String) arguments.get("url"));
      // An enum is Serializable, not Parcelable.
      __result.putSerializable("url_type", (Serializable) arguments.get("url_type"));
      return __result;
    }
  }
}
