/*
 * Screen content: a title, its items, and an optional bottom sheet that is null by default.
 */
package valletra

internal data class TortaLioContentUiModel(
    val title: String,
    val items: List<TortaLioItem>,
    val bottomSheet: TortaLioBottomSheetUiModel? = null,
)
