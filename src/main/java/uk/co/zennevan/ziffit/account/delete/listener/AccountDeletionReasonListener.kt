/*
 * Callback contract through which reason rows report checkbox changes and typed other-reason text.
 */
package uk.co.zennevan.ziffit.account.delete.listener

interface AccountDeletionReasonListener {
    fun onReasonClicked(
        isChecked: Boolean, reasonKey: String
    )

    fun otherReasonTextChanged(otherReasonText: String)
}
