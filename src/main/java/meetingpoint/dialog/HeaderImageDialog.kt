/*
 * Defines a success dialog like the free-rides one, except that the caller supplies the header
 * image resource and the credit-card reason. The icon is drawn in the margin style, while the
 * title, optional subtitle and shared action labels are passed through unchanged.
 */
package meetingpoint.dialog

import app.dialogs.CreditCardDialogReason
import app.dialogs.IconStyle
import app.dialogs.SuccessDialog
import app.quickstart.common.ExtraResourceIds

class HeaderImageDialog(
    override val title: String,
    private val subtitle: String?,
    private val headerImageRes: Int,
    private val dialogType: CreditCardDialogReason
) : SuccessDialog() {

    override val iconResId: Int
        get() =
        headerImageRes

    override val iconStyle: IconStyle
        get() =
        IconStyle.MARGIN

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
        dialogType

    companion object Factory {
        /**
         * Requires a non-null description and makes the dialog cancelable, which a direct
         * constructor call leaves at its default.
         */
        fun create(title: String, description: String, headerImageRes: Int, successDialogType: CreditCardDialogReason): HeaderImageDialog =
            HeaderImageDialog(title, description, headerImageRes, successDialogType).apply { isCancelable = true }
    }
}
