// Stand-in for the Exponea (Bloomreach Engagement) Android SDK (com.exponea.sdk:sdk), which no registry serves.
// Only the members the app calls. It records what the app hands it and logs it; it sends nothing anywhere.
package com.exponea.sdk

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.util.Log
import com.exponea.sdk.models.CustomerIds
import com.exponea.sdk.models.ExponeaConfiguration
import com.exponea.sdk.models.PropertiesList

object Exponea {
    private const val TAG = "Exponea"

    /** A push is the SDK's own when its data says it comes from the platform (as in the real SDK). */
    private const val PUSH_SOURCE_KEY = "source"
    private const val PUSH_SOURCE = "xnpe_platform"
    private const val PUSH_CHANNEL_ID = "exponea_notification"

    /** One tracked event, as the SDK would queue it for upload. */
    data class TrackedEvent(val eventType: String?, val properties: Map<String, Any>, val timestamp: Double?)

    var configuration: ExponeaConfiguration? = null
        private set
    var customerIds: Map<String, String?> = emptyMap()
        private set
    var customerProperties: Map<String, Any> = emptyMap()
        private set
    var pushToken: String? = null
        private set
    val trackedEvents: MutableList<TrackedEvent> = mutableListOf()

    val isInitialized: Boolean get() = configuration != null

    fun init(context: Context, configuration: ExponeaConfiguration) {
        // A second call simply replaces the configuration; the real SDK ignores init once it is
        // already initialized.
        this.configuration = configuration
        Log.i(TAG, "init project ${configuration.projectToken} at ${configuration.baseUrl} (stand-in: nothing is sent)")
    }

    fun identifyCustomer(customerIds: CustomerIds, properties: PropertiesList) {
        this.customerIds = customerIds.toHashMap()
        customerProperties = HashMap(properties.properties)
        Log.d(TAG, "identifyCustomer ${this.customerIds.keys}")
    }

    fun trackEvent(
        properties: PropertiesList,
        timestamp: Double? = System.currentTimeMillis() / 1000.0,
        eventType: String?
    ) {
        trackedEvents.add(TrackedEvent(eventType, HashMap(properties.properties), timestamp))
        Log.d(TAG, "trackEvent $eventType ${properties.properties.keys}")
    }

    /** Forgets the current customer and starts a new anonymous one, as the real SDK does. */
    fun anonymize() {
        customerIds = emptyMap()
        customerProperties = emptyMap()
        trackedEvents.clear()
        Log.d(TAG, "anonymize")
    }

    fun isExponeaPushNotification(messageData: Map<String, String>?): Boolean =
        messageData?.get(PUSH_SOURCE_KEY) == PUSH_SOURCE

    /**
     * Returns true when the message is the SDK's own push; such a push is shown here (title and message from its
     * data), any other message is left to the app.
     */
    fun handleRemoteMessage(
        applicationContext: Context,
        messageData: Map<String, String>?,
        manager: NotificationManager,
        showNotification: Boolean = true
    ): Boolean {
        if (!isExponeaPushNotification(messageData)) return false
        val data = messageData.orEmpty()
        if (showNotification) {
            manager.createNotificationChannel(
                NotificationChannel(PUSH_CHANNEL_ID, PUSH_CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT)
            )
            // Only the title and message are shown, with a platform info icon, in one fixed
            // default-importance channel; the real SDK also renders the push's actions, image and
            // sound, and uses the channel and icon set in its configuration.
            val notification = android.app.Notification.Builder(applicationContext, PUSH_CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(data["title"])
                .setContentText(data["message"])
                .setAutoCancel(true)
                .build()
            manager.notify((data["notification_id"] ?: "0").toIntOrNull() ?: 0, notification)
        }
        Log.d(TAG, "handleRemoteMessage handled push ${data["notification_id"]}")
        return true
    }

    fun handleNewToken(context: Context, token: String) {
        pushToken = token
        Log.d(TAG, "handleNewToken")
    }
}
