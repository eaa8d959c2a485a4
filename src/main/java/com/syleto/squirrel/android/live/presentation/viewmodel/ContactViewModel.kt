package com.syleto.squirrel.android.live.presentation.viewmodel

import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.core.os.toStateFlow
import com.syleto.squirrel.android.common.logger.Logger
import com.syleto.squirrel.android.common.resources.StringResources
import text.StringResource
import com.syleto.squirrel.android.live.domain.formatter.PhoneNumberFormatter
import com.syleto.squirrel.android.live.domain.model.Carpooler
import com.syleto.squirrel.android.live.domain.model.CarpoolerContact
import com.syleto.squirrel.android.live.domain.model.CarpoolerContactInfo
import com.syleto.squirrel.android.live.domain.repository.CarpoolerRepository
import com.syleto.squirrel.android.live.domain.repository.ChatUnreadMessageRepository
import com.syleto.squirrel.android.live.presentation.model.ContactActionState
import com.syleto.squirrel.android.live.presentation.model.ContactIntent
import com.syleto.squirrel.android.live.presentation.model.ContactItem
import com.syleto.squirrel.android.live.presentation.model.UnreadMessagesState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

internal class ContactViewModel(
    savedStateHandle: SavedStateHandle,
    chatUnreadMessageRepository: ChatUnreadMessageRepository,
    carpoolerRepository: CarpoolerRepository,
    private val defaultDispatcher: CoroutineDispatcher,
    private val phoneNumberFormatter: PhoneNumberFormatter
) : ViewModel() {

    private val carpoolerInfo = savedStateHandle.getStateFlow("daily.extra.navigation_input.live", null as CarpoolerContactInfo?)

    @OptIn(ExperimentalCoroutinesApi::class)
    val contactState = carpoolerInfo
        .filterNotNull()
        .flatMapLatest { _carpoolerInfo ->
            carpoolerRepository.getCarpooler(_carpoolerInfo.carpoolerId, _carpoolerInfo.tripId)
        }.map { state ->
            when (state) {
                is CarpoolerRepository.State.Idle -> ContactActionState.Idle
                is CarpoolerRepository.State.Loading -> ContactActionState.Loading
                is CarpoolerRepository.State.Error -> ContactActionState.Error(StringResources.genericError)
                is CarpoolerRepository.State.Loaded -> ContactActionState.Content(state.carpooler.toContactItem())
            }
        }.flowOn(defaultDispatcher)
        .toStateFlow(viewModelScope, null)

    @OptIn(ExperimentalCoroutinesApi::class)
    val unreadMessagesState = carpoolerInfo
        .filterNotNull()
        .flatMapLatest { _carpoolerInfo ->
            chatUnreadMessageRepository.getUnreadMessagesCount(_carpoolerInfo.carpoolerId)
        }.map { state ->
            when (state) {
                is ChatUnreadMessageRepository.State.Error -> UnreadMessagesState.Error(StringResources.genericError)
                is ChatUnreadMessageRepository.State.Loading -> UnreadMessagesState.Loading
                is ChatUnreadMessageRepository.State.Count -> if(state.count > 0)  UnreadMessagesState.Count(state.count) else UnreadMessagesState.Empty
                is ChatUnreadMessageRepository.State.Idle -> UnreadMessagesState.Idle
            }
        }.catch {
            Logger.error(it, "📍 Error while fetching unread messages from carpooler %s", carpoolerInfo.value?.carpoolerId)
            emit(UnreadMessagesState.Error(StringResources.genericError))
        }
        .flowOn(defaultDispatcher)
        .toStateFlow(viewModelScope, UnreadMessagesState.Idle)

    private val intentsChannel = MutableSharedFlow<ContactIntent>()
    val intents = intentsChannel.asSharedFlow()

    private fun formattedNumber(contact: CarpoolerContact): String? =
        when (val result = phoneNumberFormatter.format(contact.phone, contact.countryCode)) {
            is PhoneNumberFormatter.Result.Invalid -> null
            is PhoneNumberFormatter.Result.Valid -> result.number
        }

    private fun phoneIntent(carpooler: Carpooler, phoneIntentBuilder: (String) -> ContactIntent.ExternalIntent): ContactIntent =
        carpooler.contact?.let { contact ->
            formattedNumber(contact)?.let(phoneIntentBuilder)
                ?: ContactIntent.Unavailable(StringResource(StringResources.genericError))
        } ?: ContactIntent.Error(StringResource(StringResources.noContactForCarpooler, carpooler.name))

    private fun Carpooler.toContactItem() =
        ContactItem(
            kind = when {
                isDriver -> ContactItem.Kind.Driver(id)
                isPassenger -> ContactItem.Kind.Passenger(id)
                else -> ContactItem.Kind.Unknown(id)
            },
            carpoolerName = name,
            canCall = contact != null,
            canMessage = contact != null || hasConversation,
            onPhoneCall = CarpoolerAction(this, ::onPhoneCallAction),
            onMessageSending = CarpoolerAction(this, ::onMessageSendingAction)
        )

    fun onMessageSendingAction(carpooler: Carpooler) {
        viewModelScope.launch {
            val intent = if (carpooler.hasConversation) {
                ContactIntent.Chat(carpooler.conversationId)
            } else {
                phoneIntent(carpooler) { formattedNumber -> ContactIntent.ExternalIntent(Intent.ACTION_SENDTO, "smsto:$formattedNumber") }
            }
            intentsChannel.emit(intent)
        }
    }

    fun onOpenOtherCarpoolerPublicProfile() {
        carpoolerInfo.filterNotNull()
            .map { ContactIntent.OpenPublicProfile(it.carpoolerId, it.tripId) }
            .onEach { intentsChannel.emit(it) }
            .launchIn(viewModelScope)
    }

    fun onPhoneCallAction(carpooler: Carpooler) {
        viewModelScope.launch {
            intentsChannel.emit(phoneIntent(carpooler) { formattedNumber -> ContactIntent.ExternalIntent(Intent.ACTION_DIAL, "tel:$formattedNumber") })
        }
    }

    // Equality is based on the carpooler only, so items stay equal across recompositions
    inner class CarpoolerAction(private val carpooler: Carpooler, private val action: (Carpooler) -> Unit) : () -> Unit {
        override fun invoke() = action(carpooler)
        override fun equals(other: Any?) = other is CarpoolerAction && other.carpooler == carpooler
        override fun hashCode() = carpooler.hashCode()
    }
}
