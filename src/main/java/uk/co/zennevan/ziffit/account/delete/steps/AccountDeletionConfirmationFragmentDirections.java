/*
 * Supplies one argument-free navigation request, from the deletion confirmation step to the
 * success step, through a static method; the private constructor prevents instances.
 */
package uk.co.zennevan.ziffit.account.delete.steps;

import androidx.annotation.NonNull;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import uk.co.zennevan.ziffit.R;

public class AccountDeletionConfirmationFragmentDirections {
  private AccountDeletionConfirmationFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionDeletionConfirmationToDeletionSuccess() {
    return new ActionOnlyNavDirections(R.id.action_deletion_confirmation_to_deletion_success);
  }
}
