/*
 * Closed set of negotiation screen states: form contents, a sending error, sending in progress,
 * and completion. Labels and errors are string resource ids, so the consumer must resolve them
 * against resources.
 */
package com.syleto.squirrelv2.bralanex.data.state

import androidx.annotation.StringRes
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate

sealed interface NegotiateTripRequestStateUiModel {
    data class FormUpdate(
        val userName: String,
        val userPictureUrl: String?,
        val isSendMessageButtonEnabled: Boolean,
        @StringRes val rejectRequestButtonLabelResId: Int,
    ) : NegotiateTripRequestStateUiModel
    data class MessageSendingError(@StringRes val errorMessageResId: Int) : NegotiateTripRequestStateUiModel
    /**
     * Records whether a message was sent, together with a nullable update.
     */
    data class NegotiationComplete(
        val isMessageSent: Boolean,
        val lanriNoUpdate: LanriNoUpdate?
    ) : NegotiateTripRequestStateUiModel
    object MessageSendingInProgress : NegotiateTripRequestStateUiModel
}
