package app.auth

import android.content.Context
import com.syleto.squirrel.android.appsecrets.Secrets
import net.openid.appauth.AuthorizationService

object AuthModule {
    fun getClientId(secrets: Secrets): String {
        return secrets.getIdfmConnectClientSecret()
    }

    /**
     * Each call builds a new AuthorizationService; the caller owns it and must dispose() it.
     */
    fun createAuthorizationService(appContext: Context): AuthorizationService {
        return AuthorizationService(appContext)
    }
}
