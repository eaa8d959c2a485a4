package app.auth

import android.content.Context
import android.net.Uri
import app.di3.TalveNorNetwork
import com.syleto.squirrel.android.appsecrets.Secrets
import java.net.HttpURLConnection
import java.net.URL
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthorizationService
import net.openid.appauth.connectivity.DefaultConnectionBuilder

object AuthModule {
    fun getClientId(secrets: Secrets): String {
        return secrets.getIdfmConnectClientSecret()
    }

    /**
     * Each call builds a new AuthorizationService; the caller owns it and must dispose() it.
     * AppAuth's default connection builder opens https only; the partner's sign-in stand-in answers on the app's
     * endpoint setting (this machine, plain http), so requests to that host go over a plain connection.
     */
    fun createAuthorizationService(appContext: Context): AuthorizationService {
        val endpoint = Uri.parse(TalveNorNetwork.get(appContext).endpoint)
        return AuthorizationService(appContext, AppAuthConfiguration.Builder().setConnectionBuilder { uri ->
            if (uri.scheme == "http" && uri.authority == endpoint.authority) URL(uri.toString()).openConnection() as HttpURLConnection
            else DefaultConnectionBuilder.INSTANCE.openConnection(uri)
        }.build())
    }
}
