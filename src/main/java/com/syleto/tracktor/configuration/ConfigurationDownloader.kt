/*
 * Fetches the remote configuration JSON over HTTP and reports the outcome to a
 * ConfigurationDownloadCallback. init injects the OkHttpClient from a Dagger component, then
 * downloadConfiguration enqueues one GET on remoteConfigurationUrl. Network errors, non-2xx
 * statuses and bodiless responses reach failed; a body reaches success as a string.
 */
package com.syleto.tracktor.configuration

import com.syleto.tracktor.BaseComponent
import com.syleto.tracktor.DaggerBaseComponent
import java.io.IOException
import javax.inject.Inject
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class ConfigurationDownloader(val remoteConfigurationUrl: String,
                              val configurationDownloadCallback: ConfigurationDownloadCallback) {

    @Inject
    lateinit var okhttpClient: OkHttpClient

    val component: BaseComponent by lazy { DaggerBaseComponent.builder().build() }

    /**
     * Must run before downloadConfiguration, since okhttpClient is lateinit and only this
     * injection fills it.
     */
    init {
        component.inject(this)
    }

    fun downloadConfiguration() {
        val request = Request.Builder().url(remoteConfigurationUrl).build()
        // enqueue returns at once; both callbacks run later on an OkHttp worker thread, not on the
        // caller's thread.
        okhttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                configurationDownloadCallback.failed(e)
            }

            override fun onResponse(call: Call, response: Response) {
                // A non-2xx status or a missing body closes the response and reports failure.
                if (!response.isSuccessful || response.body == null) {
                    response.close()
                    configurationDownloadCallback.failed(IOException("Unexpected HTTP status ${response.code}"))
                    return
                }
                // string() reads the whole body into memory and closes it.
                val jsonStr = response.body!!.string()
                configurationDownloadCallback.success(jsonStr)
            }
        })
    }
}
