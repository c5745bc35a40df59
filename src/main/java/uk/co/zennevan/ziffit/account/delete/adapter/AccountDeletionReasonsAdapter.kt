/*
 * Shows each deletion reason as a checkbox row in a RecyclerView and reports the user's choices
 * back through a listener. onCreateViewHolder inflates a row binding, and onBindViewHolder passes
 * the holder the reason at its adapter position together with the listener. The holder then wires
 * the checkbox and the free-text field to that listener. Ticking or unticking a row reports its
 * key with the new checked state, and text typed into the other-reason field is forwarded after
 * every change.
 */
package uk.co.zennevan.ziffit.account.delete.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import uk.co.zennevan.ziffit.account.delete.listener.AccountDeletionReasonListener
import uk.co.zennevan.ziffit.data.user.model.Reason
import uk.co.zennevan.ziffit.databinding.ItemAnswerDeleteAccountReasonBinding

class AccountDeletionReasonsAdapter(
    private val dataSet: List<Reason>,
    private val accountDeletionReasonListener: AccountDeletionReasonListener
) : RecyclerView.Adapter<AccountDeletionReasonsAdapter.ViewHolder>() {
    override fun getItemCount() = dataSet.size

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // The reason is looked up by the holder's bindingAdapterPosition rather than by the
        // position argument.
        viewHolder.bind(dataSet[viewHolder.bindingAdapterPosition], accountDeletionReasonListener)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemAnswerDeleteAccountReasonBinding.inflate(
            LayoutInflater.from(viewGroup.context), viewGroup, false
        )
        return ViewHolder(binding)
    }

    class ViewHolder(private val binding: ItemAnswerDeleteAccountReasonBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(reason: Reason, accountDeletionReasonListener: AccountDeletionReasonListener) {
            binding.checkBox.text = reason.label
            binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
                accountDeletionReasonListener.onReasonClicked(isChecked, reason.key)
                // Only the row keyed "OTHER" changes the text input's visibility: checked makes it
                // VISIBLE and unchecked makes it GONE, so it takes no layout space. Rows with any
                // other key never touch it.
                if (reason.key == "OTHER") {
                    binding.textInputLayoutOtherReason.visibility =
                        if (isChecked) View.VISIBLE else View.GONE
                }
            }
            binding.textInputEditTextOtherReason.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?, i: Int, i1: Int, i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?, i: Int, i1: Int, i2: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    // A null Editable is sent as an empty string, so the listener never receives
                    // null.
                    accountDeletionReasonListener.otherReasonTextChanged(editable?.toString() ?: "")
                }
            })
        }
    }
}
