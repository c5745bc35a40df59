/*
 * Copies a drop-off locker's QR code and PIN code from the DTO into the domain model unchanged.
 */
package uk.co.zennevan.ziffit.data.trade.mapping

import uk.co.zennevan.ziffit.data.trade.model.data.DropOffLockerDetailsDto
import uk.co.zennevan.ziffit.data.trade.model.domain.DropOffLockerDetails

fun DropOffLockerDetailsDto.toDomain(): DropOffLockerDetails {
    return DropOffLockerDetails(
        qrCode = this.qrCode,
        pinCode = this.pinCode,
    )
}
