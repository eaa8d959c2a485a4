/*
 * Returns the process-wide WebView CookieManager singleton through one replaceable access point.
 */
package app.auth

import android.webkit.CookieManager

object CookieManagerProvider {
    fun getCookieManager(): CookieManager {
        return CookieManager.getInstance()
    }
}
