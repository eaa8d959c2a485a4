/*
 * Device checks sent with the ad ids: whether the installer is the Play Store, and whether the
 * hardware name matches an emulator.
 */
package ads.identity

import android.content.Context
import android.os.Build

fun Context.isFromPlayStore(): Boolean {
    val installerPackageName = packageManager.getInstallerPackageName(packageName)

    return installerPackageName == "com.android.vending"
}

fun isEmulator(): Boolean {
    val hardware = Build.HARDWARE
    return hardware == "goldfish" || hardware == "ranchu"
}
