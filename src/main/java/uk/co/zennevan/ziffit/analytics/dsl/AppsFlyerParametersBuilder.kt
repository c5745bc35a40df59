/*
 * Collects parameters by key for logEvent; a repeated key keeps its last value, and null values
 * are stored.
 */
package uk.co.zennevan.ziffit.analytics.dsl

class AppsFlyerParametersBuilder {

    private val _params = HashMap<String, Any?>()
    val params: Map<String, Any?> get() = _params

    fun param(key: String, value: Any?) {
        _params[key] = value
    }

}
