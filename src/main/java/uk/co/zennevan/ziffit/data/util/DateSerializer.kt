package uk.co.zennevan.ziffit.data.util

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

/**
 * Reads several date formats but always writes dd/MM/yyyy, so a round trip changes the format.
 */
class DateSerializer : JsonSerializer<Date>, JsonDeserializer<Date> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date {
        val value = json.asString

        //region Current parsers
        val formatList = mutableListOf<SimpleDateFormat>()
        // Order matters: the first format that parses wins, e.g. "2020-01-05" fails the first two
        // and matches the third, while a full ISO timestamp keeps its time.
        with(formatList) {
            add(SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.UK))
            add(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.UK))
            add(SimpleDateFormat("yyyy-MM-dd", Locale.UK))
        }

        formatList.forEach { parser ->
            try {
                // parse accepts a leading match, so a value with extra trailing text can still
                // succeed on an earlier format.
                return parser.parse(value)
            } catch (e: ParseException) {
                // ignore
            }
        }

        // if got here, throw exception
        throw JsonParseException("Unable to parse date")
    }

    override fun serialize(src: Date, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        // Output drops the time, so 05/01/2020 13:00 is written as "05/01/2020".
        val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.UK)

        return context.serialize(dateFormat.format(src))
    }
}
