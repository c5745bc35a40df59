// Stand-in for the consent SDK's public API (DataModel.OTConfiguration, OTCustomConfigurator, OTProxyType), which no
// registry serves: the app-side UI configuration the SDK's screens read (named typefaces, an offline logo) and the
// proxy domains it may route its requests through. Only the members the screens call.
package com.lansano.otpublishers.headless.Public.DataModel

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import java.net.URL

class OTConfiguration(
    private val typeFaces: Map<String, Typeface> = emptyMap(),
    val pcLogo: Drawable? = null
) {
    /** The typeface the app registered under the font name, or null. */
    fun getOtTypeFaceMap(fontName: String?): Typeface? = fontName?.let { typeFaces[it] }
}

/** The kinds of request that can go through a proxy domain; the preference-centre logo is the one the screens use. */
sealed class OTProxyType(val url: URL) {
    class PCLogo(url: URL) : OTProxyType(url)
}

object OTCustomConfigurator {
    /** Proxy domain per host; the app configures none, so requests go to their own host. */
    private val proxyDomains = emptyMap<String, String>()

    /** The request URL with its host replaced by the proxy domain, or null when no proxy is set for that host. */
    @JvmStatic
    fun getProxyDomainURLString(type: OTProxyType): String? {
        val proxy = proxyDomains[type.url.host] ?: return null
        return URL(type.url.protocol, proxy, type.url.port, type.url.file).toString()
    }
}
