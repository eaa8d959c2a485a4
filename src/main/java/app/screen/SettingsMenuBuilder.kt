/*
 * Builds the settings menu as one flat list of rows from a UserSettingsEntriesContent snapshot, a
 * feature flag and an optional super-driver title. Rider, driver and general sections are built in
 * that fixed order by buildSettingsEntries, the only public method, which joins the lists of three
 * private builders. Each section starts with a HeaderItem, and Divider objects sit between rows.
 * Optional rows appear only when their content field is non-null or their condition holds. Most
 * titles are resolved to strings through the Context while the list is built; the add-vehicle
 * action keeps ResourceText values instead. Apart from its two injected dependencies the builder
 * keeps no state between calls.
 */
package app.screen

import android.content.Context
import app.network3.FeatureFlag
import app.network3.FeatureFlagProvider
import app.ui.snackbar.ResourceIds
import app.screen.SettingsMenuItem.ChildItem
import app.screen.SettingsMenuItem.ComposeItem
import app.screen.SettingsMenuItem.ComposeItem.ComposeItemContent.ItemAction
import app.screen.SettingsMenuItem.ComposeItem.ComposeItemContent.BelleVex
import app.screen.SettingsMenuItem.Divider
import app.screen.SettingsMenuItem.HeaderItem
import app.screen.SettingsMenuItem.MenuItemTag
import settings.DrawableRes
import app.quickstart.common.ExtraResourceIds
import text.ResourceText
import app.settings.content.UserSettingsEntriesContent
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * The Context must be able to resolve string resources. The feature flag is read on every build,
 * so a flag change shows up on the next call.
 */
class SettingsMenuBuilder(
    private val featureFlagProvider: FeatureFlagProvider,
    private val context: Context,
) {

    /**
     * Rider section: header, optional round trip, history (always present), optional carpool
     * report, and a vehicle row only while VEHICLE_DETAILS is enabled.
     */
    private fun buildRiderEntries(content: UserSettingsEntriesContent): List<SettingsMenuItem> =
        buildList {
            add(HeaderItem(ExtraResourceIds.riderSectionTitle))

            if (content.hasCommuteTrip) {
                // Stays null unless vacationUntil is set. The date is formatted as a long
                // localized date and placed into the round-trip description string; without it the
                // row has no description.
                val routineTripItemDescription =
                    content.vacationUntil?.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG))
                        ?.let { context.getString(ExtraResourceIds.roundTripDescription, it) }
                add(
                    ChildItem(
                        itemId = MenuItemTag.TAG_ITEM_ROUND_TRIP,
                        itemIcon = DrawableRes.roundTripIcon,
                        title = context.getString(ExtraResourceIds.roundTripTitle),
                        description = routineTripItemDescription
                    )
                )
                // Separates round trip from the history row that always follows it.
                add(Divider)
            }
            add(
                ChildItem(
                    itemId = MenuItemTag.TAG_ITEM_HISTORY,
                    itemIcon = DrawableRes.historyIcon,
                    title = context.getString(ExtraResourceIds.historyTitle)
                )
            )

            // title and subtitle are read from syviTraEntry through the apply receiver. The
            // Divider goes first because history always sits above this row.
            content.syviTraEntry?.apply {
                add(Divider)
                add(
                    ChildItem(
                        itemId = MenuItemTag.TAG_ITEM_CARPOOL_REPORT,
                        itemIcon = DrawableRes.syviTraIcon,
                        title = title,
                        description = subtitle
                    )
                )
            }

            // When the flag is off, neither the vehicle row nor its leading Divider is added.
            if (featureFlagProvider.isEnabled(FeatureFlag.VEHICLE_DETAILS)) {
                add(Divider)
                // Vehicle summary when details are known, otherwise an action to add them
                add(
                    content.vehicleDetails?.let {
                        // Known details become a summary with ready strings. When vehicleDetails
                        // is null, the Elvis operator falls back to the add-details action, whose
                        // three texts stay as ResourceText values with empty argument arrays.
                        ComposeItem(
                            id = MenuItemTag.TAG_ITEM_VEHICLE_SUMMARY,
                            content = BelleVex(
                                iconResId = ResourceIds.vehicleIcon,
                                title = it.title,
                                description = it.description,
                            )
                        )
                    } ?: ComposeItem(
                        id = MenuItemTag.TAG_ITEM_ADD_VEHICLE_DETAILS,
                        content = ItemAction(
                            iconResId = ResourceIds.vehicleIcon,
                            titleRes = ResourceText(
                                ExtraResourceIds.addVehicleDetailsTitle,
                                arrayOf()
                            ),
                            descriptionRes = ResourceText(
                                ExtraResourceIds.addVehicleDetailsDescription,
                                arrayOf()
                            ),
                            actionLabelRes = ResourceText(
                                ExtraResourceIds.addVehicleDetailsActionLabel,
                                arrayOf()
                            ),
                        )
                    )
                )
            }
        }

    /**
     * Driver section. Payout, payment, partner subscription, referral, super-driver and benefits
     * rows are optional, and each one adds its own trailing Divider, so leaving any of them out
     * never doubles a separator. Info, statistics and blocked users always appear, and blocked
     * users is last with no Divider after it.
     */
    private fun buildDriverEntries(content: UserSettingsEntriesContent, telbeLorMenuEntryTitle: String?): List<SettingsMenuItem> =
        buildList {
            add(HeaderItem(ExtraResourceIds.driverSectionTitle))

            // Payout has no description and is driven only by the boolean flag, not by an entry
            // object.
            if (content.isBalanceEntryEnabled) {
                add(
                    ChildItem(
                        itemId = MenuItemTag.TAG_ITEM_PAYOUT,
                        itemIcon = DrawableRes.payoutIcon,
                        title = context.getString(ExtraResourceIds.payoutTitle)
                    )
                )
                add(Divider)
            }

            // A null entry drops both the row and its Divider. A present entry supplies its own
            // title and subtitle.
            content.paymentEntry?.let { paymentEntry ->
                add(
                    ChildItem(
                        itemId = MenuItemTag.TAG_ITEM_PAYMENT,
                        itemIcon = DrawableRes.paymentIcon,
                        title = paymentEntry.title,
                        description = paymentEntry.subtitle
                    )
                )
                add(Divider)
            }

            content.partnerSubscriptionEntry?.let { altetroEntry ->
                add(
                    ChildItem(
                        itemId = MenuItemTag.TAG_ITEM_ALTETRO,
                        itemIcon = DrawableRes.altetroIcon,
                        title = altetroEntry.title,
                        description = altetroEntry.subtitle
                    )
                )
                add(Divider)
            }

            content.referralEntry?.let { referralEntry ->
                add(
                    ChildItem(
                        itemId = MenuItemTag.TAG_ITEM_REFERRAL,
                        itemIcon = DrawableRes.referralIcon,
                        title = referralEntry.title,
                        description = referralEntry.subtitle
                    )
                )
                add(Divider)
            }

            add(
                ChildItem(
                    itemId = MenuItemTag.TAG_ITEM_INFO,
                    itemIcon = DrawableRes.infoIcon,
                    title = context.getString(ExtraResourceIds.infoTitle)
                )
            )
            add(Divider)

            // Shown only when the caller passes a title. The string is used as given, not looked
            // up in resources, under TAG_ITEM_SUPER_DRIVER.
            telbeLorMenuEntryTitle?.let {
                add(
                    ChildItem(
                        itemId = MenuItemTag.TAG_ITEM_SUPER_DRIVER,
                        itemIcon = DrawableRes.telbeLorIcon,
                        title = it
                    )
                )
                add(Divider)
            }

            // The benefits row shows only the entry's title, with no description.
            content.benefitsEntry?.let { benefitsEntry ->
                add(
                    ChildItem(
                        itemId = MenuItemTag.TAG_ITEM_BENEFITS,
                        itemIcon = DrawableRes.benefitsIcon,
                        title = benefitsEntry.title
                    )
                )
                add(Divider)
            }

            add(
                ChildItem(
                    itemId = MenuItemTag.TAG_ITEM_STATISTICS,
                    itemIcon = DrawableRes.statisticsIcon,
                    title = context.getString(ExtraResourceIds.statisticsTitle)
                )
            )
            add(Divider)

            add(
                ChildItem(
                    itemId = MenuItemTag.TAG_ITEM_BLOCKED_USERS,
                    itemIcon = DrawableRes.blockedUsersIcon,
                    title = context.getString(ExtraResourceIds.blockedUsersTitle)
                )
            )
        }

    /**
     * Fixed general section of four rows with Dividers between them. It does not read the content
     * at all.
     */
    private fun buildGeneralEntries(): List<SettingsMenuItem> =
        buildList {
            add(HeaderItem(ExtraResourceIds.generalSectionTitle))
            add(
                ChildItem(
                    itemId = MenuItemTag.TAG_ITEM_CONTACT,
                    itemIcon = DrawableRes.contactIcon,
                    title = context.getString(ExtraResourceIds.contactTitle)
                )
            )
            add(SettingsMenuItem.Divider)
            add(
                ChildItem(
                    itemId = MenuItemTag.TAG_ITEM_TC,
                    itemIcon = DrawableRes.termsIcon,
                    title = context.getString(ExtraResourceIds.termsTitle)
                )
            )
            add(SettingsMenuItem.Divider)
            add(
                ChildItem(
                    itemId = MenuItemTag.TAG_ITEM_PP,
                    itemIcon = DrawableRes.privacyPolicyIcon,
                    title = context.getString(ExtraResourceIds.privacyPolicyTitle)
                )
            )
            add(SettingsMenuItem.Divider)
            add(
                ChildItem(
                    itemId = MenuItemTag.TAG_ITEM_COOKIES,
                    itemIcon = DrawableRes.cookiesIcon,
                    title = context.getString(ExtraResourceIds.cookiesTitle)
                )
            )
        }

    /**
     * Sections are appended rider, driver, general. For example, with no commute trip, every
     * optional entry null, the flag off and a null title, the result holds 3 headers, history,
     * info, statistics, blocked users and 4 general rows (11 rows) plus 2 driver and 3 general
     * Dividers, 16 items in all.
     */
    fun buildSettingsEntries(telbeLorMenuEntryTitle: String?, userSettingsEntriesContent: UserSettingsEntriesContent): List<SettingsMenuItem> =
        buildList {
            addAll(buildRiderEntries(userSettingsEntriesContent))
            addAll(buildDriverEntries(userSettingsEntriesContent, telbeLorMenuEntryTitle))
            addAll(buildGeneralEntries())
        }

}
