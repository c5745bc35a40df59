/*
 * Contract for reading user attributes, with an optional forced refresh, a startup hook and a
 * reset.
 */
package uk.co.zennevan.ziffit.data.user

import uk.co.zennevan.ziffit.data.user.model.UserAttribute

interface UserAttributeDataSource {

    suspend fun getUserAttributes(refresh: Boolean = false): UserAttribute

    suspend fun handleAppStartup()

    suspend fun resetAttributes()
}
