/*
 * Runs the delete-account flow: one action shows every DeleteReason as options, another stores the
 * option picked by the user, and a third deletes the account with that option's key and the user's
 * comments. The pick lives in a field between calls, so selecting must come before confirming, or
 * confirming emits an Error instead.
 */
package com.syleto.squirrel.userprofile.deleteuser

import com.syleto.squirrel.common.model.Option
import com.syleto.squirrel.userprofile.deleteuser.DeleteUserAccountEvent.AccountDeleted
import com.syleto.squirrel.userprofile.deleteuser.DeleteUserAccountEvent.Close
import com.syleto.squirrel.userprofile.deleteuser.DeleteUserAccountState.ReasonOptions
import core.android.presentation.tracking.ScreenLogger
import core.android.presentation.viewmodel.BaseViewModel
import state.machine.base.store.OneShotStore
import state.machine.base.store.model.OneShotAction.ResetAction
import state.machine.base.store.model.ViewEvent.Error

class DeleteUserAccountViewModel(
    private val logScreenName: ScreenLogger,
    private val deleteAccount: DeleteAccountUseCase
) : BaseViewModel() {

    /**
     * Stays null until onSelectOption finds an option whose title resource matches.
     */
    private var selectedOption: Option? = null

    fun onGetDeleteReasonOptions(): OneShotStore = action {
        update(ReasonOptions(DeleteReason.values().toList()))
        logScreenName("delete_account_reasons")
    }

    fun onSelectOption(reason: Int): OneShotStore = actionOn(ReasonOptions::class) { oldState ->
        selectedOption = oldState.options.firstOrNull { it.titleRes() == reason }
        emit(Close)
    }

    fun onConfirmDeleteUserAccount(comments: String): OneShotStore = actionOn(ReasonOptions::class) {
        val selectedReason = selectedOption
        if (selectedReason == null) {
            emit(Error(error = IllegalStateException("Delete User Account without a reason")))
            return@actionOn
        }

        // The state is reset before the delete call and the AccountDeleted event.
        update(ResetAction)
        deleteAccount(selectedReason.key(), comments)
        emit(AccountDeleted)
    }
}
