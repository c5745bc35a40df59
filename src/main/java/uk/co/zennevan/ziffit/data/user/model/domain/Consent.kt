/*
 * Consent in typed form, using ConsentType and ConsentStatus where ConsentDto holds plain strings.
 */
package uk.co.zennevan.ziffit.data.user.model.domain

import uk.co.zennevan.ziffit.data.user.model.ConsentStatus
import uk.co.zennevan.ziffit.data.user.model.ConsentType

data class Consent(
    val consentType: ConsentType,
    val consentName: String,
    val status: ConsentStatus
)
