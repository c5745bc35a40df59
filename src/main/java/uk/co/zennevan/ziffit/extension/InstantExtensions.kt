/*
 * Formats an Instant as a UTC timestamp with milliseconds and a literal Z suffix.
 */
package uk.co.zennevan.ziffit.extension

import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * The zone is needed because an Instant has no date fields, so formatting without one throws.
 */
private val iso8601WithMillis: DateTimeFormatter =
    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)

/**
 * UTC ISO 8601 with milliseconds, e.g. 2024-05-01T09:30:00.123Z.
 */
fun Instant.toIso8601WithFractionalSeconds(): String = iso8601WithMillis.format(this)
