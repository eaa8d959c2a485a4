/*
 * Maps the server's disabled-transfer reason strings to enum constants through Gson; a string not
 * listed here deserialises to null, matching the nullable type field of
 * RemoteDisabledTransferReason.
 */
package com.syleto.squirrelpayment.payout.model

import com.google.gson.annotations.SerializedName

enum class RemoteDisabledTransferReasonType {
    @SerializedName("MINIMUM_AMOUNT_NOT_REACHED")
    MINIMUM_AMOUNT_NOT_REACHED,

    @SerializedName("IDENTITY_CHECK_REQUIRED")
    IDENTITY_CHECK_REQUIRED,

    @SerializedName("EMAIL_CHECK_REQUIRED")
    EMAIL_CHECK_REQUIRED,

    @SerializedName("KYC_CHECK_REQUIRED")
    KYC_CHECK_REQUIRED,

    @SerializedName("KYC_CHECK_IN_PROGRESS")
    KYC_CHECK_IN_PROGRESS,
}
