/*
 * Result wrapper in which every state, including Loading and Error, may carry nullable data.
 */
package uk.co.zennevan.ziffit.data.util

sealed class Resource<out T> {
    data class Success<out T>(val data: T?) : Resource<T>()
    data class Loading<out T>(val data: T?) : Resource<T>()
    data class Error<out T>(val error: Exception, val data: T?) : Resource<T>()
}
