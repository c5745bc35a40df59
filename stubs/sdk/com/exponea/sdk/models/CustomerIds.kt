// Stand-in for com.exponea.sdk.models.CustomerIds of the Exponea Android SDK (not served by any registry).
// Only the members the app calls.
package com.exponea.sdk.models

class CustomerIds(private val ids: HashMap<String, String?> = hashMapOf()) {
    fun withId(key: String, value: String?): CustomerIds {
        ids[key] = value
        return this
    }

    fun toHashMap(): HashMap<String, String?> = HashMap(ids)
}
