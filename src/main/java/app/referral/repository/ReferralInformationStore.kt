/*
 * Keeps the latest referral information in memory for observers; state stays null until the first
 * update.
 */
package app.referral.repository

import app.referral2.ReferralInformation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class ReferralInformationStore {
    private val mutableState = MutableStateFlow<ReferralInformation?>(null)
    /**
     * Exposed as a read-only StateFlow, so only updateReferralInformation writes; an equal value
     * does not re-emit.
     */
    val state = mutableState as StateFlow<ReferralInformation?>

    fun updateReferralInformation(referralInformation: ReferralInformation) {
        // The previous value is ignored and replaced wholesale.
        mutableState.update { referralInformation }
    }
}
