/*
 * Content nests as a title, then tabs, each holding stat rows (icon, value, description) and an
 * optional linked footnote; texts stay unresolved TextResource values until the UI reads them with
 * a context.
 */
package statistics2

import androidx.annotation.DrawableRes
import statistics.model.StatisticsMode
import text.TextResource

/** State of the statistics screen: an error text, an invalid-session flag or the stats content. */
data class StatisticsUiState(
    val errorMessageRes: TextResource? = null,
    val isAuthTokenInvalid: Boolean = false,
    val content: StatisticsContentUiModel? = null,
    @param:DrawableRes val imageResId: Int = images.ImageResourceIds.errorImage,
    val mode: StatisticsMode = StatisticsMode.DEFAULT,
)

data class StatisticsContentUiModel(val titleRes: TextResource, val tabs: List<StatisticsTabUiModel>)

/**
 * Because onClick is a lambda, equality of two tabs also depends on that function reference.
 */
data class StatisticsTabUiModel(
    val titleRes: TextResource,
    val onClick: () -> Unit,
    val stats: List<StatisticUiModel>,
    val footnote: BadgeViewState?,
)

data class StatisticUiModel(@param:DrawableRes val iconResId: Int, val valueRes: TextResource, val descriptionRes: TextResource)

data class BadgeViewState(val text: String, val linkText: String, val url: String)
