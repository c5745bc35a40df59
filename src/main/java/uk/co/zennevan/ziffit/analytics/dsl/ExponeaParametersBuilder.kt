/*
 * Collects Exponea event properties through a DSL block run in the constructor and hands them over
 * as a PropertiesList.
 */
package uk.co.zennevan.ziffit.analytics.dsl

import com.exponea.sdk.models.PropertiesList

class ExponeaParametersBuilder(block: ExponeaParametersBuilder.() -> Unit = {}) {

    /**
     * Writes go only through param; a null value is left out, as Exponea properties take no nulls.
     */
    private val _properties = HashMap<String, Any>()
    // Built anew on each read; a key written twice keeps the last value.
    val properties: PropertiesList get() = PropertiesList(_properties)

    init {
        block()
    }

    fun param(key: String, value: Any?) {
        value?.let { _properties[key] = it }
    }

}
