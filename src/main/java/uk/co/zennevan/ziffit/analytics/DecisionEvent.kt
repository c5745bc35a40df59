/*
 * Holds an event name and optional tags for a decision.
 */
package uk.co.zennevan.ziffit.analytics

data class DecisionEvent(
    val event: String,
    val tags: Map<String, Any?>?
)
