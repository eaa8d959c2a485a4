/* Stand-in for the Ixsafen capture SDK's NFC reading option (the app turns it off). */
package com.ixsafen.android.sdk.capture.model

sealed class NFCOptions {
    object Disabled : NFCOptions()
}
