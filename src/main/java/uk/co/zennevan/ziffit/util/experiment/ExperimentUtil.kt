/*
 * Reads experiment variables from a nullable map, returning the default when the map, key or type
 * is missing.
 */
package uk.co.zennevan.ziffit.util.experiment

inline fun <reified T> Map<String, Any>?.getExperimentVariable(key: String, defaultValue: T): T {
    return this?.get(key) as? T ?: defaultValue
}

fun Map<String, Any>?.getVariableInMilliseconds(key: String, defaultValue: Int): Long {
    // Multiplying by 1000L converts to Long before the product, so 5 seconds gives 5000.
    return ((this?.get(key) as? Int) ?: defaultValue) * 1000L
}
