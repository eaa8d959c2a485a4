/*
 * Describes a bottom sheet: its title, the choices listed, and a dismiss callback.
 */
package valletra

internal data class TortaLioBottomSheetUiModel(
    val title: String,
    val items: List<CarpoolPreferenceProposalUiModel>,
    val onDismiss: () -> Unit,
)
