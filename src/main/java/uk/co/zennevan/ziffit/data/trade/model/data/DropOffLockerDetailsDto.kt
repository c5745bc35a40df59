/*
 * Gson model holding the QR code and PIN for a drop-off locker.
 */
package uk.co.zennevan.ziffit.data.trade.model.data

import com.google.gson.annotations.Expose

data class DropOffLockerDetailsDto(
    @Expose
    val qrCode: String,
    @Expose
    val pinCode: String,
)
