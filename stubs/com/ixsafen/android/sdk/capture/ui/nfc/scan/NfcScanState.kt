/* Stand-in for the Ixsafen capture SDK's NFC scan states (the base the first commit's PinVerificationFailed extends). */
package com.ixsafen.android.sdk.capture.ui.nfc.scan

internal sealed class NfcScanState
