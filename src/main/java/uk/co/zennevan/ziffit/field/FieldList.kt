/*
 * A form field view that shows one value chosen from a list as read-only text, and opens a dialog
 * of every item when its change button is tapped. setList must run before input is assigned,
 * because the input setter checks membership in the lateinit list. setList also selects the first
 * item when nothing is chosen yet. Each assignment refreshes the text and the button's content
 * description through itemUpdated. Name, title and prompt can come from XML attributes at
 * construction, while init(formField) sets name and prompt. The chosen value is saved and restored
 * through a Bundle when it is Parcelable or Serializable.
 */
package uk.co.zennevan.ziffit.field

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import com.belnovio.common.R as CommonResources
import com.selbevel.designsystem.R as DesignSystemResources
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.Date
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.data.cart.model.formfield.ListFormField
import uk.co.zennevan.ziffit.data.util.ZiffitRegion
import uk.co.zennevan.ziffit.extension.formatDate
import uk.co.zennevan.ziffit.extension.getColorFromAttr
import uk.co.zennevan.ziffit.extension.setDrawableEndCompat
import uk.co.zennevan.ziffit.util.error.LogCenter

class FieldList<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr, defStyleRes), ConfirmableFieldComponent<T?> {

    private lateinit var _name: String
    override val name: String get() = _name
    override var confirmComponent: WeakReference<FieldComponent<*>>? = null
    /**
     * After setList on a non-empty list this is true, since setList fills input with the first
     * item.
     */
    override fun hasValidInput() = input != null

    private val textInputLayout: TextInputLayout
    private val button: Button

    private var title: String? = null
    private lateinit var list: List<T>
    override var input: T? = null
        set(value) {
            // Rejects any value outside the current list, including null unless the list holds
            // null; touching list before setList throws because it is lateinit.
            if (list.contains(value)) {
                field = value
                itemUpdated()
            } else throw IllegalArgumentException("Value not in list")
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.item_field_selectable, this, true)

        textInputLayout = findViewById(R.id.text_input_layout)
        // Gives each instance its own id, so several fields inflated from the same layout do not
        // share the layout's id.
        textInputLayout.id = View.generateViewId()
        button = findViewById(R.id.button_change)

        textInputLayout.editText?.setDrawableEndCompat(
            DesignSystemResources.drawable.ic_pencil_black_24dp,
            context.getColorFromAttr(R.attr.colorOnSurface, ALPHA_ENABLED)
        )
        button.background = null
        init(attrs)
    }

    /**
     * Strings pass through, dates go through formatDate for the current region and other types use
     * toString, so the dialog labels and the shown value render the same way.
     */
    private fun inputToString(value: T?) = when (value) {
        null -> null
        is String -> value
        is Date -> value.formatDate(ZiffitRegion.regionId)
        else -> value.toString()
    }

    private fun itemUpdated() {
        textInputLayout.editText?.setText(inputToString(input))
        button.contentDescription =
            context.getString(R.string.content_desc_change_list_selection, title, input)
    }

    fun init(
        formField: ListFormField,
        componentReference: WeakReference<FieldComponent<*>>? = null
    ) {
        confirmComponent = componentReference
        _name = formField.name
        setPrompt(formField.hint)
    }

    override fun onRestoreInstanceState(savedState: Parcelable?) {
        // Assumes the state is the Bundle built by onSaveInstanceState.
        val bundle = savedState as Bundle

        if (bundle.containsKey(KEY_INPUT)) {
            val restoredInput = bundle.get(KEY_INPUT)

            // Only the kinds of value that onSaveInstanceState can write are applied, and the
            // assignment goes through the checking setter, so setList must already have run and
            // the value must still be in the list.
            if ((restoredInput == null || restoredInput is Parcelable || restoredInput is Serializable)) {
                try {
                    @Suppress("UNCHECKED_CAST")
                    input = restoredInput as T
                } catch (e: ClassCastException) {
                    LogCenter.logError(e)
                }
            }
        }
        super.onRestoreInstanceState(bundle.getParcelable(KEY_SUPER_STATE))
    }

    override fun onSaveInstanceState(): Parcelable? {
        return Bundle().also { bundle ->
            bundle.putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState()) // Always save superstate first
            // A null input is still written under KEY_INPUT, so restore assigns null; a value that
            // is neither Parcelable nor Serializable leaves the key absent, and restore keeps the
            // current input.
            if (input == null || input is Parcelable) {
                bundle.putParcelable(KEY_INPUT, input as Parcelable?)
            } else if (input is Serializable) {
                bundle.putSerializable(KEY_INPUT, input as Serializable)
            } // else we can't save
        }
    }

    /**
     * Only the inner text layout is toggled; super.setEnabled is not called and the change button
     * keeps its click listener.
     */
    override fun setEnabled(enabled: Boolean) {
        textInputLayout.isEnabled = enabled
    }

    /**
     * With no current selection an empty list throws at list[0]; an existing input absent from the
     * new list is kept, since only the setter checks membership.
     */
    fun setList(list: List<T>) {
        this.list = list

        if (input == null) {
            input = list[0]
        }

        // Needed when input was kept rather than reassigned, because then the setter did not
        // refresh the view.
        itemUpdated()

        // Labels keep the list's order, so the dialog's index which maps straight back to
        // list[which].
        val charSequence = list.map { inputToString(it) }.toTypedArray()

        button.setOnClickListener {

            AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(charSequence) { _, which -> input = list[which] }
                .show()
        }
    }

    override fun handleActivityResult(requestCode: Int, data: Intent?) {
        super.handleActivityResult(requestCode, data)
    }

    override fun showInvalidInputError(value: String?) {
        // A null message falls back to the shared generic field error.
        textInputLayout.error = value ?: context.getString(CommonResources.string.error_field_generic)
    }

    fun setPrompt(value: String?) {
        // A null value leaves the existing helper text unchanged.
        value?.let { textInputLayout.helperText = it }
    }

    /**
     * The title feeds both the field hint and the dialog title and content description.
     */
    fun setTitle(value: String?) {
        value?.let {
            title = it
            textInputLayout.hint = it
        }
    }

    private fun init(attrs: AttributeSet?) {
        // Without attributes _name stays unset until init(formField), and reading name before then
        // throws.
        if (attrs == null) return

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.FieldList,
            0,
            0
        )

        typedArray.getString(R.styleable.FieldList_android_name)
            ?.let { _name = it }
        typedArray.getString(R.styleable.FieldList_android_title)
            ?.also { setTitle(it) }
        typedArray.getString(R.styleable.FieldList_android_prompt)
            ?.also { setPrompt(it) }

        typedArray.recycle()
    }

    companion object {
        private const val ALPHA_ENABLED = 0.87f
        private const val KEY_SUPER_STATE = "KEY_SUPER_STATE"
        private const val KEY_INPUT = "KEY_INPUT"
    }
}
