// Stand-in for the consent SDK's internal Internal.profile.ProfileNameResolver: the file name of a consent profile.
package com.lansano.otpublishers.headless.Internal.profile

import android.content.Context

class ProfileNameResolver(private val context: Context) {
    /** The profile id made safe as a file name, or null for a blank id. */
    fun getProfileFileName(profileId: String?): String? =
        profileId?.takeIf { it.isNotBlank() }?.replace(Regex("[^A-Za-z0-9_-]"), "_")

    fun getDefaultProfileFileName(): String = context.packageName.replace('.', '_') + "_default"
}
