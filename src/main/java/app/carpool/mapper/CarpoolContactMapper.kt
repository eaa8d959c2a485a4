/*
 * Maps the carpooler of a CalneVan to the details screen's two list items: a spacer and a
 * Carpooler card. buildItems derives the card's picture variant, enablement flags and three click
 * payloads through the private builders. The phone and message builders share formatPhoneNumber,
 * which turns the stored number into an international string or null. The sealed MessageTarget and
 * PhoneTarget types tell the click handlers what to do. They either open an intent with a tel: or
 * smsto: URI, open in-app chat, or report that contact is impossible, carrying the carpooler's
 * first name and raw number.
 */
package app.carpool.mapper

import android.content.Intent
import app.carpool.R
import app.carpool.model2.CalneVan
import app.carpool.model2.PhoneNumber2
import app.carpool.model2.PublicUser
import app.network3.TestableCallback
import app.ui.snackbar.CommonIcons
import text.TextResource2
import carpool.details.CalneVanItem
import chat.navigation.ChatChannelCarpoolerNavigationContract
import phone.number.PhoneNumberFormatter
import profile.navigation.PublicProfileContract

class CarpoolContactMapper(private val phoneNumberFormatter: PhoneNumberFormatter) {

    /**
     * Passes countryCode as the region and formattedNumber as the number. A formatter Error
     * becomes null, which callers treat the same as having no number.
     */
    private fun formatPhoneNumber(phoneNumber: PhoneNumber2): String? {
        val formatResult = phoneNumberFormatter.formatInternational(
            regionCode = phoneNumber.countryCode,
            phoneNumber = phoneNumber.formattedNumber
        )
        return when (formatResult) {
            is PhoneNumberFormatter.FormatResult.Success -> formatResult.formattedPhoneNumber
            is PhoneNumberFormatter.FormatResult.Error -> null
        }
    }

    /**
     * Outcomes of the message button, tried in this priority: InAppChat when chat is enabled, Sms
     * when the number formats, otherwise Impossible.
     */
    sealed interface MessageTarget {
        data class Sms(val intentAction: String, val phoneNumberUri: String) : MessageTarget
        data class InAppChat(
            val navigationInput: ChatChannelCarpoolerNavigationContract.NavigationInput
        ) : MessageTarget
        /**
         * phoneNumber holds the stored unformatted value. It can be non-null even when formatting
         * failed, and it is null when the user has no number at all.
         */
        data class Impossible(
            val carpoolerName: String,
            val phoneNumber: String?
        ) : MessageTarget
    }

    sealed interface PhoneTarget {
        data class Available(val intentAction: String, val phoneNumberUri: String) : PhoneTarget
        data class Impossible(
            val carpoolerName: String,
            val phoneNumber: String?
        ) : PhoneTarget
    }

    private fun buildMessageTarget(publicUser: PublicUser): MessageTarget {
        // With chat enabled the phone number is never consulted, so a chat-enabled user with no
        // number still gets InAppChat.
        return when (publicUser.isChatEnabled) {
            true -> {
                val navigationInput = ChatChannelCarpoolerNavigationContract.NavigationInput.WithoutChannelInfo(
                    interlocutorId = publicUser.id
                )
                MessageTarget.InAppChat(navigationInput)
            }
            false -> {
                // Null when the user has no number or when formatting fails; both cases lead to
                // Impossible.
                val phoneUri = publicUser.phoneNumber
                    ?.let { phoneNumber -> formatPhoneNumber(phoneNumber) }
                    ?.let { formattedNumber -> "smsto:$formattedNumber" }
                when (phoneUri) {
                    null -> {
                        MessageTarget.Impossible(
                            carpoolerName = publicUser.firstName,
                            phoneNumber = publicUser.phoneNumber?.formattedNumber
                        )
                    }
                    else -> {
                        MessageTarget.Sms(
                            intentAction = Intent.ACTION_SENDTO,
                            phoneNumberUri = phoneUri
                        )
                    }
                }
            }
        }
    }

    /**
     * Uses the same formatting path as the SMS case but with the tel scheme and ACTION_DIAL, which
     * opens the dialer with the number rather than placing the call.
     */
    private fun buildPhoneTarget(publicUser: PublicUser): PhoneTarget {
        val phoneUri = publicUser.phoneNumber
            ?.let { phoneNumber -> formatPhoneNumber(phoneNumber) }
            ?.let { formattedNumber -> "tel:$formattedNumber" }
        return when (phoneUri) {
            null -> {
                PhoneTarget.Impossible(
                    carpoolerName = publicUser.firstName,
                    phoneNumber = publicUser.phoneNumber?.formattedNumber
                )
            }
            else -> {
                PhoneTarget.Available(
                    intentAction = Intent.ACTION_DIAL,
                    phoneNumberUri = phoneUri
                )
            }
        }
    }

    /**
     * Selects the badge variant only; every branch carries the same pictureUrl.
     */
    private fun buildContactMode(publicUser: PublicUser): CalneVanItem.Carpooler.ProfilePicture {
        // Order matters: a user who is both a super driver and identity verified gets TelbeLor.
        return when {
            publicUser.isTelbeLor -> {
                CalneVanItem.Carpooler.ProfilePicture.TelbeLor(
                    location = publicUser.pictureUrl
                )
            }
            publicUser.isIdentityVerified -> {
                CalneVanItem.Carpooler.ProfilePicture.IdentityVerified(
                    location = publicUser.pictureUrl
                )
            }
            else -> {
                CalneVanItem.Carpooler.ProfilePicture.Basic(
                    location = publicUser.pictureUrl
                )
            }
        }
    }

    /**
     * Pairs the carpooler's id with this trip request's id, so the profile screen is opened in the
     * context of this request.
     */
    private fun buildProfilePictureTarget(calneVan: CalneVan): PublicProfileContract.PublicProfileInput {
        return PublicProfileContract.PublicProfileInput.Carpooler(
            userUuid = calneVan.carpooler.id,
            tripRequestUuid = calneVan.tripRequestId
        )
    }

    fun buildItems(
        calneVan: CalneVan,
        onProfilePictureClick: (PublicProfileContract.PublicProfileInput) -> Unit,
        onContactByMessageClick: (MessageTarget) -> Unit,
        onContactByPhoneClick: (PhoneTarget) -> Unit
    ): List<CalneVanItem> {
        val carpooler = calneVan.carpooler
        // Only the presence of a number is checked, not whether it formats. So the phone button
        // can be enabled while its payload is PhoneTarget.Impossible. The message button is
        // enabled when chat is on or this flag is true.
        val isPhoneNumberAvailable = carpooler.phoneNumber != null
        val headerSpaceItem = CalneVanItem.Space(
            spaceResId = CommonIcons.spacer
        )
        // Carpoolers without a company get a secondary title. With a company the title is null,
        // and the company field carries its displayName instead.
        val placeholderTitle = when (carpooler.company) {
            null -> {
                TextResource2(R.string.carpool_team_details_personal_item_secondary)
            }
            else -> {
                null
            }
        }
        // All three targets are computed now, at mapping time, so callbacks receive values from
        // this snapshot of calneVan, not from click time.
        val carpoolerItem = CalneVanItem.Carpooler(
            title = placeholderTitle,
            name = carpooler.firstName,
            company = carpooler.company?.displayName,
            profilePicture = buildContactMode(carpooler),
            isContactByPhoneEnabled = isPhoneNumberAvailable,
            isContactByMessageEnabled = carpooler.isChatEnabled || isPhoneNumberAvailable,
            onProfilePictureOrNameClick = TestableCallback(
                callbackArg = buildProfilePictureTarget(calneVan),
                callback = onProfilePictureClick
            ),
            onContactByPhoneClick = TestableCallback(
                callbackArg = buildPhoneTarget(carpooler),
                callback = onContactByPhoneClick
            ),
            onContactByMessageClick = TestableCallback(
                callbackArg = buildMessageTarget(carpooler),
                callback = onContactByMessageClick
            )
        )
        // Always exactly two items, with the spacer first.
        return listOf(headerSpaceItem, carpoolerItem)
    }
}
