/*
 * Parcelable Gson model of one product that maps snake_case JSON keys to fields, where only title
 * and author may be null. The companion constants hold product type strings that the type field
 * can be compared against.
 */
package uk.co.zennevan.ziffit.data.model

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Product(
    @Expose
    @SerializedName("product_id")
    var id: String,

    @Expose
    @SerializedName("title")
    var title: String?,

    @Expose
    @SerializedName("author")
    var author: String?,

    @Expose
    @SerializedName("offer_price")
    var offerPrice: Float,

    @Expose
    @SerializedName("currency_code")
    var currencyCode: String,

    @Expose
    @SerializedName("weight")
    var weight: Float,

    @Expose
    @SerializedName("product_type")
    var type: String
) : Parcelable {

    /**
     * SOURCE retention keeps this annotation out of the compiled classes, so it has no effect at
     * run time.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

    companion object {
        const val TYPE_BOOK = "Books"
        const val TYPE_FILM_TV = "Film & TV"
        const val TYPE_GAME = "Video Games"
        const val TYPE_MUSIC = "Music"
    }
}
