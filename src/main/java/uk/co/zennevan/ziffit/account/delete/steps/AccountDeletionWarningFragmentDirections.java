/*
 * Supplies two argument-free navigation requests from the deletion warning step: one to the
 * open-trades warning and one straight to the deletion reasons. Each wraps only an action id.
 */
package uk.co.zennevan.ziffit.account.delete.steps;

import androidx.annotation.NonNull;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import uk.co.zennevan.ziffit.R;

public class AccountDeletionWarningFragmentDirections {
  private AccountDeletionWarningFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionDeletionWarningToOpenTradesWarning() {
    return new ActionOnlyNavDirections(R.id.action_deletion_warning_to_open_trades_warning);
  }

  @NonNull
  public static NavDirections actionDeletionWarningToDeletionReasons() {
    return new ActionOnlyNavDirections(R.id.action_deletion_warning_to_deletion_reasons);
  }
}
