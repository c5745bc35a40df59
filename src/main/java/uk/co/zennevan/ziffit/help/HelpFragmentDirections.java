/*
 * Offers one static factory for the help-to-chat-bot navigation action, which carries an action id
 * and no arguments.
 */
package uk.co.zennevan.ziffit.help;

import androidx.annotation.NonNull;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import uk.co.zennevan.ziffit.AppResources;

public class HelpFragmentDirections {
  private HelpFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionHelpToChatBot() {
    return new ActionOnlyNavDirections(AppResources.id.action_help_to_chat_bot);
  }
}
