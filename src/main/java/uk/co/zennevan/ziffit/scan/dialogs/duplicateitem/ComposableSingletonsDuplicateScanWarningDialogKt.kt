/*
 * Holds a composable lambda in a singleton object, so the sample content is built once and reused.
 * The lambda builds a CartItem from fixed sample values and wraps it in a DuplicateItem with an
 * image URL and false. It shows the dialog with two no-op callbacks.
 */
package uk.co.zennevan.ziffit.scan.dialogs.duplicateitem

import androidx.compose.runtime.Composable
import com.belnovio.domain.model.cart.CartItem
import com.belnovio.domain.model.cart.CartItemType
import uk.co.zennevan.ziffit.scan.ScanViewModel

internal object ComposableSingletonsDuplicateScanWarningDialogKt {

    // Sample content showing the duplicate scan dialog for a single book.
    val previewDialog: @Composable () -> Unit = {
        val cartItem = CartItem(
            "1",
            CartItemType.BOOK,
            "Book",
            null,
            null,
            "123456789",
            "Taylor Jenkins Reid",
            "Seven Husbands of Evelyn Hugo",
            1.23f
        )
        DuplicateScanWarningDialog(
            ScanViewModel.DuplicateItem(cartItem, "https://placehold.co/400x600", false), { },
            { }
        )
    }
}
