/*
 * Turns a preference form for one category into a bottom sheet model whose items are the form's
 * proposals, in their original order. Each proposal gets its icon from the category type mapper
 * and a click callback carrying the category and that proposal's status. Dismissal goes straight
 * to the caller's handler.
 */
package carpool.preference.mapper

import app.tortalio.TortaLioViewModel
import app.network3.TestableCallback
import carpool.preferences.CarpoolCategory
import carpool.preferences.CarpoolPreferenceForm
import carpool.preferences.CarpoolPreferenceItem2
import valletra.CarpoolPreferenceProposalUiModel
import valletra.TortaLioBottomSheetUiModel

internal class CarpoolPreferenceFormMapper(private val carpoolPreferenceCategoryTypeMapper: CarpoolPreferenceCategoryTypeMapper) {

    /**
     * Bundles the two callbacks the caller supplies so that map takes them as one argument.
     */
    data class ActionsHandler(
        val onBottomSheetDismiss: () -> Unit,
        val onProposalClick: (TortaLioViewModel.ProposalClickInput) -> Unit,
    )

    private fun mapProposal(
        item: CarpoolPreferenceItem2,
        category: CarpoolCategory,
        onProposalClick: (TortaLioViewModel.ProposalClickInput) -> Unit,
    ): CarpoolPreferenceProposalUiModel =
        CarpoolPreferenceProposalUiModel(
            title = item.title,
            icon = carpoolPreferenceCategoryTypeMapper.map(category, item.status),
            onClick = TestableCallback(
                callbackArg = TortaLioViewModel.ProposalClickInput(category, item.status),
                callback = onProposalClick,
            ),
        )

    fun map(
        category: CarpoolCategory,
        form: CarpoolPreferenceForm,
        actionsHandler: ActionsHandler,
    ): TortaLioBottomSheetUiModel =
        form.run {
            TortaLioBottomSheetUiModel(
                title = title,
                items = proposals.map {
                    mapProposal(
                        it,
                        category,
                        actionsHandler.onProposalClick,
                    )
                },
                onDismiss = actionsHandler.onBottomSheetDismiss,
            )
        }
}
