/*
 * Reports whether the app is denied the custom MiteVan permission, which both MiteVan contracts
 * check first.
 */
package app.mitevan.auth

import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

internal fun Context.isMiteVanPermissionDenied(): Boolean {
    return ContextCompat.checkSelfPermission(
        this,
        "com.syleto.android.permission.MITEVAN",
    ) == PackageManager.PERMISSION_DENIED
}
