/*
 * Menu state: either unavailable, or available with an account link status.
 */
package app.flow

import app.carpool2.AccountLinkStatus

sealed interface MenuUiState {

    object Unavailable : MenuUiState

    data class Available(
        val idfmState: AccountLinkStatus,
    ) : MenuUiState
}
