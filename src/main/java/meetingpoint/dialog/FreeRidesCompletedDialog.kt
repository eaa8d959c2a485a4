package meetingpoint.dialog

import app.res.DrawableIds
import app.dialogs.CreditCardDialogReason
import app.dialogs.IconStyle
import app.dialogs.SuccessDialog
import app.quickstart.common.ExtraResourceIds

/**
 * Subtitle may be null when built directly; create always passes a description.
 */
class FreeRidesCompletedDialog(
    override val title: String,
    private val subtitle: String?
) : SuccessDialog() {

    override fun getIconResId(): Int =
        DrawableIds.freeRidesCompletedHeader

    override fun getIconStyle(): IconStyle =
        IconStyle.EXPANDED

    override fun getSecondaryActionText(): String =
        getString(ExtraResourceIds.successDialogSecondaryAction)

    override fun getDescription(): String? =
        subtitle

    override fun getPrimaryActionText(): String =
        getString(ExtraResourceIds.successDialogPrimaryAction)

    /**
     * Same reason for every instance, unlike HeaderImageDialog, where the caller chooses it.
     */
    override fun getDialogReason(): CreditCardDialogReason =
        CreditCardDialogReason.ADD_CREDIT_CARD_DIALOG_FREE_RIDES_COMPLETED

    /**
     * Only create marks the dialog cancelable; the constructor leaves the default.
     */
    companion object Factory {
        fun create(title: String, description: String): FreeRidesCompletedDialog =
            FreeRidesCompletedDialog(title, description).apply { isCancelable = true }
    }
}
