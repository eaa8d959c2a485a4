package com.ixsafen.android.sdk.capture.nfc

/**
 * Names the access-control scheme only, with no behaviour attached to either constant.
 */
enum class MRTDAccessControl {
    BAC,        // Basic Access Control
    PACE        // Password Authenticated Connection Establishment
}
