/*
 * A text field for a sort code written as three pairs of digits joined by hyphens, for example
 * 12-34-56. The edit text gets a numeric keyboard, SortCodeTextWatcher and SortCodeInputFilter.
 * input reads and writes the edit text directly, so there is no separate stored value. The format
 * is checked when focus leaves the field and again in hasValidInput, both against the companion
 * regex. Setup comes from XML attributes or from init with a SortCodeFormField, and the text is
 * saved and restored through a Bundle.
 */
package uk.co.zennevan.ziffit.field

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.textfield.TextInputLayout
import com.belnovio.common.R as CommonResources
import java.lang.ref.WeakReference
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.data.cart.model.formfield.SortCodeFormField
import uk.co.zennevan.ziffit.extension.addClearClipboardTextListener
import uk.co.zennevan.ziffit.util.view.SortCodeInputFilter
import uk.co.zennevan.ziffit.util.view.SortCodeTextWatcher

class FieldSortCode @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr, defStyleRes), ConfirmableFieldComponent<String?> {

    private lateinit var _name: String
    override val name: String get() = _name

    private var mandatory = true
    private val textInputLayout: TextInputLayout

    override var confirmComponent: WeakReference<FieldComponent<*>>? = null

    /**
     * Worked cases: a blank value passes only when not mandatory; "12-34-56" passes; "123456"
     * fails, because the regex requires the hyphens.
     */
    override fun hasValidInput(): Boolean = (!input.isNullOrBlank() || !mandatory) && (input.isNullOrBlank() || input?.let { regexValidation.matches(it) } == true)

    init {
        LayoutInflater.from(context).inflate(R.layout.item_field_text, this, true)

        textInputLayout = findViewById(R.id.text_input_layout)
        textInputLayout.id = View.generateViewId()
        textInputLayout.editText?.apply {
            setRawInputType(InputType.TYPE_CLASS_NUMBER)
            addTextChangedListener(SortCodeTextWatcher())
            val filter = SortCodeInputFilter()
            filters = arrayOf(filter)
        }
        init(attrs)
    }

    override var input: String?
        get() = textInputLayout.editText?.text.toString()
        set(value) {
            textInputLayout.editText?.setText(value)
        }

    private fun setOnFocusChange() {
        textInputLayout.editText?.setOnFocusChangeListener { _, hasFocus ->
            val text = input

            // error is shown when focus leaves the field
            if (!hasFocus) {
                // Blank text raises no error on blur, even when mandatory; the mandatory rule is
                // applied only in hasValidInput.
                if (!text.isNullOrBlank() && !regexValidation.matches(text)) {
                    showInvalidInputError()
                }
            } else {
                // once re-focused field clears previous errors
                textInputLayout.error = null
            }
        }
    }

    fun init(
        formField: SortCodeFormField,
        componentReference: WeakReference<FieldComponent<*>>? = null,
        hasPaste: Boolean = false
    ) {
        confirmComponent = componentReference
        _name = formField.name
        setPrompt(formField.hint)
        // Installing the listener again replaces the one set during XML setup rather than adding a
        // second one.
        setOnFocusChange()
        // The form field's flag overrides the XML default of mandatory.
        setMandatory(formField.mandatory)
        if(hasPaste) {
            // The clipboard listener is added only when the caller asks for paste support.
            textInputLayout.addClearClipboardTextListener(context)
        }
    }

    override fun onRestoreInstanceState(savedState: Parcelable?) {
        val bundle = savedState as Bundle
        // A missing key yields null, which empties the text.
        input = bundle.getString(KEY_INPUT)

        super.onRestoreInstanceState(bundle.getParcelable(KEY_SUPER_STATE))
    }

    override fun onSaveInstanceState(): Parcelable? {
        return Bundle().also { bundle ->
            bundle.putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState())
            bundle.putString(KEY_INPUT, input)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        textInputLayout.isEnabled = enabled
    }

    fun setMandatory(value: Boolean) {
        mandatory = value
    }

    fun setPrompt(value: String?) {
        value?.let { textInputLayout.helperText = it }
    }

    fun setTitle(value: String?) {
        value?.let { textInputLayout.hint = it }
    }

    override fun showInvalidInputError(error: String?) {
        textInputLayout.error = error ?: context.getString(CommonResources.string.error_field_generic)
    }

    override fun handleActivityResult(requestCode: Int, data: Intent?) {
        super.handleActivityResult(requestCode, data)
    }

    private fun init(attrs: AttributeSet?) {
        attrs ?: return

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.FieldSortCode,
            0,
            0
        )

        typedArray.getString(R.styleable.FieldSortCode_android_name)
            ?.let { _name = it }
        typedArray.getString(R.styleable.FieldSortCode_android_title)
            ?.also { setTitle(it) }
        typedArray.getString(R.styleable.FieldSortCode_android_prompt)
            ?.also { setPrompt(it) }
        setOnFocusChange()
        // Defaults to mandatory when the attribute is absent.
        setMandatory(typedArray.getBoolean(R.styleable.FieldSortCode_mandatory, true))

        typedArray.recycle()
    }

    companion object {
        private const val KEY_SUPER_STATE = "KEY_SUPER_STATE"
        private const val KEY_INPUT = "KEY_INPUT"
        /**
         * matches() needs the whole string to fit, so extra characters before or after the code
         * fail validation.
         */
        private val regexValidation = """\d{2}-\d{2}-\d{2}""".toRegex()
    }
}
