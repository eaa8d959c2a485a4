/*
 * Device facts the app needs: the version code and name, and whether a network is available.
 */
package app.lifecycle

import androidx.core.util.Pair

interface AppEnvironment {
    fun getVersionInfo(): Pair<Int, String>
    fun isNetworkAvailable(): Boolean
}
