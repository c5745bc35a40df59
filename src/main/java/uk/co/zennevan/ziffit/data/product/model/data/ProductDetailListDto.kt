/*
 * Response body of the product details call, wrapping the product list.
 */
package uk.co.zennevan.ziffit.data.product.model.data

import com.google.gson.annotations.Expose as a_2

data class ProductDetailListDto(

    @field:a_2 val products: List<ProductDetailDto>,

    )
