/*
 * Defines a dismissable success dialog for completed free rides. It shows a fixed expanded header
 * icon, the caller's title and optional subtitle, shared primary and secondary action labels, and
 * a fixed free-rides-completed credit-card reason.
 */
package meetingpoint.dialog

import app.res.ids2.DrawableIds
import app.dialogs.CreditCardDialogReason
import app.dialogs.IconStyle
import app.dialogs.SuccessDialog
import app.quickstart.common.ExtraResourceIds

class FreeRidesCompletedDialog(
    override val title: String,
    private val subtitle: String?
) : SuccessDialog() {

    override val iconResId: Int
        get() =
        DrawableIds.freeRidesCompletedHeader

    override val iconStyle: IconStyle
        get() =
        IconStyle.EXPANDED

    override val secondaryActionText: String
        get() =
        getString(ExtraResourceIds.successDialogSecondaryAction)

    override val description: String?
        get() =
        subtitle

    override val primaryActionText: String
        get() =
        getString(ExtraResourceIds.successDialogPrimaryAction)

    override val dialogReason: CreditCardDialogReason
        get() =
        CreditCardDialogReason.ADD_CREDIT_CARD_DIALOG_FREE_RIDES_COMPLETED

    companion object Factory {
        /**
         * Unlike the constructor, this requires a non-null description, and it sets isCancelable
         * so the user can dismiss the dialog.
         */
        fun create(title: String, description: String): FreeRidesCompletedDialog =
            FreeRidesCompletedDialog(title, description).apply { isCancelable = true }
    }
}
