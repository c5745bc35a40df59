package uk.co.zennevan.ziffit.analytics

/**
 * Constants to identify screens in analytics events
 */
@Retention(AnnotationRetention.SOURCE)
annotation class Screen
