/*
 * Shows the options of one SurveyQuestion as checkable rows, in single- or multi-selection mode
 * depending on selectionType. State lives in the AnswerOption objects themselves (isSelected,
 * additionalText), which the view model later reads to build the submission. A click goes through
 * onClickListenerItem to setChecked and then onItemSelected, which clears the other options in
 * single mode and rebinds every row. Binding reads the flags back to check each row and to show or
 * hide its free-text field.
 */
package uk.co.zennevan.ziffit.basket.survey.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import uk.co.zennevan.ziffit.data.survey.model.AnswerOption
import uk.co.zennevan.ziffit.data.survey.model.SurveyQuestion
import uk.co.zennevan.ziffit.databinding.ItemSurveySingleSelectionBinding

class SurveyAdapter(val question: SurveyQuestion) : RecyclerView.Adapter<SurveyViewHolder>(),
    SurveyViewHolder.OnItemSelectedListener {

    /**
     * Any selectionType other than "MULTIPLE" gives single selection.
     */
    private val isMultiSelectionEnabled = question.selectionType == "MULTIPLE"

    /**
     * For example, a selected option whose additionalTextType is "OPTIONAL" shows the text field,
     * while a selected option with any other type keeps it hidden.
     */
    private fun checkedAndMandatoryOrOptional(item: AnswerOption) =
        item.isSelected && (item.additionalTextType == "MANDATORY" || item.additionalTextType == "OPTIONAL")

    private fun onClickListenerItem(
        holder: SurveyViewHolder,
        item: AnswerOption
    ) {
        // In multi mode a click toggles the option. In single mode a click always selects, so
        // clicking the chosen option again leaves it chosen.
        if (item.isSelected && isMultiSelectionEnabled) {
            setChecked(false, item, holder)
        } else {
            setChecked(true, item, holder)
        }
        onItemSelected(item)
    }

    /**
     * Both check views are set whichever one is visible, so the holder matches the item in either
     * mode.
     */
    private fun setChecked(
        isChecked: Boolean,
        item: AnswerOption,
        holder: SurveyViewHolder
    ) {
        item.isSelected = isChecked
        holder.checkedTextViewSingle.isChecked = isChecked
        holder.checkedTextViewMulti.isChecked = isChecked
    }

    override fun getItemCount() = question.options.size


    /**
     * In single mode every other option is cleared. The whole list is then rebound in either mode,
     * which shows the free-text field of a selected option and hides those of deselected ones.
     */
    override fun onItemSelected(item: AnswerOption) {
        if (!isMultiSelectionEnabled) {
            for (a in question.options) {
                if (a != item && a.isSelected) {
                    a.isSelected = false
                } else if (a == item && a.isSelected) {
                    a.isSelected = true
                }
            }
        }
        // The whole list is refreshed because one click can change other rows too: their check
        // state in single mode and their text field visibility.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: SurveyViewHolder, position: Int) {
        val item = question.options[position]
        // The mode is fixed for the adapter's lifetime, so the hidden check view never has to be
        // shown again.
        if (isMultiSelectionEnabled) {
            viewHolder.checkedTextViewMulti.text = item.option
            viewHolder.checkedTextViewSingle.visibility = View.GONE
        } else {
            viewHolder.checkedTextViewSingle.text = item.option
            viewHolder.checkedTextViewMulti.visibility = View.GONE
        }
        if (checkedAndMandatoryOrOptional(item)) {
            viewHolder.inputLayoutOtherReason.visibility = View.VISIBLE
        } else {
            viewHolder.inputLayoutOtherReason.visibility = View.GONE
        }
        // These listeners capture this bind's item and holder and replace those of any earlier
        // bind.
        viewHolder.checkedTextViewSingle.setOnClickListener {
            onClickListenerItem(viewHolder, item)
        }
        viewHolder.checkedTextViewMulti.setOnClickListener {
            onClickListenerItem(viewHolder, item)
        }
        // The watcher of the holder's previous bind is removed, so an edit writes to this item only.
        viewHolder.editTextOtherReason.removeTextChangedListener(viewHolder.otherReasonWatcher)
        viewHolder.otherReasonWatcher = object : TextWatcher {
            override fun afterTextChanged(value: Editable) {
                item.additionalText = value.toString()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        }
        viewHolder.editTextOtherReason.addTextChangedListener(viewHolder.otherReasonWatcher)
        // The new watcher is already attached, so this setText passes through afterTextChanged and
        // stores the displayed text back into the same item.
        viewHolder.editTextOtherReason.setText(item.additionalText)
        viewHolder.item = item
        // Re-applies the item's stored selection, because a recycled holder may still show the
        // previous item's check state.
        setChecked(viewHolder.item.isSelected, item, viewHolder)
    }

    /**
     * Every row uses one layout holding both check views and the free-text input.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SurveyViewHolder {
        return SurveyViewHolder(
            ItemSurveySingleSelectionBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }
}
