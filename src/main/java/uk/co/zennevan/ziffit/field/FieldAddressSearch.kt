/*
 * Wraps an AutoCompleteTextView in a TextInputLayout as a free-text address search field whose
 * input is the typed text. Callers wire it through setAdapter, which supplies the prediction list,
 * reports text changes against the view's filter threshold and forwards picked predictions.
 * setDropDownHeight sizes the list around the fixed vertical offset set at construction. It always
 * reports valid input and shows no error.
 */
package uk.co.zennevan.ziffit.field

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import com.google.android.material.textfield.TextInputLayout
import uk.co.zennevan.ziffit.R as AppResources
import uk.co.zennevan.ziffit.address.AddressPredictionsAdapter
import uk.co.zennevan.ziffit.data.location.model.AddressPredictionDetail
import uk.co.zennevan.ziffit.extension.dpToPx

class FieldAddressSearch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes),
    FieldComponent<String?> {

    /**
     * Reads and writes the edit text directly, so there is no separate stored value; setting it
     * fires any text watcher added by setAdapter.
     */
    override var input: String?
        get() = textInputLayout.editText?.text.toString()
        set(value) {
            textInputLayout.editText?.setText(value)
        }

    private val textInputLayout: TextInputLayout

    private lateinit var _name: String

    override val name: String
        get() = _name

    override fun hasValidInput(): Boolean {
        return true
    }

    override fun showInvalidInputError(message: String?) = Unit

    init {
        val view = LayoutInflater.from(context)
            .inflate(
                AppResources.layout.item_field_address_search,
                this,
                true
            )
        textInputLayout = view.findViewById(AppResources.id.text_input_layout)
        // Generated so several instances in one hierarchy get distinct ids.
        textInputLayout.id = View.generateViewId()

        // Must follow the textInputLayout assignment. The layout's edit text must be an
        // AutoCompleteTextView or the cast below throws ClassCastException.
        init(attrs)

        (textInputLayout.editText as AutoCompleteTextView).dropDownVerticalOffset =
            context.dpToPx(
                DROPDOWN_VERTICAL_OFFSET_DP
            ).toInt()
    }

    /**
     * Without attributes, name stays unset and reading it throws
     * UninitializedPropertyAccessException.
     */
    private fun init(attrs: AttributeSet?) {
        if (attrs == null) return
        context.obtainStyledAttributes(
            attrs,
            AppResources.styleable.FieldAddressSearch,
            0,
            0
        ).apply {
            getString(AppResources.styleable.FieldAutoComplete_android_name)?.let { _name = it }
            recycle()
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        val restoredState = state as Bundle
        input = restoredState.getString(KEY_INPUT)
        // API 33 and later use the class-typed getParcelable; older versions fall back to the
        // untyped one.
        super.onRestoreInstanceState(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                restoredState.getParcelable(KEY_SUPER_STATE, Parcelable::class.java)
            } else {
                restoredState.getParcelable(KEY_SUPER_STATE)
            }
        )
    }

    override fun onSaveInstanceState(): Parcelable {
        return Bundle().apply {
            putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState())
            putString(KEY_INPUT, input)
        }
    }

    fun setAdapter(
        addressPredictionsAdapter: AddressPredictionsAdapter,
        onTextChangeAfterThresholdListener: (String?) -> Unit,
        onItemClicked: ((AddressPredictionDetail) -> Unit)?
    ) {
        val editText = textInputLayout.editText as AutoCompleteTextView

        editText.setAdapter(addressPredictionsAdapter)

        // With a null onItemClicked no item listener is set; otherwise the clicked position is
        // mapped back to its AddressPredictionDetail through the adapter.
        onItemClicked?.let { listener ->
            editText.setOnItemClickListener { _, _, position, _ ->
                listener.invoke(addressPredictionsAdapter.getObject(position))
            }
        }

        // Each call adds a further watcher rather than replacing one, so repeated calls report
        // each change once per call.
        editText.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    // Below the view's threshold the listener gets null instead of the short text.
                    if (editText.enoughToFilter()) {
                        onTextChangeAfterThresholdListener.invoke(editable.toString())
                    } else {
                        onTextChangeAfterThresholdListener(null)
                    }
                }

                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) = Unit
            }
        )
    }

    /**
     * Subtracts the 8 dp offset twice in pixels; for instance, if 8 dp converts to 16 px, a height
     * of 600 gives a dropdown of 568.
     */
    fun setDropDownHeight(height: Int) {
        (textInputLayout.editText as AutoCompleteTextView).setDropDownHeight(
            height - 2 * context.dpToPx(DROPDOWN_VERTICAL_OFFSET_DP).toInt()
        )
    }

    companion object {

        private const val KEY_INPUT = "KEY_INPUT"
        private const val KEY_SUPER_STATE = "KEY_SUPER_STATE"

        private const val DROPDOWN_VERTICAL_OFFSET_DP = 8
    }
}
