/*
 * Creates a CartRemoteService from the Retrofit held by HttpClientSingleton and passes it to
 * BookshelfCartService.getInstance. Cart calls therefore use that client, not the general one
 * built for book lookups.
 */
package uk.co.zennevan.ziffit.data.bookshelf.dataprovider

import android.app.Application
import uk.co.zennevan.ziffit.data.bookshelf.BookshelfCartService
import uk.co.zennevan.ziffit.data.cart.CartRemoteService
import uk.co.zennevan.ziffit.data.util.api.HttpClientSingleton

object BookshelfCartServiceDataProvider {

    internal fun getBookshelfCartService(application: Application): BookshelfCartService {
        return BookshelfCartService.getInstance(
            HttpClientSingleton
                .getInstance(application)
                .retrofit
                .create(CartRemoteService::class.java)
        )
    }

}
