/*
 * Holds the views of one option row: a single-selection and a multi-selection check view plus the
 * free-text input and its layout, all taken from the inflated binding. SurveyAdapter sets item and
 * otherReasonWatcher on every bind and implements OnItemSelectedListener to react to clicks.
 */
package uk.co.zennevan.ziffit.basket.survey.adapter

import android.text.TextWatcher
import android.widget.CheckedTextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import uk.co.zennevan.ziffit.data.survey.model.AnswerOption
import uk.co.zennevan.ziffit.databinding.ItemSurveySingleSelectionBinding

class SurveyViewHolder(binding: ItemSurveySingleSelectionBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Assigned on each bind by the adapter; reading it before the first bind throws.
     */
    lateinit var item: AnswerOption

    /**
     * The free-text watcher of the current bind; the adapter replaces it on each bind.
     */
    var otherReasonWatcher: TextWatcher? = null
    val checkedTextViewSingle: CheckedTextView = binding.checkedTextSingle
    val checkedTextViewMulti: CheckedTextView = binding.checkedTextMulti
    val editTextOtherReason: TextInputEditText = binding.textInputEditTextOtherReason
    val inputLayoutOtherReason: TextInputLayout = binding.textInputLayoutOtherReason

    /**
     * Told which option was just clicked, after its own check state has been updated.
     */
    interface OnItemSelectedListener {
        fun onItemSelected(item: AnswerOption)
    }
}
