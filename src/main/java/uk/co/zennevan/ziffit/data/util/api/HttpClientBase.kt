package uk.co.zennevan.ziffit.data.util.api

import T9.B_2
import T9.E_2
import T9.I_2
import T9.p_2
import com.google.gson.Gson
import com.google.gson.e_2
import java.time.Instant
import java.util.Date
import java.util.concurrent.TimeUnit
import uk.co.zennevan.ziffit.data.util.api.interceptor.RetryInterceptor
import uk.co.zennevan.ziffit.data.util.serialization.DateSerializer
import uk.co.zennevan.ziffit.data.util.serialization.InstantSerializer
import za.y_2

abstract class HttpClientBase(
    private val authenticationInterceptor: B_2,
    private val retryInterceptor: RetryInterceptor,
    private val url: String,
    private val isUiTest: Boolean
) {

    companion object {

        /**
         * Date and Instant use the project serializers; the same Gson is used for the Retrofit
         * converter.
         */
        fun createGson(): Gson {
            return e_2()
                .d()
                .f(Date::class.java, DateSerializer())
                .f(Instant::class.java, InstantSerializer())
                .b()
        }

        /**
         * Timeouts are in seconds; reads get twice the connect and write limit.
         */
        const val TIMEOUT_CONNECT = 10L
        const val TIMEOUT_WRITE = 10L
        const val TIMEOUT_READ = 20L
    }

    abstract fun provideClient(): E_2
    abstract fun provideHeaders(): Map<String, String>

    private val baseHeaders: Map<String, String> by lazy {
        mapOf(
            "Content-Security-Policy" to "frame-ancestors 'self'; upgrade-insecure-requests",
            "Strict-Transport-Security" to "max-age=31536000; includeSubDomains; preload",
            "X-Content-Type-Options" to "nosniff"
        )
    }

    /**
     * Computed once on first use; for a key present in both maps, the subclass value wins because
     * the right-hand map overrides on plus.
     */
    val headers: Map<String, String> by lazy { baseHeaders + provideHeaders() }

    protected val builder: E_2.a_2 by lazy { E_2.a_2() }

    // No logging interceptor is added to the client
    private fun addLoggingInterceptor(builder: E_2.a_2) {}

    /**
     * Built once on first use, and calls provideClient at that point, so the subclass must be
     * fully initialised before it is accessed.
     */
    val retrofit: y_2 by lazy {
        y_2.b_2()
            .c(url)
            .f(provideClient())
            .a(Aa.a_2.f(gson))
            .d()
    }

    protected val gson: Gson by lazy { createGson() }

    private fun httpLoggingInterceptor() = ma.a_2().apply {
        c(ma.a_2.b_2.BODY)
    }

    /**
     * Interceptors run in the order added: headers are applied first, then authentication, then
     * retry.
     */
    protected fun buildClient(): E_2 {
        builder.e(TIMEOUT_CONNECT, TimeUnit.SECONDS)
            .X(TIMEOUT_WRITE, TimeUnit.SECONDS)
            .T(TIMEOUT_READ, TimeUnit.SECONDS)
            .f(p_2.b)
            .a(object : B_2 {
                override fun intercept(chain: B_2.a_2): I_2 {
                    val builder = chain.f().j()

                    // Uses the cached headers map, so the values come from its first evaluation.
                    headers.forEach { builder.m(it.key, it.value) }

                    return chain.a(builder.b())
                }
            })
            .a(authenticationInterceptor)
            .a(retryInterceptor)

        addLoggingInterceptor(builder)
        return builder.b()
    }

}
