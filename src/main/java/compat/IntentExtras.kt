package compat

import android.content.Intent
import android.os.Parcelable
import androidx.core.content.IntentCompat

/** The parcelable extra [name] of this intent when it holds a [T], else null. */
inline fun <reified T : Parcelable> Intent.parcelableExtraByType(name: String): T? =
    IntentCompat.getParcelableExtra(this, name, T::class.java)
