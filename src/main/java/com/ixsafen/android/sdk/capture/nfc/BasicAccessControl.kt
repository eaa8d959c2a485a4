/*
 * Holds the document number, birth date and expiry date as plain strings.
 */
package com.ixsafen.android.sdk.capture.nfc

class BasicAccessControl(
    val documentNumber: String,
    val dateOfBirth: String,
    val dateOfExpiry: String
)
