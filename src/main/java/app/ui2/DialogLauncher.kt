/*
 * Shows dialogs from a Context that is expected to be a FragmentActivity, building each through
 * the dialog's create factory and showing it on the activity's support fragment manager. The
 * passenger-cancellation and credit-card methods do nothing when the context is not a
 * FragmentActivity, while the corider method casts without a check.
 */
package app.ui2

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsReporter
import app.di3.appAnalyticsTracker
import app.dialogs.CreditCardDialogReason
import com.syleto.squirrel.android.planning.presentation.actions.model.ShowRegisterCreditCardAction
import drawables.DrawableIds
import meetingpoint.dialog.FreeRidesCompletedDialog
import meetingpoint.dialog.HeaderImageDialog

class DialogLauncher(private val context: Context) {

    fun showCancelByPassengerDialog(title: String, description: String, passengerPhotoLocation: String?) {
        val fragmentActivity = context as? FragmentActivity
        fragmentActivity?.let { activity ->
            val dialog = CancellationDialog.create(title = title, description = description, passengerPhotoLocation = passengerPhotoLocation)
            dialog.show(activity.supportFragmentManager, "CancelByPassengerDialog")
        }
    }

    /**
     * Requires a FragmentActivity context; any other context makes the cast below throw
     * ClassCastException.
     */
    fun showCoriderDialog(firstName: String, photoLocation: String?, nbrOfMissedRequests: Int, driving: Boolean) {
        val coriderDialog = CoriderDialog.create(
                coriderName = firstName,
                coriderPhoto = photoLocation,
                nbrMissedRequest = nbrOfMissedRequests,
                driving = driving
        )

        (context as FragmentActivity).supportFragmentManager.let {
            // The tag is the dialog's own string form, so it differs per instance rather than
            // being a fixed name like the other dialogs' tags.
            coriderDialog.show(it, "$coriderDialog")
        }
    }

    fun showAddCreditCardDialog(title: String, description: String, step: ShowRegisterCreditCardAction.Step) {
        val fragmentActivity = context as? FragmentActivity
        fragmentActivity?.let { activity ->
            val dialog = when (step) {
                ShowRegisterCreditCardAction.Step.BEFORE_END_OF_FREE_RIDES -> HeaderImageDialog.create(title, description, DrawableIds.beforeEndOfFreeRides, CreditCardDialogReason.ADD_CREDIT_CARD_DIALOG_END_OF_FREE_RIDES)
                ShowRegisterCreditCardAction.Step.AFTER_END_OF_FREE_RIDES -> HeaderImageDialog.create(title, description, DrawableIds.afterEndOfFreeRides, CreditCardDialogReason.ADD_CREDIT_CARD_DIALOG_END_OF_FREE_RIDES)
                ShowRegisterCreditCardAction.Step.AFTER_ALL_FREE_RIDES_COMPLETED -> FreeRidesCompletedDialog.create(title, description)
            }
            // The tracker is attached to whichever dialog the when chose, before it is shown.
            dialog.eventTrackerManager = AnalyticsReporter(appAnalyticsTracker(activity))
            dialog.show(activity.supportFragmentManager, "dialog_add_credit_card")
        }
    }

}
