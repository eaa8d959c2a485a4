/* Stand-in for the Ixsafen capture SDK's entry class: only the process check the app calls. */
package com.ixsafen.android.sdk.capture

import android.content.Context

class Ixsafen {
    companion object {
        /** The SDK's own process never runs here: the app always starts in its main process. */
        fun isIxsafenProcess(context: Context): Boolean = false
    }
}
