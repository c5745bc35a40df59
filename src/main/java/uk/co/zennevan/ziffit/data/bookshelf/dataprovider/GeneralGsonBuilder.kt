/*
 * Holds one lazily created default Gson, shared by the Retrofit converters and GenAiService.
 */
package uk.co.zennevan.ziffit.data.bookshelf.dataprovider

import com.google.gson.GsonBuilder

internal object GeneralGsonBuilder {

    internal val generalGson by lazy {
        GsonBuilder().create()
    }

}
