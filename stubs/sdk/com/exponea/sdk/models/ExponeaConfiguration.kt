// Stand-in for com.exponea.sdk.models.ExponeaConfiguration of the Exponea Android SDK (not served by any registry).
// Only the fields the app sets.
package com.exponea.sdk.models

data class ExponeaConfiguration(
    var projectToken: String = "",
    var authorization: String? = null,
    var baseUrl: String = "https://api.exponea.com"
)
