package uk.co.zennevan.ziffit.start

import standin.backend.BackendStandIn

/** Starts the backend stand-in on a free loopback port and points the app's base URLs at it. */
object StandIn {

    fun start(): BackendStandIn {
        val backend = BackendStandIn().start(0)
        System.setProperty("ziffit.api.base", backend.baseUrl())
        return backend
    }
}
