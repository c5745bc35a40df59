/*
 * UI-layer consent with ConsentType and ConsentStatus in place of raw strings.
 */
package uk.co.zennevan.ziffit.data.user.model.ui

import uk.co.zennevan.ziffit.data.user.model.ConsentStatus
import uk.co.zennevan.ziffit.data.user.model.ConsentType

data class Consent(
    val consentType: ConsentType,
    val consentName: String,
    val status: ConsentStatus
)
