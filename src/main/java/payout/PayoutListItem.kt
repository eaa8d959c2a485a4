/*
 * Models each row a payout list can show as a sealed hierarchy, so a when over PayoutListItem can
 * be exhaustive. Every row exposes itemId as an identity kept apart from data-class equality: the
 * balance rows share one fixed id, the referral banner has a fixed id, titles use their string
 * resource id, and transactions and reasons use the ids passed in.
 */
package payout

import app.quickstart.resources.ColorRes

sealed interface PayoutListItem {

    val itemId: String

    sealed interface BalanceListItem : PayoutListItem {

        // All balance items share the same id.
        override val itemId: String
            get() = "USER_BALANCE"

        /**
         * Equality includes the onBankDetailsClicked lambda, compared by reference, so two
         * otherwise equal instances built with new lambdas are not equal.
         */
        data class Available(
            val amountFormatted: String,
            val transferEnabledColorRes: ColorRes,
            val isBankAccountSet: Boolean,
            val onBankDetailsClicked: () -> Unit
        ) : BalanceListItem

        object LoadingBalanceItem : BalanceListItem
    }

    data class TransactionTitle(val titleResId: Int) : PayoutListItem {

        override val itemId = titleResId.toString()
    }

    data class Transaction(
        private val id: String,
        val iconResId: Int,
        val title: String,
        val subtitle: String,
        val amountFormatted: String,
        val amountColorRes: ColorRes
    ) : PayoutListItem {

        override val itemId = id
    }

    data class Referral(
        val description: String,
        val onReferralClicked: () -> Unit
    ) : PayoutListItem {

        override val itemId = "REFERRAL_BANNER"
    }

    sealed class ReasonItem(reasonId: String) : PayoutListItem {
        data class ClickableReason(
            private val reasonId: String,
            val iconRes: Int,
            val explanationText: String,
            val clickHandler: () -> Unit
        ) : ReasonItem(reasonId)

        data class NonClickableReason(
            private val reasonId: String,
            val iconRes: Int,
            val explanationText: String
        ) : ReasonItem(reasonId)

        /**
         * Initialized from the constructor parameter, which each subclass fills from its own
         * private reasonId.
         */
        override val itemId = reasonId
    }
}
