/*
 * Shows orders as a mixed RecyclerView list of section headers, empty-state messages, trade rows
 * and saved-trade rows. The caller assigns a flat list of Item entries to items, which redraws the
 * whole list. getItemViewType picks a row kind from whichever Item field is set,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder reads that same field
 * back to fill the row. Trade and saved-trade rows share one layout but differ in title and status
 * line, and both forward row taps to the constructor's listener.
 */
package uk.co.zennevan.ziffit.account

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.selbevel.designsystem.R
import uk.co.zennevan.ziffit.data.order.model.OrderOverview
import uk.co.zennevan.ziffit.data.util.ZiffitRegion
import uk.co.zennevan.ziffit.databinding.ItemOrderEmptyBinding
import uk.co.zennevan.ziffit.databinding.ItemOrderHeaderBinding
import uk.co.zennevan.ziffit.databinding.ItemTradeBinding
import uk.co.zennevan.ziffit.extension.formatDateTime
import uk.co.zennevan.ziffit.extension.totalPrice
import uk.co.zennevan.ziffit.extension.isSavedTrade

class OrdersAdapter(
    private val itemClickListener: (OrderOverview) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Setting a new list calls notifyDataSetChanged, so every visible row is rebound with no
     * per-item diffing; every callback then reads this list by position.
     */
    var items: List<Item> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * One list entry, where exactly one field is expected to be set; header and emptyMessage hold
     * string resource ids that are passed to setText. If several are set, header wins over order,
     * which wins over emptyMessage; if none are set, getItemViewType throws.
     */
    data class Item(
        val order: OrderOverview? = null,
        val header: Int? = null,
        val emptyMessage: Int? = null
    )

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]

        return when {
            item.header != null -> TYPE_HEADER
            // Orders are split into two view types so that saved-trade holders, which hide
            // textTertiary, are never reused for plain trade rows, which never reset its
            // visibility.
            item.order != null && item.order.isSavedTrade -> TYPE_SAVED_TRADE
            item.order != null && !item.order.isSavedTrade -> TYPE_TRADE
            item.emptyMessage != null -> TYPE_EMPTY
            else -> throw IllegalStateException("Unexpected item")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_TRADE -> {
                val binding = ItemTradeBinding.inflate(inflater, parent, false)
                TradeHolder(binding)
            }
            TYPE_SAVED_TRADE -> {
                val binding = ItemTradeBinding.inflate(inflater, parent, false)
                SavedTradeHolder(binding)
            }
            TYPE_HEADER -> {
                val binding = ItemOrderHeaderBinding.inflate(inflater, parent, false)
                HeaderHolder(binding)
            }
            TYPE_EMPTY -> {
                val binding = ItemOrderEmptyBinding.inflate(inflater, parent, false)
                EmptyHolder(binding)
            }
            else -> throw IllegalStateException("Unexpected view type")
        }
    }

    /**
     * The holder class always matches the view type getItemViewType returned for this position, so
     * each !! below reads the field that chose that type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TradeHolder -> {
                val order = items[position].order!!
                holder.bind(order)
            }
            is SavedTradeHolder -> {
                val order = items[position].order!!
                holder.bind(order)
            }
            is HeaderHolder -> {
                val header = items[position].header!!
                holder.bind(header)
            }
            is EmptyHolder -> {
                val emptyMessage = items[position].emptyMessage!!
                holder.bind(emptyMessage)
            }
            else -> throw IllegalStateException("Unexpected view type")
        }
    }

    inner class HeaderHolder(private val binding: ItemOrderHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(@StringRes header: Int) {
            binding.apply {
                textHeader.setText(header)
            }
        }
    }

    inner class EmptyHolder(private val binding: ItemOrderEmptyBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(@StringRes emptyMessage: Int) {
            binding.apply {
                textEmptyMessage.setText(emptyMessage)
            }
        }
    }

    inner class TradeHolder(private val binding: ItemTradeBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(order: OrderOverview) {
            // For 3 products this picks the plural form for 3 and formats it with 3, then appends
            // a comma, a space and the formatted total price.
            val tradeItemVm = itemView.resources.getQuantityString(
                R.plurals.number_of_items,
                order.products.size,
                order.products.size
            ) + ", " + order.totalPrice.formatted()

            binding.apply {
                textTitle.text = itemView.resources.getString(R.string.info_trade_id, order.id)
                textText.text = tradeItemVm
                textTertiary.text = order.currentStatus.statusIdLabel
                // The listener is replaced on each bind and captures this order, so a recycled row
                // reports the order it currently shows.
                root.setOnClickListener {
                    itemClickListener(order)
                }
            }
        }
    }

    inner class SavedTradeHolder(private val binding: ItemTradeBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(order: OrderOverview) {
            val tradeItemVm = itemView.resources.getQuantityString(
                R.plurals.number_of_items,
                order.products.size,
                order.products.size
            ) + ", " + order.totalPrice.formatted()

            binding.apply {
                // Saved trades are titled by their date, formatted for the current region, instead
                // of by an id, and they show no status line.
                textTitle.text = order.date.formatDateTime(ZiffitRegion.regionId)
                textText.text = tradeItemVm
                textTertiary.isVisible = false
                root.setOnClickListener {
                    itemClickListener(order)
                }
            }
        }
    }

    companion object {

        /**
         * OrdersItemDecoration matches these values as bare literals 0 to 3, so renumbering them
         * needs the same change there.
         */
        const val TYPE_TRADE = 0
        const val TYPE_SAVED_TRADE = 1
        const val TYPE_HEADER = 2
        const val TYPE_EMPTY = 3
    }
}
