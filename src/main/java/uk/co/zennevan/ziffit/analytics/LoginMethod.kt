package uk.co.zennevan.ziffit.analytics

/**
 * Login method in analytics events
 */
@Retention(AnnotationRetention.SOURCE)
annotation class LoginMethod
