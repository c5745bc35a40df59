// A stand-in for the Google AI client SDK's GenerativeModel (com.google.ai.client:generativeai, not served by the
// registry). Only the members the app calls. It posts the prompt and the image to the backend stand-in's
// /gemini/generate at the origin set by the system property ziffit.api.base.
package com.google.ai.client.generativeai

import android.graphics.Bitmap
import android.util.Base64
import com.google.ai.client.generativeai.type.Content
import com.google.ai.client.generativeai.type.GenerateContentResponse
import com.google.ai.client.generativeai.type.GoogleGenerativeAIException
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GenerativeModel(val modelName: String, val apiKey: String) {

    /**
     * Unlike the real SDK, which calls Google's Generative Language API, this posts one JSON body
     * to /gemini/generate under the ziffit.api.base system property and throws when that property
     * is unset; text parts are joined by newlines, only the first Bitmap is sent and roles are
     * dropped.
     */
    suspend fun generateContent(vararg prompt: Content): GenerateContentResponse = withContext(Dispatchers.IO) {
        val base = System.getProperty("ziffit.api.base")
            ?: throw GoogleGenerativeAIException("No endpoint: set the system property ziffit.api.base")
        val parts = prompt.flatMap { it.parts }
        val body = JsonObject().apply {
            addProperty("model", modelName)
            addProperty("prompt", parts.filterIsInstance<String>().joinToString("\n"))
            parts.filterIsInstance<Bitmap>().firstOrNull()?.let { addProperty("image", encode(it)) }
        }
        try {
            val connection = URL(base.trimEnd('/') + "/gemini/generate").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.setRequestProperty("x-goog-api-key", apiKey)
            connection.outputStream.use { it.write(body.toString().toByteArray()) }
            if (connection.responseCode !in 200..299) {
                val error = connection.errorStream?.bufferedReader()?.readText()
                throw GoogleGenerativeAIException("HTTP ${connection.responseCode}: $error")
            }
            val answer = JsonParser.parseString(connection.inputStream.bufferedReader().readText()).asJsonObject
            GenerateContentResponse(answer.get("text")?.takeUnless { it.isJsonNull }?.asString)
        } catch (e: IOException) {
            throw GoogleGenerativeAIException("Request failed: ${e.message}", e)
        }
    }

    private fun encode(bitmap: Bitmap): String {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}
