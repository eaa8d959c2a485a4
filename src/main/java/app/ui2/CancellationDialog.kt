/*
 * Shows a dialog with a passenger photo, a title and a description, none of which can be cancelled
 * away. The companion create function stores the three strings in the fragment arguments.
 * onCreateDialog reads them into the lateinit fields before it builds the content view, because
 * createContentView uses those fields. onStart then replaces the positive button's listener, so a
 * tap goes through dismissOnClick and closeDialog to dismiss.
 */
package app.ui2

import android.app.Dialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.quickstart.common.ExtraResourceIds
import app.ui.databinding.BadgeItemBinding
import com.syleto.squirrel.common.LayoutIds
import dagger.hilt.android.AndroidEntryPoint
import design.DrawableIds
import imagepicker.PhotoDownloader
import javax.inject.Inject

@AndroidEntryPoint
internal class CancellationDialog : DialogFragment(), DialogInterface.OnClickListener {

    @Inject
    lateinit var photoDownloader: PhotoDownloader

    private lateinit var title: String
    private lateinit var description: String
    private lateinit var passengerPhotoLocation: String

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing arguments bundle gives an empty string. So does a missing key, or a key stored
        // with a null value.
        title = arguments?.getString("arg_cancellation_dialog_title", "") ?: ""
        description = arguments?.getString("arg_cancellation_dialog_description", "") ?: ""
        // A null passengerPhotoLocation given to create becomes an empty string here before it
        // reaches Uri.parse.
        passengerPhotoLocation = arguments?.getString("arg_cancellation_dialog_passenger_uuid", "") ?: ""
        return AlertDialog.Builder(requireContext())
            .setView(createContentView())
            .setCancelable(false)
            .setPositiveButton(ExtraResourceIds.dialogButtonText, this)
            .create()
            .apply {
                // Together with setCancelable(false), this stops both outside taps and the back
                // key from closing the dialog, so only the positive button closes it.
                setCanceledOnTouchOutside(false)
                setCancelable(false)
            }
    }

    override fun onStart() {
        super.onStart()
        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).apply {
            // This runs after super.onStart, because the dialog is shown there and getButton has
            // no button before that. The new listener replaces the one AlertDialog set up from
            // setPositiveButton.
            setOnClickListener(::dismissOnClick)
            // Let the positive button take the width of the button bar
            (layoutParams as LinearLayout.LayoutParams).apply {
                weight = 10f
                // Assigning the params back to the view makes it lay itself out again with the new
                // weight.
                layoutParams = this
            }
        }
    }

    /**
     * Inflates with no parent, since AlertDialog takes the view through setView. The photo loads
     * into badgeImage and shows the placeholder drawable meanwhile.
     */
    private fun createContentView() =
        DataBindingUtil.inflate<BadgeItemBinding>(
            layoutInflater,
            LayoutIds.layoutDialogCancelByPassenger,
            null,
            false
        ).apply {
            photoDownloader.loadPhoto(
                Uri.parse(passengerPhotoLocation),
                badgeImage,
                DrawableIds.photoPlaceholder
            )
            titleText.text = title
            subtitleText.text = description
        }.root

    /**
     * This is the listener setPositiveButton requires. After onStart replaces the button's own
     * click listener, button taps go to dismissOnClick instead.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Nothing
    }

    private fun dismissOnClick(view: View) {
        closeDialog()
    }

    private fun closeDialog() {
        dismiss()
    }

    companion object Factory {

        /**
         * The argument keys written here must match the ones onCreateDialog reads, or the dialog
         * shows empty strings.
         */
        fun create(
            title: String,
            description: String,
            passengerPhotoLocation: String?
        ): CancellationDialog {
            return CancellationDialog().apply {
                arguments = Bundle().apply {
                    putString("arg_cancellation_dialog_title", title)
                    putString("arg_cancellation_dialog_description", description)
                    putString("arg_cancellation_dialog_passenger_uuid", passengerPhotoLocation)
                }
            }
        }
    }
}
