/*
 * Reports whether the device runs Android 13 (API 33) or newer.
 */
package androidx.core.os

val isAndroid13OrNewer get() = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU
