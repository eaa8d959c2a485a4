package app.signin

/**
 * Describes a country that we support and presents it in the context of a country indicator selection.
 */
internal data class SupportedCountryUiModel(
    /**
     * Label shown for this country.
     */
    val displayedLabel: String,
    /**
     * When the user has selected this country.
     */
    val onSelection: () -> Unit,
)
