/*
 * Feeds an autocomplete dropdown from a keyed list of address predictions instead of
 * ArrayAdapter's own storage. The setter drops results older than the current key and replaces an
 * empty list with a placeholder row. Count, item text, view type and enabled state all read
 * through getObject, so the placeholder shows its own layout and can't be picked. The filter does
 * no matching; it only reports the current list.
 */
package uk.co.zennevan.ziffit.address

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.data.location.model.AddressPredictionDetail

class AddressPredictionsAdapter(
    context: Context,
    resource: Int,
    textViewResourceId: Int
) : ArrayAdapter<String>(context, resource, textViewResourceId) {

    companion object {
        /**
         * Sentinel id marking the placeholder row; a real prediction with this id would also show
         * as no-results.
         */
        private const val NO_RESULTS_ID = "NO_RESULTS_ID"

        private const val TYPE_NORMAL = 0
        private const val TYPE_NO_RESULTS = 1
    }

    // Results with a lower key than the current ones are dropped; an empty list shows a single no-results row
    var addressPredictions: Pair<Long, List<AddressPredictionDetail>> = Pair(0, listOf())
        set(value) {
            // Equal keys are accepted, so with current key 5, an incoming 4 is ignored while 5 or
            // 6 replaces the list.
            if (value.first < field.first) return
            field = when {
                value.second.isEmpty() -> {
                    // The placeholder keeps the count at 1, so the dropdown shows the no-results
                    // row.
                    value.first to listOf(AddressPredictionDetail(NO_RESULTS_ID, ""))
                }
                else -> value
            }
            notifyDataSetChanged()
        }

    override fun getCount(): Int = addressPredictions.second.size

    override fun getFilter(): Filter = object : Filter() {

        // Ignores the typed text; a null constraint gives a zero count.
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            val result = FilterResults()
            charSequence ?: return result
            result.values = addressPredictions
            result.count = addressPredictions.second.size
            return result
        }

        override fun publishResults(charSequence: CharSequence?, results: FilterResults?) {
            // An empty list was already turned into one placeholder row, so the count is zero here
            // only for a null constraint.
            if (results != null && results.count > 0) {
                notifyDataSetChanged()
            } else {
                notifyDataSetInvalidated()
            }
        }
    }

    fun getObject(position: Int): AddressPredictionDetail {
        return addressPredictions.second[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // 1 is TYPE_NO_RESULTS; the placeholder is inflated fresh each time and convertView is
        // ignored.
        if (getItemViewType(position) == 1) {
            return LayoutInflater.from(context).inflate(
                R.layout.item_address_no_results,
                parent,
                false
            )
        }
        // ArrayAdapter fills its text view from getItem at this position.
        return super.getView(position, convertView, parent)
    }

    /**
     * Separate view types keep a recycled placeholder view from being handed to super.getView.
     */
    override fun getViewTypeCount(): Int = 2

    override fun getItemViewType(position: Int): Int {
        val obj = getObject(position)
        if (obj.addressDetailsId == NO_RESULTS_ID) return TYPE_NO_RESULTS

        return TYPE_NORMAL
    }

    /**
     * Disabled, so the placeholder row can't be clicked or selected.
     */
    override fun isEnabled(position: Int): Boolean {
        val obj = getObject(position)
        return obj.addressDetailsId != NO_RESULTS_ID
    }

    override fun getItem(position: Int): String {
        return getObject(position).autocompleteSuggestion
    }
}
