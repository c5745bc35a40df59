/*
 * Local storage for user attributes; a null read means nothing is stored.
 */
package uk.co.zennevan.ziffit.data.user

import uk.co.zennevan.ziffit.data.user.model.UserAttribute

interface UserAttributeDataStore {

    suspend fun getUserAttributes(): UserAttribute?

    suspend fun updateUserAttributes(userAttribute: UserAttribute?)
}
