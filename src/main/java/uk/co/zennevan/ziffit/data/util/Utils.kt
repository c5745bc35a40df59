/*
 * Maps API order summaries into domain OrderOverview objects, turning each order's products into
 * cart items through convertToCartItem.
 */
package uk.co.zennevan.ziffit.data.util

import com.belnovio.domain.model.cart.CartItem
import uk.co.zennevan.ziffit.data.extension.convertToCartItem
import uk.co.zennevan.ziffit.data.model.Product
import uk.co.zennevan.ziffit.data.order.model.api.OrderOverview

/**
 * Keeps the list's order and size; an empty list gives an empty list.
 */
fun convertProductsToCartItems(products: List<Product>): List<CartItem> {
    return products.map { product ->
        product.convertToCartItem()
    }
}

/**
 * The fully qualified name tells the domain OrderOverview apart from the imported API type that
 * has the same simple name.
 */
fun convertToOrderOverview(orderOverview: List<OrderOverview>): List<uk.co.zennevan.ziffit.data.order.model.OrderOverview> {
    return orderOverview.map { order ->
        uk.co.zennevan.ziffit.data.order.model.OrderOverview(
            order.id,
            convertProductsToCartItems(order.products),
            order.total,
            order.date,
            order.currentStatus,
            order.currencyCode
        )
    }
}
