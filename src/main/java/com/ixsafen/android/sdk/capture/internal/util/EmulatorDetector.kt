/*
 * Decides whether the app is running on an emulator by matching android.os.Build fields against
 * known emulator substrings. isEmulator joins two private checks with ||: one over fingerprint,
 * model, manufacturer and product, which also calls isGoogleEmulator and isGenericDevice, and one
 * over hardware and build ID. Each check returns at its first match, and nothing is cached.
 */
package com.ixsafen.android.sdk.capture.internal.util

import android.annotation.SuppressLint
import android.os.Build
import java.util.Locale

internal object EmulatorDetector {
    private fun isEmulatorByHardware(): Boolean {
        val fingerprint = Build.FINGERPRINT

        // Lowercasing with Locale.ROOT keeps these matches independent of the device locale, while
        // the checks without it stay case-sensitive.
        if (fingerprint.startsWith("generic") ||
            fingerprint.lowercase(Locale.ROOT).contains("vbox") ||
            fingerprint.lowercase(Locale.ROOT).contains("test-keys")) return true

        val model = Build.MODEL
        if (model.contains("google_sdk") ||
            model.lowercase(Locale.ROOT).contains("emulator") ||
            model.contains("Android SDK built for x86") ||
            model.contains("sdk_gphone")) return true

        val manufacturer = Build.MANUFACTURER
        if (manufacturer.contains("Genymotion")) return true

        if (isGoogleEmulator() || isGenericDevice()) return true

        val product = Build.PRODUCT
        return product == "google_sdk" ||
            product.contains("sdk_gphone") ||
            product.contains("vbox86p") ||
            product.contains("emulator") ||
            product.contains("simulator")
    }

    @SuppressLint("HardwareIds")
    private fun isEmulatorByBuildProperties(): Boolean {
        val hardware = Build.HARDWARE
        return hardware.contains("goldfish") ||
            hardware.contains("ranchu") ||
            hardware.lowercase(Locale.ROOT).contains("vbox") ||
            hardware.lowercase(Locale.ROOT).contains("qemu") ||
            Build.ID.startsWith("FRF91")
    }

    private fun isGenericDevice() = Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")

    private fun isGoogleEmulator(): Boolean {
        // Manufacturer and brand must both equal Google, ignoring case, before the product is
        // tested, so an sdk product from another maker returns false here.
        if (Build.MANUFACTURER.equals("Google", ignoreCase = true) && Build.BRAND.equals("google", ignoreCase = true)) {
            val product = Build.PRODUCT
            if (product.contains("sdk")) return true
        }

        return false
    }

    fun isEmulator(): Boolean {
        return isEmulatorByHardware() || isEmulatorByBuildProperties()
    }
}
