/*
 * Runs before each in-app message is shown and decides whether the messaging library displays it
 * or the app handles it. A message with no recognised content type is shown at once. Add-company
 * messages go to the navigator with the parsed message, and referral-scheme messages go to the
 * landing screen. Both of those are then discarded, so the library's own UI never shows them.
 */
package com.syleto.squirrel.common.braze

import com.braze.models.inappmessage.IInAppMessage
import com.braze.ui.inappmessage.InAppMessageOperation
import com.braze.ui.inappmessage.listeners.IInAppMessageManagerListener
import logging.Logger
import referral.navigation.BrazeNavigator

class CustomInAppMessageManagerListener(private val navigator: BrazeNavigator) :
    IInAppMessageManagerListener {
    override fun beforeInAppMessageDisplayed(inAppMessage: IInAppMessage): InAppMessageOperation {
        val message = inAppMessage.fromInAppMessage() ?: return InAppMessageOperation.DISCARD
        Logger.info("CustomInAppMessageManagerListener - message.contentType: ${message.contentType}")
        return when (message.contentType) {
            BrazeContentType.NONE -> InAppMessageOperation.DISPLAY_NOW
            BrazeContentType.ADD_COMPANY -> {
                navigator.showBrazeMessage(message)
                InAppMessageOperation.DISCARD
            }

            BrazeContentType.REFERRAL_SCHEME -> {
                navigator.navigateToBrazeLanding()
                InAppMessageOperation.DISCARD
            }
        }
    }
}
