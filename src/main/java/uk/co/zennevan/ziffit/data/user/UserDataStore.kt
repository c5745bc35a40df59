/*
 * Local persistence for the current user, exposed as LiveData for observers and as a one-off
 * suspend read, plus the bonus prompt flag.
 */
package uk.co.zennevan.ziffit.data.user

import androidx.lifecycle.LiveData

import uk.co.zennevan.ziffit.data.user.model.User

interface UserDataStore {

    fun getUser(): LiveData<User?>

    suspend fun getUserSuspend(): User?

    suspend fun setUser(user: User?)

    suspend fun isGetBonusPromptDismissed(): Boolean

    suspend fun setGetBonusPromptDismissed()
}
