package com.syleto.squirrel.common.net.api

import serialization.JsonField

/**
 * Request body for sending a referral code; JsonField targets the backing field.
 */
data class SendReferralCodePost(@field:JsonField val code: String)
