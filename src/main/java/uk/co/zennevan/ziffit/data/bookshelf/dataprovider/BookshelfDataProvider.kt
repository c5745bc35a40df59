/*
 * Wires the spine detector, the generative-AI service, the book library service and the cart
 * service into BookshelfRepository.getInstance, and exposes the result as a BookshelfDataSource.
 * The AI service receives whatever key GenerativeAiDataProvider holds at this moment.
 */
package uk.co.zennevan.ziffit.data.bookshelf.dataprovider

import android.app.Application
import uk.co.zennevan.ziffit.data.bookshelf.BookshelfDataSource
import uk.co.zennevan.ziffit.data.bookshelf.BookshelfRepository

object BookshelfDataProvider {

    fun getBookshelfDataSource(application: Application): BookshelfDataSource {
        return BookshelfRepository.getInstance(
            ObjectDetectorDataProvider.getBookSpineObjectDetectionService(),
            GenerativeAiDataProvider.getGenAiService(GenerativeAiDataProvider.genAiModelApiKey),
            BookLibraryDataProvider.getBookLibraryService(),
            BookshelfCartServiceDataProvider.getBookshelfCartService(application)
        )
    }

}
