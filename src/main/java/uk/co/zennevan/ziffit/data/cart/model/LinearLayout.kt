/*
 * Extension functions that build one form-field view from a form-field model, configure it, append
 * it to the receiving LinearLayout and return it. The builders that take an optional component
 * switch into confirmation mode when it is non-null: the model is renamed with a suffix, the view
 * gets a weak reference to the component through init, and the title wraps the label in a
 * "requires confirmation" string. Without a component the model and its label are used unchanged.
 * addTextBasedFormField picks the matching text builder by the model's subtype. Display and gift
 * aid fields have no confirmation mode.
 */
package uk.co.zennevan.ziffit.data.cart.model

import android.content.Intent
import android.text.InputType
import android.widget.LinearLayout
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.data.cart.model.formfield.AddressFormField
import uk.co.zennevan.ziffit.data.cart.model.formfield.DisplayFormField
import uk.co.zennevan.ziffit.data.cart.model.formfield.EmailFormField
import uk.co.zennevan.ziffit.data.cart.model.formfield.GiftaidFormField
import uk.co.zennevan.ziffit.data.cart.model.formfield.ListFormField
import uk.co.zennevan.ziffit.data.cart.model.formfield.NumberFormField
import uk.co.zennevan.ziffit.data.cart.model.formfield.PhoneFormField
import uk.co.zennevan.ziffit.data.cart.model.formfield.SortCodeFormField
import uk.co.zennevan.ziffit.data.cart.model.formfield.TextBasedFormField
import uk.co.zennevan.ziffit.data.cart.model.formfield.TextFormField
import uk.co.zennevan.ziffit.data.user.model.Address
import uk.co.zennevan.ziffit.field.FieldAddress
import uk.co.zennevan.ziffit.field.FieldComponent
import uk.co.zennevan.ziffit.field.FieldDisplay
import uk.co.zennevan.ziffit.field.FieldGiftaid
import uk.co.zennevan.ziffit.field.FieldList
import uk.co.zennevan.ziffit.field.FieldSortCode
import uk.co.zennevan.ziffit.field.FieldText
import java.lang.ref.WeakReference

/**
 * Appended to the model name for confirmation fields, so the copy is named apart from the field it
 * confirms; for example, "email" becomes "email_confirm".
 */
private const val CONFIRM_SUFFIX = "_confirm"

/**
 * The address argument has no default, so callers must pass it even when it is null.
 */
fun LinearLayout.addAddressFormField(
  formFieldToAdd: AddressFormField,
  component: FieldComponent<*>? = null,
  address: Address?,
  callback: (FieldComponent<Address?>, Intent) -> Unit,
): FieldAddress {

  // A non-null component means this view confirms another field, so the view is built from a model
  // carrying the suffixed name.
  val formField = if (component != null) {
    formFieldToAdd.copy(name = formFieldToAdd.name + CONFIRM_SUFFIX)
  } else {
    formFieldToAdd
  }

  return FieldAddress(this.context).apply {
    // The component is wrapped in a WeakReference, so the new view does not keep it alive; null is
    // passed when there is nothing to confirm.
    init(formField, if (component != null) WeakReference(component) else null)

    // In confirmation mode the label is formatted into label_requires_confirmation; otherwise the
    // plain label is the title.
    setTitle(if (component != null) {
      context.getString(
        R.string.label_requires_confirmation,
        formField.label
      )
    } else {
      formField.label
    })
    // The callback is passed through unchanged and gets the field and an Intent.
    setAddressCallback(callback)
    setPlaceholder(context.getString(R.string.label_enter_your_address))

    // Prefills the view with the given address, which may be null.
    input = address
  }.also { view -> this.addView(view) }
}

/**
 * Read-only field: the model goes to init, and there is no confirmation handling.
 */
fun LinearLayout.addDisplayFormField(
  formFieldToAdd: DisplayFormField,
): FieldDisplay {

  return FieldDisplay(this.context).apply {
    init(formFieldToAdd)
  }.also { view -> this.addView(view) }
}

fun LinearLayout.addEmailFormField(
  formFieldToAdd: EmailFormField,
  component: FieldComponent<*>? = null,
  confirmationInput: String?,
): FieldText {

  val formField = if (component != null) {
    formFieldToAdd.copy(name = formFieldToAdd.name + CONFIRM_SUFFIX)
  } else {
    formFieldToAdd
  }

  return FieldText(this.context).apply {
    init(formField, if (component != null) WeakReference(component) else null)

    setTitle(if (component != null) {
      context.getString(
        R.string.label_requires_confirmation,
        formField.label
      )
    } else {
      formField.label
    })

    setInputType(InputType.TYPE_CLASS_TEXT
      or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)

    // Assigned even when confirmationInput is null, so a null argument clears the input.
    input = confirmationInput
  }.also { view -> this.addView(view) }
}

fun LinearLayout.addGiftaidFormField(
  formFieldToAdd: GiftaidFormField,
): FieldGiftaid {

  return FieldGiftaid(this.context).apply {
    init(formFieldToAdd)
  }.also { view -> this.addView(view) }
}

/**
 * T is the type of the list's elements and of the optional preset input.
 */
fun <T> LinearLayout.addListFormField(
  formFieldToAdd: ListFormField,
  component: FieldComponent<*>? = null,
  list: List<T>,
  confirmationInput: T? = null,
): FieldList<T> {

  val formField = if (component != null) {
    formFieldToAdd.copy(name = formFieldToAdd.name + CONFIRM_SUFFIX)
  } else {
    formFieldToAdd
  }

  return FieldList<T>(this.context).apply {
    init(formField, if (component != null) WeakReference(component) else null)

    setTitle(if (component != null) {
      context.getString(
        R.string.label_requires_confirmation,
        formField.label
      )
    } else {
      formField.label
    })

    // The list is set before the preset input is applied.
    setList(list)

    // The input is set only when a value is given, so a null argument leaves the view's own
    // default in place.
    confirmationInput?.let { input = it }
  }.also { view -> this.addView(view) }
}

fun LinearLayout.addNumberFormField(
  formFieldToAdd: NumberFormField,
  component: FieldComponent<*>? = null,
): FieldText {

  val formField = if (component != null) {
    formFieldToAdd.copy(name = formFieldToAdd.name + CONFIRM_SUFFIX)
  } else {
    formFieldToAdd
  }

  return FieldText(this.context).apply {
    // Number and sort code fields pass the model's isSensitive flag as a third argument to init;
    // the other text builders use the two-argument form.
    init(formField, if (component != null) WeakReference(component) else null, formField.isSensitive)

    setTitle(if (component != null) {
      context.getString(
        R.string.label_requires_confirmation,
        formField.label
      )
    } else {
      formField.label
    })

    // Numeric input type, so the view accepts number input.
    setInputType(InputType.TYPE_CLASS_NUMBER)
  }.also { view -> this.addView(view) }
}

fun LinearLayout.addPhoneFormField(
  formFieldToAdd: PhoneFormField,
  component: FieldComponent<*>? = null,
): FieldText {

  val formField = if (component != null) {
    formFieldToAdd.copy(name = formFieldToAdd.name + CONFIRM_SUFFIX)
  } else {
    formFieldToAdd
  }

  return FieldText(this.context).apply {
    init(formField, if (component != null) WeakReference(component) else null)

    setTitle(if (component != null) {
      context.getString(
        R.string.label_requires_confirmation,
        formField.label
      )
    } else {
      formField.label
    })

    setInputType(InputType.TYPE_CLASS_TEXT
      or InputType.TYPE_CLASS_PHONE
      )
  }.also { view -> this.addView(view) }
}

fun LinearLayout.addSortCodeFormField(
  formFieldToAdd: SortCodeFormField,
  component: FieldComponent<*>? = null,
): FieldSortCode {

  val formField = if (component != null) {
    formFieldToAdd.copy(name = formFieldToAdd.name + CONFIRM_SUFFIX)
  } else {
    formFieldToAdd
  }

  return FieldSortCode(this.context).apply {
    init(formField, if (component != null) WeakReference(component) else null, formField.isSensitive)

    setTitle(if (component != null) {
      context.getString(
        R.string.label_requires_confirmation,
        formField.label
      )
    } else {
      formField.label
    })
  }.also { view -> this.addView(view, LinearLayout.LayoutParams(-1, -2)) }
}

fun LinearLayout.addTextBasedFormField(
  formFieldToAdd: TextBasedFormField,
  component: FieldComponent<*>? = null,
  confirmationInput: String? = null,
): FieldComponent<*> {

  // Dispatches by subtype and returns the created view as FieldComponent<*>. The component goes to
  // every branch, but confirmationInput goes to the email branch only, so it is ignored for text,
  // number and phone fields. Any other subtype throws IllegalStateException through error() and
  // adds no view.
  return when (formFieldToAdd) {
    is TextFormField -> this.addTextFormField(
      formFieldToAdd = formFieldToAdd,
      component = component,
    )
    is EmailFormField -> this.addEmailFormField(
      formFieldToAdd = formFieldToAdd,
      component = component,
      confirmationInput = confirmationInput,
    )
    is NumberFormField -> this.addNumberFormField(
      formFieldToAdd = formFieldToAdd,
      component = component,
    )
    is PhoneFormField -> this.addPhoneFormField(
      formFieldToAdd = formFieldToAdd,
      component = component,
    )
    else -> error("Trying to add unexpected form field - $formFieldToAdd")
  }
}

fun LinearLayout.addTextFormField(
  formFieldToAdd: TextFormField,
  component: FieldComponent<*>? = null,
): FieldText {

  val formField = if (component != null) {
    formFieldToAdd.copy(name = formFieldToAdd.name + CONFIRM_SUFFIX)
  } else {
    formFieldToAdd
  }

  return FieldText(this.context).apply {
    init(formField, if (component != null) WeakReference(component) else null)

    setTitle(if (component != null) {
      context.getString(
        R.string.label_requires_confirmation,
        formField.label
      )
    } else {
      formField.label
    })
  }.also { view -> this.addView(view, LinearLayout.LayoutParams(-1, -2)) }
}
