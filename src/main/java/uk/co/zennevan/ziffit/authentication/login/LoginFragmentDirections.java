/*
 * Gives the login screen its one outgoing action, to registration, with no arguments; the private
 * constructor leaves only the static method.
 */
package uk.co.zennevan.ziffit.authentication.login;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import uk.co.zennevan.ziffit.R;

/**
 * Static factories for the navigation actions that leave the login screen (graph nav_login).
 */
public class LoginFragmentDirections {
  private LoginFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionLoginToRegister() {
    return new ActionOnlyNavDirections(R.id.action_login_to_register);
  }
}
