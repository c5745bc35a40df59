package com.belnovio.common.di

import com.belnovio.common.error.ErrorLogger
import com.belnovio.common.util.config.AppConfig

/**
 * Service locator that provides access to common application services.
 */
interface ServiceLocator {
    /**
     * Provides an [ErrorLogger] implementation for logging and error message resolution.
     * @return The [ErrorLogger] instance.
     */
    fun provideErrorLogger(): ErrorLogger

    /**
     * Provides an [AppConfig] implementation for accessing application-wide configuration settings.
     * @return The [AppConfig] instance.
     */
    fun provideAppConfig(): AppConfig

    /**
     * Singleton holder for ServiceLocator instance.
     */
    companion object {
        /**
         * Volatile makes a locator set on one thread visible to readers on others.
         */
        @Volatile
        private var INSTANCE: ServiceLocator? = null

        /**
         * Initializes the global ServiceLocator instance.
         */
        fun initialize(serviceLocator: ServiceLocator) {
            // A later call silently replaces the previous locator; there is no guard against
            // re-initialization.
            INSTANCE = serviceLocator
        }

        /**
         * Gets the global ServiceLocator instance.
         * @throws IllegalStateException if the ServiceLocator has not been initialized.
         */
        fun getInstance(): ServiceLocator {
            // Fails fast when read before initialize(), rather than returning null to callers.
            return INSTANCE ?: throw IllegalStateException(
                "ServiceLocator has not been initialized. Call initialize() first."
            )
        }
    }
}
