/*
 * Declares an empty abstract class in the account deletion package.
 */
package uk.co.zennevan.ziffit.account.delete;

public abstract class AccountDeletionDirections {
}
