/*
 * Enumerates the kinds of KYC item, plus NONE; the names travel through a Parcel in KYCStateType.
 */
package com.syleto.squirrel.common.model

enum class KYCType {
    KYC_FIRST_NAME,
    KYC_LAST_NAME,
    KYC_ADDRESS,
    KYC_BANK_STATEMENT,
    KYC_ID,
    NONE
}
