/*
 * Builds a Retrofit for the given base URL. Each call gets a new default OkHttpClient and a Gson
 * converter that uses the shared Gson.
 */
package uk.co.zennevan.ziffit.data.bookshelf.dataprovider

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

fun createGeneralRetrofit(baseUrl: String): Retrofit {
    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(
            OkHttpClient.Builder()
                .build()
        )
        .addConverterFactory(GsonConverterFactory.create(GeneralGsonBuilder.generalGson))
        .build()
}
