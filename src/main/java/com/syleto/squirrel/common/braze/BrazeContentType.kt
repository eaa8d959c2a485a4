/*
 * Kinds of in-app message content. NONE also covers missing or unrecognised values.
 */
package com.syleto.squirrel.common.braze

enum class BrazeContentType {
    NONE,
    ADD_COMPANY,
    REFERRAL_SCHEME
}
