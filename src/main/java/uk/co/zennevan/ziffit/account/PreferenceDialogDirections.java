/*
 * Builds the NavDirections for the terms dialog: the factory checks and stores title and url, and
 * getArguments copies them into a fresh Bundle under the same keys the dialog reads.
 */
package uk.co.zennevan.ziffit.account;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import uk.co.zennevan.ziffit.R;

/**
 * Static factories for the navigation actions that leave the preferences dialog (graph nav_main).
 */
public class PreferenceDialogDirections {
  private PreferenceDialogDirections() {
  }

  @NonNull
  public static ActionDialogTerms actionDialogTerms(@NonNull String title, @NonNull String url) {
    return new ActionDialogTerms(title, url);
  }

  /**
   * The global action to the terms dialog; title and url are read there through WebViewDialogArgs.
   */
  public static class ActionDialogTerms implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionDialogTerms(@NonNull String title, @NonNull String url) {
      // @NonNull is only an annotation; this check makes a null passed from Java fail when the
      // action is built instead of later in the dialog.
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
    }

    @Override
    public int getActionId() {
      // Every instance returns the same action id; NavController resolves it against the graph
      // when navigating.
      return R.id.action_dialog_terms;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      // A new Bundle on each call, so changes to the returned Bundle do not reach the stored
      // arguments.
      Bundle __result = new Bundle();
      __result.putString("title", (String) arguments.get("title"));
      __result.putString("url", (String) arguments.get("url"));
      return __result;
    }
  }
}
