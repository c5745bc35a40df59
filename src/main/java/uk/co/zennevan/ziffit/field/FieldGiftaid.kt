/*
 * Shows a gift aid consent switch with an info line that states a price, and exposes the switch as
 * the field's Boolean? input. Tapping the details text also toggles the switch. The name and
 * amount come from XML attributes at construction or from init(GiftaidFormField). Validation
 * always passes and enabling has no effect.
 */
package uk.co.zennevan.ziffit.field

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.switchmaterial.SwitchMaterial

import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.data.cart.model.formfield.GiftaidFormField
import uk.co.zennevan.ziffit.extension.amountPrice
import uk.co.zennevan.ziffit.util.Price

class FieldGiftaid @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), FieldComponent<Boolean?> {

    companion object {
        private const val KEY_SUPER_STATE = "KEY_SUPER_STATE"
    }

    private val textInfo: TextView
    private val switchAccept: SwitchMaterial
    private val textDetails: TextView

    private lateinit var _name: String
    override val name: String get() = _name

    /**
     * The getter never returns null, and setting null unchecks the switch.
     */
    override var input: Boolean?
        get() {
            return switchAccept.isChecked
        }
        set(value) {
            switchAccept.isChecked = value ?: false
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.item_field_giftaid, this, true)

        textInfo = findViewById(R.id.text_info)
        switchAccept = findViewById(R.id.switch_accept)
        textDetails = findViewById(R.id.text_details)

        textDetails.setOnClickListener {
            switchAccept.isChecked = !switchAccept.isChecked
        }

        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        if (attrs == null) return
        val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.FieldGiftaid, 0, 0)
        styledAttrs.getString(R.styleable.FieldGiftaid_android_name)?.let { _name = it }
        // -1 marks a missing amount. The info text is set only when the amount is at least 0 and a
        // currency is given, so 0 with "GBP" sets it, while an absent amount or a blank currency
        // leaves the info text unchanged.
        val amount = styledAttrs.getFloat(R.styleable.FieldGiftaid_amount, -1f)
        val currency = styledAttrs.getString(R.styleable.FieldGiftaid_currency)
        if (amount >= 0 && !currency.isNullOrBlank()) setAmount(Price(amount, currency))
        styledAttrs.recycle()
    }

    /**
     * Fills the info string resource with the formatted price and leaves the switch state
     * untouched.
     */
    fun setAmount(amount: Price) {
        textInfo.text = context.getString(R.string.info_giftaid, amount.formatted())
    }

    override fun handleActivityResult(requestCode: Int, intent: Intent?) {
        super.handleActivityResult(requestCode, intent)
    }

    override fun hasValidInput(): Boolean {
        return true
    }

    override fun showInvalidInputError(error: String?) {}

    /**
     * super is not called, so neither this view nor the switch changes its enabled state.
     */
    override fun setEnabled(enabled: Boolean) {}

    /**
     * Only the superclass state goes in the bundle; the switch state is not stored here.
     */
    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle().apply {
            putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState())
        }
        return bundle
    }

    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        (parcelable as Bundle).apply {
            super.onRestoreInstanceState(getParcelable(KEY_SUPER_STATE))
        }
    }

    fun init(formField: GiftaidFormField) {
        _name = formField.name
        setAmount(formField.amountPrice)
    }
}
