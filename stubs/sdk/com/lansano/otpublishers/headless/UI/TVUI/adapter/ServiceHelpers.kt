// Stand-in for the consent SDK's internal UI.TVUI.adapter service helpers (UiModeServiceHelper, ContextServiceHelper,
// SystemServiceHelper): a system service of the given context, looked up by name. The extra arguments are the names
// and the message the SDK's null checks report; a missing service throws that message.
package com.lansano.otpublishers.headless.UI.TVUI.adapter

import android.content.Context

object UiModeServiceHelper {
    @JvmStatic
    fun getSystemService(context: Context, contextName: String, serviceName: String, castMessage: String): Any =
        context.getSystemService(serviceName) ?: throw NullPointerException(castMessage)
}

object ContextServiceHelper {
    @JvmStatic
    fun getSystemService(context: Context, contextName: String, serviceContext: Context, serviceContextName: String,
                         serviceName: String): Any =
        serviceContext.getSystemService(serviceName) ?: throw NullPointerException("$serviceName is not available")
}

object SystemServiceHelper {
    @JvmStatic
    fun getSystemService(context: Context, contextName: String, serviceName: String, castMessage: String): Any =
        UiModeServiceHelper.getSystemService(context, contextName, serviceName, castMessage)

    @JvmStatic
    fun getSystemServiceSafely(context: Context, contextName: String, serviceName: String, castMessage: String): Any =
        getSystemService(context, contextName, serviceName, castMessage)
}
