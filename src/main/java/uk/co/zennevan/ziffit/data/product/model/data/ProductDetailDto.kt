/*
 * Wire shape of one product from the products endpoint, with both fields annotated with Gson's
 * Expose.
 */
package uk.co.zennevan.ziffit.data.product.model.data

import com.google.gson.annotations.Expose as a_2

data class ProductDetailDto(

    @field:a_2 val ean: String,

    @field:a_2 val imageUrl: String,

)
