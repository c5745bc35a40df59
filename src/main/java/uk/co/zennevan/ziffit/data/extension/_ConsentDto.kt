package uk.co.zennevan.ziffit.data.extension

import uk.co.zennevan.ziffit.data.user.model.ConsentStatus
import uk.co.zennevan.ziffit.data.user.model.ConsentType
import uk.co.zennevan.ziffit.data.user.model.data.ConsentDto
import uk.co.zennevan.ziffit.data.user.model.domain.Consent

fun ConsentDto.toDomain(): Consent? = try {
    Consent(
            provideConsentType(consentType),
            consentName,
            provideConsentStatus(status)
    )
} catch (e: IllegalArgumentException) {
    null
}

/**
 * The when has no else branch, so a new ConsentType constant will not compile until a branch is
 * added here.
 */
fun provideConsentType(consentType: String?): ConsentType = when (ConsentType.valueOf(consentType
        ?: throw IllegalArgumentException("Consent type is null"))) {
    ConsentType.BLOOMREACH -> ConsentType.BLOOMREACH
}

fun provideConsentStatus(status: String): ConsentStatus = when (ConsentStatus.valueOf(status)) {
    ConsentStatus.ENABLED -> ConsentStatus.ENABLED
    ConsentStatus.DISABLED -> ConsentStatus.DISABLED
}
