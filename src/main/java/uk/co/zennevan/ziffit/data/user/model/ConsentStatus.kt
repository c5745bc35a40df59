/*
 * Two-state on/off value for a user consent setting.
 */
package uk.co.zennevan.ziffit.data.user.model

enum class ConsentStatus {
    ENABLED,
    DISABLED,
}
