/*
 * Marker annotation for functions, retained at runtime so reflection can read it.
 */
package uk.co.zennevan.ziffit.data.util.api.annotation

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Authentication
