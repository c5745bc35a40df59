/*
 * Holds the QR code and PIN strings for a drop-off locker.
 */
package uk.co.zennevan.ziffit.data.trade.model.domain

data class DropOffLockerDetails(
    val qrCode: String,
    val pinCode: String
)
