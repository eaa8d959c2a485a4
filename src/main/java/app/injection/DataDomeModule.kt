/*
 * Builds an OkHttp interceptor backed by the DataDome SDK. readDataDomeKey reads the API key from
 * Secrets, and createInterceptor takes that key with the application and its configured app
 * version.
 */
package app.injection

import android.app.Application
import app.network3.AppConfiguration
import co.datadome.sdk.DataDomeInterceptor
import co.datadome.sdk.DataDomeSDK
import com.syleto.squirrel.android.appsecrets.Secrets
import okhttp3.Interceptor

object DataDomeModule {

    fun readDataDomeKey(secrets: Secrets) = secrets.getDataDomeApiKey()

    fun createInterceptor(
        application: Application,
        appConfiguration: AppConfiguration,
        dataDomeApiKey: String,
    ): Interceptor {
        // The SDK is configured with the application, the key and the app version, and the
        // returned interceptor wraps that configured instance.
        val dataDomeInterceptor = DataDomeSDK.with(application, dataDomeApiKey, appConfiguration.appVersion)
        return DataDomeInterceptor(application, dataDomeInterceptor)
    }
}
