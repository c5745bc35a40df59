/*
 * Inflates one payment-option row for a PaymentOptionDescriptor, showing its title and logo, and
 * passes taps to optionSelectedCallback with the holder and the model. create inflates without
 * attaching to the parent and then calls bind once, so the caller must add itemView.root itself.
 */
package uk.co.zennevan.ziffit.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import uk.co.zennevan.ziffit.data.cart.model.PaymentOptionDescriptor
import uk.co.zennevan.ziffit.databinding.ItemFieldPaymentOptionBinding
import uk.co.zennevan.ziffit.extension.loadPaymentOptionLogo

class PaymentOptionViewHolder(
    val itemView: ItemFieldPaymentOptionBinding,
    val model: PaymentOptionDescriptor,
    val optionSelectedCallback: (
        PaymentOptionViewHolder,
        PaymentOptionDescriptor
    ) -> Unit
) {

    private fun bind() {
        itemView.textPaymentOptionTitle.setText(model.title)
        itemView.imagePaymentOptionLogo.loadPaymentOptionLogo(model)

        // The whole row is the click target. The holder keeps no selected state, so what a tap
        // means is left to the callback.
        itemView.root.setOnClickListener {
            optionSelectedCallback(this, model)
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            model: PaymentOptionDescriptor,
            optionSelectedCallback: (PaymentOptionViewHolder, PaymentOptionDescriptor) -> Unit
        ) =
            ItemFieldPaymentOptionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).let {
                PaymentOptionViewHolder(
                    itemView = it,
                    model = model,
                    optionSelectedCallback = optionSelectedCallback
                ).apply { bind() }
            }
    }
}
