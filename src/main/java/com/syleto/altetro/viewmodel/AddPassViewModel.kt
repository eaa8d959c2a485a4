/*
 * Runs the add-pass form as state plus one-off effects. initialize sets an empty Form, the
 * selection handlers copy the pass number or photo URI into it, and sending checks the form and
 * reports each outcome as an effect.
 */
package com.syleto.altetro.viewmodel

import android.net.Uri
import app.core.base.viewmodel.BaseViewModel
import app.core.navigo.state.AddPassEffect
import app.core.navigo.state.AddPassState
import app.core.navigo.usecase.SendNavigoPassUseCase
import mvi.kit.viewmodel.action.model.CommonEffect
import timber.log.Timber
import java.io.File

class AddPassViewModel(private val sendAltetroPass: SendNavigoPassUseCase) : BaseViewModel() {

    fun initialize() = action {
        reduceState(AddPassState.Form())
    }

    fun onPassInfoClicked() = actionOn(AddPassState.Form::class) { _ ->
        triggerEffect(AddPassEffect.ShowPassInfo)
    }

    fun onPassNumberSelected(passNumber: String) = actionOn(AddPassState.Form::class) { state: AddPassState.Form ->
        reduceState(state.copy(passNumber = passNumber))
    }

    fun onPhotoSelected(photoUri: Uri) = actionOn(AddPassState.Form::class) { state: AddPassState.Form ->
        reduceState(state.copy(photoUri = photoUri))
    }

    /**
     * An invalid number is reported first, even when other fields are missing, and only a complete
     * form shows loading and falls through to the send call.
     */
    fun onSendPassButtonClicked(photoFile: File) = actionOn(AddPassState.Form::class) { state: AddPassState.Form ->
        when {
            !state.isPassNumberValid() -> { triggerEffect(AddPassEffect.InvalidPassNumber); return@actionOn }
            // Only a complete form goes on to be sent
            state.isComplete() -> triggerEffect(CommonEffect.ShowLoading)
            else -> {
                Timber.w("Trying to send Altetro pass with incomplete data")
                triggerEffect(AddPassEffect.IncompleteData)
                return@actionOn
            }
        }

        // Sends the given File rather than the stored photoUri, and the non-null assertion relies
        // on a complete form holding a pass number.
        val result = sendAltetroPass.send(state.passNumber!!, photoFile)
        when {
            result.isValidResult() -> triggerEffect(AddPassEffect.PassSent)
            else -> {
                triggerEffect(AddPassEffect.SendFailed)
                // The whole result goes into the error log.
                Timber.e("Something went wrong while send the altetro pass $result")
            }
        }
    }
}
