package util

import android.content.Intent
import android.os.Parcelable
import compat.isAndroid13OrNewer

/**
 * The Parcelable extra of type T under name, or null when it is missing or of another type.
 */
inline fun <reified T : Parcelable> Intent.getParcelableExtraNullable(name: String): T? =
    if (isAndroid13OrNewer()) {
        getParcelableExtra(name, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelableExtra<Parcelable>(name) as? T
    }
