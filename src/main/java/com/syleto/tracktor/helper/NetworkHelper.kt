/*
 * Reports whether the active network advertises internet capability, as asked of the system
 * ConnectivityManager; a missing service, no active network or absent capabilities all yield
 * false.
 */
package com.syleto.tracktor.helper

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

open class NetworkHelper(private val context: Context) {

    open fun isConnected(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
