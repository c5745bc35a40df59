// A stand-in for the Google AI client SDK's GenerateContentResponse (not served by the registry): the reply text.
package com.google.ai.client.generativeai.type

/**
 * Holds only the reply text; the real class derives its text from its candidates.
 */
class GenerateContentResponse(val text: String?)
