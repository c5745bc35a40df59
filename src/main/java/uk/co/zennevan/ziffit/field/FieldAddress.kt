/*
 * Shows an address form field whose value is an Address object rather than typed text. Setting
 * input re-renders the text, the hint and the change button's content description. The button
 * passes an AddressActivity intent to a callback the caller supplies, and handleActivityResult
 * later sets input from the returned extra. Settings come from XML attributes at construction or
 * from an AddressFormField through init. Validity combines the mandatory flag with full-match
 * postcode checks in the GB region.
 */
package uk.co.zennevan.ziffit.field

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import com.google.android.material.textfield.TextInputLayout
import com.belnovio.common.R as CommonResources
import com.selbevel.designsystem.R as DesignSystemResources
import kotlin.math.roundToInt
import uk.co.zennevan.ziffit.R as AppResources
import uk.co.zennevan.ziffit.R.attr as ThemeAttributes
import uk.co.zennevan.ziffit.address.AddressActivity
import uk.co.zennevan.ziffit.data.cart.model.formfield.AddressFormField
import uk.co.zennevan.ziffit.data.user.model.Address
import uk.co.zennevan.ziffit.data.util.ZiffitRegion
import uk.co.zennevan.ziffit.extension.getColorFromAttr
import uk.co.zennevan.ziffit.extension.setDrawableEndCompat
import uk.co.zennevan.ziffit.util.Constants
import java.lang.ref.WeakReference

class FieldAddress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes),
    ConfirmableFieldComponent<Address?> {

    /**
     * Held weakly; the interface's hasConfirmationError compares this field's Address with the
     * other component's input by equality, so a second field holding an equal value reports no
     * error.
     */
    override var confirmComponent: WeakReference<FieldComponent<*>>? = null

    /**
     * Set only by init(formField) or an android:name attribute; reading name before either throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _name: String

    override val name: String
        get() = _name

    /**
     * The null initializer writes the backing field directly without running the setter, so
     * addressUpdated does not run during construction before textInputLayout exists.
     */
    override var input: Address? = null
        set(value) {
            field = value
            addressUpdated()
        }

    private var title: String? = null
    private var placeholder: String? = null
    private var mandatory: Boolean = true

    private val textInputLayout: TextInputLayout
    private val button: Button

    private val regex = listOf(
        Constants.POSTCODE_UK_REGEX,
        Constants.POSTCODE_UK_OUT_CODE_REGEX,
        Constants.POSTCODE_UK_IN_CODE_REGEX
    )

    init {
        val view = LayoutInflater.from(context)
            .inflate(AppResources.layout.item_field_selectable, this, true)
        textInputLayout = view.findViewById(AppResources.id.text_input_layout)
        textInputLayout.id = View.generateViewId()

        button = view.findViewById(AppResources.id.button_change)

        textInputLayout.editText?.setDrawableEndCompat(
            DesignSystemResources.drawable.ic_pencil_black_24dp,
            context.getColorFromAttr(
                ThemeAttributes.textColorPrimary,
                ALPHA_ENABLED
            )
        )
        button.background = null

        // Runs after textInputLayout and button are assigned, because setTitle, setPrompt and
        // setMandatory write to textInputLayout.
        init(attrs)
    }

    fun init(formField: AddressFormField, confirmComponent: WeakReference<FieldComponent<*>>? = null) {
        this.confirmComponent = confirmComponent
        _name = formField.name
        // setPrompt runs after setMandatory and both write helperText, so a non-null hint replaces
        // the optional label while a null hint leaves it.
        setMandatory(formField.mandatory)
        setPrompt(formField.hint)
    }

    /**
     * With no formatted address and a placeholder set, the floating hint is cleared and the
     * placeholder shows inside the field; otherwise the title floats and the formatted address
     * fills the text. The button description uses the short format, which is null when input is
     * null.
     */
    private fun addressUpdated() {
        val address = input?.formattedMedium()

        if ((address.isNullOrBlank()) && !placeholder.isNullOrBlank()) {
            textInputLayout.hint = ""
            textInputLayout.editText?.hint = placeholder
        } else {
            textInputLayout.hint = title
            textInputLayout.editText?.setText(input?.formattedMedium())
        }

        button.contentDescription = context.getString(
            AppResources.string.content_desc_change_address,
            title,
            input?.formattedShort()
        )
    }

    /**
     * Fails only when input is null on a mandatory field, or when the region is GB and the
     * postcode does not fully match every pattern in regex; for example, a postcode matching two
     * of the three patterns leaves one entry after the filter and returns false.
     */
    override fun hasValidInput(): Boolean {
        if (input == null && mandatory) {
            return false
        }
        if (input?.postcode != null && ZiffitRegion.isRegionGB()) {
            val postcode = input?.postcode
            return regex.filter { !it.matches(postcode!!) }.isEmpty()
        }
        return true
    }

    override fun showInvalidInputError(message: String?) {
        textInputLayout.error = message ?: context.getString(CommonResources.string.error_field_generic)
    }

    /**
     * Throws if state is not the Bundle built by onSaveInstanceState; the address is restored
     * through the setter, so the display refreshes.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        val restoredState = state as Bundle
        input = restoredState.getParcelable(KEY_INPUT)
        super.onRestoreInstanceState(restoredState.getParcelable(KEY_SUPER_STATE))
    }

    override fun onSaveInstanceState(): Parcelable? {
        return Bundle().apply {
            putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState())
            putParcelable(KEY_INPUT, input)
        }
    }

    private fun getChangeAddressIntent(): Intent = AddressActivity.getStartingIntent(context)

    fun setAddressCallback(changeAddressCallback: (FieldAddress, Intent) -> Unit) {
        addressUpdated()

        button.setOnClickListener {
            // A disabled field ignores clicks, since setEnabled toggles only textInputLayout.
            if (textInputLayout.isEnabled) {
                changeAddressCallback(this, getChangeAddressIntent())
            }
        }
    }

    /**
     * Scales the end pencil drawable's alpha by 0.87 or 0.38 of Constants.HEX_RANGE.last, rounded
     * to the nearest integer.
     */
    override fun setEnabled(enabled: Boolean) {
        textInputLayout.isEnabled = enabled
        textInputLayout.editText?.let { editText ->
            // Index 2 holds the end drawable
            if (enabled) {
                editText.compoundDrawablesRelative[2]?.alpha =
                    (Constants.HEX_RANGE.last * ALPHA_ENABLED).roundToInt()
            } else {
                editText.compoundDrawablesRelative[2]?.alpha =
                    (Constants.HEX_RANGE.last * ALPHA_DISABLED).roundToInt()
            }
        }
    }

    fun setMandatory(mandatory: Boolean) {
        this.mandatory = mandatory
        textInputLayout.helperText = if (mandatory) null else context.getString(DesignSystemResources.string.hint_optional)
    }

    fun setPlaceholder(placeholder: String?) {
        // Null is ignored, so the placeholder cannot be cleared, and a new value appears only at
        // the next addressUpdated call.
        placeholder?.let { this.placeholder = it }
    }

    fun setPrompt(prompt: String?) {
        prompt?.let {
            textInputLayout.helperText = prompt
        }
    }

    fun setTitle(title: String?) {
        title?.let {
            this.title = title
            textInputLayout.hint = title
        }
    }

    /**
     * Without XML attributes the title stays unset and name waits for init(formField). The typed
     * array is recycled after reading.
     */
    private fun init(attrs: AttributeSet?) {
        if (attrs == null) return
        context.obtainStyledAttributes(attrs, AppResources.styleable.FieldAddress, 0, 0).apply {
            getString(AppResources.styleable.FieldAddress_android_name)?.let { _name = it }
            setTitle(getString(AppResources.styleable.FieldAddress_android_title))
            setPrompt(getString(AppResources.styleable.FieldAddress_android_prompt))
            setMandatory(
                getBoolean(
                    AppResources.styleable.FieldAddress_mandatory,
                    true
                )
            )
            recycle()
        }
    }

    /**
     * Returns without change unless requestCode equals Activity.RESULT_OK. Otherwise the intent
     * must carry the address extra or require throws IllegalArgumentException, and the parsed
     * value goes through the input setter.
     */
    override fun handleActivityResult(requestCode: Int, intent: Intent?) {
        if (requestCode != Activity.RESULT_OK) {
            return // Nothing to handle
        }
        require(intent != null && intent.hasExtra("AddressActivity.EXTRA_ADDRESS")) {
            "Unexpected inputs"
        }
        input = intent.getParcelableExtra("AddressActivity.EXTRA_ADDRESS")
    }

    companion object {

        private const val KEY_INPUT = "KEY_INPUT"
        private const val KEY_SUPER_STATE = "KEY_SUPER_STATE"

        private const val ALPHA_ENABLED = 0.87f
        private const val ALPHA_DISABLED = 0.38f
    }
}
