/*
 * Collects an ISBN or barcode in a bottom sheet, typed or entered through an on-screen key pad,
 * and hands the outcome back to the caller as a fragment result. Each key appends to the text
 * field, and a text watcher re-checks the length after every change, enabling the check button
 * only for allowed lengths. The check button or the help link stores a bundle in resultBundle and
 * dismisses, and onDismiss then publishes whichever bundle was last stored under
 * REQUEST_KEY_ISBN_RESULT. A listener therefore reads KEY_ISBN or KEY_NAVIGATE_TO_HELP, or gets an
 * empty bundle when the sheet closes another way.
 */
package uk.co.zennevan.ziffit.scan

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.databinding.DialogIsbnEntryBinding
import uk.co.zennevan.ziffit.extension.addClickableText
import uk.co.zennevan.ziffit.util.baseview.BaseBottomSheetDialog

class IsbnEntryDialog : BaseBottomSheetDialog<DialogIsbnEntryBinding>() {

    /**
     * Starts empty and is replaced by whichever action runs last before dismissal; onDismiss sends
     * it as it stands, so closing without an action yields a bundle with neither key.
     */
    private var resultBundle = bundleOf()

    override fun setupViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogIsbnEntryBinding.inflate(inflater, container, false)

    override fun getTheme() = R.style.Theme_App_RoundedBottomSheet

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            expendDialogOnShow(this)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including swipe or back, so a result is published however the
        // sheet closes, carrying the current bundle.
        setFragmentResult(REQUEST_KEY_ISBN_RESULT, resultBundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonCheckItem.setOnClickListener {
            // The stored value is whatever the field holds; the watcher only enables this button
            // when that length is allowed, such as 13 characters.
            binding.textInputIsbnLayout.editText?.text?.let {
                resultBundle = bundleOf(KEY_ISBN to it.toString())
                dismiss()
            }
        }

        // Tapping the field reveals the custom key pad; the close key hides it again.
        binding.textInputIsbnLayout.editText?.setOnClickListener {
            binding.constraintKeyboard.visibility = View.VISIBLE
        }

        setupIsbnInput()
        setupIsbnTooltip()
        setupKeyboardClicks()
    }

    private fun setupIsbnInput() {
        binding.textInputIsbnLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Below the shortest allowed length (9) the button is disabled but no error shows,
                // so partial input such as "97801" is not flagged while it is still being entered;
                // blank text also lands here.
                if (s.isNullOrBlank() || s.length < VALID_BARCODE_LENGTHS.min())  {
                    binding.buttonCheckItem.isEnabled = false
                    binding.textInputIsbnLayout.error = null
                    return
                }

                // Only lengths of exactly 9, 10, 12 or 13 pass; 11 characters, or 14 or more, show
                // the error. Content is not checked, so "X" counts like a digit.
                if (VALID_BARCODE_LENGTHS.contains(s.length)) {
                    binding.buttonCheckItem.isEnabled = true
                    binding.textInputIsbnLayout.error = null
                } else {
                    binding.buttonCheckItem.isEnabled = false
                    binding.textInputIsbnLayout.error = getString(R.string.error_invalid_isbn)
                }
            }
        })
    }

    private fun setupIsbnTooltip() {
        val text = getString(R.string.tooltip_isbn)
        val link = "FAQs"

        binding.textIsbnDescription
            .addClickableText(
                fullText = text,
                clickablePhrase = link,
            ) {
                // Tapping the linked phrase replaces any ISBN stored earlier with a
                // help-navigation flag before closing.
                resultBundle = bundleOf(KEY_NAVIGATE_TO_HELP to true)
                dismiss()
            }
    }

    private fun setupKeyboardClicks() {
        // Each key appends one character to the end of the text; changing the Editable reruns the
        // length check in setupIsbnInput, just as typing does.
        binding.buttonKey1.setOnClickListener {
            binding.textInputIsbnLayout.editText?.text?.append("1")
        }
        binding.buttonKey2.setOnClickListener {
            binding.textInputIsbnLayout.editText?.text?.append("2")
        }
        binding.buttonKey3.setOnClickListener {
            binding.textInputIsbnLayout.editText?.text?.append("3")
        }
        binding.buttonKey4.setOnClickListener {
            binding.textInputIsbnLayout.editText?.text?.append("4")
        }
        binding.buttonKey5.setOnClickListener {
            binding.textInputIsbnLayout.editText?.text?.append("5")
        }
        binding.buttonKey6.setOnClickListener {
            binding.textInputIsbnLayout.editText?.text?.append("6")
        }
        binding.buttonKey7.setOnClickListener {
            binding.textInputIsbnLayout.editText?.text?.append("7")
        }
        binding.buttonKey8.setOnClickListener {
            binding.textInputIsbnLayout.editText?.text?.append("8")
        }
        binding.buttonKey9.setOnClickListener {
            binding.textInputIsbnLayout.editText?.text?.append("9")
        }
        binding.buttonKey0.setOnClickListener {
            binding.textInputIsbnLayout.editText?.text?.append("0")
        }
        binding.buttonKeyX.setOnClickListener {
            binding.textInputIsbnLayout.editText?.text?.append("X")
        }
        // Rebuilds the text without its last character through setText, which also fires the
        // watcher; on empty text dropLast(1) gives an empty string, so the key does nothing
        // harmful.
        binding.buttonKeyBackspace.setOnClickListener {
            binding.textInputIsbnLayout.editText?.text?.toString()?.let { value ->
                binding.textInputIsbnLayout.editText?.setText(value.dropLast(1))
            }
        }
        binding.buttonKeyClose.setOnClickListener {
            binding.constraintKeyboard.visibility = View.GONE
        }
    }

    companion object {
        const val TAG = "IsbnEntryDialog.TAG"

        const val KEY_ISBN = "IsbnEntryDialog.KEY_ISBN"
        const val KEY_NAVIGATE_TO_HELP = "IsbnEntryDialog.KEY_NAVIGATE_TO_HELP"
        const val REQUEST_KEY_ISBN_RESULT = "IsbnEntryDialog.REQUEST_KEY_ISBN_RESULT"

        /**
         * Allowed character counts for the entered code; the smallest (9) also marks where the
         * error-free disabled state ends.
         */
        private val VALID_BARCODE_LENGTHS = arrayOf(9, 10, 12, 13)
    }

}
