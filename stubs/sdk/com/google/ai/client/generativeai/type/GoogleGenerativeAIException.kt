// A stand-in for the Google AI client SDK's GoogleGenerativeAIException (not served by the registry).
package com.google.ai.client.generativeai.type

open class GoogleGenerativeAIException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
