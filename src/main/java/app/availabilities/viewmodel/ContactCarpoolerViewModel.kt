/*
 * Turns a tap on the contact action into a one-shot ContactCarpoolerState event. contactCarpooler
 * records a tracking event and reads the carpooler ID from the SavedStateHandle. It then emits a
 * success carrying chat navigation input without channel info, or an error when the ID is null or
 * reading it fails. Events go out through a shared flow with no replay, so only collectors active
 * at the moment of emission receive them.
 */
package app.availabilities.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.onboarding2.ContactCarpoolerState
import app.quickstart.common.ExtraResourceIds
import chat.navigation.ChatChannelCarpoolerNavigationContract
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import logging.Logger2
import quickstart.tracking.QuickstartEventTracker

class ContactCarpoolerViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val tracker: QuickstartEventTracker,
    private val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * There is no replay and no buffer, so emit waits for current subscribers, and with no
     * subscriber the event is dropped.
     */
    private val contactEvents: MutableSharedFlow<ContactCarpoolerState> = MutableSharedFlow()

    /**
     * Each call starts its own collection in viewModelScope. A StateFlow never completes, so that
     * collection keeps running until the scope is cleared and emits again whenever the stored ID
     * changes.
     */
    fun contactCarpooler() {
        savedStateHandle.getStateFlow<String?>("extra_carpooler_id", null)
            .onStart {
                // Runs once per call, before the first ID is read.
                tracker.trackMyCarpoolersErrorContactButton()
            }
            .onEach { carpoolerId ->
                val state = carpoolerId?.let {
                    ContactCarpoolerState.Success(
                        navigationInput = ChatChannelCarpoolerNavigationContract.NavigationInput.WithoutChannelInfo(interlocutorId = it)
                    )
                }
                    ?: ContactCarpoolerState.Error(errorRes = ExtraResourceIds.genericError)
                // For the ID "abc" this emits Success with interlocutorId "abc"; a null ID emits
                // the generic error instead.
                contactEvents.emit(state)
            }
            .catch { cause ->
                Logger2.logError(cause, "\ud83c\udfce\ufe0f Error while getting carpooler id")
                // Only failures upstream of this operator reach here, and the collection ends
                // after this emission.
                contactEvents.emit(ContactCarpoolerState.Error(errorRes = ExtraResourceIds.genericError))
            }
            .flowOn(defaultDispatcher)
            .launchIn(viewModelScope)
    }

    fun getContactEvents(): SharedFlow<ContactCarpoolerState> = contactEvents
}
