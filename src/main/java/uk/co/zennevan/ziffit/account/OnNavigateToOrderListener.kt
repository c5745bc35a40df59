/*
 * Callback a parent fragment implements to open a tapped order's details.
 */
package uk.co.zennevan.ziffit.account

import uk.co.zennevan.ziffit.data.order.model.OrderOverview

interface OnNavigateToOrderListener {
    fun onNavigateToOrder(order: OrderOverview)
}
