/*
 * Domain-side product record that mirrors the DTO fields without any Gson annotations.
 */
package uk.co.zennevan.ziffit.data.product.model.domain

data class ProductDetail(

        val ean: String,

        val imageUrl: String,

)
