/*
 * Exposes the Didomi SDK singleton and reads its API key from Secrets.
 */
package app.consent2

import com.syleto.squirrel.android.appsecrets.Secrets
import io.didomi.sdk.Didomi

object DidomiProvider {
    fun getDidomi(): Didomi = Didomi.getInstance()
    fun getApiKey(secrets: Secrets): String = secrets.getDidomiApiKey()
}
