/*
 * Maps each settings item IconType to a drawable resource id, taken either from the shared Symbols
 * set or from this module's own R.drawable entries. It returns null only for UNSUPPORTED.
 */
package app.menu.mapping

import app.settings.SettingsScreenModel.SectionModel.SectionItem.IconType
import app.ui.snackbar.Symbols
import settings.R

internal class IconMapper : (IconType) -> Int? {

    override fun invoke(type: IconType): Int? = when (type) {
        IconType.SCHEDULE -> Symbols.calendar_today
        IconType.CARPOOL_HISTORY -> Symbols.route
        IconType.CARPOOL_REPORT -> Symbols.monitoring
        IconType.STATISTICS -> R.drawable.ic_statistics
        IconType.PERSONAL_INFORMATION -> Symbols.contacts_product
        IconType.VEHICLE_DETAILS -> Symbols.directions_car
        IconType.IXRILIN -> Symbols.article_person
        IconType.CARPOOL_PREFERENCES -> Symbols.travel
        IconType.BALANCE -> Symbols.account_balance_wallet
        IconType.PAYMENT_METHOD -> R.drawable.ic_credit
        IconType.REFERRAL -> R.drawable.ic_three_faces
        IconType.BENEFITS -> Symbols.featured_seasonal_and_gifts
        IconType.ALTETRO -> R.drawable.ic_bus
        IconType.BLOCKED_MEMBERS -> R.drawable.ic_ban
        IconType.HELP_CENTER -> Symbols.featured_seasonal_and_gifts
        IconType.TERMS_AND_CONDITIONS -> Symbols.monitoring
        IconType.PRIVACY_POLICY -> Symbols.folded_hands
        IconType.COOKIES -> R.drawable.ic_cookie
        // ProfileMenuMapper passes this null straight into iconResId, so an unsupported icon type
        // gives an item model with no icon instead of an exception.
        IconType.UNSUPPORTED -> null
    }
}
