/*
 * Scan state carrying remaining PIN attempts after a failed verification.
 */
package com.ixsafen.android.sdk.capture.ui.nfc.scan

internal data class PinVerificationFailed(val attemptsLeft: Int) : NfcScanState()
