/*
 * Enum that Gson maps to and from JSON strings through SerializedName; Gson's enum adapter reads a
 * string matching no constant as null.
 */
package com.syleto.squirrel.common.net.api

import com.google.gson.annotations.SerializedName

/**
 * Each constant's SerializedName string matches the constant name.
 */
enum class RemoteAcceptTripRequestSupportedStep {
    @SerializedName("DEFAULT")
    DEFAULT,

    @SerializedName("ID_CHECK_ONBOARDING")
    ID_CHECK_ONBOARDING,

    @SerializedName("PENDING_ID_CHECK")
    PENDING_ID_CHECK,

    @SerializedName("PAYMENT_KYC")
    PAYMENT_KYC;
}
