/*
 * Wraps a Material text input whose edit text is an autocomplete view, configures it from XML
 * attributes or setters, and exposes its text as the form field's String input. The constructor
 * inflates the layout and then reads the attributes. setAdapter attaches a prediction adapter and
 * passes two things to caller callbacks: the item the user picks, and each text change once the
 * text reaches the threshold. The text is saved and restored with the view state, and validation
 * always passes.
 */
package uk.co.zennevan.ziffit.field

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.google.android.material.textfield.TextInputLayout

import com.selbevel.designsystem.R as DesignSystemR

import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.address.AddressPredictionsAdapter
import uk.co.zennevan.ziffit.data.location.model.AddressPredictionDetail

class FieldAutoComplete @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), FieldComponent<String> {

    companion object {
        private const val KEY_SUPER_STATE = "KEY_SUPER_STATE"
        private const val KEY_INPUT = "KEY_INPUT"
    }

    private val textInputLayout: TextInputLayout

    private lateinit var _name: String
    override val name: String get() = _name

    override var input: String
        get() {
            return textInputLayout.editText?.text.toString()
        }
        set(value) {
            textInputLayout.editText?.setText(value)
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.item_field_autocomplete, this, true)

        textInputLayout = findViewById(R.id.text_input_layout)
        // A fresh id for each instance keeps several of these fields on one screen from sharing
        // the inflated layout's id, which Android uses as the key when it saves child view state.
        textInputLayout.id = View.generateViewId()

        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        // With no attributes nothing is read and _name stays unset, so reading name throws; the
        // same happens when the XML gives no android:name.
        if (attrs == null) return
        val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.FieldAutoComplete, 0, 0)
        styledAttrs.getString(R.styleable.FieldAutoComplete_android_name)?.let { _name = it }
        setTitle(styledAttrs.getString(R.styleable.FieldAutoComplete_android_title))
        setPrompt(styledAttrs.getString(R.styleable.FieldAutoComplete_android_prompt))
        // Defaults to 1, so suggestions filter from the first typed character.
        setThreshold(styledAttrs.getInt(R.styleable.FieldAutoComplete_threshold, 1))
        styledAttrs.recycle()
    }

    /**
     * The title becomes the hint of the edit text itself, and null leaves the current hint
     * unchanged. This setter and the others cast the edit text to AutoCompleteTextView, so the
     * inflated layout must hold one.
     */
    fun setTitle(title: String?) {
        if (title != null) (textInputLayout.editText as AutoCompleteTextView).setHint(title)
    }

    fun setPrompt(prompt: String?) {
        if (prompt != null) textInputLayout.setHelperText(prompt)
    }

    fun setAppearanceFilled() {
        textInputLayout.setBoxBackgroundColor(ContextCompat.getColor(context, DesignSystemR.color.white))
        textInputLayout.setBoxStrokeColor(ContextCompat.getColor(context, DesignSystemR.color.white))
    }

    fun setDropDownHeight(height: Int) {
        (textInputLayout.editText as AutoCompleteTextView).setDropDownHeight(height)
    }

    fun setThreshold(threshold: Int) {
        (textInputLayout.editText as AutoCompleteTextView).threshold = threshold
    }

    fun setAdapter(
        addressPredictionsAdapter: AddressPredictionsAdapter,
        onTextChangeAfterThresholdListener: (input: String) -> Unit,
        onItemClickListener: ((item: AddressPredictionDetail) -> Unit)?
    ) {
        (textInputLayout.editText as AutoCompleteTextView).apply {
            setAdapter(addressPredictionsAdapter)

            if (onItemClickListener != null) {
                setOnItemClickListener { _, _, position, _ ->
                    onItemClickListener.invoke(addressPredictionsAdapter.getObject(position))
                }
            }

            // Each call adds another watcher, so calling setAdapter twice delivers every change
            // twice.
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    text: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(
                    text: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun afterTextChanged(s: Editable?) {
                    // enoughToFilter is true once the text length reaches the threshold: with
                    // threshold 3, typing "ab" calls nothing and "abc" calls the listener with
                    // "abc". The watcher also runs on setText, so setting input or restoring state
                    // can fire the listener too.
                    if (this@apply.enoughToFilter()) {
                        onTextChangeAfterThresholdListener.invoke(s.toString())
                    }
                }
            })
        }
    }

    override fun handleActivityResult(requestCode: Int, intent: Intent?) {
        super.handleActivityResult(requestCode, intent)
    }

    override fun hasValidInput(): Boolean {
        return true
    }

    override fun showInvalidInputError(error: String?) {}

    /**
     * Only the inner layout is enabled or disabled; super is not called, so this FrameLayout's own
     * enabled flag never changes.
     */
    override fun setEnabled(enabled: Boolean) {
        textInputLayout.isEnabled = enabled
    }

    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle().apply {
            putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState())
            putString(KEY_INPUT, input)
        }
        return bundle
    }

    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        (parcelable as Bundle).apply {
            // A missing key restores as an empty string, and the text is set before the superclass
            // state is restored.
            input = getString(KEY_INPUT).orEmpty()
            super.onRestoreInstanceState(getParcelable(KEY_SUPER_STATE))
        }
    }
}
