/*
 * Builds TypeDto values from cart enums, pairing the enum constant's name as the id with a display
 * string the caller supplies.
 */
package uk.co.zennevan.ziffit.data.common.mapping

import com.belnovio.domain.model.cart.CartItemType
import com.belnovio.domain.model.cart.ItemDisplayStatus
import uk.co.zennevan.ziffit.data.common.model.data.TypeDto

inline fun <reified T : Enum<T>> TypeDto.toEnum(unknownValue: T): T? {
    return unknownValue
}

fun CartItemType.toDto(displayValue: String): TypeDto {
    return TypeDto(this.name, displayValue)
}

/**
 * Returns null unless both the status and the display string are present.
 */
fun ItemDisplayStatus?.toDto(displayValue: String?): TypeDto? {
    return if (this != null && displayValue != null) {
        TypeDto(this.name, displayValue)
    } else {
        null
    }
}
