/*
 * Turns Android connectivity callbacks into a Flow<Boolean> that reports whether any tracked
 * network currently has both required capabilities. Each collection of isConnected registers its
 * own NetworkCallback. That callback adds and removes networks in the shared activeNetworks set
 * and re-checks the set through isAnyNetworkValidated after every change.
 */
package uk.co.zennevan.ziffit.util

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow

class NetworkMonitor(
    private val connectivityManager: ConnectivityManager
) {

    /**
     * These capabilities are used twice: to build the callback's NetworkRequest and to re-check
     * each tracked network's current capabilities.
     */
    private val supportedCapabilities = listOf(
        NetworkCapabilities.NET_CAPABILITY_INTERNET,
        NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED
    )

    internal val activeNetworks = MutableStateFlow(emptySet<Network>())

    @SuppressLint("MissingPermission")
    val isConnected: Flow<Boolean> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                activeNetworks.value += network
                trySend(isAnyNetworkValidated())
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                activeNetworks.value -= network
                trySend(isAnyNetworkValidated())
            }
        }


        val request = NetworkRequest.Builder().apply {
            supportedCapabilities.forEach {
                addCapability(it)
            }
        }.build()

        connectivityManager.registerNetworkCallback(request, callback)

        // Force initial emission of the current network state
        trySend(isAnyNetworkValidated())

        // Runs when the collector cancels or the channel closes, so the system callback does not
        // outlive the flow.
        awaitClose {
            connectivityManager.unregisterNetworkCallback(callback)
        }
    }

    /**
     * A network whose capabilities lookup returns null counts as not connected, and an empty set
     * gives false.
     */
    internal fun isAnyNetworkValidated(): Boolean {
        return activeNetworks.value.any { network ->
            connectivityManager.getNetworkCapabilities(network)?.let { capabilities ->
                supportedCapabilities.all {
                    capabilities.hasCapability(it)
                }
            } ?: false
        }
    }
}
