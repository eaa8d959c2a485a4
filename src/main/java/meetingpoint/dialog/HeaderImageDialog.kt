package meetingpoint.dialog

import app.dialogs.CreditCardDialogReason
import app.dialogs.IconStyle
import app.dialogs.SuccessDialog
import app.quickstart.common.ExtraResourceIds

/**
 * The header image and the reported reason both come from the caller.
 */
class HeaderImageDialog(
    override val title: String,
    private val subtitle: String?,
    private val headerImageRes: Int,
    private val dialogType: CreditCardDialogReason
) : SuccessDialog() {

    override fun getIconResId(): Int =
        headerImageRes

    /**
     * The caller's header image is shown with margins, not expanded.
     */
    override fun getIconStyle(): IconStyle =
        IconStyle.MARGIN

    override fun getSecondaryActionText(): String =
        getString(ExtraResourceIds.successDialogSecondaryAction)

    override fun getDescription(): String? =
        subtitle

    override fun getPrimaryActionText(): String =
        getString(ExtraResourceIds.successDialogPrimaryAction)

    override fun getDialogReason(): CreditCardDialogReason =
        dialogType

    /**
     * Only create marks the dialog cancelable; direct construction keeps the default.
     */
    companion object Factory {
        fun create(title: String, description: String, headerImageRes: Int, successDialogType: CreditCardDialogReason): HeaderImageDialog =
            HeaderImageDialog(title, description, headerImageRes, successDialogType).apply { isCancelable = true }
    }
}
