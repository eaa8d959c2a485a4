/*
 * Context helpers that copy text to the clipboard, load colors and drawables through the compat
 * libraries, and resolve a theme color attribute to a color. They also build intents for the app
 * details settings screen, the location settings screen, a package-scoped action and a share
 * chooser, check whether location is on, and open a URL. Most functions hand straight off to a
 * platform or AndroidX call. getThemeColor resolves the attribute and then loads its color through
 * getColorCompat.
 */
package androidx.core.os

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.appcompat.content.res.AppCompatResources

/**
 * A null label is allowed and is stored as the clip's label. The new clip replaces whatever was on
 * the primary clip.
 */
fun Context.copyToClipboard(label: String? = null, text: CharSequence) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText(label, text)
    clipboard.setPrimaryClip(clip)
}

fun Context.getColorCompat(@ColorRes colorResId: Int) =
    ContextCompat.getColor(this, colorResId)

fun Context.getDrawableCompat(@DrawableRes drawableResId: Int) =
    AppCompatResources.getDrawable(this, drawableResId)

fun Context.getThemeColor(@AttrRes colorAttrId: Int): Int {
    val typedValue = TypedValue()
    // With resolveRefs set to true, references are followed to the final value. A false result
    // means the theme lacks the attribute, and the entry name is looked up only to build the error
    // message.
    if (!theme.resolveAttribute(colorAttrId, typedValue, true)) {
        val attrName = resources.getResourceEntryName(colorAttrId)
        throw Resources.NotFoundException(
            "Required color attribute with name `$attrName` and attribute ID `$colorAttrId` was not found"
        )
    }
    // This reads resourceId, not the resolved data, so the attribute has to point at a color
    // resource.
    return getColorCompat(typedValue.resourceId)
}

/**
 * A "package" URI built from this app's own package name opens the details screen for this app.
 */
fun Context.getAppSettingsIntent(): Intent =
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))

fun getLocationSettingsIntent(): Intent =
    Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)

/**
 * setPackage limits resolution to components of this app, so the action is not offered to other
 * apps.
 */
public fun Context.getPackageActionIntent(navigationAction: String): Intent =
    Intent(navigationAction)
        .setPackage(packageName)

/**
 * createChooser wraps the ACTION_SEND intent so the user picks a target app. A null title is
 * allowed.
 */
public fun createShareIntent(text: String, title: String?): Intent {
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "text/plain"
    intent.putExtra(Intent.EXTRA_TEXT, text)

    return Intent.createChooser(intent, title)
}

fun Context.isLocationEnabled(): Boolean {
    val locationManager =
        getSystemService(Context.LOCATION_SERVICE) as LocationManager
    return LocationManagerCompat.isLocationEnabled(locationManager)
}

/**
 * startActivity is called directly, so a URI that no app can handle raises an exception to the
 * caller.
 */
fun Context.openUrl(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
