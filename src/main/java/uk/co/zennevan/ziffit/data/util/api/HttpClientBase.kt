package uk.co.zennevan.ziffit.data.util.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.time.Instant
import java.util.Date
import java.util.concurrent.TimeUnit
import uk.co.zennevan.ziffit.data.util.api.interceptor.RetryInterceptor
import uk.co.zennevan.ziffit.data.util.serialization.DateSerializer
import uk.co.zennevan.ziffit.data.util.serialization.InstantSerializer
import okhttp3.CookieJar
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

abstract class HttpClientBase(
    private val authenticationInterceptor: Interceptor,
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
            return GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapter(Date::class.java, DateSerializer())
                .registerTypeAdapter(Instant::class.java, InstantSerializer())
                .create()
        }

        /**
         * Timeouts are in seconds; reads get twice the connect and write limit.
         */
        const val TIMEOUT_CONNECT = 10L
        const val TIMEOUT_WRITE = 10L
        const val TIMEOUT_READ = 20L
    }

    abstract fun provideClient(): OkHttpClient
    abstract fun provideHeaders(): Map<String, String>

    private val baseHeaders: Map<String, String> by lazy {
        mapOf(
            "Content-Security-Policy" to "frame-ancestors 'self'; upgrade-insecure-requests",
            "Strict-Transport-Security" to "max-age=31536000; includeSubDomains; preload",
            "X-Content-Type-Options" to "nosniff"
        )
    }

    /**
     * Computed on each use; for a key present in both maps, the subclass value wins because
     * the right-hand map overrides on plus.
     */
    val headers: Map<String, String> get() = baseHeaders + provideHeaders()

    protected val builder: OkHttpClient.Builder by lazy { OkHttpClient.Builder() }

    // No logging interceptor is added to the client
    private fun addLoggingInterceptor(builder: OkHttpClient.Builder) {}

    /**
     * Built once on first use, and calls provideClient at that point, so the subclass must be
     * fully initialised before it is accessed.
     */
    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(url)
            .client(provideClient())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    protected val gson: Gson by lazy { createGson() }

    private fun httpLoggingInterceptor() = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BODY
    }

    /**
     * Interceptors run in the order added: headers are applied first, then retry, then
     * authentication, so a retried request is authenticated again with the current token.
     */
    protected fun buildClient(): OkHttpClient {
        builder.connectTimeout(TIMEOUT_CONNECT, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_WRITE, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
            .cookieJar(CookieJar.NO_COOKIES)
            .addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
                    val builder = chain.request().newBuilder()

                    // Reads the headers map for each request, so the values are current.
                    headers.forEach { builder.header(it.key, it.value) }

                    return chain.proceed(builder.build())
                }
            })
            .addInterceptor(retryInterceptor)
            .addInterceptor(authenticationInterceptor)

        addLoggingInterceptor(builder)
        return builder.build()
    }

}
