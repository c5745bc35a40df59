/*
 * Parcelable Gson model of a promotion, made of a description and a float value paired with its
 * currency code.
 */
package uk.co.zennevan.ziffit.data.model

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Promo(
    @Expose
    @SerializedName("description")
    val description: String,

    @Expose
    @SerializedName("value")
    val value: Float,

    @Expose
    @SerializedName("currency_code")
    val currencyCode: String
) : Parcelable
