package uk.co.zennevan.ziffit.analytics

/**
 * Constants to identify buttons in analytics events
 */
@Retention(AnnotationRetention.SOURCE)
annotation class Button
