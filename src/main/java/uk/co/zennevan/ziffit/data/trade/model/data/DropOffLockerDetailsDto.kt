package uk.co.zennevan.ziffit.data.trade.model.data

/**
 * Both fields are non-null strings, so any locker details present always carry a QR code and PIN.
 */
data class DropOffLockerDetailsDto(
    val qrCode: String,
    val pinCode: String,
)
