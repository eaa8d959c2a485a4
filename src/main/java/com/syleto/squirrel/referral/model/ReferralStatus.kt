/*
 * Outcomes of using a referral code: created, failed or already referred.
 */
package com.syleto.squirrel.referral.model

enum class ReferralStatus {
    CREATED, FAILED, ALREADY_REFERRED
}
