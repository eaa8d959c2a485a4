/*
 * Renders a reward price summary for a RewardUiModel and picks the contribution or the earning
 * layout by its subtype. Both layouts put a weighted title area on the left and a bold amount on
 * the right, so the amount stays at the trailing edge. The title area is built by TitleRow, which
 * pairs the resolved title with an icon button that calls the model's price-details callback. A
 * contribution can also show a struck-through price before the final one. An earning can add a
 * caption under its title and a tag under its amount.
 */
package priceinfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import priceinfo.RewardUiModel.Contribution
import priceinfo.RewardUiModel.Earning
import app.ui.snackbar.ResourceIds
import app.design.tag.PixarTag
import app.design.tag.TagType
import text.StringResolver
import text.TextResource
import app.theme.PixarTheme

@Composable
fun PriceInfo(uiModel: RewardUiModel) {
    when (uiModel) {
        is Contribution -> ContributionInfo(uiModel)
        is Earning -> EarningInfo(uiModel)
    }
}

@Composable
private fun ContributionInfo(
    contribution: Contribution,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .padding(
                horizontal = PixarTheme.measure.gridPaddingMobile,
                vertical = PixarTheme.measure.spacingM,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the title all the width left over after the prices are measured, which
        // pushes the prices to the end of the row.
        TitleRow(
            titleRes = contribution.titleRes,
            priceDetailsActionDescriptionRes = contribution.priceDetailsActionDescriptionRes,
            onPriceDetailsClick = contribution.onPriceDetailsClick,
            modifier = Modifier.weight(1f),
        )
        // When there is no pre-discount price, both the spacer and the struck-through text are
        // skipped, so no extra gap comes before the final amount.
        contribution.priceBeforeDiscount?.let {
            Spacer(Modifier.width(PixarTheme.measure.spacingS))
            Text(
                text = it,
                color = PixarTheme.color.neutralTxtWeak,
                style = PixarTheme.typography.headingHeadlineBold
                    .copy(textDecoration = TextDecoration.LineThrough),
            )
        }
        Spacer(Modifier.width(PixarTheme.measure.spacingS))
        // The contribution's final price arrives as a TextResource and is resolved here, while the
        // earning's amount arrives as a plain String.
        FinalAmount(
            amount = StringResolver.resolve(contribution.finalPriceRes),
        )
    }
}

@Composable
private fun EarningInfo(earning: Earning) {
    Row(
        modifier = Modifier.padding(
            horizontal = PixarTheme.measure.gridPaddingMobile,
            vertical = PixarTheme.measure.spacingM,
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // As in ContributionInfo, the weighted explanation column takes the free width so the
        // amount column sits at the trailing edge.
        EarningExplanationColumn(
            titleRes = earning.titleRes,
            incentiveHint = earning.incentiveHint,
            priceDetailsActionDescriptionRes = earning.priceDetailsActionDescriptionRes,
            onPriceDetailsClick = earning.onPriceDetailsClick,
            modifier = Modifier.weight(1f),
        )
        Spacer(Modifier.width(PixarTheme.measure.spacingS))
        EarningAmountColumn(
            amount = earning.amount,
            incentiveReward = earning.incentiveReward,
        )
    }
}

@Composable
private fun EarningAmountColumn(amount: String, incentiveReward: Earning.IncentiveReward?) {
    // End alignment right-aligns the optional tag under the amount, even when the two differ in
    // width.
    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.End,
    ) {
        FinalAmount(
            amount = amount,
        )
        // The spacer and tag appear only when an incentive reward exists. The tag shows the
        // reward's own amount text, not the main amount.
        incentiveReward?.let {
            Spacer(Modifier.height(PixarTheme.measure.spacingXS))
            PixarTag(
                text = incentiveReward.amount,
                tagType = toTagType(incentiveReward),
            )
        }
    }
}

/**
 * Maps each incentive kind to a tag style. Energy saving certificates get a dedicated style, and a
 * referral gets the neutral delicate style.
 */
@Composable
private fun toTagType(reward: Earning.IncentiveReward): TagType {
    return when (reward) {
        is Earning.IncentiveReward.EnergySavingCertificates -> TagType.EnergySavingCertificates
        is Earning.IncentiveReward.Referral -> TagType.NeutralDelicate
    }
}

@Composable
private fun EarningExplanationColumn(
    titleRes: TextResource,
    incentiveHint: String?,
    priceDetailsActionDescriptionRes: TextResource,
    onPriceDetailsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
    ) {
        TitleRow(
            titleRes = titleRes,
            priceDetailsActionDescriptionRes = priceDetailsActionDescriptionRes,
            onPriceDetailsClick = onPriceDetailsClick,
        )
        // Without a hint, the column holds only the title row, and Arrangement.Center keeps it
        // vertically centred.
        if (incentiveHint != null) {
            Spacer(Modifier.height(PixarTheme.measure.spacingXS))

            Text(
                text = incentiveHint,
                color = PixarTheme.color.neutralTxtModerate,
                style = PixarTheme.typography.bodyCaption,
            )
        }
    }
}

@Composable
private fun FinalAmount(
    amount: String,
) {
    Text(
        text = amount,
        color = PixarTheme.color.neutralTxtDefault,
        style = PixarTheme.typography.headingHeadlineBold,
    )
}

@Composable
private fun TitleRow(
    titleRes: TextResource,
    priceDetailsActionDescriptionRes: TextResource,
    onPriceDetailsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = StringResolver.resolve(titleRes),
            style = PixarTheme.typography.bodyLabel,
            color = PixarTheme.color.neutralTxtDefault,
        )
        Spacer(Modifier.width(PixarTheme.measure.spacingXS))
        // The button is sized to the theme's large icon size instead of its default touch size.
        // The only action on the row is the supplied callback.
        IconButton(
            modifier = Modifier.size(PixarTheme.measure.sizeIconL),
            onClick = onPriceDetailsClick,
        ) {
            Icon(
                painter = painterResource(id = ResourceIds.priceDetailsIcon),
                contentDescription = StringResolver.resolve(priceDetailsActionDescriptionRes),
                tint = PixarTheme.color.neutralIconDefault,
            )
        }
    }
}
