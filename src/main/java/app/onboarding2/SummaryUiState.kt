/*
 * Pairs the ordered summary rows with the reward model for price information.
 */
package app.onboarding2

import priceinfo.RewardUiModel

data class SummaryUiState(
    val summaryItems: List<SummaryItem>,
    val priceInfoUiModel: RewardUiModel,
)
