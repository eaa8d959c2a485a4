package app.lifecycle

import androidx.core.util.Pair as ContainerWithDistances

/**
 * Version info is a (code, name) pair; network check is a boolean snapshot.
 */
interface AppEnvironment {
    fun getVersionInfo(): ContainerWithDistances<Int, String>
    fun isNetworkAvailable(): Boolean
}
