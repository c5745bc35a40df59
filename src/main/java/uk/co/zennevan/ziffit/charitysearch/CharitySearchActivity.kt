/*
 * Lets the customer look up a charity by name and hands the chosen one back to the calling screen
 * as the activity result. Every edit in the search field runs search(), which launches a lookup on
 * the activity's lifecycle scope and puts the results into the adapter. The adapter redraws the
 * whole list each time it is given a new list. Tapping a row sets RESULT_OK with the charity and
 * finishes the activity.
 */
package uk.co.zennevan.ziffit.charitysearch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.charity.CharityDataSource
import uk.co.zennevan.ziffit.data.charity.model.Charity
import uk.co.zennevan.ziffit.databinding.FragmentCharitySearchBinding
import uk.co.zennevan.ziffit.databinding.ItemCharityBinding
import uk.co.zennevan.ziffit.extension.loadUrl
import uk.co.zennevan.ziffit.util.error.LogCenter

/**
 * Searches charities as the customer types and returns the chosen one to the caller under
 * [EXTRA_CHARITY] (read by FieldCharitySearch).
 */
class CharitySearchActivity : AppCompatActivity() {

    private lateinit var binding: FragmentCharitySearchBinding
    /**
     * Lazy, so the application is read only when the first search runs, after the activity has
     * been attached.
     */
    private val charityDataSource: CharityDataSource by lazy { DataProvider.getCharityDataSource(application) }
    /**
     * Created with the activity. Its row clicks go straight to onCharityChosen.
     */
    private val adapter = CharityAdapter { charity -> onCharityChosen(charity) }
    /**
     * Null until the first non-blank query. Holds the most recent lookup so the next keystroke can
     * cancel it.
     */
    private var searchJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentCharitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.recyclerItems.adapter = adapter
        // Fires on every change, including deletions. A null Editable becomes "", which clears the
        // list.
        binding.textInputLayoutSearch.editText?.doAfterTextChanged { text -> search(text?.toString().orEmpty()) }
    }

    /**
     * A new query cancels the one in flight, so only the latest answer reaches the list.
     */
    private fun search(query: String) {
        searchJob?.cancel()
        // Whitespace-only input such as "   " clears the list without any lookup.
        if (query.isBlank()) {
            adapter.charities = emptyList()
            return
        }
        // lifecycleScope also cancels the lookup when the activity is destroyed, so results never
        // reach a finished screen.
        searchJob = lifecycleScope.launch {
            try {
                adapter.charities = charityDataSource.searchCharities(query).charities
            } catch (e: IOException) {
                LogCenter.logError(e)
            }
        }
    }

    private fun onCharityChosen(charity: Charity) {
        // The caller reads the charity back under EXTRA_CHARITY. finish() returns control to it
        // immediately.
        setResult(RESULT_OK, Intent().putExtra(EXTRA_CHARITY, charity))
        finish()
    }

    private class CharityAdapter(
        private val onCharityClicked: (Charity) -> Unit
    ) : RecyclerView.Adapter<CharityAdapter.ViewHolder>() {

        /**
         * Every assignment replaces the list and refreshes all rows, since no item-level diff is
         * done.
         */
        var charities: List<Charity> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        class ViewHolder(val binding: ItemCharityBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(ItemCharityBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val charity = charities[position]
            holder.binding.textTitle.text = charity.name
            holder.binding.image.loadUrl(charity.logoUrl)
            /**
             * The listener captures the charity bound at this position, so a tap reports the row
             * as it was drawn.
             */
            holder.binding.root.setOnClickListener { onCharityClicked(charity) }
        }

        override fun getItemCount() = charities.size
    }

    companion object {
        const val EXTRA_CHARITY = "CharitySearchActivity.EXTRA_CHARITY"

        fun getStartingIntent(context: Context): Intent = Intent(context, CharitySearchActivity::class.java)
    }
}
