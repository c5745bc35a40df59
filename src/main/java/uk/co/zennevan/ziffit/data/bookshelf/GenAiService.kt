/*
 * Sends a bitmap with a fixed prompt to a Gemini model and turns its text reply into a
 * GenAiBookDto. getRecognizedBook builds image-plus-text content and calls generateContent. It
 * strips a markdown fence with cleanJsonWrap and parses the rest with Gson. A missing reply text
 * or malformed JSON yields null. getInstance keeps one shared instance, so later calls reuse the
 * first model and Gson passed in and ignore new arguments.
 */
package uk.co.zennevan.ziffit.data.bookshelf

import android.graphics.Bitmap
import com.google.ai.client.generativeai.GenerativeModel
import com.google.ai.client.generativeai.type.content
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import timber.log.Timber
import uk.co.zennevan.ziffit.data.bookshelf.model.data.GenAiBookDto

class GenAiService(
    val generativeModel: GenerativeModel,
    val gson: Gson
) {

    /**
     * Exceptions thrown by generateContent are not caught here and reach the caller. A JSON reply
     * of null, which the prompt asks for when nothing is found, also parses to a null result.
     */
    suspend fun getRecognizedBook(bitmap: Bitmap): GenAiBookDto? {
        val inputContent = content {
            image(bitmap)
            text(genAiUserPromptForOneBook)
        }
        val response = generativeModel.generateContent(inputContent)
        return if (response.text != null) {
            Timber.d("GEN AI RESPONSE: ${response.text}")
            // Example: a reply with a ```json fence around {"author":"A","title":"T"} comes out as
            // just the bare object before parsing.
            val unwrappedJson = cleanJsonWrap(response.text!!)
            try {
                gson.fromJson(unwrappedJson, GenAiBookDto::class.java)
            } catch (exception: JsonSyntaxException) {
                Timber.e(exception, "Failed to parse JSON: $unwrappedJson")
                null
            }
        } else {
            null
        }
    }

    // Strips the markdown code fence the model may wrap its JSON answer in
    private fun cleanJsonWrap(text: String) = text
        .trim()
        .removePrefix("```json")
        .removeSuffix("```")
        .trim()

    companion object {
        private var instance: GenAiService? = null
        // The prompt asks for pure JSON or a null object, which is the shape that cleanJsonWrap
        // and the Gson parse expect.
        private const val genAiUserPromptForOneBook = "give back {author, title} of the most dominant book spine including any types of books.\n" +
                "The response have to be pure json without any explanation.\n" +
                "Try to correct the author and title if they are not correct.\n" +
                "Don't break author or title into multiple lines.\n" +
                "If no specific author, then fill the value with the most relevant info.\n" +
                "Respect space character. Give back null object if no result."

        fun getInstance(generativeModel: GenerativeModel, gson: Gson) = instance ?: GenAiService(generativeModel, gson).also {
            instance = it
        }
    }
}
