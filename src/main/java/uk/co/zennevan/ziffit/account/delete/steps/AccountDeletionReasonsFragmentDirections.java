/*
 * Supplies one argument-free navigation request, from the deletion reasons step to the
 * confirmation step, through a static method; the private constructor prevents instances.
 */
package uk.co.zennevan.ziffit.account.delete.steps;

import androidx.annotation.NonNull;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import uk.co.zennevan.ziffit.R;

public class AccountDeletionReasonsFragmentDirections {
  private AccountDeletionReasonsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionDeletionReasonsToDeletionConfirmation() {
    return new ActionOnlyNavDirections(R.id.action_deletion_reasons_to_deletion_confirmation);
  }
}
