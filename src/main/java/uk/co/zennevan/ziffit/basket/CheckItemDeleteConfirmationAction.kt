/*
 * Routes a basket item deletion either to the second-chance check or to staging it for deletion,
 * and still stages it after an IO failure.
 */
package uk.co.zennevan.ziffit.basket

import com.belnovio.common.error.ErrorLogger
import com.selbevel.designsystem.components.molecules.product.ItemDeletionType
import com.selbevel.designsystem.components.molecules.product.ProductItemData
import java.io.IOException
import uk.co.zennevan.ziffit.basket.states.ItemToDelete

suspend fun BasketViewModel.checkItemDeleteConfirmationAction(
    itemToDelete: ItemToDelete,
    errorLogger: ErrorLogger
) {
    val product: ProductItemData = itemToDelete.product
    val deleteType: ItemDeletionType = itemToDelete.deleteType

    try {
        // Check if item is eligible for second chance offer
        if (checkIfItemIsEligibleForSecondOffer(product, deleteType)) {
            // When the item is eligible, it is not staged for deletion here.
            return
        }
        setItemToDelete(product, deleteType)
    } catch (ex: IOException) {
        // An IOException from the try block is logged, then the item is staged for deletion
        // anyway.
        errorLogger.logError(ex)
        setItemToDelete(product, deleteType)
    }
}
