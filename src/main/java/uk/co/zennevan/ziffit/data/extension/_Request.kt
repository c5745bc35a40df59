/*
 * Reads an annotation from the Retrofit service method behind an OkHttp request through its
 * Invocation tag; a request without that tag yields null, so isAuthentication returns false.
 */
package uk.co.zennevan.ziffit.data.extension

import okhttp3.Request
import retrofit2.Invocation
import uk.co.zennevan.ziffit.data.util.api.annotation.Authentication

fun <T : Annotation> Request.getAnnotation(annotationClass: Class<T>): T? {
    val invocation = tag(Invocation::class.java)?.method()
    return invocation?.getAnnotation(annotationClass)
}

fun Request.isAuthentication(): Boolean =
        getAnnotation(Authentication::class.java) != null
