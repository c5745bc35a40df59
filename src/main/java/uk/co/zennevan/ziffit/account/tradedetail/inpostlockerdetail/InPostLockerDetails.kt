package uk.co.zennevan.ziffit.account.tradedetail.inpostlockerdetail

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the locker screen shows of a drop-off trade: the QR code (a base64 image) and the PIN to
 * open the locker.
 */
@Parcelize
data class InPostLockerDetails(
    val qrCode: String,
    val pinCode: String,
) : Parcelable
