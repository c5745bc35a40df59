/*
 * Keeps the Gemini API key and a cached GenerativeModel, and builds GenAiService from them.
 */
package uk.co.zennevan.ziffit.data.bookshelf.dataprovider

import com.google.ai.client.generativeai.GenerativeModel
import uk.co.zennevan.ziffit.data.bookshelf.GenAiService

internal object GenerativeAiDataProvider {

    /**
     * Only updateGenAiApiKey changes this. Its value matters only until the model is first built.
     */
    var genAiModelApiKey: String = ""
        private set

    private var genAiModelInstance: GenerativeModel? = null

    /**
     * The model is built with the key from the first call and then reused. A key passed later,
     * including one set through updateGenAiApiKey, does not reach it.
     */
    private fun getGenerativeModel(genAiModelApiKey: String): GenerativeModel {
        return genAiModelInstance ?: run {
            val genAiModel = GenerativeModel(
                modelName = GEN_AI_MODEL_NAME,
                apiKey = genAiModelApiKey
            )
            genAiModelInstance = genAiModel
            genAiModel
        }
    }

    internal fun getGenAiService(bookshelfApiKey: String): GenAiService {
        return GenAiService.getInstance(
            generativeModel = getGenerativeModel(bookshelfApiKey),
            gson = GeneralGsonBuilder.generalGson
        )
    }

    fun updateGenAiApiKey(newKey: String) {
        genAiModelApiKey = newKey
    }

}

private const val GEN_AI_MODEL_NAME = "gemini-2.0-flash"
