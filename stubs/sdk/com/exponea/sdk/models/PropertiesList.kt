// Stand-in for com.exponea.sdk.models.PropertiesList of the Exponea Android SDK (not served by any registry).
package com.exponea.sdk.models

data class PropertiesList(var properties: HashMap<String, Any>)
