/*
 * Extension helpers on Context that read the system animator duration scale, look up a resource id
 * by name and type, and read an asset file as text, logging failures and returning fallback values
 * instead of throwing.
 */
package app.consent

import android.content.Context
import android.provider.Settings
import io.didomi.sdk.Log
import java.io.IOException

/**
 * Falls back to 1f when the global setting has no value.
 */
val Context.animatorDurationScale: Float
    get() = Settings.Global.getFloat(
        contentResolver,
        Settings.Global.ANIMATOR_DURATION_SCALE, 1f
    )

fun Context.getResourceId(name: String, type: String): Int {
    return try {
        // getIdentifier itself returns 0 for a name it can't find; -1 comes back only when the
        // lookup throws.
        resources.getIdentifier(name, type, packageName)
    } catch (@Suppress("TooGenericExceptionCaught") e: Exception) {
        Log.e("Can't get '$name' as '$type' from resources", e)
        -1
    }
}

fun Context.readAssetText(path: String): String {
    return try {
        // use closes the reader even if readText throws; on an IOException the empty string
        // returned can't be told apart from an empty asset.
        assets.open(path).bufferedReader().use { it.readText() }
    } catch (e: IOException) {
        Log.e("Can't open '$path' from assets", e)
        ""
    }
}
