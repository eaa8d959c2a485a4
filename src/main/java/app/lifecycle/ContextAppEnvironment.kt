/*
 * AppEnvironment backed by an Android Context: the version comes from the package manager and the
 * network state from ConnectivityManager.
 */
package app.lifecycle

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.core.util.Pair

class ContextAppEnvironment(private val context: Context) : AppEnvironment {
    override fun getVersionInfo(): Pair<Int, String> {
        // Returned when the package lookup fails: code -1 with an empty name.
        val empty = Pair(-1, "")

        val packageManager = context.packageManager
        val info = try {
            packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            return empty
        }

        // When ApiService reports weekly, the name gets a suffix, e.g. "2.3" becomes "2.3
        // (weekly)".
        val service = ApiService.getInstance(context)
        val name = if (service.isWeekly())
            info.versionName + " (weekly)"
        else
            info.versionName
        return Pair(info.versionCode, name)
    }

    override fun isNetworkAvailable(): Boolean  {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        // A network that is still connecting counts as available, so this can be true before
        // traffic can flow.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting
    }
}
