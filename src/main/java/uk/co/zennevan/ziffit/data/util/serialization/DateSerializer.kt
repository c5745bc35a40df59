/*
 * Gson adapter for Date that reads several text patterns but writes only day/month/year.
 * Deserialising tries each pattern in order and returns the first that parses, otherwise it throws
 * JsonParseException. Serialising emits a plain string, so the time of day is not written.
 */
package uk.co.zennevan.ziffit.data.util.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateSerializer : JsonDeserializer<Date>, JsonSerializer<Date> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date {

        val input = json.asString

        // List of possible formats.
        val formats = listOf(
            SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.UK),
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.UK),
            SimpleDateFormat("yyyy-MM-dd", Locale.UK),
        )

        // The formats are built again on each call, so no SimpleDateFormat, which is not
        // thread-safe, is shared between calls.
        for (format in formats) {

            try {
                // parse reads from the start and ignores trailing text, so order matters: an ISO
                // timestamp fails the slash pattern and matches the second, while the date-only
                // pattern would also accept its leading part and drop the time.
                return format.parse(input)

            } catch (e: ParseException) {
                // Couldn't parse the input.
                // Ignore and try the next one!
            }
        }

        // If we get here, none of the formats were successful.
        throw JsonParseException("Unable to parse date")
    }

    override fun serialize(src: Date, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.UK)
        return context.serialize(dateFormat.format(src))
    }
}
