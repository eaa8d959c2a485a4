/*
 * Binds each kind of payout list row to its layout through a sealed holder hierarchy. The adapter
 * creates the holder for a view type and calls the bind overload that matches the item. Holders
 * are recycled between items, so bind branches set shared views both ways, for example loader
 * versus content visibility, card colour and, for reason cards, elevation and click handling.
 * Click callbacks come from the items themselves and are attached only for the variants that carry
 * them, which keeps the casts in the private action helpers valid.
 */
package app.payout.balance

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.ItemBalanceBinding
import app.databinding2.ItemDisabledTransferReasonBinding
import app.databinding2.ItemReferralBinding
import app.databinding2.ItemTransactionBinding
import app.databinding2.ItemTransactionTitleBinding
import app.resources.ids2.ImageResourceIds
import app.resources.ids2.ToolbarResourceIds
import uikit.ColorResolver
import androidx.core.os.getColorCompat
import androidx.core.os.getDrawableCompat
import androidx.core.os.hideGone
import androidx.core.os.showView
import app.ui.snackbar.ColorResources
import payout.PayoutListItem.BalanceListItem
import payout.PayoutListItem.ReasonItem
import payout.PayoutListItem.ReasonItem.ClickableReason
import payout.PayoutListItem.ReasonItem.NonClickableReason
import payout.PayoutListItem.Referral
import payout.PayoutListItem.Transaction
import payout.PayoutListItem.TransactionTitle

sealed class BalanceItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    class BalanceHolder(
        private val binding: ItemBalanceBinding,
    ) : BalanceItemViewHolder(binding.root) {

        private val context = itemView.context

        /**
         * Available shows the amount, plus the bank account button only when a bank account is
         * set. LoadingBalanceItem shows just the loader on the loading colour.
         */
        fun bind(uiModel: BalanceListItem) = when (uiModel) {
            is BalanceListItem.Available ->
                with(binding) {
                    balanceLoader.hideGone()
                    balanceContainer.showView()
                    balanceCard.setCardBackgroundColor(ColorResolver.resolve(context, uiModel.transferEnabledColorRes))
                    balanceBankAccountButton.isVisible = uiModel.isBankAccountSet
                    balanceBankAccountButton.setOnClickListener { invokeBalanceAction(uiModel, it) }
                    balanceAmount.text = uiModel.amountFormatted
                }

            is BalanceListItem.LoadingBalanceItem ->
                with(binding) {
                    balanceLoader.showView()
                    balanceContainer.hideGone()
                    balanceCard.setCardBackgroundColor(context.getColorCompat(ColorResources.balanceLoading))
                }
        }

        /**
         * The cast holds because this listener is attached only in the Available branch.
         */
        private fun invokeBalanceAction(uiModel: BalanceListItem, view: View) =
            (uiModel as BalanceListItem.Available).onBankDetailsClicked()
    }

    class ReferralHolder(
        private val binding: ItemReferralBinding
    ) : BalanceItemViewHolder(binding.root) {


        fun bind(uiModel: Referral) {
            // The root view binds itself from the item's description and its click callback.
            binding.root.bind(uiModel.description, uiModel.onReferralClicked)
        }
    }

    class TransactionTitleHolder(
        private val binding: ItemTransactionTitleBinding,
    ) : BalanceItemViewHolder(binding.root) {

        private val context = itemView.context

        fun bind(uiModel: TransactionTitle) {
            // titleResId is a string resource resolved against the row's context.
            binding.title.text = context.getString(uiModel.titleResId)
        }
    }

    class DisabledTransferReasonHolder(
        private val binding: ItemDisabledTransferReasonBinding,
    ) : BalanceItemViewHolder(binding.root) {

        private val context = itemView.context

        /**
         * Both branches set icon, text, action icon, background, elevation and click state, so a
         * recycled card never keeps the other variant's look or listener.
         */
        fun bind(uiModel: ReasonItem) = when (uiModel) {
            is ClickableReason -> {
                with(binding) {
                    reasonIcon.setImageDrawable(context.getDrawableCompat(uiModel.iconRes))
                    reasonText.text = uiModel.explanationText
                    // The action icon is shown only for reasons that react to taps.
                    disabledBalanceTransferReasonActionIcon.isVisible = true

                    card.setCardBackgroundColor(context.getColorCompat(ToolbarResourceIds.toolbarHeightId))
                    card.cardElevation = getDimensionSize(ImageResourceIds.imageDefaultId)
                    card.maxCardElevation = getDimensionSize(ImageResourceIds.imageDefaultId)

                    card.setOnClickListener { view -> invokeDisabledReasonAction(uiModel, view) }
                    card.isClickable = true
                }
            }
            is NonClickableReason -> {
                with(binding) {
                    reasonIcon.setImageDrawable(context.getDrawableCompat(uiModel.iconRes))
                    reasonText.text = uiModel.explanationText
                    disabledBalanceTransferReasonActionIcon.isVisible = false

                    card.setCardBackgroundColor(context.getColorCompat(ToolbarResourceIds.toolbarElevationId))
                    card.cardElevation = getDimensionSize(ImageResourceIds.imageFallbackId)
                    card.maxCardElevation = getDimensionSize(ImageResourceIds.imageFallbackId)

                    card.setOnClickListener(null)
                    // Must come after setOnClickListener, which makes a view clickable again even
                    // when it is passed null.
                    card.isClickable = false
                }
            }
        }

        /**
         * getDimensionPixelSize rounds the dimension to whole pixels, and the Float is the type
         * cardElevation takes.
         */
        private fun getDimensionSize(dimensionRes: Int) =
            context.resources.getDimensionPixelSize(dimensionRes).toFloat()

        /**
         * The cast holds because only the ClickableReason branch attaches this listener.
         */
        private fun invokeDisabledReasonAction(uiModel: ReasonItem, view: View) =
            (uiModel as ClickableReason).clickHandler()
    }

    class TransactionHolder(
        private val binding: ItemTransactionBinding,
    ) : BalanceItemViewHolder(binding.root) {

        private val context = itemView.context

        /**
         * Every field is set on each bind, so no icon, text or colour is left over from the row
         * this holder showed before.
         */
        fun bind(uiModel: Transaction) {
            with(binding) {
                icon.setImageDrawable(context.getDrawableCompat(uiModel.iconResId))
                title.text = uiModel.title
                subtitle.text = uiModel.subtitle
                amount.text = uiModel.amountFormatted
                amount.setTextColor(ColorResolver.resolve(context, uiModel.amountColorRes))
            }
        }
    }
}
