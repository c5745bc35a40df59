/*
 * Names the kinds of consent; it has a single value, BLOOMREACH.
 */
package uk.co.zennevan.ziffit.data.user.model

enum class ConsentType {
    BLOOMREACH,
}
