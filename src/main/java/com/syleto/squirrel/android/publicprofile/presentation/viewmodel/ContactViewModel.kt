/*
 * Turns a tap on a profile's message or call button into one ContactAction for the screen to carry
 * out. Each handler records a tracking event, picks the action from the contact status and emits
 * it on a shared flow from viewModelScope. The screen collects getActions() to open a
 * conversation, start an SMS or dialer Intent, or show an error or disabled message.
 */
package com.syleto.squirrel.android.publicprofile.presentation.viewmodel

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import phone.PhoneNumberFormatter
import profiledomain.ContactActionStatus
import profiledomain.MessageContactStatus
import profiledomain.PhoneContactStatus
import profiledomain.PhoneNumberInfo
import strings.StringResources
import text.StringResource
import tracking.ContactTracker
import ui.ContactActions
import uimodel.ContactAction

class ContactViewModel(
    private val phoneNumberFormatter: PhoneNumberFormatter,
    private val tracker: ContactTracker
) : ViewModel(), ContactActions {

    /**
     * Created with no replay and no buffer, so an action emitted while nothing collects is
     * dropped, and a collector that subscribes later never sees earlier actions.
     */
    private val actions = MutableSharedFlow<ContactAction>()

    /**
     * Both handlers use this for an unavailable contact: Enabled passes its value through, and
     * Disabled becomes a message that names userName.
     */
    private fun buildSendResult(status: ContactActionStatus, userName: String): ContactAction.Messaging {
        return when (status) {
            is ContactActionStatus.Enabled -> ContactAction.Messaging.Enabled(status.value)
            is ContactActionStatus.Disabled -> ContactAction.Messaging.Disabled(
                StringResource(StringResources.DISABLED_MESSAGE, userName)
            )
        }
    }

    /**
     * Returns null when the formatter reports the country code and number as invalid, and each
     * handler turns that null into a generic error action.
     */
    private fun formatPhoneNumber(phoneNumberInfo: PhoneNumberInfo): String? {
        return when (val result = phoneNumberFormatter.format(phoneNumberInfo.countryCode, phoneNumberInfo.number)) {
            is PhoneNumberFormatter.Result.Invalid -> null
            is PhoneNumberFormatter.Result.Formatted -> result.value
        }
    }

    override fun onMessageSendingAction(
        userId: String,
        userName: String,
        messageContactStatus: MessageContactStatus
    ) {
        tracker.trackMessage()
        // Allowed gives a Conversation action for userId, while Available depends on the phone
        // number formatting and falls back to an error if it does not.
        val action = when (messageContactStatus) {
            is MessageContactStatus.Unavailable -> buildSendResult(messageContactStatus.status, userName)
            is MessageContactStatus.Allowed -> ContactAction.Conversation(userId)
            is MessageContactStatus.Available -> {
                val phoneNumber = formatPhoneNumber(messageContactStatus.phoneNumber)
                if (phoneNumber != null) {
                    ContactAction.Intent(Intent.ACTION_SENDTO, "smsto:$phoneNumber")
                } else {
                    ContactAction.ShowError(StringResource(StringResources.GENERIC_ERROR))
                }
            }
        }
        // Emission runs in a coroutine because emit suspends, so the handler itself returns at
        // once.
        viewModelScope.launch {
            actions.emit(action)
        }
    }

    override fun onPhoneCallAction(userName: String, phoneContactStatus: PhoneContactStatus) {
        tracker.trackPhoneCall()
        val action = when (phoneContactStatus) {
            is PhoneContactStatus.Unavailable -> buildSendResult(phoneContactStatus.status, userName)
            is PhoneContactStatus.Available -> {
                val phoneNumber = formatPhoneNumber(phoneContactStatus.phoneNumber)
                if (phoneNumber != null) {
                    ContactAction.Intent(Intent.ACTION_DIAL, "tel:$phoneNumber")
                } else {
                    ContactAction.ShowError(StringResource(StringResources.GENERIC_ERROR))
                }
            }
        }
        viewModelScope.launch {
            actions.emit(action)
        }
    }

    fun getActions(): SharedFlow<ContactAction> = actions
}
