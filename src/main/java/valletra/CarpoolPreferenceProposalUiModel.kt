/*
 * Holds one choice in a bottom sheet: its label, icon and click handler.
 */
package valletra

internal data class CarpoolPreferenceProposalUiModel(
    val title: String,
    val icon: TortaLioItemIconUiModel,
    val onClick: () -> Unit,
)
