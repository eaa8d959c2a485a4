/*
 * Hands out API keys and a client secret that live in a native library. Each public getter picks
 * the production or staging native function from appConfiguration.isProduction and passes the
 * app's package name to it. The library must be loaded before any native call, which the init
 * block does on construction.
 */
package com.syleto.squirrel.android.appsecrets

import android.content.Context
import app.network3.AppConfiguration

class Secrets(
    private val context: Context,
    private val appConfiguration: AppConfiguration,
) {
    init {
        // If the library cannot be found, this throws UnsatisfiedLinkError, so building Secrets
        // fails before any getter runs.
        System.loadLibrary("secrets")
    }

    /**
     * These are implemented in the native library, and each one takes the package name and returns
     * the key as a string.
     */
    private external fun getDidomiProductionApiKey(packageName: String): String
    private external fun getDidomiStagingApiKey(packageName: String): String
    private external fun getStreamProductionApiKey(packageName: String): String
    private external fun getStreamStagingApiKey(packageName: String): String
    private external fun getIdfmConnectProductionClientSecret(packageName: String): String
    private external fun getIdfmConnectStagingClientSecret(packageName: String): String
    private external fun getDataDomeProductionApiKey(packageName: String): String
    private external fun getDataDomeStagingApiKey(packageName: String): String

    fun getDidomiApiKey(): String {
        // A when over a Boolean is exhaustive, and every getter below repeats this production or
        // staging choice.
        return when (appConfiguration.isProduction) {
            true -> getDidomiProductionApiKey(context.packageName)
            false -> getDidomiStagingApiKey(context.packageName)
        }
    }

    fun getStreamApiKey(): String {
        return when (appConfiguration.isProduction) {
            true -> getStreamProductionApiKey(context.packageName)
            false -> getStreamStagingApiKey(context.packageName)
        }
    }

    fun getIdfmConnectClientSecret(): String {
        return when (appConfiguration.isProduction) {
            true -> getIdfmConnectProductionClientSecret(context.packageName)
            false -> getIdfmConnectStagingClientSecret(context.packageName)
        }
    }

    fun getDataDomeApiKey(): String {
        return when (appConfiguration.isProduction) {
            true -> getDataDomeProductionApiKey(context.packageName)
            false -> getDataDomeStagingApiKey(context.packageName)
        }
    }
}
