package uk.co.zennevan.ziffit.analytics

import kotlinx.coroutines.withContext
import uk.co.zennevan.ziffit.analytics.dsl.AnalyticsDsl

/**
 * Tracks the consent accept or reject event on the IO dispatcher.
 *
 * @param tracker used for getting visitor scan id and the IO dispatcher
 * @param consentAccepted whether consent was accepted or rejected
 */
internal suspend fun AnalyticsDsl.trackConsent(
    tracker: TrackingManager,
    consentAccepted: Boolean,
) {
    // The event key is chosen before switching dispatchers; the shared helper does the lookup and
    // tracking on the IO dispatcher.
    val eventKey = if (consentAccepted) "consent_accept" else "consent_reject"
    return withContext(tracker.ioDispatcher) { trackConsentEvent(tracker, this@trackConsent, eventKey) }
}
