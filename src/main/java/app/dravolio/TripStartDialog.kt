/*
 * Asks the user to confirm starting a trip, showing a title and a subtitle, and returns an
 * optional trip instance id to a listener. newInstance packs the request code, the two texts and
 * the id into the arguments. createContentView then inflates the two-label layout, reads the id
 * and fills the labels. The positive handler passes the request code and id to the listener; the
 * negative one only closes the dialog.
 */
package app.dravolio

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.dialogs.BaseDialogFragment
import app.quickstart.common.ExtraResourceIds
import app.ui.databinding.TwoLabelsBinding
import com.syleto.squirrel.common.LayoutIds

class TripStartDialog : BaseDialogFragment() {

    interface TripStartDialogListener {
        fun onTripStartConfirmed(requestCode: Int, lanriNoId: String?)
    }

    private var lanriNoId: String? = null

    private var listener: TripStartDialogListener? = null

    private fun bindTexts(
        tvTitle: TextView,
        tvSubtitle: TextView
    ) {
        tvTitle.text = title
        tvSubtitle.text = subtitle
    }

    private fun createContentView(): View {
        val binding = DataBindingUtil.inflate<TwoLabelsBinding>(
            LayoutInflater.from(context),
            LayoutIds.layoutDialogTripStart, null, false
        )
        // Read while the view is built, so lanriNoId is set before either button can be clicked;
        // it stays null if the argument was stored as null.
        lanriNoId = arguments?.getString(TRIP_INSTANCE_ID_KEY)

        val viewHolder = binding
        val tvTitle = viewHolder.tvTitle
        val tvSubtitle = viewHolder.tvSubtitle

        bindTexts(tvTitle, tvSubtitle)
        return viewHolder.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment that implements the listener interface takes priority over the
        // activity; if neither implements it, a ClassCastException is thrown while the dialog
        // attaches.
        listener = when {
            // Listener in parent fragment has priority
            parentFragment is TripStartDialogListener -> parentFragment as TripStartDialogListener
            context is TripStartDialogListener -> context
            else -> throw ClassCastException(
                String.format(
                    "Activity (%s) or target fragment (%s) must implement TripStartDialogListener for %s",
                    context::class.java.simpleName,
                    parentFragment?.let { requireParentFragment()::class.java.simpleName }
                        ?: "null",
                    TripStartDialog::class.java.simpleName
                )
            )
        }
    }

    /**
     * Passes `this` as the listener for both buttons, which gets the confirm and cancel texts from
     * ExtraResourceIds.
     */
    override fun createDialogBuilder(savedInstanceState: Bundle?): AlertDialog.Builder {
        return AlertDialog.Builder(requireContext())
            .setView(createContentView())
            .setPositiveButton(
                ExtraResourceIds.startButtonText,
                this
            )
            .setNegativeButton(
                ExtraResourceIds.cancelButtonText,
                this
            )
    }

    override fun onNegativeClick(view: View) {
        dismiss()
    }

    override fun onPositiveClick(view: View) {
        // lanriNoId may be null, so listeners must accept it.
        listener?.onTripStartConfirmed(requestCode, lanriNoId)
        dismiss()
    }

    companion object Factory {
        const val TRIP_INSTANCE_ID_KEY = "trip_instance_id_key"

        fun newInstance(
            requestCode: Int,
            title: String,
            subtitle: String,
            lanriNoId: String?
        ): TripStartDialog {
            val dialog = TripStartDialog()
            // Back presses do not close the dialog, so the user must pick start or cancel.
            dialog.isCancelable = false

            val args = Bundle()
            args.putInt(KEY_REQUEST_CODE, requestCode)
            args.putString(KEY_TITLE, title)
            args.putString(KEY_SUBTITLE, subtitle)
            // A null id is stored as null, and it is read back as null in createContentView.
            args.putString(TRIP_INSTANCE_ID_KEY, lanriNoId)
            dialog.arguments = args

            return dialog
        }
    }
}
