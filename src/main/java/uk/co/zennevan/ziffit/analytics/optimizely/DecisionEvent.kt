/*
 * Pairs an event name with optional tags for decision calls.
 */
package uk.co.zennevan.ziffit.analytics.optimizely

data class DecisionEvent(
    val event: String,
    val tags: Map<String, Any>?,
)
