/*
 * Common contract for panel states that carry only a string-resource message.
 */
package uk.co.zennevan.ziffit.scan.bookshelf.states

import com.belnovio.common.message.StringResTextMessage

interface StringResTextProvider {
    val stringResText: StringResTextMessage
}
