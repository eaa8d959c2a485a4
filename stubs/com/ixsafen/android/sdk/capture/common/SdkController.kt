/* Stand-in for the Ixsafen capture SDK's SdkController: the holder of the SDK's dependency graph (called members only). */
package com.ixsafen.android.sdk.capture.common

import android.content.Context
import com.ixsafen.android.sdk.capture.internal.service.AnnouncementService
import com.ixsafen.android.sdk.capture.ui.nfc.scan.NfcPinEntryFragment

class SdkController private constructor() {

    private var sdkComponent: SdkComponent? = null

    /** Built once, on the application context, and kept for the process. */
    fun getSdkComponent(context: Context): SdkComponent =
        sdkComponent ?: SdkComponent(context.applicationContext).also { sdkComponent = it }

    companion object {
        private val instance = SdkController()

        @JvmStatic
        fun getInstance(): SdkController = instance
    }
}

/** The SDK's component: writes the injected fields of the SDK screens that ask for it. */
class SdkComponent internal constructor(private val context: Context) {

    private val announcementService by lazy { AnnouncementService(context) }

    internal fun inject(fragment: NfcPinEntryFragment) {
        fragment.announcementService = announcementService
    }
}
