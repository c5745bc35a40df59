/*
 * Gson deserializer that turns an ISO-8601 instant string into an Instant with Instant.parse; a
 * null element gives null, and unparseable text throws DateTimeParseException.
 */
package uk.co.zennevan.ziffit.data.util.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.time.Instant

class InstantSerializer : JsonDeserializer<Instant> {
    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): Instant? {
        return json?.asString?.let { Instant.parse(it) }
    }
}
