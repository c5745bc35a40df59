/*
 * Shows cart items as RecyclerView rows with an icon, a summary and a formatted offer price. A
 * remove-button tap or a swipe becomes one call to the removal listener. Assigning cartItems or
 * editMode rebinds every row, and editMode shows or hides each row's remove button. The first
 * removal sets isItemDeleteDisabled, which blocks further removals until the caller clears it.
 */
package uk.co.zennevan.ziffit.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uk.co.zennevan.ziffit.data.cart.model.CartItem
import uk.co.zennevan.ziffit.databinding.ItemProductBinding
import uk.co.zennevan.ziffit.extension.icon
import uk.co.zennevan.ziffit.extension.offerPrice
import uk.co.zennevan.ziffit.extension.summary

/**
 * This adapter will display the list of [CartItem] in a list
 */
class TradeItemsAdapter(

    /*
    * When an item is swiped will return it.
    * */
    private val removeProductListener: ((CartItem) -> Unit)? = null

) : RecyclerView.Adapter<TradeItemsAdapter.BasketItemHolder>(), ItemTouchHelperBuilder.ItemSwipeListener {

    /**
     * Rebinding all rows is what makes each remove button's visibility follow the new mode.
     */
    var editMode: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var isItemDeleteDisabled: Boolean = false

    private var _cartItems: List<CartItem> = emptyList()
    /**
     * The list is kept exactly as assigned, so changing it in place does not refresh the rows; a
     * new list has to be assigned.
     */
    var cartItems: List<CartItem>
        get() = _cartItems
        set(value) {
            _cartItems = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(basketItemHolder: BasketItemHolder, position: Int) {
        basketItemHolder.bind(cartItems[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasketItemHolder {
        val binding = ItemProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BasketItemHolder(binding)
    }

    override fun getItemCount() = cartItems.size

    /**
     * Swipes take the same path as the remove button, so they are also blocked by
     * isItemDeleteDisabled. The cast expects only this adapter's holders.
     */
    override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as BasketItemHolder).removeCartItem()
    }

    inner class BasketItemHolder(private val itemBinding: ItemProductBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Holds the item from the latest bind so that removal reports the row's current item. It
         * stays null until the first bind.
         */
        private var cartItem: CartItem? = null

        fun bind(cartItem: CartItem) {
            this.cartItem = cartItem

            itemBinding.imageIcon.setImageResource(cartItem.icon)

            // The listener reads the holder's cartItem when clicked, so a recycled row removes
            // whatever item it shows now.
            itemBinding.buttonRemove.setOnClickListener { removeCartItem() }

            if (editMode) {
                itemBinding.buttonRemove.visibility = View.VISIBLE
            } else {
                itemBinding.buttonRemove.visibility = View.GONE
            }

            itemBinding.textText.text = cartItem.summary

            itemBinding.textPrice.text = cartItem.offerPrice.formatted()
        }

        fun removeCartItem() {
            val cartItem = this.cartItem
            // The flag is set before the listener runs, so a second tap or swipe does nothing. The
            // adapter itself never clears the flag.
            if (cartItem != null && !isItemDeleteDisabled) {
                isItemDeleteDisabled = true
                removeProductListener?.invoke(cartItem)
            }
        }
    }

}
