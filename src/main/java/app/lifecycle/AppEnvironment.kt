package app.lifecycle

import util.ContainerWithDistances

/**
 * Version info is a (code, name) pair; network check is a boolean snapshot.
 */
interface AppEnvironment {
    fun getVersionInfo(): ContainerWithDistances<Int, String>
    fun isNetworkAvailable(): Boolean
}
