package com.syleto.squirrel.common.net.api

import com.google.gson.annotations.Expose

/**
 * Request body for sending a referral code; Expose targets the backing field.
 */
data class SendReferralCodePost(@field:Expose val code: String)
