/*
 * A text input field built on a Material TextInputLayout. It can be configured from XML attributes
 * or from a TextBasedFormField, and it checks its text against a list of RegexValidation rules.
 * The list is filled by setRegex or the add*Regex helpers. Validation runs when focus is lost and
 * in hasValidInput, and both paths go through matchesAllRegex. That method can overwrite
 * errorText, which showInvalidInputError then displays. The typed text survives recreation through
 * a Bundle holding the super state and the input.
 */
package uk.co.zennevan.ziffit.field

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.addTextChangedListener
import com.google.android.material.textfield.TextInputLayout
import com.belnovio.common.R as CommonResources
import com.selbevel.designsystem.R as DesignSystemResources
import java.lang.ref.WeakReference
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.R.attr as ThemeAttributes
import uk.co.zennevan.ziffit.data.cart.model.formfield.TextBasedFormField
import uk.co.zennevan.ziffit.extension.addClearClipboardTextListener
import uk.co.zennevan.ziffit.extension.getColorFromAttr
import uk.co.zennevan.ziffit.util.Constants

class FieldText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), ConfirmableFieldComponent<String?> {

    /**
     * Assigned only from the android:name attribute or from init(formField), so reading name
     * before either has run throws UninitializedPropertyAccessException.
     */
    private lateinit var _name: String

    override val name: String
        get() = _name

    /**
     * Held weakly so this field does not keep the other component alive.
     */
    override var confirmComponent: WeakReference<FieldComponent<*>>? = null

    /**
     * Fallback message for showInvalidInputError. matchesAllRegex replaces it with the joined
     * messages of failed rules.
     */
    private var errorText: String? = null
    /**
     * setRegex replaces the whole list with one rule that has no message, while addRegex appends,
     * so add* calls made before setRegex or init(formField) are lost.
     */
    private var regex = mutableListOf<RegexValidation>()
    private var mandatory = true

    /**
     * Kept so setEnabled can tell whether this is a plain password field.
     */
    private var inputType = InputType.TYPE_CLASS_TEXT

    val textInputLayout: TextInputLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.item_field_text, this, true)
        textInputLayout = findViewById(R.id.text_input_layout)
        // Gives each instance its own id, so several FieldText views in one hierarchy do not share
        // the layout's fixed id.
        textInputLayout.id = View.generateViewId()
        init(attrs)
    }

    /**
     * Only the exact text-password type gets its visibility toggle switched. Other types just
     * enable or disable the layout.
     */
    override fun setEnabled(enabled: Boolean) {
        textInputLayout.isEnabled = enabled
        // Exact match: TYPE_CLASS_TEXT (0x1) or TYPE_TEXT_VARIATION_PASSWORD (0x80) gives 0x81,
        // and any extra flag makes this return early.
        if (inputType != (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            return
        }
        textInputLayout.endIconMode =
            if (enabled) TextInputLayout.END_ICON_PASSWORD_TOGGLE else TextInputLayout.END_ICON_NONE
    }

    private fun init(attrs: AttributeSet?) {
        // A field created in code without attributes stays unconfigured until init(formField) is
        // called.
        if (attrs == null) return
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FieldText, 0, 0)
        typedArray.getString(R.styleable.FieldText_android_name)?.let {
            _name = it
        }
        setTitle(typedArray.getString(R.styleable.FieldText_android_title))
        setPrompt(typedArray.getString(R.styleable.FieldText_android_prompt))
        // A regex attribute becomes a single rule without a message, so a failure shows errorText
        // or the generic error.
        setRegex(typedArray.getString(R.styleable.FieldText_regex)?.toRegex())
        setOnFocusChange()
        setErrorText(typedArray.getString(R.styleable.FieldText_errorText))
        setMandatory(typedArray.getBoolean(R.styleable.FieldText_mandatory, true))
        setInputType(typedArray.getInt(R.styleable.FieldText_android_inputType, InputType.TYPE_CLASS_TEXT))
        typedArray.getString(R.styleable.FieldText_android_autofillHints)?.let {
            setAutoFillHints(it)
        }
        if (typedArray.getBoolean(R.styleable.FieldText_isSensitiveData, false)) {
            textInputLayout.addClearClipboardTextListener(context)
        }
        typedArray.recycle()
    }

    fun addTextChangeListener(
        beforeTextChanged: (text: CharSequence?, start: Int, count: Int, after: Int) -> Unit = { _, _, _, _ -> },
        onTextChanged: (text: CharSequence?, start: Int, before: Int, count: Int) -> Unit = { _, _, _, _ -> },
        afterTextChanged: (text: Editable?) -> Unit = {},
    ) {
        textInputLayout.editText?.addTextChangedListener(
            beforeTextChanged = beforeTextChanged,
            onTextChanged = onTextChanged,
            afterTextChanged = afterTextChanged,
        )
    }

    fun setAutoFillHints(vararg hints: String) {
        textInputLayout.editText?.setAutofillHints(*hints)
    }

    /**
     * Gaining focus clears the error. Losing focus checks only non-blank text, so an empty
     * mandatory field shows no error until hasValidInput is asked.
     */
    private fun setOnFocusChange() {
        textInputLayout.editText?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                textInputLayout.error = null
            } else {
                val input = input
                // showInvalidInputError is called with no message, so it shows errorText, which
                // matchesAllRegex may have just rewritten.
                if (!input.isNullOrBlank() && !matchesAllRegex()) {
                    showInvalidInputError()
                }
            }
        }
    }

    fun addBirthdayRegex() {
        addRegex(Constants.BIRTHDAY_REGEX, context.getString(R.string.error_birthday_format))
    }

    /**
     * All five rules are checked independently, and the message of every failing one is shown on
     * its own line.
     */
    fun addPasswordRegex() {
        addRegex(Constants.PASSWORD_MIN_8, context.getString(R.string.error_password_min))
        addRegex(
            Constants.PASSWORD_CONTAINS_UPPERCASE, context.getString(R.string.error_password_uppercase)
        )
        addRegex(Constants.PASSWORD_CONTAINS_LOWERCASE, context.getString(R.string.error_password_lowercase))
        addRegex(Constants.PASSWORD_CONTAINS_NUMBER, context.getString(R.string.error_password_number))
        addRegex(
            Constants.PASSWORD_CONTAINS_CHARACTER, context.getString(R.string.error_password_character)
        )
    }

    fun addPostcodeRegex() {
        addRegex(Constants.POSTCODE_UK_REGEX, context.getString(R.string.error_postcode_invalid))
        addRegex(
            Constants.POSTCODE_UK_OUT_CODE_REGEX, context.getString(R.string.error_postcode_invalid_outcode)
        )
        addRegex(
            Constants.POSTCODE_UK_IN_CODE_REGEX, context.getString(R.string.error_postcode_invalid_incode)
        )
    }

    /**
     * Appends, keeping earlier rules. Duplicates are not filtered.
     */
    fun addRegex(regex: Regex, errorMessage: String) {
        this.regex.add(RegexValidation(regex, errorMessage))
    }

    fun addZipcodeRegex() {
        addRegex(Constants.ZIPCODE_US_REGEX, context.getString(R.string.error_zipcode_invalid))
    }

    /**
     * Returns true when every rule matches, including when the list is empty. For example, two
     * failures with messages "A" and "B" set errorText to "A\nB". Failures whose message is null
     * leave errorText unchanged.
     */
    private fun matchesAllRegex(): Boolean {
        if (input == null) return true

        // Regex.matches requires the entire input to match, not just a substring.
        val failedValidation = regex.filter { !it.regex.matches(input!!) }

        val errorMessages = failedValidation.mapNotNull { it.errorMessage }

        if (errorMessages.isNotEmpty()) {
            setErrorText(errorMessages.joinToString("\n"))
        }

        return failedValidation.isEmpty()
    }

    /**
     * setRegex here discards rules added earlier, so call the add*Regex helpers after this. A null
     * hint leaves the optional label set by setMandatory in place.
     */
    fun init(formField: TextBasedFormField, confirmComponent: WeakReference<FieldComponent<*>>? = null, isSensitiveData: Boolean = false) {
        this.confirmComponent = confirmComponent
        _name = formField.name
        setMandatory(formField.mandatory)
        setPrompt(formField.hint)
        setRegex(formField.regex)
        setOnFocusChange()
        // A null validationMessage keeps the previous errorText.
        setErrorText(formField.validationMessage)
        if(isSensitiveData) textInputLayout.addClearClipboardTextListener(context)
    }

    override fun showInvalidInputError(message: String?) {
        // Precedence is the explicit message, then errorText, then the generic field error.
        textInputLayout.error = message ?: errorText ?: context.getString(CommonResources.string.error_field_generic)
    }

    /**
     * Check to see if the field data is not blank when it's mandatory and matches every regex
     */
    override fun hasValidInput(): Boolean {
        // Blank text fails only when mandatory. An optional blank field passes without running any
        // regex.
        if ((input.isNullOrBlank() && mandatory)) return false

        return input.isNullOrBlank() || matchesAllRegex()
    }

    fun setTitle(title: String?) {
        // The hint is the floating label. Null leaves the current one unchanged.
        title?.let { textInputLayout.hint = it }
    }

    fun setPrompt(prompt: String?) {
        prompt?.let { textInputLayout.helperText = it }
    }

    fun setRegex(regex: Regex?) {
        // Null leaves the existing rules untouched.
        regex?.let {
            this.regex = mutableListOf(RegexValidation(it, null))
        }
    }

    fun setErrorText(errorText: String?) {
        // Null is ignored, so earlier error text is kept.
        errorText?.let {
            this.errorText = errorText
        }
    }

    fun setMandatory(mandatory: Boolean) {
        this.mandatory = mandatory
        // Overwrites any helper text set by setPrompt, so init sets the prompt after this.
        textInputLayout.helperText = if(!mandatory) context.getString(DesignSystemResources.string.hint_optional) else null
    }

    /**
     * For the text-password type, this adds the visibility toggle (only if enabled), its drawable
     * and a tint at ALPHA_ENABLED opacity.
     */
    fun setInputType(type: Int) {
        inputType = type
        textInputLayout.editText?.inputType = type
        if (type != (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            return
        }

        textInputLayout.endIconMode =
            if (isEnabled) TextInputLayout.END_ICON_PASSWORD_TOGGLE else TextInputLayout.END_ICON_NONE
        textInputLayout.endIconDrawable = ContextCompat.getDrawable(context, DesignSystemResources.drawable.ic_password_visibility_24dp)
        textInputLayout.setEndIconTintList(ColorStateList.valueOf(context.getColorFromAttr(ThemeAttributes.iconTint, ALPHA_ENABLED)))
    }

    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        // The parent state is nested under its own key so the Bundle can carry the input alongside
        // it.
        bundle.putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState())
        bundle.putString(KEY_INPUT, input)
        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Assumes the state is the Bundle produced by onSaveInstanceState above.
        val bundle = state as Bundle
        input = bundle.getString(KEY_INPUT)
        super.onRestoreInstanceState(bundle.getParcelable(KEY_SUPER_STATE))
    }

    override var input: String?
        get() = textInputLayout.editText?.text.toString()
        set(value) {
            textInputLayout.editText?.setText(value)
        }

    companion object {
        private const val ALPHA_ENABLED = .87f
        private const val KEY_SUPER_STATE = "KEY_SUPER_STATE"
        private const val KEY_INPUT = "KEY_INPUT"
    }
}
