package options

/**
 * The entries of an options menu, shown in list order.
 */
data class OptionsMenuUiModel(
    val options: List<OptionUiModel>,
)
