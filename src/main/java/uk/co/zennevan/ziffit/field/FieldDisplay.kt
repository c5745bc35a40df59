/*
 * Shows a read-only title and body text in a form. It takes no input, so input is Unit, validation
 * always passes and setEnabled does nothing. The content comes either from XML attributes during
 * construction or from init(DisplayFormField) for views built in code, and a null value hides the
 * matching TextView.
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
import androidx.core.view.isGone
import androidx.core.view.isVisible

import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.data.cart.model.formfield.DisplayFormField

@Suppress("EmptyFunctionBlock")
class FieldDisplay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), FieldComponent<Unit> {

    companion object {
        private const val KEY_SUPER_STATE = "KEY_SUPER_STATE"
    }

    private val textTitle: TextView
    private val textText: TextView

    private lateinit var _name: String
    override val name: String get() = _name

    init {
        LayoutInflater.from(context).inflate(R.layout.item_field_display, this, true)

        textTitle = findViewById(R.id.text_title)
        textText = findViewById(R.id.text_text)

        init(attrs)
    }

    /**
     * With null attributes the view stays empty and _name stays unset, so init(DisplayFormField)
     * must run before name is read.
     */
    private fun init(attrs: AttributeSet?) {
        if (attrs == null) return
        val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.FieldDisplay, 0, 0)
        styledAttrs.getString(R.styleable.FieldSortCode_android_name)?.let { _name = it }
        setTitle(styledAttrs.getString(R.styleable.FieldDisplay_android_title))
        setText(styledAttrs.getString(R.styleable.FieldDisplay_android_text))
        styledAttrs.recycle()
    }

    /**
     * Only null hides the title, using GONE so it takes no layout space; an empty string keeps it
     * visible but blank.
     */
    fun setTitle(title: String?) {
        if (title != null) {
            textTitle.text = title
            textTitle.isVisible = true
        } else {
            textTitle.isGone = true
        }
    }

    fun setText(text: String?) {
        if (text != null) {
            textText.text = text
            textText.isVisible = true
        } else {
            textText.isGone = true
        }
    }

    override fun handleActivityResult(requestCode: Int, intent: Intent?) {
        super.handleActivityResult(requestCode, intent)
    }

    override fun hasValidInput(): Boolean {
        return true
    }

    override fun showInvalidInputError(error: String?) {}

    override var input: Unit
        get() {}
        set(value) {}

    override fun setEnabled(enabled: Boolean) {}

    /**
     * Only the superclass state goes in the bundle; the title and text are not stored.
     */
    override fun onSaveInstanceState(): Parcelable {
        return Bundle().apply {
            putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState())
        }
    }

    /**
     * Assumes the state is the Bundle built by onSaveInstanceState; any other Parcelable throws
     * ClassCastException.
     */
    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        (parcelable as Bundle).apply {
            super.onRestoreInstanceState(getParcelable(KEY_SUPER_STATE))
        }
    }

    /**
     * Sets the name and both texts from a form field, so calling it again replaces all three.
     */
    fun init(formField: DisplayFormField) {
        _name = formField.name
        setTitle(formField.title)
        setText(formField.text)
    }
}
