package com.syleto.squirrel.common.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * KYC (Know Your Customer) states for a User
 */
@Parcelize
data class KYC(
    private val firstName: KYCState,
    private val lastName: KYCState,
    val address: KYCState,
    private val uploadIdentityDocument: KYCState,
    private val uploadBankStatement: KYCState
) : Parcelable {

    /**
     * The entry with the lowest priority value wins; on a tie, the earlier field in this list
     * wins. When no field is asked (all NONE), the type is NONE. The result is computed once and
     * then cached.
     */
    fun getState() = stateType.state
    fun getType() = stateType.type

    /**
     * This is a body property, so Parcelize does not write it and equals ignores it.
     */
    private var _stateType: KYCStateType? = null
    val stateType: KYCStateType
        get() {
            if (_stateType == null) {
                _stateType =
                    listOf(
                        KYCStateType(firstName, KYCType.KYC_FIRST_NAME),
                        KYCStateType(lastName, KYCType.KYC_LAST_NAME),
                        KYCStateType(address, KYCType.KYC_ADDRESS),
                        KYCStateType(uploadIdentityDocument, KYCType.KYC_ID),
                        KYCStateType(uploadBankStatement, KYCType.KYC_BANK_STATEMENT)
                    ).filter { it.state != KYCState.NONE }
                        .minByOrNull { it.state.priority } ?: KYCStateType(KYCState.NONE, KYCType.NONE)
            }
            return _stateType!!
        }
}
