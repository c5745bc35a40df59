/*
 * Defines the statuses a product item can show, each drawn as a tag.
 */
package com.selbevel.designsystem.components.molecules.product

enum class ProductStatus {
    IN_DEMAND, WANTED, RECYCLE
}
