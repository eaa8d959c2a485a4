package com.syleto.squirrel.common.net.api

import unnamed.RemoteName

/**
 * Each constant's RemoteName string matches the constant name.
 */
enum class RemoteAcceptTripRequestSupportedStep {
    @RemoteName("DEFAULT")
    DEFAULT,

    @RemoteName("ID_CHECK_ONBOARDING")
    ID_CHECK_ONBOARDING,

    @RemoteName("PENDING_ID_CHECK")
    PENDING_ID_CHECK,

    @RemoteName("PAYMENT_KYC")
    PAYMENT_KYC;
}
