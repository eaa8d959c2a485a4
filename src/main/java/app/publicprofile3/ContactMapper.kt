/*
 * Turns a profile's contact permissions into the two contact buttons of the public profile screen.
 * map always builds both buttons with a fixed icon and label, then asks buildCallAction and
 * buildChatOrMessageAction for each click action, which is null when the matching status is
 * Unauthorized. Each click action is a TestableCallback built from a value carried by the status
 * and a lambda from the caller's ActionsHandler.
 */
package app.publicprofile3

import app.network3.TestableCallback
import app.publicprofile2.PublicProfileContactUiModel
import text.TextResource2
import carpool.model.PublicProfile.Contact
import carpool.model.PublicProfile.MessageContactStatus
import carpool.model.PublicProfile.PhoneContactStatus
import designsystem.R.drawable
import localization.R.string

class PublicProfileContactMapper {

    /**
     * Caller-supplied reactions; each receives the user id or phone number picked out of the
     * contact status.
     */
    data class ActionsHandler(
        val onChatButtonClick : (String) -> Unit,
        val onMessageButtonClick: (String) -> Unit,
        val onCallButtonClick : (String) -> Unit
    )

    /**
     * The sealed status decides both the argument and the handler: an in-app chat status pairs its
     * userId with onChatButtonClick, and a phone-message status pairs its phoneNumber with
     * onMessageButtonClick.
     */
    private fun buildChatOrMessageAction(
        status : MessageContactStatus,
        actionsHandler: ActionsHandler,
    ): (() -> Unit)? {
        return when (status) {
            is MessageContactStatus.AuthorizedInAppChatMessage -> TestableCallback(
                callbackArg = status.userId,
                callback = actionsHandler.onChatButtonClick
            )
            is MessageContactStatus.AuthorizedPhoneMessage -> TestableCallback(
                callbackArg = status.phoneNumber,
                callback = actionsHandler.onMessageButtonClick
            )
            is MessageContactStatus.Unauthorized -> null
        }
    }

    private fun buildCallAction(
        status: PhoneContactStatus,
        actionsHandler: ActionsHandler
    ): (() -> Unit)? {
        return when(status) {
            is PhoneContactStatus.AuthorizedPhoneCall -> TestableCallback(
                callbackArg = status.phoneNumber,
                callback = actionsHandler.onCallButtonClick
            )
            is PhoneContactStatus.Unauthorized -> null
        }
    }

    /**
     * The call button is primary and the chat or message button secondary; an Unauthorized status
     * still yields a button, only with a null onClick.
     */
    fun map(contact: Contact, actionsHandler: ActionsHandler): PublicProfileContactUiModel {
        return PublicProfileContactUiModel(
            primaryButton = PublicProfileContactUiModel.Button(
                iconResId = drawable.ic_call,
                labelRes = TextResource2(string.profile_contact_call),
                onClick = buildCallAction(
                    actionsHandler = actionsHandler,
                    status = contact.phoneContactStatus
                )
            ),
            secondaryButton = PublicProfileContactUiModel.Button(
                iconResId = drawable.ic_chat,
                labelRes = TextResource2(string.profile_contact_message),
                onClick = buildChatOrMessageAction(
                    actionsHandler = actionsHandler,
                    status = contact.messageContactStatus
                )
            )
        )
    }
}
