/* Stand-in for the Ixsafen capture SDK's NFCLogger: JMRTDHelperImpl calls it with one log line. */
package com.ixsafen.android.sdk.capture.internal.nfc

fun interface NFCLogger {
    operator fun invoke(message: String)
}
