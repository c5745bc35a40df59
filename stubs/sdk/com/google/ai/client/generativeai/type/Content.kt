// A stand-in for the Google AI client SDK's Content and its content { } builder (not served by the registry).
// Only the members the app calls: image(Bitmap) and text(String) parts.
package com.google.ai.client.generativeai.type

import android.graphics.Bitmap

/**
 * Parts here are the raw String and Bitmap objects, not the real SDK's TextPart and ImagePart.
 */
class Content(val role: String?, val parts: List<Any>) {

    class Builder {
        var role: String? = "user"
        private val parts = mutableListOf<Any>()

        fun image(image: Bitmap): Builder = apply { parts.add(image) }

        fun text(text: String): Builder = apply { parts.add(text) }

        fun build(): Content = Content(role, parts.toList())
    }
}

fun content(role: String? = "user", init: Content.Builder.() -> Unit): Content =
    Content.Builder().apply { this.role = role }.apply(init).build()
