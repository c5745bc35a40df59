package uk.co.zennevan.ziffit.help;

import androidx.annotation.NonNull;

import g3.a_2;
import g3.i0_2;

import uk.co.zennevan.ziffit.AppResources;

/**
 * Holds no state and cannot be instantiated.
 */
public class HelpFragmentDirections {
  private HelpFragmentDirections() {
  }

  @NonNull
  public static i0_2 actionHelpToChatBot() {
    // Built from the action id alone, with no arguments set here.
    return new a_2(AppResources.id.action_help_to_chat_bot);
  }
}
