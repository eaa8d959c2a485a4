package navigation

import androidx.annotation.StringRes

/**
 * What the balance screen does after its identity check banner was tapped: the status being
 * fetched, the user's status (verified, pending, not verified), a rejected session, or an error
 * message.
 */
sealed interface BalanceViewState {
    data object Progress : BalanceViewState
    data object Verified : BalanceViewState
    data object Pending : BalanceViewState
    data object NotVerified : BalanceViewState
    data object InvalidAuthToken : BalanceViewState
    data class Error(@StringRes val message: Int) : BalanceViewState
}
