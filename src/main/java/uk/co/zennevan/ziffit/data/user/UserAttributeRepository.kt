/*
 * Serves user attributes from the local store and falls back to the remote me endpoint when
 * nothing is stored or a refresh is requested. Every remote fetch is converted and written back to
 * the store before it is returned. As a result, startup always refreshes, and a reset stores null
 * so that the next read goes to the network.
 */
package uk.co.zennevan.ziffit.data.user

import uk.co.zennevan.ziffit.data.user.model.UserAttribute
import uk.co.zennevan.ziffit.data.util.api.ApiResponse

class UserAttributeRepository(
    private val userService: CustomerRemoteService,
    private val userAttributeDataStore: UserAttributeDataStore
) : UserAttributeDataSource {

    private suspend fun fetchUserAttributes(): UserAttribute {
        val newUserAttribute = ApiResponse.create(userService.fetchUser()).verifyBody().convertToUserAttributes()
        userAttributeDataStore.updateUserAttributes(newUserAttribute)
        return newUserAttribute
    }

    override suspend fun getUserAttributes(refresh: Boolean): UserAttribute = when {
        refresh -> fetchUserAttributes()
        else -> userAttributeDataStore.getUserAttributes() ?: fetchUserAttributes()
    }

    override suspend fun handleAppStartup() {
        getUserAttributes(true)
    }

    override suspend fun resetAttributes() {
        userAttributeDataStore.updateUserAttributes(null)
    }

    companion object {
        private var instance: UserAttributeRepository? = null

        fun getInstance(
            userService: CustomerRemoteService,
            userAttributeDataStore: UserAttributeDataStore,
        ): UserAttributeRepository {
            // Once the first instance exists, later calls return it and ignore the services passed
            // in.
            return instance ?: UserAttributeRepository(
                userService,
                userAttributeDataStore,
            )
                .also {
                    instance = it
                }
        }
    }
}
