/*
 * A form-field view for choosing a charity: a text field shows the chosen charity's name, an image
 * shows its logo, and a change button hands a search intent to a callback supplied by the caller.
 * A result that comes back through handleActivityResult is assigned to input, and the input setter
 * refreshes the text, the button's content description and the logo. The field name comes from the
 * XML android:name attribute or from init, and the title comes from XML or from setTitle. Call
 * setCharityCallback to wire the button. Saved state is a Bundle holding the parent's state and
 * the current input.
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
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputLayout
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.charitysearch.CharitySearchActivity
import uk.co.zennevan.ziffit.data.cart.model.formfield.CharitySearchFormField
import uk.co.zennevan.ziffit.data.charity.model.Charity
import uk.co.zennevan.ziffit.extension.getColorFromAttr
import uk.co.zennevan.ziffit.extension.loadUrl
import uk.co.zennevan.ziffit.extension.setDrawableStartCompat
import uk.co.zennevan.ziffit.util.Constants
import kotlin.math.roundToInt

class FieldCharitySearch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    FieldComponent<Charity?> {

    companion object {
        private const val KEY_INPUT = "KEY_INPUT"
        private const val KEY_SUPER_STATE = "KEY_SUPER_STATE"

        private const val ALPHA_ENABLED = 0.87f
        private const val ALPHA_DISABLED = 0.38f
    }

    /**
     * The initial null is set without running the setter. Every later assignment, including a
     * restore, calls charityUpdated.
     */
    override var input: Charity? = null
        set(value) {
            field = value
            charityUpdated()
        }

    private var title: String? = null

    /**
     * Reading name before either init or an XML android:name has set this throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _name: String
    override val name: String
        get() = _name

    private val textInputLayout: TextInputLayout
    private val button: Button
    private val image: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.item_field_charity_search, this, true)
        textInputLayout = findViewById(R.id.text_input_layout)
        // A fresh id means several of these fields in one layout don't share the inflated view id.
        textInputLayout.id = View.generateViewId()
        textInputLayout.editText?.let {
            it.setDrawableStartCompat(
                R.drawable.ic_search_black_24dp,
                context.getColorFromAttr(
                    com.google.android.material.R.attr.colorOnSurface,
                    ALPHA_ENABLED
                )
            )
        }

        button = findViewById(R.id.button_change)
        button.background = null

        image = findViewById(R.id.image)
        initAttrs(attrs)
    }

    fun init(formField: CharitySearchFormField) {
        _name = formField.name
    }

    private fun initAttrs(attrs: AttributeSet?) {
        attrs ?: return
        // The typed array is recycled only after both attributes have been read.
        context.obtainStyledAttributes(attrs, R.styleable.FieldCharitySearch, 0, 0).run {
            getString(R.styleable.FieldCharitySearch_android_name)?.let {
                _name = it
            }
            setTitle(getString(R.styleable.FieldCharitySearch_android_title))
            recycle()
        }
    }

    private fun charityUpdated() {
        textInputLayout.editText?.setText(input?.name)
        // The description is formatted with the title and the charity name, and either may be
        // null.
        button.contentDescription = context.getString(R.string.content_desc_change_charity, title, input?.name)
        // With no charity the logo is removed from layout (GONE) rather than left as an empty
        // space.
        if (input == null) {
            image.visibility = View.GONE
        } else {
            image.visibility = View.VISIBLE
            image.loadUrl(input?.logoUrl)
        }
    }

    private fun getSearchCharitiesIntent(): Intent =
        CharitySearchActivity.getStartingIntent(context)

    override fun handleActivityResult(requestCode: Int, data: Intent?) {
        when (requestCode) {
            Activity.RESULT_OK -> {
                // If data is null or lacks the charity extra, require throws
                // IllegalArgumentException with "Unexpected inputs".
                require(data != null && data.hasExtra("CharitySearchActivity.EXTRA_CHARITY")) { "Unexpected inputs" }
                input = data.getParcelableExtra("CharitySearchActivity.EXTRA_CHARITY")
            }
        }
    }

    override fun hasValidInput(): Boolean = input != null

    override fun onRestoreInstanceState(state: Parcelable?) {
        // This cast relies on the Bundle built by onSaveInstanceState; any other state type throws
        // ClassCastException.
        val bundle = state as Bundle
        input = bundle.getParcelable(KEY_INPUT)
        // The parent state is unwrapped from the Bundle before being passed up, mirroring how it
        // was wrapped on save.
        super.onRestoreInstanceState(bundle.getParcelable(KEY_SUPER_STATE))
    }

    override fun onSaveInstanceState(): Parcelable {
        return Bundle().apply {
            putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState())
            putParcelable(KEY_INPUT, input)
        }
    }

    fun setCharityCallback(callback: (FieldCharitySearch, Intent) -> Unit) {
        // Refreshes the display so the content description picks up a title set after
        // construction.
        charityUpdated()
        // Set button click callback
        button.setOnClickListener {
            // Clicks do nothing while the field is disabled.
            if (textInputLayout.isEnabled) {
                callback.invoke(this, getSearchCharitiesIntent())
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        textInputLayout.isEnabled = enabled
        // Update alpha of drawable start
        textInputLayout.editText?.let { editText ->
            if (enabled) {
                // The start (search) drawable's alpha is the top of Constants.HEX_RANGE scaled by
                // the enabled or disabled fraction and rounded to an Int.
                editText.compoundDrawablesRelative[0]?.alpha = (Constants.HEX_RANGE.last * ALPHA_ENABLED).roundToInt()
            } else {
                editText.compoundDrawablesRelative[0]?.alpha = (Constants.HEX_RANGE.last * ALPHA_DISABLED).roundToInt()
            }
        }
    }

    fun setTitle(text: String?) {
        // A null title is ignored, so both the stored title and the hint keep their previous
        // values.
        if (text != null) {
            title = text
            textInputLayout.hint = text
        }
    }

    override fun showInvalidInputError(error: String?) {
        // A null message falls back to the generic field error string.
        textInputLayout.error = error ?: context.getString(R.string.error_field_generic)
    }
}
